/*
 * Gives a test its own media index: install registers a provider for the "media" authority with
 * Robolectric's resolver, the test adds rows to the public list, and each query builds a fresh
 * MatrixCursor from them, so rows added after install still show. Writes and type lookups do
 * nothing.
 */
package support;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the device's media index (authority "media"): every query answers the rows the test added. */
public class FakeMediaProvider extends ContentProvider {
    /**
     * Each row needs one value per column, in the order passed to install; MatrixCursor.addRow
     * throws IllegalArgumentException on a row of any other length.
     */
    public final List<Object[]> rows = new ArrayList<>();
    private final String[] columns;

    private FakeMediaProvider(String[] columns) {
        this.columns = columns;
    }

    /** Registers an empty index with these columns. */
    public static FakeMediaProvider install(String... columns) {
        FakeMediaProvider provider = new FakeMediaProvider(columns);
        ShadowContentResolver.registerProviderInternal("media", provider);
        return provider;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The uri, projection, selection, arguments and sort order are ignored, so every query
        // gets the same columns and all rows, whatever filter the app asks for.
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
