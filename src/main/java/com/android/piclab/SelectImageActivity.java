/*
 * Lets the user pick an image from device storage in two levels: a list of folders, then a
 * four-column grid of one folder's images. loadImages blocks touches, shows a loading dialog and
 * starts a MediaStore cursor loader. onLoadFinished hands a non-empty cursor to LoadImagesTask,
 * which groups the rows by parent folder into the static directories list on a background thread
 * and then shows that list through DirectoryAdapter. openFolder swaps in an ImageGridAdapter for
 * one folder and sets showingImages, which onBackPressed reads to return to the folder list or to
 * finish with RESULT_CANCELED. The static directories list and instance are shared state, emptied
 * and nulled in onDestroy.
 */
package com.android.piclab;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads2.AdConfig;
import app.ads2.AppUtils;
import app.base.BaseActivity;
import app.callbacks.ImageResultClickListener;
import app.callbacks.SelectImageItemClickListener;
import app.callbacks.SelectImagePermissionCallback;
import app.util.StringHelper;

import butterknife.BindView;

import com.android.model.DirectoryModel;
import com.android.model.ImageModel;
import com.picslab.neon.drips.bgchanger.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import java.util.ArrayList;

/**
 * Also serves as the loader's callbacks for loader id 101; the cursor it receives is kept in the
 * cursor field for LoadImagesTask.
 */
