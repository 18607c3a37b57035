/*
 * Opens a template from TemplateEffectAdapter inside TemplateActivity. A tap that comes too soon
 * after the last is ignored. Otherwise the position is recorded, and with a network connection the
 * template's zip url is stored on the activity. If a folder named from that zip path already
 * exists with its info file, the template loads straight away. If not, a DownloadTask for the
 * remote archive starts with the progress view shown, cancelling any earlier task. The adapter is
 * rebound afterwards unless the tap was ignored.
 */
package app.adapter;

import android.view.View;

import app.ads2.AppUtils;
import app.ads2.DownloadTask;
import app.ads2.ImageFiles;

import com.android.model.Data;
import com.android.piclab.TemplateActivity;
import com.picslab.neon.drips.bgchanger.R;

import b.v.t;

import java.io.File;

    public class TemplateEffectClickListener implements View.OnClickListener {

        public final TemplateEffectAdapter adapter;
        public final int position;
        public final Data data;

        public TemplateEffectClickListener(TemplateEffectAdapter adapter, int position, Data data) {
            this.adapter = adapter;
            this.position = position;
            this.data = data;
        }

        @Override
        public void onClick(View view) {

            if (AppUtils.isFastClick())
                return;

            adapter.selectedPosition = this.position;
            TemplateActivity activity = TemplateActivity.instance;
            if (activity != null) {
                if (AppUtils.isNetworkConnected(activity)) {
                    if (data != null) {
                        try {
                            String zipUrl = data.getZip_url();
                            activity.zipPath = zipUrl;
                            // A null or blank zip url stops here, though zipPath has already been
                            // overwritten with it.
                            if (zipUrl != null && !zipUrl.trim().isEmpty()) {
                                String outputDir = new File(String.valueOf(t.getPrivateDir(activity, "RawData")),
                                        activity.getString(R.string.zipfolder)).toString();
                                File file = ImageFiles.getOrCreateSubDir(activity, "RawData", activity.zipName = t.getBaseName(activity.zipPath));
                                file.exists();
                                // reuse an already downloaded and extracted archive, otherwise download it
                                if (t.isPresent(file) && ImageFiles.fileExists(ImageFiles.getInfoFile(file))) {
                                    activity.loadTemplate(activity.zipPath);
                                } else {
                                    activity.progress.setVisibility(View.VISIBLE);
                                    // Only one download runs at a time: a pending one is cancelled
                                    // before the new task replaces it.
                                    if (activity.downloadTask != null) {
                                        activity.downloadTask.cancel(true);
                                    }
                                    (activity.downloadTask = new DownloadTask(activity.progress, activity, activity))
                                            .execute(new String[]{ImageFiles.remoteUrl + activity.zipPath, outputDir, file.toString()});
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Without a connection nothing is loaded, not even an archive already on disk.
                    AppUtils.showToast(activity, "Please Check your Internet Connection!");
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
