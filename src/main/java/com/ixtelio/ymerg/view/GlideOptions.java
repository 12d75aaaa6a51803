package com.ixtelio.ymerg.view;

import com.bumptech.glide.request.RequestOptions;

/**
 * GlideRequests 保存的请求选项类型
 */
public class GlideOptions extends RequestOptions {
}
