/*
 * Fragment that handles answers for request code 200 by collecting the denied permissions into a
 * local list inside the handler. It is not retained across configuration changes.
 */
package app.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.LinkedList;
import java.util.List;

public class PermissionFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing false keeps the default, so the fragment is destroyed and recreated with its
        // activity.
        setRetainInstance(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            List<String> denied = new LinkedList<>();
            for (int i = 0; i < grantResults.length; i++) {
                // Each result that is not PERMISSION_GRANTED adds the permission at the same
                // index.
                if (grantResults.length <= 0 || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
        }
    }
}
