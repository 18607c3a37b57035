/*
 * Image picker: it queries MediaStore on an I/O thread for images larger than a minimum size,
 * groups them into folders, and streams them into a grid on the main thread. Static holders
 * connect this activity with its adapters and folder popup: SelectedImages.items holds the grid,
 * SelectedImages.paths holds the picked slots, FolderSelection holds the folder list, map and
 * current choice, and SelectorConfig holds the limits. initUi resets these before the load starts.
 * The next button collects the non-empty picks, runs an ad, then opens EditActivity with them. A
 * camera capture passes through a temp file and either joins the slots or, in "Single" mode, is
 * returned as the result at once.
 */
package com.android.videostatus.animvideo;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.NativeAdDialog;
import app.base.BaseActivity;
import app.util.StringHelper;
import app.media.adapter.FolderAdapter;
import app.media.adapter.FolderPopupWindow;
import app.media.adapter.ImageAdapter;
import app.media.adapter.ImageSlotAdapter;
import app.core.media.callback.SelectorAdListener;
import app.media.selector.FolderSelectListener;
import app.media.selector.SelectorCallback;
import app.media.selector.SelectorConfig;
import app.media.selector.model.FolderSelection;
import app.media.selector.model.ImageFolder;
import app.media.selector.model.ImageItem;
import app.media.selector.model.SelectedImages;
import app.ads2.AppUtils;

import b.v.t;

