package com.bytedance.djxdemo.utils;

import com.bytedance.sdk.djx.IDJXRouter;

/**
 * 交给短剧 SDK 的路由
 */
public class DJXRouterImpl implements IDJXRouter {
}
