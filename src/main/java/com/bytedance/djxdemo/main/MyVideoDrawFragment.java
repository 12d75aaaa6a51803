/*
 * Keeps the drama tab's container and child setup, and only swaps in the SDK's video feed.
 */
package com.bytedance.djxdemo.main;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.DJXSdk;

/**
 * 视频 tab：承载短剧 SDK 提供的视频信息流
 */
public class MyVideoDrawFragment extends MyDramaDrawFragment {

    @Override
    protected Fragment createDraw() {
        return DJXSdk.factory().createVideoDraw().getFragment();
    }
}
