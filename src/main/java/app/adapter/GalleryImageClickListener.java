/*
 * Loads the tapped gallery image into BackgroundActivity as its new background. It finds the image
 * model through GalleryFragment's static directories, using the adapter's folder index and the
 * stored position, then decodes the file into a bitmap. If that succeeds, it replaces the
 * activity's layers and base bitmap and asks the activity to lay out the cut-out again.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.android.fragment.GalleryFragment;
import com.android.model.ImageModel;
import com.android.piclab.BackgroundActivity;

import b.v.t;

import java.io.File;

    public class GalleryImageClickListener implements View.OnClickListener {
        public final GalleryAdapter adapter;
        public final int position;

        public GalleryImageClickListener(GalleryAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            // Nothing happens while directories is null or empty, or when no BackgroundActivity
            // instance is set.
            if (GalleryFragment.directories != null && GalleryFragment.directories.size() > 0) {
                ImageModel model = GalleryFragment.directories.get(adapter.folderPosition).getImageList().get(position);
                BackgroundActivity activity = BackgroundActivity.instance;
                if (activity != null) {
                    try {
                        // A null result leaves the activity's current layers untouched.
                        Bitmap bitmap = t.loadPicture(activity, Uri.fromFile(new File(model.getFilePath())));
                        if (bitmap != null) {
                            try {
                                // The template layers are cleared before layoutCutOutView runs, so
                                // only the new bitmap is shown; that one bitmap is used as both
                                // base and back layer, with the cut-out centred.
                                activity.layer1 = null;
                                activity.baseBitmap = null;
                                activity.layer2 = null;
                                activity.layer3 = null;
                                activity.baseBitmap = bitmap;
                                activity.layer1 = bitmap;
                                activity.centerImage = true;
                                activity.layoutCutOutView();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
