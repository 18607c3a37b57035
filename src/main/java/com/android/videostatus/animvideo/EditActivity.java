package com.android.videostatus.animvideo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.v.t;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieImageAsset;
import com.android.videostatus.model.AssertHW;
import com.android.videostatus.model.TextData;
import com.picslab.neon.drips.bgchanger.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.ads.NativeAdDialog;
import app.ads2.AppUtils;
import app.base.BaseActivity;
import app.edit.listeners.BitmapLoader;
import app.edit.listeners.DialogDismissClickListener;
import app.edit.listeners.EditActivityThread;
import app.edit.listeners.EditBubbleListener;
import app.edit.listeners.EditDismissListener;
import app.edit.listeners.EditAdListener;
import app.edit.listeners.ExitClickListener;
import app.edit.listeners.TextOptionCheckListener;
import app.edit.listeners.PlayPauseTouchListener;
import app.edit.listeners.ProgressPollThread;
import app.edit.listeners.RepeatAnimationListener;
import app.edit.listeners.ShareRunnable;
import app.edit.listeners.TextClearWatcher;
import app.edit.listeners.TextInputWatcher;
import app.edit.listeners.TranscodeStatusRunnable;
import app.edit.util.TemplateInfo;
import app.edit.util.RecyclerItemClickListener;
import app.media.adapter.ColorPickerAdapter;
import app.media.adapter.FontPreviewAdapter;
import app.media.adapter.PickedImageAdapter;
import app.util.Utils;

/**
 * The video editor. It plays the chosen template (a Lottie data.json) with the user's pictures in
 * its "user" images, lets the pictures be replaced or cropped, the text layers retyped, re-fonted
 * and recoloured, the year typed and the music chosen, then draws the animation frame by frame
 * and encodes the frames with the music into an mp4 through an FFmpeg command line.
 */
public class EditActivity extends BaseActivity implements View.OnClickListener, RecyclerItemClickListener.ItemListener {
    public static EditActivity instance;
    /** Row of the chosen font, -1 for none. */
    public static int selectedFontIndex = -1;
    /** Row of the chosen colour (0 = the template's own colour), -1 for none. */
    public static int selectedColorIndex = -1;
    public static final String[] COLORS = {"#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
            "#2196F3", "#00BCD4", "#4CAF50", "#FFEB3B", "#FF9800", "#795548"};

    public Context context;
    public int currentImageIndex;
    public RecyclerView imageRecycler;
    public LottieAnimationView lottieView;
    public View toolbar, mainLayout;
    public ImageView playButton;
    public boolean isPlaying;
    public MediaPlayer mediaPlayer;
    public int playbackPosition;
    public File musicFile;
    public boolean musicSelected;
    public int musicStartPos;
    public View applyButton;
    public RadioGroup textChoiceGroup;
    public EditText textInput, yearInput;
    public View fontPanel, colorPanel, editPanel, fontLayout, colorLayout, editLayout;
    public ImageView colorIcon, fontIcon, textIcon;
    public boolean isYearMode;
    public String selectedTextId, selectedTextLabel;
    public int selectedTextIndex;
    public String imageFolderPath;
    public String pendingAction = "";
    public boolean isRendering;
    public String outputPathStr, outputVideoPath;
    public int progressValue;
    public ProgressBar renderProgressBar;
    public TextView renderProgressText;
    public Dialog transcodeDialog;
    public Handler transcodeHandler;
    public ProgressPollThread pollThread;
    /** One picture path per "user" image of the template, in the template's order. */
    public ArrayList<String> selectedImages;
    /** The template as edited, and as downloaded. */
    public JSONObject template, originalTemplate;
    public ArrayList<String> fontPaths = new ArrayList<>();

    public final FontAssetDelegate fontDelegate = new FontAssetDelegate() {
        @Override
        public Typeface fetchFont(String fontFamily) {
            // A chosen font is named by its file's path; the template's own fonts by their family.
            if (new File(fontFamily).isFile()) return Typeface.createFromFile(fontFamily);
            return fontPaths.isEmpty() ? Typeface.DEFAULT : Typeface.createFromFile(fontPaths.get(0));
        }
    };

    public static void launchCrop(EditActivity activity) {
        if (activity.currentImageIndex >= activity.selectedImages.size()) return;
        AssertHW asset = VideoMainActivity.userAssets.get(activity.currentImageIndex);
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra("path", activity.selectedImages.get(activity.currentImageIndex));
        intent.putExtra("width", asset.getWidth());
        intent.putExtra("height", asset.getHeight());
        activity.startActivityForResult(intent, 69);
    }

