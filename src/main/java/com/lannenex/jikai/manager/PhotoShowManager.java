/*
 * Drives a grid of at most six images backed by a caller-owned list of ImageItemInfo, where type 1
 * entries are picked image paths and type 0 is an empty "add" placeholder. init appends a
 * placeholder and wires taps: the placeholder starts PhotoPickManager.selectMul for the free
 * slots, and an image opens ImageActivity. The activity must route onActivityResult to
 * getPicSelect, which merges the new paths and moves the placeholder to the end. nofityDel reloads
 * the list from data sent back after edits. initNoGetPhoto sets up a view-only grid whose taps
 * only open ImageActivity.
 */
package com.lannenex.jikai.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lannenex.jikai.activity.ImageActivity;
import com.lannenex.jikai.adapter.ImageShowAdapter;
import com.lannenex.jikai.entity.ImageItemInfo;
import com.lannenex.jikai.util.LogUtil;
import com.lannenex.jikai.widget.NoScrollGridview;

import java.util.ArrayList;
import java.util.List;

public class PhotoShowManager {
    /**
     * init replaces this with the caller's own list, so every add and remove here changes the
     * caller's list too.
     */
    private ArrayList<ImageItemInfo> mImageItemInfos = new ArrayList<>();
    private ImageShowAdapter mImageShowAdapter;
    private NoScrollGridview mMyGridView;
    private Activity mActivity;
    /**
     * -1 for the editable grid from init and 0 for the view-only grid, sent to ImageActivity as
     * the "type" extra.
     */
    private int mType = -1;


    private PhotoShowManager() {

    }


    private static class Holder {
        private static final PhotoShowManager SINGLETON = new PhotoShowManager();
    }

    public static PhotoShowManager getInstance() {
        return Holder.SINGLETON;
    }

    /**
     * Resets mType to -1 because the singleton may still hold 0 from an earlier initNoGetPhoto.
     */
    public void init(Activity mActivity, NoScrollGridview mMyGridView, ArrayList<ImageItemInfo> mImageItemInfos) {
        this.mActivity = mActivity;
        this.mMyGridView = mMyGridView;
        this.mImageItemInfos = mImageItemInfos;
        this.mType = -1;
        setAdapter();
    }

    public void initNoGetPhoto(Activity mActivity, NoScrollGridview mMyGridView, ArrayList<ImageItemInfo> mImageItemInfos) {
        this.mActivity = mActivity;
        this.mMyGridView = mMyGridView;
        this.mImageItemInfos = mImageItemInfos;
        this.mType = 0;
        setAdapterNoGetPhoto();
    }

