package app.ads2;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares files as content Uris under the authority "<package>.provider", declared in the manifest
 * with res/xml/provider_paths.xml.
 */
public class AppFileProvider extends FileProvider {

    public static Uri toUri(Context context, File file) {
        return getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