public class SelectImageActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>  {
    /**
     * Static, so it outlives any one activity instance until onDestroy empties it in place; after
     * each scan, LoadImagesTask replaces the list object as a whole.
     */
    public static ArrayList<DirectoryModel> directories = new ArrayList<>();
    /**
     * True while one folder's grid is on screen; onBackPressed reads it to choose between going
     * back to the folders and finishing.
     */
    public boolean showingImages = false;
    @BindView(R.id.mIvBack)
    public ImageView mIvBack;
    @BindView(R.id.mTvToolbar)
    public TextView mTvToolbar;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    /**
     * Last non-empty cursor from onLoadFinished, read on LoadImagesTask's background thread.
     */
    public Cursor cursor;
    /**
     * Set by openFolder for the folder now shown, and replaced on every openFolder call.
     */
    public SelectImageActivity.ImageGridAdapter imageAdapter;
    /**
     * Built by showDirectories; onBackPressed reuses it instead of rebuilding from directories.
     */
    public SelectImageActivity.DirectoryAdapter directoryAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_image;
    }

    /**
     * Set in initUi and nulled in onDestroy, so it is null whenever no activity of this class is
     * between those two calls.
     */
    public static SelectImageActivity instance;

    // Shows the images of the folder at the given position in a grid.
    public static void openFolder(SelectImageActivity activity, int position) {
        // An out-of-range position throws before anything on screen changes, and the exception is
        // only printed.
        try {
            // The toolbar shows only the last path segment, e.g. /sdcard/Pictures/Trips gives
            // Trips.
            activity.mTvToolbar.setText("" + new File(directories.get(position).getFolderName()).getName());
            activity.imageAdapter = activity.new ImageGridAdapter(activity, directories.get(position).getImageList());
            // Four columns; showingImages is set last, so back navigation treats the grid as shown
            // only once it is in place.
            activity.recycler.setLayoutManager(new GridLayoutManager(activity, 4));
            activity.recycler.setAdapter(activity.imageAdapter);
            activity.showingImages = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initUi(Bundle savedInstanceState) {
        // Published first, before any view or ad work.
        instance = this;

        LinearLayout linearLayout = findViewById(R.id.fl_adplaceholdersmall);

        // The banner is only requested when a network connection is reported; otherwise the
        // placeholder stays empty.
        if(AppUtils.isNetworkConnected(this)) {
            AdManager.loadBanner(this, linearLayout, AdConfig.getAdUnitId(this, "Admob_Banner"));
        }

        mTvToolbar.setText("Select Image");
        mIvBack.setVisibility(View.VISIBLE);
        // The storage permissions are requested first (read only on Q and later), and the result
        // goes to SelectImagePermissionCallback.
            requestPermissions(isQOrLater()
                            ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new SelectImagePermissionCallback(this));

    }


    @Override
    public void onBackPressed() {
        if (this.showingImages) {
            this.showingImages = false;
            this.mTvToolbar.setText("Select Image");
            // directoryAdapter is null when showDirectories has not built one yet, so
            // showDirectories gets another try here.
            if (this.directoryAdapter != null) {
                this.recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                this.recycler.setAdapter(this.directoryAdapter);
            } else {
                showDirectories();
            }
        } else {
            // Leaving from the folder list counts as no selection: the caller gets RESULT_CANCELED
            // with an empty intent.
            AppUtils.showToast(this, "Select Valid Image!");
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared list in place, which is the same object any DirectoryAdapter built
        // from it holds, so leftover references see no folders.
        directories.clear();
        instance = null;
    }

    public void loadImages() {
        // onLoadFinished or LoadImagesTask.onPostExecute clears this same flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        AppUtils.showLoading(this);
        // initLoader with an id that already has a loader reuses that loader, and if it already
        // holds a cursor, onLoadFinished is called again with that cursor instead of a new query.
        LoaderManager.getInstance(this).initLoader(101, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                CursorLoader cursorLoader;
                // Both branches query all columns (null projection) of external images with no
                // filter, newest first by datetaken; that order decides the folder order and each
                // folder's first image in LoadImagesTask.
                if (isQOrLater()) {
                    cursorLoader = new CursorLoader(this, MediaStore.Images.Media.getContentUri("external"), null, null, null,
                            "datetaken DESC");
                } else {
                    cursorLoader = new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                            "datetaken DESC");
                }
                return cursorLoader;
    }

    /**
     * Nothing is released here; the folder lists built from the cursor hold plain paths, not the
     * cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * True on API level 29 (Q) and above.
     */
    public final boolean isQOrLater() {
        return Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.Q;
    }

    /**
     * A null, closed or empty cursor only unblocks touches and dismisses dialogs, leaving
     * directories and the list as they are. Otherwise the cursor is stored for LoadImagesTask,
     * which reads it; the loader owns and closes it.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data == null || data.isClosed()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            AppUtils.dismissDialogs();
        } else if (data.getCount() == 0) {
            Log.e("onLoadFinished", " NOT FOUND Directory search loader returned an empty cursor, which implies we have no directory entries.");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            AppUtils.dismissDialogs();
        } else {
            this.cursor = data;
            // A new task runs for each non-empty delivery, including a cursor delivered again.
            new LoadImagesTask().execute();
        }
    }

    public void showDirectories() {
        // Does nothing when there are no folders, so the screen keeps whatever list it had and
        // directoryAdapter stays as it was.
        if (directories != null && directories.size() != 0) {
            // The adapter holds the static list object that is current at this call; a later
            // scan's new list is not seen until this runs again.
            this.directoryAdapter = new SelectImageActivity.DirectoryAdapter(this, directories);
            this.recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            this.recycler.setAdapter(this.directoryAdapter);
        }
    }

    /**
     * Inner class, so each instance also keeps a reference to its activity. A row shows a folder's
     * last path segment, its image count and its first image as the thumbnail.
     */
    public class DirectoryAdapter extends RecyclerView.Adapter {
        public Context context;
        public LayoutInflater inflater;
        /**
         * The same list object that was passed in, not a copy.
         */
        public ArrayList<DirectoryModel> directories;

        public class DirectoryViewHolder extends RecyclerView.ViewHolder {
            public TextView folderName;
            public TextView photoCount;
            public ImageView thumbnail;
            public LinearLayout container;


            public DirectoryViewHolder(View itemView) {
                super(itemView);
                this.folderName = itemView.findViewById(R.id.text1);
                this.photoCount = itemView.findViewById(R.id.tv_count);
                this.thumbnail = itemView.findViewById(R.id.iv_albumImage);
                this.container = itemView.findViewById(R.id.lnr_main);
            }
        }

        public DirectoryAdapter(Context context, ArrayList<DirectoryModel> data) {
            this.context = context;
            this.directories = data;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DirectoryViewHolder(this.inflater.inflate(R.layout.item_album, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only ever creates DirectoryViewHolder.
            DirectoryViewHolder holder = (DirectoryViewHolder) viewHolder;
            DirectoryModel currentObj = this.directories.get(position);
            // A null entry binds nothing and sets no click listener, so a recycled row keeps its
            // previous content.
            if (currentObj != null) {
                holder.folderName.setText(StringHelper.newBuilderFrom("").append(new File(currentObj.getFolderName()).getName()).toString());
                if (currentObj.getImageList() == null || currentObj.getImageList().size() <= 0) {
                    holder.photoCount.setText("0 Photos");
                } else {
                    // E.g. a folder with 12 images shows "12 Photos"; the word stays plural for
                    // one image too.
                    holder.photoCount.setText(StringHelper.newBuilderFrom("").append(currentObj.getImageList().size()).append(" Photos").toString());
                    // Index 0 is the folder's first kept row, which is its newest image given the
                    // loader's datetaken DESC order.
                    String thumbPath = currentObj.getImageList().get(0).getFilePath();
                    // Decoded at 100 by 100 and center-cropped; ic_image shows while loading and
                    // when the file can't be decoded.
                    RequestBuilder<Drawable> albumRequest = Glide.with(this.context).load(thumbPath).
                            placeholder(R.drawable.ic_image).error(R.drawable.ic_image).override(100, 100).centerCrop();
                    // thumbnail at a tenth of the size
                    albumRequest.thumbnail(0.1F);
                    albumRequest.into(holder.thumbnail);

                }
                // The listener gets the position captured at bind time, not one read at click
                // time.
                holder.container.setOnClickListener(new SelectImageItemClickListener(this,position) );
            }
        }

        @Override
        public int getItemCount() {
            return this.directories.size();
        }


    }

    /**
     * Grid of one folder's images; each cell loads its file with Glide, and a click hands that
     * cell's ImageModel to ImageResultClickListener.
     */
    public class ImageGridAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<ImageModel> images;
        public LayoutInflater inflater;
        public RequestOptions requestOptions;
        /**
         * Built once in the constructor and shared by every cell as its thumbnail request, so the
         * ic_image request is not rebuilt on each bind.
         */
        public RequestBuilder<Drawable> thumbnailRequest;

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public View rootView;
            public ImageView thumbnail;

            public ImageViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
                this.thumbnail = itemView.findViewById(R.id.iv_albumImage);
            }
        }

        public ImageGridAdapter(Context context, ArrayList<ImageModel> data) {
            this.context = context;
            this.images = data;
            this.inflater = LayoutInflater.from(context);
            // Caches both the source data and the decoded results on disk, and turns off load
            // animations.
            this.requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(Integer.MIN_VALUE, Integer.MIN_VALUE).dontAnimate();
            this.thumbnailRequest = Glide.with(this.context).load(R.drawable.ic_image).apply(this.requestOptions);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(this.inflater.inflate(R.layout.item_photos, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only ever creates ImageViewHolder.
            ImageViewHolder holder = (ImageViewHolder) viewHolder;
            try {
                // Any exception while binding, e.g. an index past the list, is printed, and the
                // cell keeps its old image and listener.
                ImageModel currentObj = this.images.get(position);

                RequestBuilder<Drawable> imageRequest = Glide.with(this.context).load(images.get(position).getFilePath());
                // the placeholder request is shown as thumbnail while loading
                imageRequest.thumbnail(this.thumbnailRequest);
                imageRequest.into(holder.thumbnail);
                // Each bind replaces the cell's listener, so a recycled cell reports its new
                // image.
                holder.thumbnail.setOnClickListener(new ImageResultClickListener(this,currentObj) );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return this.images.size();
        }
    }

    /**
     * Off the main thread, groups the rows of this.cursor by parent folder into a new directories
     * list, leaving the cursor open for its loader, which re-delivers it to the activity recreated
     * after a rotation. It then shows the folders and dismisses the loading dialog.
     */
    public final class LoadImagesTask extends AsyncTask<Void, Void, String> {
        public LoadImagesTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // Runs on the main thread before doInBackground; a failure to show the dialog does
                // not stop the scan.
                AppUtils.showLoading(SelectImageActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String doInBackground(Void... params) {
            // Read once from the activity field; this is the cursor that onLoadFinished stored
            // just before it started this task.
            Cursor cursor = SelectImageActivity.this.cursor;
            // The scan fills a new list, and the static list is replaced by it only after the scan,
            // so the UI never reads a list being filled and adapters built earlier keep the old one.
            ArrayList<DirectoryModel> folders = new ArrayList<>();
            // moveToFirst returns false for an empty cursor, so null, closed and empty cursors all
            // end in the toast, and the empty folders list still replaces directories below.
            if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
                runOnUiThread(() -> AppUtils.showToast(SelectImageActivity.this, "Failed!!"));
            } else {
                // _data is the MediaStore column holding the file's path.
                int pathColumnIndex = cursor.getColumnIndex("_data");
                // exists and folderPosition carry over between rows; the search loop below sets
                // them again whenever folders is non-empty.
                boolean exists = false;
                int folderPosition = 0;
                do {
                    try {
                        String imagePath = cursor.getString(pathColumnIndex);
                        File imageFile = new File(imagePath);
                        // A row passes only if its extension maps to a MIME type containing
                        // "image", e.g. a.jpg maps to image/jpeg. The extension is the text after
                        // the last dot, so names with spaces pass too. A path with no known
                        // extension is skipped.
                        String extension = imagePath.substring(imagePath.lastIndexOf(".") + 1);
                        String mimeType = null;
                        if (extension != null) {
                            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        }
                        if (!AppUtils.isNullOrEmpty(mimeType) && mimeType.toLowerCase().contains("image")) {
                            // parentFile is the folder the image is grouped under; rows whose file
                            // or folder no longer exists on disk are skipped.
                            File parentFile = new File(cursor.getString(pathColumnIndex)).getParentFile();
                            if (parentFile != null) {
                                if (parentFile.exists() && imageFile.exists()) {
                                    // Linear search by absolute path, compared ignoring case, so
                                    // paths that differ only in letter case share one folder.
                                    // Example: rows /p/a/x.jpg, /p/b/y.png, /p/a/z.jpg give
                                    // folders [/p/a: x, z] and [/p/b: y], with z stored under
                                    // position 0.
                                    for (int dir = 0; dir < folders.size(); dir++) {
                                        try {
                                            if (folders.get(dir).getFolderName().equalsIgnoreCase(parentFile.getAbsolutePath())) {
                                                folderPosition = dir;
                                                exists = true;
                                                break;
                                            }
                                            exists = false;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (exists) {
                                        try {
                                            // Rebuilds the folder's list: its current images are
                                            // copied into a new list and this image is added last,
                                            // which keeps datetaken order within the folder.
                                            ArrayList<ImageModel> imageList = new ArrayList<>();
                                            ImageModel imageModel = new ImageModel();
                                            imageModel.setFilePath(imagePath);
                                            // The folder's index in folders, which is also its
                                            // index in directories after the swap.
                                            imageModel.setFolderPos(folderPosition);
                                            imageList.addAll(folders.get(folderPosition).getImageList());
                                            imageList.add(imageModel);
                                            folders.get(folderPosition).setImageList(imageList);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            ArrayList<ImageModel> imageList = new ArrayList<>();
                                            String suffix = imagePath.substring(imagePath.lastIndexOf(".") + 1);
                                            // a GIF never starts a new folder
                                            if (!suffix.equals("gif")) {
                                                ImageModel imageModel = new ImageModel();
                                                imageModel.setFilePath(imagePath);
                                                imageList.add(imageModel);
                                                folders.add(new DirectoryModel(parentFile.getAbsolutePath(), imageList));
                                            }
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e3) {
                        // A row that throws is printed and skipped, and the loop moves on to the
                        // next row.
                        e3.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            // Swapped in only after the whole scan, from this background thread.
            SelectImageActivity.directories = folders;
            // Only a hint to the runtime to collect garbage.
            System.gc();
            // The result is unused; onPostExecute only needs the scan to have ended.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Touches are restored before anything that can throw, so a failed showDirectories
            // still leaves the screen usable.
            SelectImageActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            try {
                SelectImageActivity.this.showDirectories();
                // Dialogs are dismissed on both the success path and the failure path.
                AppUtils.dismissDialogs();
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.dismissDialogs();
            }
        }
    }
}
