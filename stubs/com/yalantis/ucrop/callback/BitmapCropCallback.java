// Stand-in for uCrop's BitmapCropCallback (com.github.yalantis:ucrop, not served here): told where
// the cropped picture was written, or why cropping failed.
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
