package support;

import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.Map;

/** Library statics that outlive a test in one JVM: tests reset the ones they depend on in @Before. */
public final class LibraryStatics {
    private LibraryStatics() {
    }

    /** ButterKnife's click debounce and FileProvider's roots. */
    public static void reset() {
        enableButterKnifeClicks();
        clearFileProviderRoots();
    }

    /** ButterKnife drops clicks until its main-looper post re-enables them; a post that a test's end dropped would drop them all. */
    public static void enableButterKnifeClicks() {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** FileProvider keeps the roots it read first: those of an earlier test's storage folders. */
    public static void clearFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The native graphics look up their buffer classes once: on this thread, not on one of Glide's. */
    public static void loadNativeBufferClasses() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }
}
