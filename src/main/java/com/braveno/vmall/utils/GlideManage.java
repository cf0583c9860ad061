/*
 * Static helpers that load images into an ImageView with Glide, each setting its own placeholder
 * and error image. Some apply a circular crop. The load methods send URLs ending in ".gif" through
 * asGif so they animate, and send all others through asBitmap.
 */
package com.braveno.vmall.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.braveno.vmall.R;

public class GlideManage {


    /**
     * 圆角图片加载显示 正方形图片
     */
    public static void circleLoadImage(final Context context, final ImageView imageView, Object url) {
        // The model can be any Object Glide accepts, not just a URL string. On failure the view
        // shows the launcher icon. RESOURCE disk caching keeps the decoded, transformed image, and
        // the result fades in over 800 ms.
        Glide.with(context).load(url).apply(new RequestOptions().error(R.mipmap.ic_launcher).centerCrop().circleCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .transition(new DrawableTransitionOptions().crossFade(800))
                .into(imageView);
    }


    /**
     * Shows the default avatar both while loading and on error, cropped to a circle.
     */
    public static void circlemage(final Context context, final ImageView imageView, String url) {
        // 加载中显示图片、错误显示图片
        Glide.with(context).load(url).placeholder(R.mipmap.ic_default_avatar).error(R.mipmap.ic_default_avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    /**
     * Same as the three-argument version, but the caller picks the placeholder and error resource
     * ids.
     */
    public static void circlemage(final Context context, final ImageView imageView, String url, int placeholderId, int errorId) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(errorId).placeholder(placeholderId))
                .into(imageView);
    }


    /**
     * 一般图片缓存显示
     */
    public static void load(Context context, ImageView imageView, String url) {
        // A null URL returns early without touching the view, so it keeps whatever image it showed
        // before.
        if (url == null) return;
        // The suffix check is case-sensitive, so ".GIF" goes through the bitmap branch.
        if (url.endsWith(".gif")) {
            Glide.with(context)
                    .asGif()
                    .load(url)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .asBitmap()
                    .apply(new RequestOptions()
                            .error(R.mipmap.ic_default_image)
                            .placeholder(R.mipmap.ic_default_image))
                    .load(url)
                    .into(imageView);
        }
    }

    /**
     * Behaves like the Context overload, but takes the Glide context from the view itself.
     */
    public static void load(ImageView imageView, String url) {
        if (url == null) return;
        if (url.endsWith(".gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .apply(new RequestOptions().error(R.mipmap.ic_default_image)
                            .placeholder(R.mipmap.ic_default_image))
                    .load(url)
                    .into(imageView);
        }
    }

    /**
     * 圆形展示
     */
    public static void loadCircleCrop(ImageView imageView, String url) {
        if (url == null) return;
        // The same circle-crop options go to both branches, so GIFs are cropped too.
        RequestOptions options = RequestOptions.circleCropTransform();
        if (url.endsWith(".gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .apply(options)
                    .load(url)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imageView);
        } else {
            // The two apply calls merge, keeping the circle crop and adding the launcher icon as
            // placeholder and error image.
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .apply(options)
                    .apply(new RequestOptions().error(R.mipmap.ic_launcher)
                            .placeholder(R.mipmap.ic_launcher))
                    .load(url)
                    .into(imageView);
        }
    }

}
