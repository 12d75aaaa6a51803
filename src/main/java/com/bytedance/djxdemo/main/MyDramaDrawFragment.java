/*
 * Shows a feed page from the short-drama SDK inside a bare FrameLayout. onCreateView builds the
 * container with a fixed id, and onViewCreated adds the SDK fragment to it as a child only when
 * none is there yet. Subclasses choose which feed appears by overriding createDraw.
 */
package com.bytedance.djxdemo.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.DJXSdk;

/**
 * 短剧 tab：承载短剧 SDK 提供的短剧信息流
 */
public class MyDramaDrawFragment extends Fragment {

    /** 容器 id 在进程内固定，页面重建时已恢复的子 fragment 能找回容器 */
    private static final int CONTAINER_ID = View.generateViewId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(CONTAINER_ID);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the page is recreated, the restored child already sits in the container, so adding
        // another one here would stack a second feed on top of it.
        if (getChildFragmentManager().findFragmentById(CONTAINER_ID) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(CONTAINER_ID, createDraw())
                    .commit();
        }
    }

    /** SDK 给出的信息流页面 */
    protected Fragment createDraw() {
        return DJXSdk.factory().createDramaDraw().getFragment();
    }
}