    private void setAdapter() {

        if (mActivity == null || mImageItemInfos == null || mMyGridView == null) {
            return;
        }
        // size() counts the placeholder too, so a list holding six images gets none. Five images
        // with no placeholder get one at the end.
        if (!hasPlaceholder(mImageItemInfos) && mImageItemInfos.size() < 6) {
            ImageItemInfo imageItemInfo = new ImageItemInfo(0, "");
            mImageItemInfos.add(imageItemInfo);
        }
        mImageShowAdapter = new ImageShowAdapter(mActivity, mImageItemInfos);
        mMyGridView.setAdapter(mImageShowAdapter);
        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A type 0 entry is the placeholder, and tapping it opens the picker. Any other
                // entry opens the viewer at its position.
                if (mImageItemInfos.get(position).getType() == 0) {
                    showPicSelect();
                } else {
                    gotoImageDel(position);
                }
            }

        });
    }

    /**
     * Adds no placeholder, and every tap opens ImageActivity with isComplete fixed to true.
     */
    private void setAdapterNoGetPhoto() {
        if (mActivity == null || mImageItemInfos == null || mMyGridView == null) {
            return;
        }
        mImageShowAdapter = new ImageShowAdapter(mActivity, mImageItemInfos);
        mMyGridView.setAdapter(mImageShowAdapter);
        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                // The whole list is sent, placeholder included, with the position of the tapped
                // entry.
                intent.putExtra("imageURL", mImageItemInfos);
                intent.putExtra("isComplete", true);
                intent.putExtra("type", mType);
                intent.setClass(mActivity, ImageActivity.class);
                mActivity.startActivity(intent);
            }

        });
    }

    private void gotoImageDel(int position) {
        if (mActivity == null || mImageItemInfos == null) {
            return;
        }
        boolean isComplete = false;
        if (mImageItemInfos.size() < 1) {
            return;
        }
        // isComplete is true only when exactly six type 1 images are present. A placeholder does
        // not count.
        if (6 == getImageListAll(mImageItemInfos).size()) {
            isComplete = true;
        }
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("imageURL", mImageItemInfos);
        intent.putExtra("isComplete", isComplete);
        intent.putExtra("type", mType);
        intent.setClass(mActivity, ImageActivity.class);
        mActivity.startActivity(intent);
    }


    private void showPicSelect() {
        if (mActivity == null || mImageItemInfos == null || mImageItemInfos.size() < 1) {
            return;
        }
        // Counts only type 1 entries. Four images leave remainderNumber 2, which becomes the
        // gallery's maximum.
        final int remainderNumber = 6 - getImageListAll(mImageItemInfos).size();
        PhotoPickManager.getInstance().selectMul(mActivity, remainderNumber);

    }

    /**
     * Requires init to have run, because the callback updates mImageShowAdapter.
     */
    public void getPicSelect(int requestCode, int resultCode, Intent intent) {

        PhotoPickManager.getInstance().onActivityResultMul(requestCode, resultCode, intent, new PhotoPickManager.OnSelectedMyPhotoListener() {
            @Override
            public void onSelectedPhoto(List<String> filePath) {
                if (hasPlaceholder(mImageItemInfos)) {
                    // Drops the last entry, which is where setAdapter and this callback place the
                    // placeholder, so new images are appended before it is added again.
                    mImageItemInfos.remove(mImageItemInfos.size() - 1);
                }
                for (String imgUrl : filePath) {
                    LogUtil.i(imgUrl);
                    ImageItemInfo imageItemInfo = new ImageItemInfo(1, imgUrl);
                    mImageItemInfos.add(imageItemInfo);
                }
                // Example: 4 images, then 2 more picked, makes 6, so no placeholder is added back.
                // Picking 1 would give 5 plus a placeholder.
                if (getImageListAll(mImageItemInfos).size() < 6) {
                    ImageItemInfo imageItemInfo = new ImageItemInfo(0, "");
                    mImageItemInfos.add(imageItemInfo);
                }
                mImageShowAdapter.notifyDataSetChanged();
            }


        });

    }

    /**
     * Any exception is swallowed, including a wrong cast or an unset adapter. With null data,
     * clear() has already run before addAll throws, which leaves the list empty.
     */
    public void nofityDel(Object data) {
        try {
            ArrayList<ImageItemInfo> imageURL = (ArrayList<ImageItemInfo>) data;
            mImageItemInfos.clear();
            mImageItemInfos.addAll(imageURL);
            // A placeholder is added whatever the count, so six returned images give seven
            // entries.
            ImageItemInfo imageItemInfo = new ImageItemInfo(0, "");
            mImageItemInfos.add(imageItemInfo);
            mImageShowAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

    //只显示一个按钮
    private boolean hasPlaceholder(List<ImageItemInfo> infos) {
        // Returns true if any non-null entry, not only the last one, has type 0. A null or empty
        // list gives false.
        if (infos == null || infos.size() < 1) {
            return false;
        }
        boolean isDefaultShow = false;
        for (ImageItemInfo image : infos) {
            if (image != null && image.type == 0) {
                isDefaultShow = true;
            }
        }
        return isDefaultShow;
    }

    /**
     * Gives the paths of type 1 entries only. Its size is the image count used against the limit
     * of six.
     */
    private List<String> getImageListAll(List<ImageItemInfo> infos) {
        List<String> imageListAll = new ArrayList<>();
        if (infos == null || infos.size() < 1) {
            return imageListAll;
        }

        for (ImageItemInfo image : infos) {
            if (image != null && image.type == 1) {
                imageListAll.add(image.path);
            }
        }

        return imageListAll;
    }
}
