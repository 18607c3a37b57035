/*
 * Base activity that runs one permission request and reports it through one callback.
 * requestPermissions stores the array and callback and collects the permissions not yet granted.
 * It either reports onAllGranted at once or asks the system with request code 200.
 * onRequestPermissionsResult sorts the answer into all granted, denied, or denied permanently. A
 * second request before the answer replaces the stored callback.
 */
package app.permission;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PermissionActivity extends AppCompatActivity {

    public String[] permissions;
    public PermissionResultCallback callback;

    public void requestPermissions(String[] permissions, PermissionResultCallback callback) {
        this.permissions = permissions;
        this.callback = callback;
        ArrayList<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted;
            // Below API 23, permissions are granted at install time, so none is requested there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                granted = true; // Assume granted on pre-M
            }
            if (!granted) {
                permissionsToRequest.add(permission);
            }
        }

        // An empty permissions array also reaches onAllGranted at once.
        if (permissionsToRequest.isEmpty()) {
            if (this.callback != null) this.callback.onAllGranted();
        } else {
            String[] requestArray = permissionsToRequest.toArray(new String[permissionsToRequest.size()]);
            ActivityCompat.requestPermissions(this, requestArray, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200 is handled; other codes go only to super.
        if (requestCode == 200) {
            boolean allGranted = true;
            List<String> denied = new LinkedList<>();
            // If the request is interrupted, grantResults is empty, allGranted stays true and
            // onAllGranted is called.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                    allGranted = false;
                }
            }

            if (callback != null) {
                if (allGranted) {
                    callback.onAllGranted();
                } else {
                    boolean permanent = false;
                    for (String p : denied) {
                        // One permission without a rationale is enough to report the whole request
                        // as permanent, even if the others could be asked again.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                            // Check if we should show rationale (if shouldShow is false, it's permanently denied)
                            permanent = true;
                            break;
                        }
                    }
                    if (permanent) {
                        callback.onDeniedPermanently();
                    } else {
                        callback.onDenied();
                    }
                }
            }
        }
    }

    /**
     * Receives one outcome for each request result, and only if a callback is set.
     */
    public interface PermissionResultCallback {
        void onAllGranted();
        void onDenied();
        void onDeniedPermanently();
    }
}
