// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureSelector.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system's picture picker for an activity and reads what it gave back.
 */
public final class PictureSelector {

    /** The most pictures the picker opened last may give back. */
    static int maxSelectNum = Integer.MAX_VALUE;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * The pictures in the picker's result (its data and clip data), each as a file path for a
     * file Uri, else as the Uri itself (content://...). At most maxSelectNum are returned.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && result.size() < maxSelectNum; i++) {
                add(result, clip.getItemAt(i).getUri());
            }
        } else {
            add(result, data.getData());
        }
        return result;
    }

    private static void add(List<LocalMedia> result, Uri uri) {
        if (uri != null) {
            boolean isFile = ContentResolver.SCHEME_FILE.equals(uri.getScheme());
            result.add(new LocalMedia(isFile ? uri.getPath() : uri.toString()));
        }
    }
}
