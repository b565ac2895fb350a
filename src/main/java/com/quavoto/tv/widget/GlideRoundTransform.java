/*
 * A Glide bitmap transformation that center-crops to the requested size and then rounds the
 * corners, with the radius fixed in pixels at construction. Equality, hashing and the disk cache
 * key all depend on ID plus that pixel radius, so two instances with the same pixel radius share
 * cached results.
 */
package com.quavoto.tv.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.quavoto.tv.util.DisplayUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 变换：先按目标大小居中裁剪，再切成 radius dp 的圆角。
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.quavoto.tv.widget.GlideRoundTransform";
    private final int radiusPx;

    public GlideRoundTransform(Context context, int radiusDp) {
        // The dp radius is converted once here, so the cache identity follows the resulting pixel
        // value.
        radiusPx = DisplayUtil.dip2px(context, radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key bytes are ID followed by the radius digits, for example ID plus "16" for a 16 px
        // radius.
        messageDigest.update((ID + radiusPx).getBytes(Charset.forName("UTF-8")));
    }
}
