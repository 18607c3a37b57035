/*
 * Maps the three permission outcomes for the image picker. If all are granted, images load. A
 * plain denial and a permanent denial each show their own toast, and the latter asks for manual
 * granting.
 */
package app.callbacks;

import app.ads2.AppUtils;
import app.permission.PermissionActivity;

import com.android.piclab.SelectImageActivity;

public class SelectImagePermissionCallback implements PermissionActivity.PermissionResultCallback {

    public final SelectImageActivity activity;

    public SelectImagePermissionCallback(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllGranted() {
        activity.loadImages();
    }

    @Override
    public void onDenied() {
        AppUtils.showToast(activity, "Permission Denied!!");
    }

    @Override
    public void onDeniedPermanently() {
        AppUtils.showToast(activity, "You need to assign permission manually");
    }
}
