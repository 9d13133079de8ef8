// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview): OnPhotoTapListener.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/**
 * Told where a tap fell on the photo: x and y from 0 to 1 across and down the shown image.
 */
public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
