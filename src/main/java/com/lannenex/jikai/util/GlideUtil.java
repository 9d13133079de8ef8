/*
 * Loads images into an ImageView through Glide, always using the context from
 * ContextUtil.getContext(). The type-code overloads take a URL or a resource id. They show the
 * image plain, with rounded corners or circle-cropped, each with a cross-fade and the default
 * placeholder and error image. The other two overloads instead apply the shared requestOptions as
 * the request manager's defaults.
 */
package com.lannenex.jikai.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lannenex.jikai.R;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;
import static com.bumptech.glide.request.RequestOptions.bitmapTransform;
import static com.bumptech.glide.request.RequestOptions.circleCropTransform;

public class GlideUtil {

    //默认圆角
    public static int ROUNDEDCORNERS = 5;

    //默认加载图片
    public static int DEFOUT_IMG = R.mipmap.icon_pic_defout;

    /**
     * Callers pass one of these codes as type; any other value matches no branch, so nothing is
     * loaded and the view keeps its current image.
     */
    public static int GLIDE_TYPE_ORIGINAL = 0x1001;//原始图片
    public static int GLIDE_TYPE_ROUNDEDCORNERS = 0x1002;//圆角
    public static int GLIDE_TYPE_ROUNDED = 0x1003;//圆形

    /**
     * @param imgView
     * @param url
     * @param type   加载类型
     */
    public static void glideImg(ImageView imgView, String url, int type) {

        // Returning early starts no request, so a null url leaves the view untouched rather than
        // showing the placeholder.
        if (imgView == null || url == null) {
            return;
        }

        if (type == GLIDE_TYPE_ORIGINAL) {
            Glide.with(ContextUtil.getContext())
                    .load(url).transition(withCrossFade())
                    .placeholder(DEFOUT_IMG).error(DEFOUT_IMG).into(imgView);

        } else if (type == GLIDE_TYPE_ROUNDEDCORNERS) {
            // RoundedCorners takes its radius in pixels, so the default of 5 gives 5-pixel corners
            // whatever the screen density.
            Glide.with(ContextUtil.getContext())
                    .load(url)
                    .apply(bitmapTransform(new RoundedCorners(ROUNDEDCORNERS)))
                    .transition(withCrossFade())
                    .placeholder(DEFOUT_IMG).error(DEFOUT_IMG).into(imgView);

        } else if (type == GLIDE_TYPE_ROUNDED) {
            // circleCropTransform centre-crops to a circle sized by the smaller side, so a 200x300
            // image becomes a 200-pixel circle.
            Glide.with(ContextUtil.getContext())
                    .load(url)
                    .apply(circleCropTransform())
                    .transition(withCrossFade())
                    .placeholder(DEFOUT_IMG).error(DEFOUT_IMG).into(imgView);
        }
    }

    /**
     * The types behave as in glideImg.
     */
    public static void glideImgResource(ImageView imgView, int resId, int type) {

        // Only the view is checked, since an int resource id cannot be null.
        if (imgView == null) {
            return;
        }

        if (type == GLIDE_TYPE_ORIGINAL) {
            Glide.with(ContextUtil.getContext())
                    .load(resId).transition(withCrossFade())
                    .placeholder(DEFOUT_IMG).error(DEFOUT_IMG).into(imgView);

        } else if (type == GLIDE_TYPE_ROUNDEDCORNERS) {
            Glide.with(ContextUtil.getContext())
                    .load(resId)
                    .apply(bitmapTransform(new RoundedCorners(ROUNDEDCORNERS)))
                    .transition(withCrossFade())
                    .placeholder(DEFOUT_IMG).error(DEFOUT_IMG).into(imgView);

        } else if (type == GLIDE_TYPE_ROUNDED) {
            Glide.with(ContextUtil.getContext())
                    .load(resId)
                    .apply(circleCropTransform())
                    .transition(withCrossFade())
                    .placeholder(DEFOUT_IMG).error(DEFOUT_IMG).into(imgView);
        }
    }

    /**
     * Shared by the last two overloads. SIZE_ORIGINAL decodes at the source size instead of the
     * view size. RGB_565 uses 2 bytes per pixel, so a 1000x1000 image takes about 2 MB instead of
     * 4 MB.
     */
    private static RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存  默认ALL
            .override(Target.SIZE_ORIGINAL)   // 原图原始值
            .format(DecodeFormat.PREFER_RGB_565);

    //使用Glide只获取图片
    public static void glideImg(final String url, final ImageView view, int imgResId) {
        Glide.with(ContextUtil.getContext())
                .setDefaultRequestOptions(requestOptions)
                .load(url)
                .placeholder(imgResId)
                .error(imgResId)
                .into(view);
    }

    public static void glideImg(ImageView imageView, String url) {
        // No placeholder or error image is set here, unlike the other overloads.
        Glide.with(ContextUtil.getContext())
                .setDefaultRequestOptions(requestOptions)
                .load(url)
                .into(imageView);
    }
}
