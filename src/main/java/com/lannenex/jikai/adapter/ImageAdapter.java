/*
 * Pages through ImageItemInfo images in a ViewPager, each page a zoomable PhotoView loaded from
 * the item's path. instantiateItem inflates a page and adds it to the container, and destroyItem
 * removes it. Photo taps are forwarded to an optional listener.
 */
package com.lannenex.jikai.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.lannenex.jikai.R;
import com.lannenex.jikai.entity.ImageItemInfo;
import com.lannenex.jikai.util.GlideUtil;
import com.lannenex.jikai.util.UIUtil;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {
    private Activity mActivity;
    /**
     * After construction this holds the caller's list itself, not a copy, so changes to that list
     * show once the pager is notified.
     */
    private ArrayList<ImageItemInfo> images = new ArrayList<>();
    public PhotoViewClickListener listener;

    public ImageAdapter(Activity mActivity, ArrayList<ImageItemInfo> images) {
        this.mActivity = mActivity;
        this.images = images;
    }

    /**
     * Only swaps the reference; the pager redraws after notifyDataSetChanged is called.
     */
    public void setData(ArrayList<ImageItemInfo> images) {
        this.images = images;
    }

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison matches a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = UIUtil.inflate(R.layout.item_list_image);
        PhotoView photoView = v.findViewById(R.id.imageView);
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // The listener is read at tap time, so one set after the page was built still
                // receives the tap.
                if (listener != null) {
                    listener.onPhotoTap(view, x, y);
                }
            }
        });
        // 设置图片显示
        GlideUtil.glideImg(photoView, images.get(position).path, GlideUtil.GLIDE_TYPE_ORIGINAL);
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface PhotoViewClickListener {
        void onPhotoTap(View view, float x, float y);
    }
}
