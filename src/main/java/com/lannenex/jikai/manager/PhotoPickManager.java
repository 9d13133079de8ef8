/*
 * Asks for camera and storage permissions, then opens the PictureSelector image gallery for a
 * multi-image or single-image pick, always with request code 0. The calling activity must pass its
 * onActivityResult arguments to onActivityResultMul or onActivityResultSingle, which turn the
 * returned media into path strings and give them to a listener. Crop and compress options apply
 * only to the single pick. They are set with setConfiguration before selectSingle, and
 * onActivityResultSingle resets them with initConfiguration once a result intent arrives. Because
 * the class is a singleton, the stored activity, listener and options are shared by every caller.
 */
package com.lannenex.jikai.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lannenex.jikai.constants.DataConfig;
import com.lannenex.jikai.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickManager {
    /**
     * The activity from the latest selectMul or selectSingle call, which the permission callback
     * later uses to open the gallery.
     */
    private Activity mActivity;

    public interface OnSelectedMyPhotoListener {
        void onSelectedPhoto(List<String> filePath);

    }

    /**
     * Set by each onActivityResult method before any checks, and used later by setSelectedPhoto.
     */
    private OnSelectedMyPhotoListener mListener;
    private boolean isCrop;
    private boolean isCompress;
    private int cropW;
    private int cropH;
    /**
     * Starts at 0 until initConfiguration sets both ratio fields to 1.
     */
    private int cropRatioX;
    private int cropRatioY;

    private PhotoPickManager() {
    }


    private static class Holder {
        private static final PhotoPickManager SINGLETON = new PhotoPickManager();
    }

    public static PhotoPickManager getInstance() {
        return PhotoPickManager.Holder.SINGLETON;
    }


    public static final int RESPONSE_RESULT_SUCCESS = 0;

    /**
     * number becomes the gallery's upper limit, and at least one image must be chosen.
     * PhotoShowManager passes the free slots out of six, so 4 images already shown gives number 2.
     */
    public void selectMul(final Activity activity, final int number) {
        mActivity = activity;
        // Request code 0 is for the permission request. Crop and compress are fixed off here,
        // whatever setConfiguration stored.
        PermissionManager.getInstance().applyPermission(mActivity, 0, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionManager.IpermissionCallback() {
                    @Override
                    public void onFail(int requestCode, String permission) {
                        // Shows a tip for the permission this callback reports.
                        PermissionManager.getInstance().showPermissionTip(permission);
                    }


                    @Override
                    public void AllSuccess(int requestCode) {
                        if (activity == null) {
                            return;
                        }
                        // forResult(0) is the code that onActivityResultMul and
                        // onActivityResultSingle compare against, so both must change together.
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(number)// 最大图片选择数量 int
                                .minSelectNum(1)// 最小选择数量 int

                                .previewImage(true)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .isCamera(true)
                                .enableCrop(false)// 是否裁剪 true or false
                                .compress(false)// 是否压缩 true or false
                                .forResult(0);
                    }

                    @Override
                    public void onSucess(int requestCode, String permission) {

                    }
                });

    }

    /**
     * Reads the crop, compress and ratio fields as they stand when permission is granted. If
     * setConfiguration was never called, crop and compress are off and the ratio fields are 0.
     */
    public void selectSingle(final Activity activity) {
        mActivity = activity;
        PermissionManager.getInstance().applyPermission(mActivity, 0, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionManager.IpermissionCallback() {
                    @Override
                    public void onFail(int requestCode, String permission) {
                        PermissionManager.getInstance().showPermissionTip(permission);
                    }

                    @Override
                    public void AllSuccess(int requestCode) {
                        if (activity == null) {
                            return;
                        }
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)// 最大图片选择数量 int
                                .minSelectNum(1)// 最小选择数量 int
                                .previewImage(true)
                                .enablePreviewAudio(true)
                                .selectionMode(PictureConfig.SINGLE)//单选方式： PictureConfig.SINGLE
                                .isCamera(true)// 是否显示拍照按钮 true or false
                                .enableCrop(isCrop)// 是否裁剪 true or false
                                .compress(isCompress)// 是否压缩 true or false
                                .showCropFrame(false)
                                .showCropGrid(false)
                                .cropWH(cropW,cropH)
                                .withAspectRatio(cropRatioX, cropRatioY)
                                .compressSavePath(DataConfig.PIC_PATH)
                                .forResult(0);

                    }

                    @Override
                    public void onSucess(int requestCode, String permission) {

                    }
                });

    }

    /**
     * Must run before selectSingle to affect it. The values last until onActivityResultSingle
     * resets them.
     */
    public void setConfiguration(boolean isCrop, boolean isCompress, int cropW, int cropH, int cropRatioX, int cropRatioY) {
        this.isCrop = isCrop;
        this.isCompress = isCompress;
        this.cropW = cropW;
        this.cropH = cropH;
        this.cropRatioX = cropRatioX;
        this.cropRatioY = cropRatioY;
    }

    /**
     * Turns crop and compress off, clears the crop size and sets a 1:1 ratio.
     */
    public void initConfiguration() {
        this.isCrop = false;
        this.isCompress = false;
        this.cropW = 0;
        this.cropH = 0;
        this.cropRatioX = 1;
        this.cropRatioY = 1;
    }

    /**
     * The result is used only when the request code is 0 and the result is RESULT_OK. A null
     * intent returns before anything is read, but the listener is already stored.
     */
    public void onActivityResultMul(int requestCode, int resultCode, Intent data, OnSelectedMyPhotoListener onSelectedPhotoListener) {
        mListener = onSelectedPhotoListener;
        LogUtil.d("resultCode:" + resultCode + "---requestCode:" + requestCode);
        if (data == null) {
            return;
        }
        List<LocalMedia> result = new ArrayList<>();
        List<String> resultList = new ArrayList<>();
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Any exception from obtainMultipleResult is swallowed, which leaves result as the
            // empty list, so the listener is not called.
            try {
                result = PictureSelector.obtainMultipleResult(data);
            } catch (Exception e) {
            }
            for (LocalMedia media : result) {
                LogUtil.i("images:" + media.getPath());
                resultList.add(media.getPath());
            }

            // The listener fires only with at least one path. Three picked images give three
            // getPath() strings in the order the result list holds them.
            if (onSelectedPhotoListener != null && resultList.size() > 0) {
                onSelectedPhotoListener.onSelectedPhoto(resultList);
            }
        }
    }

    /**
     * Same gate as onActivityResultMul. The path chosen depends on the options: crop on with
     * compress off gives getCutPath(), while crop off with compress on still gives getPath().
     */
    public void onActivityResultSingle(int requestCode, int resultCode, Intent data, OnSelectedMyPhotoListener onSelectedPhotoListener) {
        mListener = onSelectedPhotoListener;
        LogUtil.d("resultCode:" + resultCode + "---requestCode:" + requestCode);
        // Returning here also skips initConfiguration below, so the options set for this pick stay
        // in place for the next one.
        if (data == null) {
            return;
        }
        List<LocalMedia> result = new ArrayList<>();
        List<String> resultList = new ArrayList<>();
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            try {
                // A swallowed exception leaves an empty list and no callback.
                result = PictureSelector.obtainMultipleResult(data);
            } catch (Exception e) {
            }
            for (LocalMedia media : result) {
                LogUtil.i("images:" + media.getPath());
                LogUtil.i("images:" + media.getCompressPath());
                // With cropping on, the cropped picture is reported (its compressed copy when
                // compressing is on too) instead of the original path.
                if (isCrop) {
                    resultList.add(isCompress ? media.getCompressPath() : media.getCutPath());
                } else {
                    resultList.add(media.getPath());
                }

            }
            if (onSelectedPhotoListener != null && resultList.size() > 0) {
                onSelectedPhotoListener.onSelectedPhoto(resultList);
            }
        }
        // Resets the options after every non-null result, including cancelled picks and other
        // request codes, so each selectSingle needs a fresh setConfiguration.
        initConfiguration();
    }


    /**
     * Passes the list to whichever listener the last onActivityResult call registered. Before any
     * such call it does nothing.
     */
    public void setSelectedPhoto(List<String> result) {
        if (mListener != null) {
            mListener.onSelectedPhoto(result);
        }
    }

}
