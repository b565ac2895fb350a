package com.quavoto.tv;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用的 Glide 模块：Glide 的注解处理器据它生成 com.quavoto.tv.GlideApp（GlideApp.with(...) 带
 * placeholder、centerCrop 等生成的选项方法）。用 Glide 的默认设置，也不再扫描清单里的旧模块。
 */
@GlideModule
public final class TvGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
