package com.ixtelio.ymerg.view;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Description: GlideModule 是必须的，否则无法使用
 */
@GlideModule
public class ymergGlideModule extends AppGlideModule {
}
