/*
 * Dialog button handler that opens the system app-details settings screen for this app. From there
 * the user can change the app's permissions.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.util.StringHelper;

public class AppSettingsListener implements DialogInterface.OnClickListener {

    public final PermissionActivity activity;

    public AppSettingsListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionActivity instance = activity;
        // throw null raises a NullPointerException if the activity is null.
        if (instance == null) throw null;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data URI has the form package: followed by this app's package name, which the
        // details screen needs to pick the app.
        Uri uri = Uri.parse(StringHelper.newBuilderFrom("package:").append(instance.getPackageName()).toString());
        intent.setData(uri);
        instance.startActivity(intent);
    }
}