import com.picslab.neon.drips.bgchanger.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ImagesSelectorActivity extends BaseActivity
        implements SelectorCallback, FolderSelectListener, View.OnClickListener,
        ImageSlotAdapter.ImageAdapterHost {

    public ImageView backButton;
    public ImageAdapter imageAdapter;
    public RecyclerView imageRecyclerView;
    public TextView folderButton;
    public View footerView;
    public String currentFolder;
    /**
     * initUi overwrites this from the "pick" extra. The value "Single" hides the slot strip and
     * makes a camera capture finish the activity immediately.
     */
    public String pickMode = "Single";
    public TextView confirmButton;
    public Context context;

    public RecyclerView selectedRecyclerView;
    public ImageSlotAdapter selectedAdapter;

    public LinearLayout selectedImagesLayout;
    public RelativeLayout popupLayout;
    public RelativeLayout nextButton;
    public ArrayList<String> selectedImages = new ArrayList<>();
    public ImageView arrowImage;
    public FolderPopupWindow folderPopup;
    public int columnCount = 4;

    public ContentResolver contentResolver;
    public File cameraTempFile;
    /**
     * Columns requested by the MediaStore query; the loop reads only the data, display name and
     * date columns.
     */
    public final String[] projection = {"_data", "_display_name", "date_added", "mime_type", "_size", "_id"};
    /**
     * Filled in initUi with one "null" string for each of the maxCount slots.
     */
    public ArrayList<String> placeholderList;
    /**
     * Kept so that onFolderSelected can stop the all-images stream when the grid switches to
     * another folder.
     */
    public Disposable loadDisposable;

    /**
     * Passes the paths under "selector_results" and finishes, so leaving the editor does not come
     * back to this picker.
     */
    public static void startEditActivity(ImagesSelectorActivity activity, ArrayList<String> imagePaths) {
        imagePaths.size();
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putStringArrayListExtra("selector_results", imagePaths);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Shows the native ad dialog. onRestart later sees NativeAdDialog.dialogShown and continues to
     * the editor.
     */
    public static void checkEditAd(final ImagesSelectorActivity activity) {
        NativeAdDialog.showDialog(activity, new SelectorAdListener(activity));
    }

    @Override
    public void onFolderSelected(ImageFolder imageFolder) {
        this.folderPopup.dismiss();
        this.arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_down));
        // Nothing is reloaded when the chosen folder is already shown. The all-images folder has
        // path "", which matches the "" that initUi sets.
        if (!TextUtils.equals(FolderSelection.selected.path, this.currentFolder)) {
            this.currentFolder = FolderSelection.selected.path;
            this.folderButton.setText(FolderSelection.selected.name);
            // The list is refilled in place because imageAdapter was built on this same
            // SelectedImages.items instance. It holds the whole folder, so the images still being
            // delivered to the grid are dropped.
            if (loadDisposable != null) {
                loadDisposable.dispose();
            }
            SelectedImages.items.clear();
            SelectedImages.items.addAll(FolderSelection.selected.images);
            this.imageRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void initUi(Bundle bundle) {
        context = getApplicationContext();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        Intent mIntent = this.getIntent();
        // The defaults are the current static values, so an extra that is not passed keeps
        // whatever value an earlier launch left.
        SelectorConfig.maxCount = mIntent.getIntExtra("selector_max_image_number", SelectorConfig.maxCount);
        SelectorConfig.showCamera = mIntent.getBooleanExtra("selector_show_camera", SelectorConfig.showCamera);
        SelectorConfig.minImageSize = mIntent.getIntExtra("selector_min_image_size", SelectorConfig.minImageSize);

        pickMode = mIntent.getStringExtra("pick");
        // Clears picks left from a previous launch, because paths is static.
        SelectedImages.paths.clear();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        arrowImage = findViewById(R.id.mImgArrow);
        nextButton = findViewById(R.id.mRelNextBtn);
        popupLayout = findViewById(R.id.mRelPopup);
        selectedImagesLayout = findViewById(R.id.mLLSelectedImg);
        backButton = findViewById(R.id.selector_button_back);
        selectedRecyclerView = findViewById(R.id.mRecycleSelImg);

        LinearLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
        if (AppUtils.isNetworkConnected(this)) {
            t.addNativeAd(this, adPlaceholder);
        }

        backButton.setOnClickListener(this);

        confirmButton = findViewById(R.id.selector_button_confirm);
        nextButton.setOnClickListener(this);

        placeholderList = new ArrayList();
        for (int i = 0; i < SelectorConfig.maxCount; i++) {
            placeholderList.add("null");
        }

        if (pickMode.equals("Single")) {
            selectedImagesLayout.setVisibility(View.GONE);
        }

        imageRecyclerView = this.findViewById(R.id.image_recycerview);

        if (this.columnCount <= 1) {
            this.imageRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            this.imageRecyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
        }

        // The adapter keeps a reference to the static SelectedImages.items list. Later changes
        // must edit that same list (as onNext and onFolderSelected do) rather than replace it.
        this.imageAdapter = new ImageAdapter(
                this, SelectedImages.items, this, pickMode);

        this.imageRecyclerView.setAdapter(this.imageAdapter);
        this.footerView = this.findViewById(R.id.selector_footer);
        this.folderButton = this.findViewById(R.id.selector_image_folder_button);
        this.folderButton.setText(R.string.selector_folder_all);
        popupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"UseCompatLoadingForDrawables", "ResourceType"})
            public void onClick(View view) {
                if (folderPopup == null) {
                    // Build the folder list popup once, on first use
                    folderPopup = new FolderPopupWindow();
                    folderPopup.context = ImagesSelectorActivity.this;
                    folderPopup.listener = ImagesSelectorActivity.this;
                    // Inflates the popup layout, stores it as the popup's contentView, and looks
                    // up the folder RecyclerView inside it.
                    View folderList = (folderPopup.contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.popup_folder_recyclerview, null, false))
                            .findViewById(R.id.folder_recyclerview);
                    if (folderList instanceof RecyclerView) {
                        (folderPopup.recyclerView = (RecyclerView) folderList).setLayoutManager(new LinearLayoutManager(ImagesSelectorActivity.this, LinearLayoutManager.VERTICAL, false));
                        // FolderAdapter is built over FolderSelection.folders, which loadImages
                        // fills. Because the popup is built only once, it shows whatever that list
                        // holds at the time.
                        folderPopup.recyclerView.setAdapter(new FolderAdapter(folderPopup.context, FolderSelection.folders, folderPopup.listener));
                    }
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    folderPopup.setContentView(folderPopup.contentView);
                    folderPopup.setWidth(size.x);
                    folderPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_background));
                    folderPopup.setOutsideTouchable(false);
                    folderPopup.setFocusable(false);
                }
                if (folderPopup.isShowing()) {
                    arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_down));
                    folderPopup.dismiss();
                } else {
                    arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_up));
                    // The popup drops below the footer and fills the rest of the screen. For
                    // example, a 2000 px display with a 150 px footer gives a popup height of
                    // 1850.
                    int footerHeight = footerView.getHeight();
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    folderPopup.setWidth(size.x);
                    folderPopup.setHeight(size.y - footerHeight);
                    folderPopup.showAsDropDown(footerView);
                }
            }
        });
        // These statics must be emptied before loadImages runs, because the loader treats an empty
        // folders list as the signal to create the all-images folder.
        this.currentFolder = "";
        FolderSelection.folders.clear();
        FolderSelection.folderMap.clear();
        SelectedImages.items.clear();


        this.updateConfirmText();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        selectedRecyclerView.setLayoutManager(linearLayoutManager);
        this.selectedAdapter = new ImageSlotAdapter(this.context, SelectorConfig.maxCount, this);
        selectedRecyclerView.setAdapter(selectedAdapter);


        // Request code 197 is answered in onRequestPermissionsResult, which then calls loadImages.
        // When the permission is already granted, loading starts straight away.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 197);
        } else {
            loadImages();
        }
    }

    public void loadImages() {
        // The single "" item only triggers one run of the mapper on the io scheduler. Whatever the
        // mapper returns is then emitted item by item on the main thread.
        Observable<String> source = Observable.just("");
        Function<String, ObservableSource<Object>> mapper = new Function<String, ObservableSource<Object>>() {
            @Override
            public ObservableSource<Object> apply(String o) throws Exception {
                ArrayList arrayList = new ArrayList();
                Uri mImageUri = AppUtils.getMediaUri();
                // For example, a minImageSize of 1024 gives the selection "_size > 1024". Rows are
                // sorted newest first.
                String selection = StringHelper.newBuilderFrom(MediaStore.MediaColumns.SIZE + " > ").append(SelectorConfig.minImageSize).toString();
                contentResolver = getContentResolver();
                Cursor cursor = contentResolver.query(mImageUri, projection, selection, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                // An empty or null cursor gives an empty list, so the stream completes without
                // adding anything.
                if (cursor != null && cursor.moveToFirst()) {
                    int columnDataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int columnTitleIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                    int columnDateIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED);
                    ImageFolder allFile = null;
                    do {
                        String imagePath = cursor.getString(columnDataIndex);
                        String imageTitle = cursor.getString(columnTitleIndex);
                        long imageDate = cursor.getLong(columnDateIndex);
                        ImageItem mItem = new ImageItem(imageTitle, imagePath, imageDate);

                        // The first image also creates the "all images" folder
                        if (FolderSelection.folders.size() == 0) {
                            FolderSelection.selectedIndex = 0;
                            String allTitle = ImagesSelectorActivity.this.getString(R.string.selector_folder_all);
                            allFile = new ImageFolder(allTitle, "", imagePath);
                            FolderSelection.folders.add(allFile);
                            FolderSelection.folderMap.put(allFile.path, allFile);
                            if (SelectorConfig.showCamera) {
                                arrayList.add(SelectedImages.placeholder);
                                allFile.images.add(SelectedImages.placeholder);
                            }
                        }
                        arrayList.add(mItem);
                        allFile.images.add(mItem);

                        File imageFile = new File(imagePath);
                        // Images are grouped by parent directory. The display name is the last
                        // path segment, so "/storage/emulated/0/DCIM/Camera" becomes "Camera". The
                        // image that first creates a folder is passed as its third constructor
                        // argument.
                        String parent = imageFile.getParentFile().getAbsolutePath();
                        ImageFolder folder = null;
                        if (FolderSelection.folderMap.containsKey(parent)) {
                            folder = FolderSelection.folderMap.get(parent);
                        }
                        if (folder == null) {
                            String name = "";

                            if (parent != null && parent.length() != 0) {
                                String[] parts = parent.split("/");
                                if (parts.length > 0) {
                                    name = parts[parts.length - 1];
                                }
                            }
                            folder = new ImageFolder(name, parent, imagePath);
                            FolderSelection.folders.add(folder);
                            FolderSelection.folderMap.put(folder.path, folder);
                        }
                        folder.images.add(mItem);
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Items reach the grid only after the whole cursor has been scanned. They are then
                // emitted one at a time.
                return Observable.fromIterable(arrayList);
            }
        };
        source.flatMap(mapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable aDisposable) {
                loadDisposable = aDisposable;
            }

            @Override
            public void onNext(Object obj) {
                ImageItem item = (ImageItem) obj;
                SelectedImages.items.add(item);
                // Appends to the shared list and notifies only the new last position, so the grid
                // grows one cell per emission.
                imageRecyclerView.getAdapter().notifyItemInserted(SelectedImages.items.size() - 1);
            }

            @Override
            public void onError(Throwable th) {
                // Errors are only logged; the grid keeps whatever items had already arrived.
                Log.e("ImagesSelectorActivity", Log.getStackTraceString(th));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            // Back closes the folder popup first and cancels the screen only when no popup is
            // showing.
            if (folderPopup != null && folderPopup.isShowing()) {
                folderPopup.dismiss();
            } else {
                ImagesSelectorActivity.this.setResult(RESULT_CANCELED);
                ImagesSelectorActivity.this.finish();
            }
        } else if (view == nextButton) {
            if (AppUtils.isFastClick()) {
                return;
            }
            selectedImages.clear();
            // Entries for which AppUtils.isNullOrEmpty returns true are skipped, matching the count shown by
            // updateConfirmText.
            for (int i = 0; i < SelectedImages.paths.size(); i++) {
                if (!AppUtils.isNullOrEmpty(SelectedImages.paths.get(i))) {
                    selectedImages.add(SelectedImages.paths.get(i));
                }
            }
            if (selectedImages.size() == 0) {
                Toast.makeText(ImagesSelectorActivity.this, "First select image", Toast.LENGTH_SHORT).show();
            } else {
                // Both a closed ad and a failed ad lead to EditActivity with selectedImages.
                // onShowDialog instead shows the native dialog, and onRestart picks up the flow
                // from there.
                AdManager.showAd(ImagesSelectorActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(String from) {
                        startEditActivity(ImagesSelectorActivity.this, selectedImages);
                    }

                    @Override
                    public void onAdFailed(String from) {
                        startEditActivity(ImagesSelectorActivity.this, selectedImages);
                    }

                    @Override
                    public void onShowDialog(String from) {
                        checkEditAd(ImagesSelectorActivity.this);
                    }
                }, "Edit");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 197:
                // 197 is the storage request from initUi. It needs exactly one result, granted, to
                // start loading.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImages();
                    return;
                } else {
                    Toast.makeText(this, getString(R.string.selector_permission_error), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 341:
                // 341 needs exactly two results, both granted, before the camera opens.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                    return;
                } else {
                    Toast.makeText(this, getString(R.string.selector_permission_error), Toast.LENGTH_SHORT).show();
                    return;
                }
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is cleared before navigating, so this continues to the editor only once after
        // each dialog.
        if (NativeAdDialog.dialogShown) {
            NativeAdDialog.dialogShown = false;
            startEditActivity(ImagesSelectorActivity.this, selectedImages);
        }
    }

    /**
     * Gives up with a toast when no app handles ACTION_IMAGE_CAPTURE or when no temp file exists.
     * Otherwise it asks the camera to write into cameraTempFile and waits for result 694.
     */
    public void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            cameraTempFile = t.createCameraFile(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (cameraTempFile == null || !cameraTempFile.exists()) {
            Toast.makeText(this, R.string.camera_temp_file_error, Toast.LENGTH_SHORT).show();
            return;
        }

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraTempFile));
        startActivityForResult(cameraIntent, 694);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 694: the camera has written its photo into cameraTempFile, which then counts as a pick.
        if (requestCode == 694 && resultCode == RESULT_OK && cameraTempFile != null && cameraTempFile.length() > 0) {
            String path = cameraTempFile.getAbsolutePath();
            if (pickMode.equals("Single")) {
                // Single mode returns the photo path under "selector_results" with result code
                // 732.
                setResult(732, new Intent().putExtra("selector_results", path));
                finish();
                return;
            }
            // Places the photo into the slot at ImageSlotAdapter.selectedIndex, then refreshes the
            // strip and the count.
            SelectedImages.add(path, ImageSlotAdapter.selectedIndex, false);
            updateSelection();
        }
    }

    /** Shows the slots' pictures and the count after a pick. */
    public void updateSelection() {
        this.selectedAdapter.notifyDataSetChanged();
        this.updateConfirmText();
    }


    /**
     * Counts only the non-empty slot paths and formats them with maxCount. With maxCount 5 and two
     * picks, the format receives 5, 2, 5.
     */
    public void updateConfirmText() {
        int selectedCount = 0;
        for (int j = 0; j < SelectedImages.paths.size(); j++) {
            if (!AppUtils.isNullOrEmpty(SelectedImages.paths.get(j))) {
                selectedCount = selectedCount + 1;
            }
        }
        String text = getResources().getString(R.string.selector_action_done, SelectorConfig.maxCount, selectedCount, SelectorConfig.maxCount);
        this.confirmButton.setText(text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_images_selector;
    }

}
