package com.braveno.vmall.utils;

import android.content.Context;
import android.widget.ImageView;

import d.d.a.n.n.j;
import d.d.a.n.p.c.i_2;
import d.d.a.n.p.e.c_2;
import d.d.a.r.f_2;

public class GlideManage {


    /**
     * 圆角图片加载显示 正方形图片
     */
    public static void circleLoadImage(final Context context, final ImageView imageView, Object url) {
        // Takes an Object, so callers may pass non-String sources. Unlike load, there is no null
        // check here.
        d.d.a.c_2.t(context).j(url).a(((f_2) new f_2().k(2131361809).l().i().e0(false)).h(j.d_6))
                .C0(new c_2().f(800))
                .v0(imageView);
    }


    public static void circlemage(final Context context, final ImageView imageView, String url) {
        // 加载中显示图片、错误显示图片
        ((d.d.a.i_2) ((d.d.a.i_2) d.d.a.c_2.t(context).k(url).V(2131361811)).k(2131361811))
                .a(f_2.k0(new i_2()))
                .v0(imageView);
    }

    /**
     * Same as the overload above, except the caller supplies the placeholder and error resource
     * ids.
     */
    public static void circlemage(final Context context, final ImageView imageView, String url, int placeholderId, int errorId) {
        d.d.a.c_2.t(context).k(url)
                .a(((f_2) f_2.k0(new i_2()).k(errorId)).V(placeholderId))
                .v0(imageView);
    }


    /**
     * 一般图片缓存显示
     */
    public static void load(Context context, ImageView imageView, String url) {
        // A null url starts no request, so the view keeps whatever image it already had. A
        // recycled view can therefore show a stale picture.
        if (url == null) return;
        // The suffix test is case-sensitive and needs ".gif" at the very end. ".GIF" or a trailing
        // query string goes to the other branch.
        if (url.endsWith(".gif")) {
            ((d.d.a.i_2) ((d.d.a.i_2) d.d.a.c_2.t(context)
                    .d()
                    .z0(url)
                    .V(2131361809))
                    .k(2131361809))
                    .v0(imageView);
        } else {
            d.d.a.c_2.t(context)
                    .b()
                    .a(((f_2) new f_2()
                            .k(2131361815))
                            .V(2131361815))
                    .z0(url)
                    .v0(imageView);
        }
    }

    /**
     * Same as the load above but takes its context from the view. Keep both copies in step.
     */
    public static void load(ImageView imageView, String url) {
        if (url == null) return;
        if (url.endsWith(".gif")) {
            ((d.d.a.i_2) ((d.d.a.i_2) d.d.a.c_2.t(imageView.getContext())
                    .d()
                    .z0(url)
                    .V(2131361809))
                    .k(2131361809))
                    .v0(imageView);
        } else {
            d.d.a.c_2.t(imageView.getContext())
                    .b()
                    .a(((f_2) new f_2().k(2131361815))
                            .V(2131361815))
                    .z0(url)
                    .v0(imageView);
        }
    }

    /**
     * 圆形展示
     */
    public static void loadCircleCrop(ImageView imageView, String url) {
        if (url == null) return;
        // One options object is built per call and applied in both branches.
        f_2 options = f_2.l0();
        if (url.endsWith(".gif")) {
            ((d.d.a.i_2) ((d.d.a.i_2) d.d.a.c_2.t(imageView.getContext())
                    .d()
                    .a(options)
                    .z0(url)
                    .V(2131361809))
                    .k(2131361809))
                    .v0(imageView);
        } else {
            d.d.a.c_2.t(imageView.getContext())
                    .b()
                    .a(options)
                    .a(((f_2) new f_2().k(2131361809))
                            .V(2131361809))
                    .z0(url)
                    .v0(imageView);
        }
    }

}
