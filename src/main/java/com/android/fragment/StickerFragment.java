/*
 * Builds the bottom editing panel for a text sticker in ImageEffectsActivity. onCreate reads the
 * type given to newInstance, then initViews flips the ViewFlipper to the font list, the colour
 * controls or the shadow controls and wires that page's listeners. The listeners write straight
 * into static state or into the current sticker of ImageEffectsActivity.instance, so that activity
 * must be alive while the panel is shown. Static progress fields carry slider positions from one
 * panel instance to the next, and initViews refreshes them from the activity after setting up the
 * page. Exceptions in setup and in the listeners are caught and printed, not passed on.
 */
package com.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ColorAdapter;
import app.base.BaseFragment;
import app.sticker.DrawableSticker;
import app.sticker.Sticker;
import app.sticker.StickerStyle;

import b.v.t;

import butterknife.BindView;

import com.android.adapter.FontAdapter;
import com.android.piclab.ImageEffectsActivity;
import com.picslab.neon.drips.bgchanger.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Bottom panel for editing the selected text sticker. The type in the arguments (newInstance) picks
 * the panel; kept there, it survives the activity being recreated, when the fragment manager makes
 * the fragment again through the no-argument constructor. The static progress fields are shared by
 * every instance, so a new panel starts from the last stored values.
 */
public class StickerFragment extends BaseFragment implements FontAdapter.OnFontSelectedListener {
    public static int defaultTextAlpha = 129;
    /**
     * Opacity values for text colour and text background, on the same 0 to 255 scale as
     * mSbOpacity's max; both start at 255 until initViews copies the activity's values.
     */
    public static int textColorProgress = 255;
    public static int textBgProgress = 255;
    /**
     * Blur radius shown on mSbShadow; it is cast to int when applied, so a stored 3.7 puts the bar
     * at 3.
     */
    public static float shadowProgress = 0.0f;
    @BindView(R.id.mRVColor)
    public RecyclerView mRVColor;
    @BindView(R.id.mRVTypeFace)
    public RecyclerView mRVTypeFace;
    @BindView(R.id.mSbAngle)
    public SeekBar mSbAngle;
    @BindView(R.id.mSbOpacity)
    public SeekBar mSbOpacity;
    @BindView(R.id.mSbShadow)
    public SeekBar mSbShadow;
    @BindView(R.id.mViewFliper)
    public ViewFlipper mViewFliper;
    /**
     * Tells the activity which property a colour or opacity change goes to: "TEXTCOLOR" for type 1
     * and "TEXTBG" for type 2. The default "opacity" matches neither branch, so the opacity bar
     * would then get no starting progress and its listener would change no alpha.
     */
    public String colorTarget = "opacity";
    public FontAdapter fontAdapter;
    public ArrayList<String> fontNames = new ArrayList<>();
    /**
     * Set in onCreate and read by initViews, so onCreate must run first; a value outside 0 to 3
     * leaves the flipper on its default child and attaches no listeners.
     */
    public int fragmentType = 0;

    public static final String ARG_TYPE = "type";

    /**
     * The fragment manager's constructor (it restores the fragment after the activity is
     * recreated); the type comes from the arguments. Use newInstance.
     */
    public StickerFragment() {
    }

