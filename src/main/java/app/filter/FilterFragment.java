/*
 * Lets the user preview filters on one image and save the chosen one. onActivityCreated reads the
 * input and output paths from the arguments, requests the default filter and fills a horizontal
 * snapping list with 28 filter items. applyFilter renders on an IO thread whenever the requested
 * type differs from filterView.type, which also serves as the current selection. saveResult
 * renders the file again at that type, writes a PNG to outputUrl and hands the path to the host
 * activity. The canSave flag and the visible loading indicator keep cancel and done from acting
 * while work runs.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.v.t;

import com.android.fillter.FilterView;
import com.android.piclab.ImageEffectsActivity;
import com.picslab.neon.drips.bgchanger.R;

import app.editor.filter.engine.model.FilterTypes.FilterType;
import app.editor.filter.engine.render.ImageRenderPipeline;
import app.ads2.AppUtils;

import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class FilterFragment extends Fragment implements FilterAdapter.FilterSelectListener, View.OnClickListener {
    /**
     * Paths from the fragment arguments. inputUrl is the source image file, and outputUrl is the
     * file that saveResult replaces with the PNG result.
     */
    public String inputUrl, outputUrl;
    public FilterView filterView;
    public LinearLayout controller;
    public RelativeLayout rootLayout;
    public ProgressBar loadingIndicator;
    public RecyclerView recyclerView;
    public ImageView cancelButton, doneButton;
    /**
     * Decoded and prepared copy of inputUrl. While it is null, applyFilter works from the path on
     * every change instead.
     */
    public Bitmap inputBitmap;
    /**
     * The save result handler casts this to ImageEffectsActivity. Any other type makes that cast
     * throw, and the exception is only logged. When it is null, the saved path is not handed on.
     */
    public EffectsListener listener;

    /**
     * A save sets this to false when it subscribes and back to true in its own onComplete or
     * onError callback. onClick refuses cancel and done while it is false.
     */
    public Boolean canSave = true;


    /**
     * Only binds views and click listeners. The image and filter list are set up later in
     * onActivityCreated, which relies on these fields already being set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_filter, container, false);
        filterView = rootView.findViewById(R.id.filterView);
        loadingIndicator = rootView.findViewById(R.id.ivLoading);
        recyclerView = rootView.findViewById(R.id.list);
        cancelButton = rootView.findViewById(R.id.ivCancel);
        doneButton = rootView.findViewById(R.id.ivDone);
        controller = rootView.findViewById(R.id.controller);
        rootLayout = rootView.findViewById(R.id.rootFilter);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        return rootView;
    }

    /**
     * Does nothing when loadingIndicator is null, and any failure while animating is logged, not
     * thrown. Once the indicator is visible, onClick ignores every click.
     */
    public static void showLoading(FilterFragment fragment){
        try {
            if (fragment.loadingIndicator != null) {
                Animation animation = AnimationUtils.loadAnimation(fragment.loadingIndicator.getContext(), android.R.anim.fade_in);
                fragment.loadingIndicator.startAnimation(animation);
                fragment.loadingIndicator.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideLoading(FilterFragment fragment){
        try {
            if (fragment.loadingIndicator != null) {
                Animation animation = AnimationUtils.loadAnimation(fragment.loadingIndicator.getContext(), android.R.anim.fade_out);
                fragment.loadingIndicator.startAnimation(animation);
                fragment.loadingIndicator.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FilterType defaultFilter = FilterType.Filter1;
        if(getArguments() != null){
            try {
                inputUrl = getArguments().getString("inputUrl");
                outputUrl = getArguments().getString("outputUrl");
                if(inputUrl != null){
                    // BitmapFactory.decodeFile returns null for a file it cannot decode.
                    // inputBitmap then stays null, and the call below takes applyFilter's
                    // path-based branch.
                    inputBitmap = BitmapFactory.decodeFile(inputUrl);
                    if(inputBitmap != null){
                        inputBitmap = t.prepareForFilters(inputBitmap);
                    }
                     // Called whether or not decoding worked. It does nothing if filterView.type
                     // already equals Filter1.
                     applyFilter(defaultFilter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without an inputUrl the list is neither attached nor filled, so no filter can be picked.
        if(inputUrl != null){
            FilterAdapter adapter = new FilterAdapter(getActivity(), inputUrl, getContext());
            try {
                adapter.listener = this;
                // horizontal, not reversed
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(adapter);

                // The snap distance aligns the chosen item's decorated start with the list's start
                // after padding.
                CenterSnapHelper snapHelper = new CenterSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These calls sit outside the try above, so they run even if list setup threw. Filter1
            // to Filter28 are passed to the adapter in this order.
            adapter.addItem(new FilterItem(defaultFilter));
            adapter.addItem(new FilterItem(FilterType.Filter2));
            adapter.addItem(new FilterItem(FilterType.Filter3));
            adapter.addItem(new FilterItem(FilterType.Filter4));
            adapter.addItem(new FilterItem(FilterType.Filter5));
            adapter.addItem(new FilterItem(FilterType.Filter6));
            adapter.addItem(new FilterItem(FilterType.Filter7));
            adapter.addItem(new FilterItem(FilterType.Filter8));
            adapter.addItem(new FilterItem(FilterType.Filter9));
            adapter.addItem(new FilterItem(FilterType.Filter10));
            adapter.addItem(new FilterItem(FilterType.Filter11));
            adapter.addItem(new FilterItem(FilterType.Filter12));
            adapter.addItem(new FilterItem(FilterType.Filter13));
            adapter.addItem(new FilterItem(FilterType.Filter14));
            adapter.addItem(new FilterItem(FilterType.Filter15));
            adapter.addItem(new FilterItem(FilterType.Filter16));
            adapter.addItem(new FilterItem(FilterType.Filter17));
            adapter.addItem(new FilterItem(FilterType.Filter18));
            adapter.addItem(new FilterItem(FilterType.Filter19));
            adapter.addItem(new FilterItem(FilterType.Filter20));
            adapter.addItem(new FilterItem(FilterType.Filter21));
            adapter.addItem(new FilterItem(FilterType.Filter22));
            adapter.addItem(new FilterItem(FilterType.Filter23));
            adapter.addItem(new FilterItem(FilterType.Filter24));
            adapter.addItem(new FilterItem(FilterType.Filter25));
            adapter.addItem(new FilterItem(FilterType.Filter26));
            adapter.addItem(new FilterItem(FilterType.Filter27));
            adapter.addItem(new FilterItem(FilterType.Filter28));

        }
    }

    /**
     * Renders a filter type for the preview. filterView.type is set before the work starts, so a
     * repeat request for the same type is ignored, even while the first render is still running.
     * Exceptions thrown while building or subscribing are only logged. Failures inside the render
     * reach the observers' onError.
     */
    public final void applyFilter(FilterType type) {
        // Each render starts from the same inputBitmap field, which a result never replaces, so
        // filters replace each other rather than stack.
        if (inputBitmap != null) {
            try {
                // Only drives the loading indicator: onSubscribe shows it, onComplete and onError hide it
                // (onError also logs), and the result value is ignored.
                Observer observer = new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        try {
                            showLoading(FilterFragment.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object output) {
                        // the filtered bitmap is shown by ThumbnailObserver
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        hideLoading(FilterFragment.this);
                    }

                    @Override
                    public void onComplete() {
                        try {
                            hideLoading(FilterFragment.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                if (filterView.type != type) {
                    filterView.type = type;
                    try {
                        // just emits a single bitmap, and the map renders it on an IO thread.
                        // ThumbnailObserver then receives the result on the main thread, where the
                        // view may be changed.
                        Observable.just(inputBitmap)
                                .map(new BitmapFilterFunction(filterView))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ThumbnailObserver(filterView, observer));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no bitmap in memory, the file at inputUrl is processed on each change.
            // PreviewObserver shows the result, and CallbackSubscriber gets the start, error and
            // end events.
            try {
                CallbackSubscriber callback = new CallbackSubscriber(this);
                if (filterView.type != type) {
                    filterView.type = type;
                    try {
                        Observable.just(inputUrl)
                                .map(new PathToBitmapFunction(filterView))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new PreviewObserver(filterView, callback));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders the file at inputUrl again, not inputBitmap, at filterView's current type and writes
     * the result to outputUrl. Loading is signalled twice: AppUtils.showLoading runs before the
     * chain, and the fragment's indicator is shown in onSubscribe. Error and completion both call
     * AppUtils.dismissDialogs.
     */
    public final void saveResult() {
        try {
            AppUtils.showLoading(getContext());
            Observable.just(inputUrl)
                    .map(new Function()  {
                        @Override
                        public Object apply(Object url) throws Exception {
                            FileOutputStream out = null;
                            try {
                                Bitmap inputBitmap = BitmapFactory.decodeFile((String) url);
                                inputBitmap = t.prepareForFilters(inputBitmap);
                                ImageRenderPipeline pipeline = new ImageRenderPipeline(inputBitmap.getWidth(), inputBitmap.getHeight());
                                // Same step order as BitmapFilterFunction, through the getters:
                                // set the renderer, set the type and input, render, take the
                                // output, release the pipeline, reset the renderer.
                                pipeline.setRenderer(filterView.getImageRenderer());
                                filterView.getImageRenderer().filterType = filterView.getType();
                                filterView.getImageRenderer().setInputBitmap(inputBitmap);
                                pipeline.render();
                                Bitmap tempBitmap = pipeline.getOutputBitmap();
                                pipeline.release();
                                filterView.getImageRenderer().reset();

                                try {
                                    out = new FileOutputStream(outputUrl);
                                    // A false result from compress becomes an IOException, so the
                                    // outer catch rethrows it and the chain ends in onError
                                    // instead of emitting the path.
                                    if (!tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("not written: " + outputUrl);
                                    // Recycled only after a successful write. On failure the
                                    // exception skips this line.
                                    if(!tempBitmap.isRecycled()) tempBitmap.recycle();
                                } finally {
                                    // Runs on success and on failure. An error while closing is
                                    // dropped, so it neither replaces an exception already thrown
                                    // nor fails a save that wrote its data.
                                    if (out != null) {
                                        try {
                                            out.close();
                                        } catch (IOException e) {
                                            // ignored
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Rethrowing after logging sends decode, render and write failures
                                // to onError. Without it, execution would reach the return below
                                // and report the save as done.
                                throw e;
                            }
                            // Returned only when decoding, rendering and writing succeeded; a
                            // failure ends the sequence in onError.
                            return outputUrl;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            try {
                                // Cleared before the map runs, so done and cancel are refused from
                                // the moment the save is subscribed.
                                canSave = false;
                                showLoading(FilterFragment.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            String path = (String) o;
                            try {
                                if(listener != null){
                                    ImageEffectsActivity activity = (ImageEffectsActivity) listener;
                                    try {
                                        AppUtils.noOp();
                                        activity.loadImage(path);
                                        activity.updateTabColors(-1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            try {
                                // On failure the flag is restored and the indicator hidden, so the
                                // user stays on this screen and can press done again.
                                canSave = true;
                                AppUtils.dismissDialogs();
                                hideLoading(FilterFragment.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {
                            try {
                                canSave = true;
                                AppUtils.dismissDialogs();
                                // The screen is left only once the save sequence reaches onComplete.
                                getActivity().onBackPressed();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order. A visible loading indicator blocks every target. Cancel then needs
     * canSave and a click that AppUtils.isFastClick does not flag, and done needs the same before
     * it saves. Root layout clicks match neither branch.
     */
    @Override
    public void onClick(View v) {
        if (loadingIndicator.isShown()){
            return;
        }

        if(v.getId() == R.id.ivCancel){
            try {
                if (!canSave) return;
                if (AppUtils.isFastClick()) {
                    return;
                }
                AppUtils.dismissDialogs();
                getActivity().onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(v.getId() == R.id.ivDone){
            try {
                // Both must hold. Since canSave turns false in the save's onSubscribe, a second
                // save cannot start until the first ends.
                if (canSave && !AppUtils.isFastClick()) {
                    saveResult();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
