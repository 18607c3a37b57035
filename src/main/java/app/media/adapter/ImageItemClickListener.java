/*
 * Handles a tap on a grid cell. It first decodes the file to check that it is a readable image.
 * For a real image, it then looks for a free entry in SelectedImages.paths and stores the path at
 * ImageSlotAdapter.selectedIndex. Next it calls back into the owning ImagesSelectorActivity to
 * show the limit hint, open the camera or ask for permissions, and refresh the grid. In "Single"
 * mode, a non-camera tap with a non-empty selection returns the first path to the caller and
 * finishes the activity.
 */
package app.media.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.videostatus.animvideo.ImagesSelectorActivity;
import com.picslab.neon.drips.bgchanger.R;

import app.ads2.AppUtils;
import app.util.StringHelper;

import app.media.selector.SelectorCallback;
import app.media.selector.SelectorConfig;
import app.media.selector.model.ImageItem;
import app.media.selector.model.SelectedImages;

import java.io.File;

public class ImageItemClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final ImageAdapter.ViewHolder holder;
    public final ImageItem image;
    public final int position;

    public ImageItemClickListener(ImageAdapter imageAdapter, ImageAdapter.ViewHolder viewHolder, ImageItem imageItem, int position) {
        this.adapter = imageAdapter;
        this.holder = viewHolder;
        this.image = imageItem;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        boolean isExists = false;
        StringHelper.newBuilderFrom("onClick: ").append(this.holder.image).toString();
        int size = SelectedImages.paths.size();
        File file = new File(this.holder.image.path);
        // The whole image is decoded only to check that it is readable. A null result shows "Not
        // Valid Image" and nothing else runs; the camera cell has no file and skips the check.
        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(file));
        if (bitmap != null || this.holder.image.isCamera()) {
            if (!this.holder.image.isCamera()) {
                // Walk the current selection until an entry matches.
                int i = 0;
                // Stops at the first path for which AppUtils.isNullOrEmpty returns true. limitReached is set only
                // when the last entry is passed without a match. With an empty selection the loop
                // exits at once and nothing is added.
                while (true) {
                    // For example, with paths ["a", "", "c"]: entry 0 is neither empty nor last,
                    // so i becomes 1; the empty entry then sets isExists and the image is added.
                    // With ["a", "b"]: index 1 is last and non-empty, so limitReached is set and
                    // nothing is added.
                    if (i < SelectedImages.paths.size()) {
                        if (!AppUtils.isNullOrEmpty(SelectedImages.paths.get(i))) {
                            if (i == SelectedImages.paths.size() - 1) {
                                SelectedImages.limitReached = true;
                            }
                            i++;
                        } else {
                            isExists = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (isExists) {
                    // Only this cell is rebound here; when a callback is set, the full refresh
                    // below also runs.
                    SelectedImages.add(this.image.path, ImageSlotAdapter.selectedIndex, false);
                    this.adapter.notifyItemChanged(this.position);
                }
            }

            SelectorCallback selectorCallback = this.adapter.selectorCallback;
            if (selectorCallback != null) {
                ImageItem clickedImage = this.holder.image;
                // Requires the callback to be an ImagesSelectorActivity; any other implementation
                // throws ClassCastException here.
                ImagesSelectorActivity activity = (ImagesSelectorActivity) selectorCallback;
                if (SelectedImages.limitReached) {
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.selector_reach_max_image_hint, SelectorConfig.maxCount),
                            Toast.LENGTH_SHORT).show();
                    // Clearing the flag right after the toast means the hint shows once for each
                    // tap that hits the limit.
                    SelectedImages.limitReached = false;
                }
                if (clickedImage.isCamera()) {
                    // Opens the camera only when both CAMERA and WRITE_EXTERNAL_STORAGE are
                    // granted. Otherwise it asks for both, and the answer arrives in the
                    // activity's permission callback with request code 341.
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        activity.openCamera();
                    } else {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"},
                                341);
                    }
                }
                // Runs for the camera cell and after a blocked add as well, so counts and masks
                // are redrawn after every valid tap.
                activity.updateSelection();
                activity.imageAdapter.notifyDataSetChanged();
            }

            if (SelectedImages.paths.size()>0){
                if(adapter.mode.equals("Single") && !this.image.isCamera())
                {
                    Intent intent=new Intent();
                    // The extra holds paths.get(0), the list's first entry, under the key
                    // selector_results, and the result code is 732.
                    intent.putExtra("selector_results",SelectedImages.paths.get(0));
                    adapter.activity.setResult(732,intent);
                    adapter.activity.finish();
                }

            }else {
                SelectedImages.paths.size();
            }
            return;
        }
        // Reached only when decoding returned null for a non-camera item.
        Toast.makeText(this.adapter.activity, "Not Valid Image",Toast.LENGTH_LONG).show();
    }
}