    /**
     * Type 0 is the font list, 1 is text colour, 2 is text background and 3 is shadow.
     */
    public static StickerFragment newInstance(int type) {
        StickerFragment fragment = new StickerFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_TYPE, type);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Reads the type from the arguments (0 without). Only types 1 and 2 change colorTarget; the
     * others keep "opacity".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getArguments() == null ? 0 : getArguments().getInt(ARG_TYPE, 0);
        if (type == 1) {
            this.colorTarget = "TEXTCOLOR";
        } else if (type == 2) {
            this.colorTarget = "TEXTBG";
        }
        this.fragmentType = type;
    }

    @Override
    public int getLayoutId() {
        // fragment_sticker holds the ViewFlipper whose children 0, 1 and 2 initViews uses for the
        // font, colour and shadow pages.
        return R.layout.fragment_sticker;
    }

    @Override
    public View initViews(View view) {
        try {
            if (this.fragmentType == 0) {
                this.mViewFliper.setDisplayedChild(0);
                setupFontList();
            } else if (this.fragmentType == 1) {
                this.mViewFliper.setDisplayedChild(1);
                setupColorControls();
            } else if (this.fragmentType == 2) {
                this.mViewFliper.setDisplayedChild(1);
                setupColorControls();
            } else if (this.fragmentType == 3) {
                this.mViewFliper.setDisplayedChild(2);
                setupShadowControls();
            }
            // These copies run after the page setup above, so the bars were set from the values
            // left by an earlier panel, and the refreshed values serve the next panel that is
            // created.
            try {
                textColorProgress = ImageEffectsActivity.alpha;
                shadowProgress = ImageEffectsActivity.blurRadius;
                textBgProgress = ImageEffectsActivity.bgAlpha;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return view;
    }

    public final void setupColorControls() {
        try {
            // A max of 255 covers the full alpha range, so progress goes straight into alpha or
            // bgAlpha with no scaling.
            this.mSbOpacity.setMax(255);
            if (this.colorTarget.equals("TEXTCOLOR")) {
                this.mSbOpacity.setProgress(textColorProgress);
            } else if (this.colorTarget.equals("TEXTBG")) {
                this.mSbOpacity.setProgress(textBgProgress);
            }
            this.mRVColor.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            RecyclerView recyclerView = this.mRVColor;
            // Each click copies colorTarget onto the activity before acting, so whatever the
            // activity applies goes to the text colour or to the background.
            recyclerView.setAdapter(new ColorAdapter(new ColorAdapter.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int position) {
                    ImageEffectsActivity activity = ImageEffectsActivity.instance;
                    String target = StickerFragment.this.colorTarget;
                    try {
                        ImageEffectsActivity.editMode = "color";
                        activity.colorTarget = target;
                        // Position 0 opens the colour dialog and position 1 starts picking a
                        // colour from the image. Later positions index paletteColors.
                        if (position == 1) {
                            // let the user pick a color by touching the image
                            activity.showStickerPreview();
                            // The flag and the marker are static on ImageEffectsActivity, so they
                            // stay set after this panel is gone.
                            ImageEffectsActivity.pickingColor = true;
                            ImageEffectsActivity.colorPickerMarker.setVisibility(View.VISIBLE);
                            Toast.makeText(activity, "Touch on Image to get Color..", Toast.LENGTH_SHORT).show();
                        } else if (position == 0) {
                            activity.showColorPicker(0);
                        } else {
                            // List entries start at adapter position 2, so position 2 applies
                            // paletteColors item 0 and position 5 applies item 3.
                            activity.applyColorToSticker(ImageEffectsActivity.paletteColors.get(position - 2));
                        }
                    } catch (Exception e) {
                        // An index past the end of paletteColors throws before applyColorToSticker
                        // runs and lands here, leaving the sticker unchanged.
                        e.printStackTrace();
                    }
                }
            }, getActivity()));
            // The listener is attached only after the starting progress is set above, so setting
            // that progress does not rebuild the sticker.
            this.mSbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ImageEffectsActivity activity = ImageEffectsActivity.instance;
                    String target = colorTarget;
                    try {
                        activity.colorTarget = target;
                        // Nothing happens without a selected sticker or when that sticker has no
                        // StickerStyle tag; every progress step, not just the release, builds a
                        // new sticker.
                        if (activity.mStickerView.getCurrentSticker() != null) {
                            StickerStyle textInfo = activity.mStickerView.getCurrentSticker().tag;
                            if (textInfo != null) {
                                if (activity.colorTarget.equals("TEXTCOLOR")) {
                                    // With progress 128 on the TEXTCOLOR panel, textInfo.alpha
                                    // becomes 128 and bgAlpha keeps its value; the same
                                    // StickerStyle object then becomes the new sticker's tag, so
                                    // later edits build on it.
                                    textInfo.alpha = progress;
                                } else if (activity.colorTarget.equals("TEXTBG")) {
                                    textInfo.bgAlpha = progress;
                                }
                                // rebuild the sticker from a freshly rendered text view
                                TextView view = t.createStickerTextView(activity, textInfo.text, textInfo);
                                // The activity turns the TextView into a drawable that is wrapped
                                // as a new sticker; tagging it on the next line keeps the text and
                                // style for the following change.
                                Sticker sticker = new DrawableSticker(activity.textViewToDrawable(view));
                                sticker.tag = textInfo;
                                activity.mStickerView.addSticker(sticker, true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupFontList() {
        try {
            ArrayList<String> fontFiles;
            try {
                // Each file name in the assets folder "fonts" becomes one entry, in the order that
                // list returns them.
                String[] files = getContext().getAssets().list("fonts");
                // An empty folder or an IOException leaves fontNames null, and FontAdapter then
                // receives that null.
                if (files == null || files.length <= 0) {
                    fontFiles = null;
                } else {
                    fontFiles = new ArrayList<>();
                    Collections.addAll(fontFiles, files);
                }
            } catch (IOException e) {
                e.printStackTrace();
                fontFiles = null;
            }
            this.fontNames = fontFiles;
            this.fontAdapter = new FontAdapter(getActivity(), this.fontNames, this);
            this.mRVTypeFace.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            this.mRVTypeFace.setAdapter(this.fontAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupShadowControls() {
        try {
            // The blur radius ranges from 0 to 20; each move stores it in
            // ImageEffectsActivity.blurRadius and calls applyStyleColor(0, "type") on the
            // activity.
            this.mSbShadow.setMax(20);
            this.mSbShadow.setProgress((int) shadowProgress);
            this.mSbShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ImageEffectsActivity.blurRadius = progress;
                    ImageEffectsActivity.instance.applyStyleColor(0, "type");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // The distance bar starts from the activity's current shadowDistance, cut to an int.
            this.mSbAngle.setProgress((int) ImageEffectsActivity.shadowDistance);
            this.mSbAngle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only values below 8 are stored; the bar's max (fragment_sticker.xml) is 7,
                    // so its whole length applies.
                    if (progress < 8) {
                        ImageEffectsActivity.shadowDistance = progress;
                        ImageEffectsActivity.instance.applyStyleColor(0, "type");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