    public static void launchImagePicker(EditActivity activity) {
        Intent intent = new Intent(activity, ImagesSelectorActivity.class);
        intent.putExtra("selector_max_image_number", 1);
        intent.putExtra("selector_min_image_size", 10000);
        intent.putExtra("selector_show_camera", true);
        intent.putExtra("pick", "Single");
        activity.startActivityForResult(intent, 732);
    }

    public static void openShareScreen(EditActivity activity, String path) {
        Intent intent = new Intent(activity, ShareVideoActivity.class);
        intent.putExtra("outputVideo", path);
        activity.startActivity(intent);
    }

    /** Shows the native ad dialog; the pending action runs when it closes. */
    public static void showNativeAdDialog(EditActivity activity) {
        NativeAdDialog.showDialog(activity, new EditAdListener(activity));
    }

    public static void runSelectedAction(EditActivity activity) {
        NativeAdDialog.dialogShown = false;
        switch (activity.pendingAction) {
            case "replace":
                launchImagePicker(activity);
                break;
            case "crop":
                launchCrop(activity);
                break;
            case "share":
                openShareScreen(activity, activity.outputVideoPath);
                break;
        }
    }

    /**
     * Draws the frames, then runs the encoder (filesDir/libvideokit.so) with the FFmpeg arguments,
     * its output going to the log at outputPathStr, and reports the outcome to transcodeHandler.
     */
    public static void runFfmpegCommand(EditActivity activity, String[] command) throws Exception {
        String status = "Transcoding Status: Failed";
        File frames = new File(Utils.getWorkDir(activity), "frames");
        try {
            activity.drawFrames(frames);
            ArrayList<String> commandLine = new ArrayList<>();
            commandLine.add(t.getEncoderFile(activity).getAbsolutePath());
            commandLine.addAll(Arrays.asList(command));
            Process process = new ProcessBuilder(commandLine).redirectErrorStream(true).start();
            OutputStream log = new FileOutputStream(activity.outputPathStr);
            try {
                InputStream output = process.getInputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = output.read(buffer)) > 0) {
                    log.write(buffer, 0, n);
                    log.flush();
                }
                if (process.waitFor() == 0) status = "Transcoding Status: Finished OK";
                log.write(("\n" + status + "\n").getBytes());
            } finally {
                log.close();
            }
        } finally {
            Utils.deleteChildren(frames);
            activity.runOnUiThread(new TranscodeStatusRunnable(activity, status));
        }
    }

    /** Called off the UI thread when the video is done. */
    public static void showTranscodeResult(EditActivity activity, String path) {
        activity.runOnUiThread(new ShareRunnable(activity, path));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    public void initUi(Bundle savedInstanceState) {
        instance = this;
        context = this;
        toolbar = findViewById(R.id.mToolbar);
        mainLayout = findViewById(R.id.mRelMain);
        lottieView = findViewById(R.id.mLottieView);
        playButton = findViewById(R.id.mImgPlay);
        imageRecycler = findViewById(R.id.mRecycleImages);
        textChoiceGroup = findViewById(R.id.mRgText);
        textInput = findViewById(R.id.mEtText);
        yearInput = findViewById(R.id.mEtYear);
        applyButton = findViewById(R.id.mTxtApply);
        editPanel = findViewById(R.id.mLLEditPanel);
        fontPanel = findViewById(R.id.mRecycleFont);
        colorPanel = findViewById(R.id.mRecycleColor);
        editLayout = findViewById(R.id.mLLText);
        fontLayout = findViewById(R.id.mLLFont);
        colorLayout = findViewById(R.id.mLLColor);
        textIcon = findViewById(R.id.mImgText);
        fontIcon = findViewById(R.id.mImgFont);
        colorIcon = findViewById(R.id.mImgColor);
        for (int id : new int[]{R.id.mImgBack, R.id.mTxtMusic, R.id.mTxtSave, R.id.mTxtApply, R.id.mLLText, R.id.mLLFont, R.id.mLLColor}) {
            findViewById(id).setOnClickListener(this);
        }
        transcodeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    updateRenderProgress(100, false);
                } else {
                    if (pollThread != null) pollThread.interrupt();
                    if (transcodeDialog != null) transcodeDialog.dismiss();
                    Toast.makeText(context, "The video could not be made", Toast.LENGTH_SHORT).show();
                }
            }
        };

        selectedImages = getIntent().getStringArrayListExtra("selector_results");
        if (selectedImages == null) selectedImages = new ArrayList<>();
        File templateDir = new File(t.getVideoStatusDir(this), TemplateInfo.videoName);
        File images = new File(Utils.getWorkDir(this), "images");
        imageFolderPath = images.getAbsolutePath();
        musicFile = new File(templateDir, "music.mp3");
        TemplateInfo.defaultAudioPath = musicFile.getAbsolutePath();
        try {
            // The template's pictures are copied into the work folder, and the user's pictures
            // written over its "user" ones.
            images.mkdirs();
            Utils.deleteChildren(images);
            File[] templateImages = new File(templateDir, "images").listFiles();
            for (int i = 0; templateImages != null && i < templateImages.length; i++) {
                Utils.copyFile(templateImages[i], new File(images, templateImages[i].getName()));
            }
            for (int i = 0; i < selectedImages.size() && i < VideoMainActivity.userAssets.size(); i++) {
                writeAssetImage(i);
            }
            String json = Utils.readFileToString(new File(Utils.getWorkDir(this), "data.json").getPath());
            template = new JSONObject(json);
            originalTemplate = new JSONObject(json);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "This template could not be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        File[] templateFiles = templateDir.listFiles();
        for (int i = 0; templateFiles != null && i < templateFiles.length; i++) {
            if (templateFiles[i].getName().contains("font")) fontPaths.add(templateFiles[i].getAbsolutePath());
        }
        File utility = t.getUtilityDir(this);
        collectFonts(utility.isDirectory() ? utility : utility.getParentFile());

        lottieView.setImageAssetDelegate(new BitmapLoader(this));
        lottieView.setFontAssetDelegate(fontDelegate);
        lottieView.setRepeatCount(LottieDrawable.INFINITE);
        lottieView.addAnimatorListener(new RepeatAnimationListener(this));
        lottieView.setOnTouchListener(new PlayPauseTouchListener(this));
        reloadTemplate();

        imageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setAdapter(new PickedImageAdapter(this, selectedImages));
        imageRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, imageRecycler, new EditBubbleListener(this)));
        setupList((RecyclerView) fontPanel, new FontPreviewAdapter(this, fontPaths));
        setupList((RecyclerView) colorPanel, new ColorPickerAdapter(this, COLORS));

        ArrayList<TextData> texts = VideoMainActivity.textDataList;
        for (int i = 0; i < texts.size(); i++) {
            addTextOption(i, texts.get(i).getTextValue());
        }
        if (TemplateInfo.hasYearImage) addTextOption(texts.size(), "Year");
        textInput.addTextChangedListener(new TextInputWatcher(this));
        yearInput.addTextChangedListener(new TextClearWatcher(this));
        textChoiceGroup.setOnCheckedChangeListener(new TextOptionCheckListener(this));
        if (textChoiceGroup.getChildCount() > 0) {
            textChoiceGroup.check(0);
        } else {
            findViewById(R.id.mLLTools).setVisibility(View.GONE);
        }
    }

    public final void setupList(RecyclerView list, RecyclerView.Adapter adapter) {
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerItemClickListener(this, list, this));
    }

    /** A radio button whose id is its position, as TextOptionCheckListener expects. */
    public final void addTextOption(int id, String label) {
        RadioButton button = new RadioButton(this);
        button.setId(id);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        textChoiceGroup.addView(button);
    }

    public final void collectFonts(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName().toLowerCase(Locale.US);
            if (files[i].isDirectory()) {
                collectFonts(files[i]);
            } else if ((name.endsWith(".ttf") || name.endsWith(".otf")) && !fontPaths.contains(files[i].getAbsolutePath())) {
                fontPaths.add(files[i].getAbsolutePath());
            }
        }
    }

    /** Scales the slot's picture to its image's size and writes it over that image's file. */
    public final Bitmap writeAssetImage(int index) {
        AssertHW asset = VideoMainActivity.userAssets.get(index);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(selectedImages.get(index), options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / asset.getWidth(), options.outHeight / asset.getHeight()));
        Bitmap source = BitmapFactory.decodeFile(selectedImages.get(index), options);
        if (source == null) return null;
        Bitmap bitmap = Utils.scaleBitmap(source, asset.getHeight(), asset.getWidth());
        saveBitmap(bitmap, new File(imageFolderPath, asset.getImageName()));
        return bitmap;
    }

    public static void saveBitmap(Bitmap bitmap, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Puts the picture into the slot being edited and into the animation. */
    public final void setSlotImage(String path) {
        if (AppUtils.isNullOrEmpty(path) || currentImageIndex >= selectedImages.size()) return;
        selectedImages.set(currentImageIndex, path);
        Bitmap bitmap = writeAssetImage(currentImageIndex);
        if (bitmap != null) lottieView.updateBitmap(VideoMainActivity.userAssets.get(currentImageIndex).getId(), bitmap);
        imageRecycler.getAdapter().notifyItemChanged(currentImageIndex);
    }

    /** Shows the edited template from its start, with the music from its start. */
    public final void reloadTemplate() {
        LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(template.toString(), null).getValue();
        if (composition == null) return;
        lottieView.setComposition(composition);
        lottieView.playAnimation();
        playButton.setVisibility(View.GONE);
        isPlaying = true;
        playMusic(musicFile, musicSelected ? musicStartPos : 0);
    }

    public void playMusic(File file, int startMs) {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.prepare();
            mediaPlayer.seekTo(startMs);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** The style of the first top-level layer of that name: t (text), f (font), fc (colour). */
    public static JSONObject textStyle(JSONObject root, String layerName) throws JSONException {
        JSONArray layers = root.getJSONArray("layers");
        for (int i = 0; i < layers.length(); i++) {
            JSONObject layer = layers.getJSONObject(i);
            if (layer.optString("nm").equals(layerName)) {
                return layer.getJSONObject("t").getJSONObject("d").getJSONArray("k").getJSONObject(0).getJSONObject("s");
            }
        }
        throw new JSONException("no text layer " + layerName);
    }

    public final void applyText() {
        String text = (isYearMode ? yearInput : textInput).getText().toString();
        try {
            if (isYearMode) {
                drawYear(text);
            } else {
                textStyle(template, selectedTextId).put("t", text);
                reloadTemplate();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        applyButton.setVisibility(View.GONE);
        AppUtils.hideKeyboard(this);
    }

    /** Writes the year, centred in the template's font, into the year image. */
    public final void drawYear(String year) {
        int width = TemplateInfo.yearImageWidth, height = TemplateInfo.yearImageHeight;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(fontDelegate.fetchFont(""));
        paint.setTextSize(height * 0.8f);
        float textWidth = paint.measureText(year);
        if (textWidth > width) paint.setTextSize(paint.getTextSize() * width / textWidth);
        new Canvas(bitmap).drawText(year, width / 2f, (height - paint.descent() - paint.ascent()) / 2, paint);
        saveBitmap(bitmap, new File(imageFolderPath, TemplateInfo.yearImageName));
        lottieView.updateBitmap(TemplateInfo.yearImageId, bitmap);
    }

    /** A font or colour row was tapped: the chosen text layer takes it. */
    @Override
    public void onItemClick(View view, int position) {
        try {
            JSONObject style = textStyle(template, selectedTextId);
            if (view.getParent() == fontPanel) {
                selectedFontIndex = position;
                String path = fontPaths.get(position);
                if (!template.has("fonts")) template.put("fonts", new JSONObject().put("list", new JSONArray()));
                template.getJSONObject("fonts").getJSONArray("list").put(new JSONObject()
                        .put("fName", path).put("fFamily", path).put("fStyle", "Regular").put("ascent", 75));
                style.put("f", path);
            } else {
                selectedColorIndex = position;
                if (position == 0) {
                    style.put("fc", textStyle(originalTemplate, selectedTextId).get("fc"));
                } else {
                    int color = Color.parseColor(COLORS[position - 1]);
                    style.put("fc", new JSONArray().put(Color.red(color) / 255.0).put(Color.green(color) / 255.0).put(Color.blue(color) / 255.0));
                }
            }
            ((RecyclerView) view.getParent()).getAdapter().notifyDataSetChanged();
            reloadTemplate();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mImgBack) {
            onBackPressed();
        } else if (id == R.id.mTxtMusic) {
            Intent intent = new Intent(this, SelectAudioActivity.class);
            intent.putExtra("duration", (int) Math.ceil(lottieView.getDuration() / 1000f));
            startActivityForResult(intent, 151);
        } else if (id == R.id.mTxtSave) {
            makeVideo();
        } else if (id == R.id.mTxtApply) {
            applyText();
        } else {
            editPanel.setVisibility(id == R.id.mLLText ? View.VISIBLE : View.GONE);
            fontPanel.setVisibility(id == R.id.mLLFont ? View.VISIBLE : View.GONE);
            colorPanel.setVisibility(id == R.id.mLLColor ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (resultCode == 732) {
            setSlotImage(data.getStringExtra("selector_results"));
        } else if (requestCode == 69 && resultCode == RESULT_OK) {
            // The crop file is reused by every crop, so each slot keeps its own copy.
            File copy = new File(Utils.getWorkDir(this), "crop_" + currentImageIndex + ".png");
            try {
                Utils.copyFile(new File(data.getStringExtra("path")), copy);
                setSlotImage(copy.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == 151 && new File(String.valueOf(data.getStringExtra("path"))).isFile()) {
            musicFile = new File(data.getStringExtra("path"));
            musicSelected = true;
            musicStartPos = data.getIntExtra("startPos", 0);
            reloadTemplate();
        }
    }

    /** Shows the progress dialog and starts drawing and encoding off the UI thread. */
    public final void makeVideo() {
        LottieComposition composition = lottieView.getComposition();
        if (isRendering || composition == null) return;
        isRendering = true;
        lottieView.pauseAnimation();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
        isPlaying = false;
        playButton.setVisibility(View.VISIBLE);

        View view = getLayoutInflater().inflate(R.layout.dialog_download, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("Creating Video");
        ((TextView) view.findViewById(R.id.tv_msg)).setText("Please wait while your video is made.");
        renderProgressText = view.findViewById(R.id.tv_progress);
        renderProgressBar = view.findViewById(R.id.progress);
        transcodeDialog = new AlertDialog.Builder(this, R.style.MyDialogStyle).setView(view).setCancelable(false).create();
        transcodeDialog.setOnDismissListener(new EditDismissListener(this));
        transcodeDialog.show();
        progressValue = 0;
        updateRenderProgress(0, true);

        File workDir = Utils.getWorkDir(this);
        File log = new File(workDir, "vk.log");
        log.delete();
        outputPathStr = log.getAbsolutePath();
        String folderName = getString(R.string.video_folder_name);
        File folder = Build.VERSION.SDK_INT >= 30 ? new File(t.getPicturesDir(), folderName) : new File(Environment.getExternalStorageDirectory(), folderName);
        folder.mkdirs();
        outputVideoPath = new File(folder, TemplateInfo.videoName + "_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        String[] command = {"-y", "-framerate", String.valueOf(composition.getFrameRate()),
                "-i", new File(workDir, "frames/img_%05d.png").getAbsolutePath(),
                "-ss", String.format(Locale.US, "%.3f", (musicSelected ? musicStartPos : 0) / 1000f), "-i", musicFile.getAbsolutePath(),
                "-map", "0:v:0", "-map", "1:a:0", "-t", String.format(Locale.US, "%.3f", composition.getDuration() / 1000f),
                "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                "-c:a", "aac", outputVideoPath};
        pollThread = new ProgressPollThread(this);
        new EditActivityThread(this, command).start();
        pollThread.start();
    }

    public void updateRenderProgress(int value, boolean drawing) {
        if (renderProgressBar == null) return;
        renderProgressBar.setProgress(value);
        renderProgressText.setText((drawing ? "Drawing frames " : "Encoding video ") + value + "%");
    }

    /** Draws every frame of the animation, with the pictures in place, as PNG files. */
    public final void drawFrames(File frames) throws IOException {
        LottieComposition composition = lottieView.getComposition();
        frames.mkdirs();
        Utils.deleteChildren(frames);
        LottieDrawable drawable = new LottieDrawable();
        // Lottie looks up images and fonts only for a drawable that has a view as its callback.
        drawable.setCallback(new View(getApplicationContext()));
        drawable.setImageAssetDelegate(new ImageAssetDelegate() {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset) {
                Bitmap bitmap = BitmapFactory.decodeFile(imageFolderPath + File.separator + asset.getFileName());
                return bitmap == null ? null : Utils.scaleBitmap(bitmap, asset.getHeight(), asset.getWidth());
            }
        });
        drawable.setFontAssetDelegate(fontDelegate);
        drawable.setComposition(composition);
        Rect bounds = composition.getBounds();
        Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int count = Math.round(composition.getDurationFrames());
        for (int i = 0; i < count; i++) {
            drawable.setFrame((int) composition.getStartFrame() + i);
            bitmap.eraseColor(Color.WHITE);
            drawable.draw(canvas);
            saveBitmap(bitmap, new File(frames, String.format(Locale.US, "img_%05d.png", i + 1)));
            final int percent = (i + 1) * 100 / count;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateRenderProgress(percent, true);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        View view = getLayoutInflater().inflate(R.layout.dialog_exit_edit, null);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialogStyle).setView(view).create();
        view.findViewById(R.id.btn_yes).setOnClickListener(new ExitClickListener(this, dialog));
        view.findViewById(R.id.btn_no).setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onPause() {
        if (isPlaying) {
            lottieView.pauseAnimation();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playbackPosition = mediaPlayer.getCurrentPosition();
            }
            isPlaying = false;
            playButton.setVisibility(View.VISIBLE);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (instance == this) instance = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
