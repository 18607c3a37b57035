/*
 * start() brings up the content server on port 8089, grants storage permissions and creates each
 * manifest provider, then runs launch() twice. launch() follows the launcher intent from
 * SplashActivity to MainActivity, waiting at each step, and calls save() on each screen and on any
 * showing pop-up once its picture has loaded. save() draws a window's decor view into a bitmap and
 * writes it out as a PNG.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.android.piclab.MainActivity;
import com.android.piclab.SplashActivity;
import com.picslab.neon.drips.bgchanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;
import support.Wait;

/**
 * Starts the app the way its host does (README, "Start"): not a test, the default test run leaves it out.
 * The content server stand-in runs on its settings' port, the launcher SplashActivity starts, the splash flow
 * reaches MainActivity, and a picture of each screen is saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        try {
            // The content folder path is resolved against the run's working directory.
            ContentServer.start(new File("stubs/contentserver/content"), 8089);
        } catch (BindException alreadyRunning) {
            System.out.println("content server already running on 8089");
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The device creates the manifest's content providers when the process starts; Robolectric does not.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider class is loaded by its manifest name and created, so screens that
            // query it find it registered.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create();
        }
        launch("splash", "home");
        // a later launch: the promo pop-up shows from the second launch on
        launch("splash-later", "home-later");
    }

    private static void launch(String splashScreen, String homeScreen) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        save(splash, splashScreen);
        // The splash starts the next activity later, not during setup, so the test polls for it.
        Wait.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The intent the splash sent is reused, so MainActivity gets the same extras it would on a
        // device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home list fills asynchronously; the screenshot waits for at least one item.
        Wait.until(() -> main.recycler.getAdapter() != null && main.recycler.getAdapter().getItemCount() > 0);
        save(main, homeScreen);
        // The latest dialog may already be closed, hence the isShowing check.
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != null && popup.isShowing()) {
            ImageView picture = popup.findViewById(R.id.mImg);
            // The first drawable is kept, so the wait ends once the image loader has replaced it.
            Drawable placeholder = picture.getDrawable();
            Wait.until(() -> picture.getDrawable() != placeholder);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // Picasso's fade-in
            save(popup, homeScreen + "-popup");
        }
    }

    private static void save(Object screen, String name) throws Exception {
        // Any screen that is not an Activity is cast to a Dialog; the decor view covers the whole
        // window.
        View view = (screen instanceof Activity ? ((Activity) screen).getWindow() : ((Dialog) screen).getWindow()).getDecorView();
        // The bitmap matches the laid-out decor view's size, and ARGB_8888 keeps full color and
        // alpha.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The printed path shows where each screenshot was written.
        System.out.println("screen " + screen.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }
}
