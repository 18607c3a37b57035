/*
 * Home screen of a photo-editing app. On start it records the screen size and loads a banner. When
 * online, it fetches posters and categories, fills a sliding poster carousel, sorts the
 * categories, then fires a second request and lists saved creations from storage. Bottom tabs pick
 * a feature; the flow is storage permission, an ad step, an image picker, another ad step on the
 * result, then the matching editor. The fields selectedFeature, nextAction, imageUri,
 * pendingAction and pendingIntent carry state across these asynchronous callbacks. Exit and
 * popup-ad decisions use counters kept in preferences.
 */
package com.android.piclab;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import b.v.t;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.model.Categories;
import com.android.model.PopupAds;
import com.android.model.Posters;
import com.android.model.RestResponse;
import com.android.videostatus.animvideo.VideoMainActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.picslab.neon.drips.bgchanger.R;

import app.adapter.CategoryAdapter;
import app.adapter.CreationAdapter;
import app.adapter.PosterPagerAdapter;
import app.ads.AdManager;
import app.ads.AdState;
import app.ads.InterstitialListener;
import app.ads.InterstitialManager;
import app.ads.NativeAdDialog;
import app.ads2.AdConfig;
import app.ads2.AppPreferences;
import app.ads2.AppUtils;
import app.ads2.ImageFiles;
import app.base.BaseActivity;
import app.callbacks.ActivityCallback;
import app.callbacks.CarouselAutoScroller;
import app.callbacks.CategoriesResponseCallback;
import app.callbacks.DelayedPostTask;
import app.network.ApiClient;
import app.network.ApiService;
import app.permission.PermissionActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are bound through the ButterKnife annotations below. initUi and getLayoutId override hooks
 * of BaseActivity, and the activity also acts as the bottom navigation listener.
 */
public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Set in initUi and nulled in onDestroy. Callers that reach closeSearchIfOpen through it check
     * it for null first.
     */
    public static MainActivity instance;
    /**
     * Holds the latest search text. It is reset to empty when search opens and overwritten on
     * every text change.
     */
    public static String searchQuery = "";
    /**
     * Starts true and is set to false by initUi. onRestart reloads home data only while it is
     * true.
     */
    public static boolean firstLaunch = true;
    
    @BindView(R.id.mBtnRetry)
    public MaterialButton mBtnRetry;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.bottomAppBar)
    public BottomAppBar bottomAppBar;
    @BindView(R.id.search)
    public SearchView searchView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.bottomNavigationView)
    public BottomNavigationView bottomNavigationView;
    @BindView(R.id.mFrameBottomMenu)
    public FrameLayout mFrameBottomMenu;
    @BindView(R.id.mRvMyCreation)
    public RecyclerView mRvMyCreation;
    @BindView(R.id.mFabVideoStatus)
    public FloatingActionButton mFabVideoStatus;
    
    /**
     * Rebuilt by loadMyCreations whenever creations exist. handleNextAction uses it to share an
     * image in the "adp" case.
     */
    public CreationAdapter myCreationsAdapter;
    public int versionCode;
    /**
     * Created by startPosterSlideshow and cancelled in onDestroy, which stops the automatic poster
     * scrolling.
     */
    public Timer slideshowTimer;
    /**
     * File Uri of the picked image, built in onActivityResult and sent to the editor as the
     * "mImgUri" extra.
     */
    public Uri imageUri;
    /**
     * Looked up only when search mode opens, so it stays null until then; closing search checks it
     * before clearing text.
     */
    public EditText searchEditText;
    
    @BindView(R.id.mLLAds)
    public LinearLayout mLLAds,
            mLLOffline,
            mLLMyCreation,
            toolbarSearch;
    
    @BindView(R.id.tv_cancel_search)
    public TextView tvCancelSearch;
    /**
     * Copied from AdState at the end of initAds. onBackPressed reads it to decide whether to
     * request an exit ad, and exitApp reads it to decide how to update the exit counter.
     */
    public boolean showExitAd = false;
    public AdManager adManager;
    public PosterPagerAdapter posterAdapter = null;
    /**
     * Replaced with a fresh list on each successful home response that contains posters.
     */
    public static ArrayList<Posters> posters;
    public static ArrayList<String> myCreations;
    /**
     * categories holds the home categories sorted by index_order. Both lists are static and are
     * cleared in onDestroy and before an onRestart reload.
     */
    public static ArrayList<Categories> categories,
            cachedCategories;
    /**
     * Request code 2001 is used for every SelectImageActivity launch and is matched in
     * onActivityResult.
     */
    public int requestCode = 2001;
    /**
     * Set to "Drip", "Neon" or "CutOut" by the bottom tabs. It chooses the editor in
     * openFeatureEditor and is passed to the ad calls.
     */
    public String selectedFeature = "";
    public CategoryAdapter categoryAdapter;
    
    public static int screenWidth,
            screenHeight;
    /**
     * Both outcomes call exitApp, so the app leaves whether the exit ad is closed or fails.
     * initAds also installs this callback in AdState and passes it to the interstitial load.
     */
    public AdManager.AdLoadCallback exitAdCallback = new AdManager.AdLoadCallback() {
        
        @Override
        public void onAdClosed(String adName) {
            exitApp();
        }
        
        @Override
        public void onAdFailed(String adName) {
            exitApp();
        }
    };
    /**
     * handleNextAction passes pendingAction to shareImage in the "adp" case and starts
     * pendingIntent in the "TemplateAdp" case.
     */
    public String pendingAction = "";
    public Intent pendingIntent = null;
    /**
     * Key for handleNextAction. It is set to "next" after the result ad dialog, or to
     * selectedFeature after the pick ad dialog.
     */
    public String nextAction = "";
    
    /**
     * Comparator to sort categories by index_order
     */
    public static Comparator<Categories> categoryOrderComparator = (o1, o2) -> {
        // Orders categories by index_order parsed as a float, smallest first. If either category
        // or either index_order is null, the pair compares as equal (0).
        int result = 0;
        if (o1 != null && o2 != null) {
            // Sort by index_order if available
            if (o1.getIndex_order() != null && o2.getIndex_order() != null) {
                // Example: o1 "2" and o2 "10.5" give 10.5 > 2, so the result is -1 and "2" sorts
                // first, where plain string order would put "10.5" first. A value that is not a
                // number makes parseFloat throw NumberFormatException.
                if (Float.parseFloat(o2.getIndex_order()) > Float.parseFloat(o1.getIndex_order())) {
                    result = -1;
                } else if (Float.parseFloat(o2.getIndex_order()) != Float.parseFloat(o1.getIndex_order())) {
                    result = 1;
                }
            }
        }
        return result;
    };
    
    /**
     * Sets up the screen, the banner and the home content
     */
    @Override
    public void initUi(Bundle savedInstanceState) {
        // The steps run in order inside one try: static instance, launch flag, screen size, ads,
        // toolbar, then the online or offline branch. An exception anywhere skips the rest,
        // including the navigation listener set last.
        try {
            instance = this;
            firstLaunch = false;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            
            //getting the screen width and height
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            
            adManager = new AdManager(this);
            AdManager.loadBanner(this, mLLAds, AdConfig.getAdUnitId(this, "Admob_Banner"));
            setSupportActionBar(toolbar);
            String baseUrl = ImageFiles.assetUrl;
            // Offline, the offline panel replaces the carousel and the category list, but saved
            // creations still load from storage. Online, loadMyCreations runs later from the
            // request callbacks.
            if (!AppUtils.isNetworkConnected(this)) {
                mLLOffline.setVisibility(View.VISIBLE);
                viewpager.setVisibility(View.GONE);
                recycler.setVisibility(View.GONE);
                loadMyCreations();
            } else {
                loadHomeData();
            }
            bottomNavigationView.setOnNavigationItemSelectedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
    
    /**
     * Load the posters and categories
     */
    public final void loadHomeData() {
        AppUtils.showLoading(this);
        ApiService mApiService = ApiClient.createRetrofit(this).create(ApiService.class);
        mApiService.addItem(AppUtils.decodeString("125 110 118 121 117 106 125 110 124 115 124 120 119 55 121 113 121"),
                        AppUtils.decodeString("43 93 110 118 121 117 106 125 110 124 43"))
                .enqueue(new Callback<RestResponse>() {
                    @Override
                    public void onResponse(Call<RestResponse> call, Response<RestResponse> response) {
                        try {
                            // A failed HTTP status or a missing body skips both the poster and the
                            // category blocks and leaves the views as they were.
                            if (response.isSuccessful()
                                    && response.body() != null) {
                                // Poster Ads
                                if (response.body()
                                        .getPosters() != null
                                        && response.body()
                                        .getPosters()
                                        .size() > 0) {
                                    posters = new ArrayList<>();
                                    posters.addAll(response.body()
                                            .getPosters());
                                    posterAdapter = new PosterPagerAdapter(MainActivity.this, posters);
                                    // The negative page margin is 10% of the screen width.
                                    // Example: on a 1080 px wide screen the margin is -108, which
                                    // pulls neighbouring posters closer so their edges overlap the
                                    // current one.
                                    int pixels = (int) (getResources().getDisplayMetrics()
                                            .widthPixels * -0.1);
                                    viewpager.setPageMargin(pixels);
                                    // Keeps three pages on each side of the current page built, so
                                    // the auto-scroll does not rebuild pages every step.
                                    viewpager.setOffscreenPageLimit(3);
                                    viewpager.setAdapter(posterAdapter);
                                    viewpager.setVisibility(View.VISIBLE);
                                    viewpager.setCurrentItem(0);
                                    // Runs after posterAdapter is assigned, because
                                    // startPosterSlideshow does nothing while the adapter is null.
                                    startPosterSlideshow();
                                } else {
                                    viewpager.setVisibility(View.GONE);
                                }
                                // Categories
                                if (response.body().getCategories() != null && response.body().getCategories().size() > 0) {
                                    // Categories are copied and then sorted in place, so index 0
                                    // becomes the lowest index_order; openTemplateSelection relies
                                    // on that.
                                    categories = new ArrayList<>();
                                    categories.clear();
                                    categories.addAll(response.body().getCategories());
                                    //  sort by index order
                                    sortCategoriesByIndex();
                                } else {
                                    // An empty or missing category list hides the list view.
                                    // categoryAdapter is not created in this method.
                                    recycler.setVisibility(View.GONE);
                                }
                            }
                            // Runs after both blocks, and also when the response was not
                            // successful.
                            loadRemoteData();
                            loadMyCreations();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    
                    @Override
                    public void onFailure(Call<RestResponse> call, Throwable t) {
                        // On failure the same follow-up calls run, so the second request and the
                        // creations list still load.
                        loadRemoteData();
                        loadMyCreations();
                        call.cancel();
                        t.printStackTrace();
                    }
                });
    }
    
    // Auto-slide timer for posters
    private void startPosterSlideshow() {
        if (posterAdapter != null) {
            try {
                final Handler handler = new Handler();
                final Runnable carouselRunnable = new CarouselAutoScroller(this);
                slideshowTimer = new Timer();
                slideshowTimer.schedule(new DelayedPostTask(this, handler, carouselRunnable), 3000, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Second request, its response goes to CategoriesResponseCallback
     */
    public final void loadRemoteData() {
        AppUtils.showLoading(this);
        ApiService mApiService = ApiClient.createRetrofit(this)
                .create(ApiService.class);
        mApiService.addItem(AppUtils.decodeString("108 126 125 120 126 125 115 124 120 119 55 121 113 121"),
                        
                        AppUtils.decodeString("43 76 126 125 88 126 125 43"))
                .enqueue(new CategoriesResponseCallback(MainActivity.this));
    }
    
    /**
     * Receives the picked image from SelectImageActivity
     */
    @Override
    public void onActivityResult(int requestId, int resultId, Intent data) {
        // Only request 2001 with RESULT_OK goes on to read the "result" path extra. Any other
        // result, such as a cancelled pick, reselects the dashboard tab.
        super.onActivityResult(requestId, resultId, data);
        if (requestId == requestCode && resultId == RESULT_OK) {
            String path = data.getStringExtra("result");
            imageUri = Uri.fromFile(new File(path));
            AppUtils.noOp();
            if (imageUri != null) {
                // If the ad shows a dialog, nextAction becomes "next" and the native ad dialog
                // opens; handleNextAction later calls openFeatureEditor. If the ad fails or is
                // closed, the editor opens directly.
                AdManager.showAdForResult(this, new AdManager.AdCallback() {
                    @Override
                    public void onShowDialog(String adName) {
                        nextAction = "next";
                        showAdThenNext();
                    }
                    
                    @Override
                    public void onAdFailed(String adName) {
                        openFeatureEditor();
                    }
                    
                    @Override
                    public void onAdClosed(String adName) {
                        openFeatureEditor();
                    }
                }, selectedFeature);
            } else {
                Toast.makeText(this, R.string.please_select_picture, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            // The dashboard id falls to the default branch of onNavigationItemSelected, which
            // returns early, so no new pick starts.
            bottomNavigationView.setSelectedItemId(R.id.app_bar_dashboard);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Priority order: an open search is closed first. Otherwise an exit ad is requested when
        // one is due, or the app exits directly. The exit ad's callback also ends in exitApp.
        try {
            if (toolbarSearch.getVisibility() == View.VISIBLE) {
                setSearchMode(false);
            } else if (showExitAd) {
                AdState.getInstance()
                        .requestAd(this, exitAdCallback, "exitApp");
            } else {
                exitApp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // SORT CATEGORIES BY INDEX_ORDER
    private void sortCategoriesByIndex() {
        // Sorts the shared static list in place. It must only run after categories has been
        // filled, as the response handler does.
        Collections.sort(categories, categoryOrderComparator);
    }
    
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu contains menu_search, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_item, menu);
        return true;
    }
    
    @Override
    public void onDestroy() {
        // Resets SplashActivity.launched, then unregisters the App receiver. unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered, which is why that
        // exception is caught.
        super.onDestroy();
        SplashActivity.launched = false;
        // Unregister the app's receiver
        if (App.getInstance() != null) {
            App app = App.getInstance();
            try {
                if (app.receiver != null) {
                    app.unregisterReceiver(app.receiver);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        instance = null;
        // The static lists are cleared in place rather than replaced, so any adapter holding the
        // same list object also sees them empty.
        if (categories != null) {
            categories.clear();
        }
        if (cachedCategories != null) {
            cachedCategories.clear();
        }
        // Cancelling the timer stops the scheduled poster scrolls.
        if (slideshowTimer != null) {
            slideshowTimer.cancel();
        }
        AppUtils.noOp();
    }
    
    // Search functionality code
    public boolean onOptionsItemSelected(MenuItem item) {
        // The fast-click guard ignores rapid repeated taps on search. Every item returns true, so
        // the menu event is always consumed here.
        int itemId = item.getItemId();
        if (itemId == R.id.menu_search && !AppUtils.isFastClick()) {
            try {
                setSearchMode(true);
                searchQuery = "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
    
    public void onRestart() {
        // Each return to the screen resets the bottom tab to dashboard and rescans storage, so
        // newly saved creations appear.
        super.onRestart();
        bottomNavigationView.setSelectedItemId(R.id.app_bar_dashboard);
        loadMyCreations();
        // initUi sets firstLaunch to false, so this reload runs only if firstLaunch has been set
        // back to true. categoryAdapter is dropped along with the old category data.
        if (firstLaunch) {
            // The lists are cleared and the adapter is dropped before loadHomeData, so the reload
            // starts from empty data.
            if (categories != null) {
                categories.clear();
            }
            if (cachedCategories != null) {
                cachedCategories.clear();
            }
            categoryAdapter = null;
            loadHomeData();
        }
        // A native ad dialog that was shown leaves this flag set. handleNextAction clears it
        // first, so the pending action runs only once.
        if (NativeAdDialog.dialogShown) {
            handleNextAction();
        }
    }
    
    @OnClick(
            {
                    R.id.mBtnRetry,
                    R.id.tv_cancel_search
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtnRetry:
                if (AppUtils.isNetworkConnected(this)) {
                    mLLOffline.setVisibility(View.GONE);
                    loadHomeData();
                }
                break;
            case R.id.tv_cancel_search:
                try {
                    // Focus is dropped from the search field before the search toolbar is hidden.
                    searchView.clearFocus();
                    setSearchMode(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    
    // Bottom sheet asking the user to update the app
    public static class UpdateAppDialog extends BottomSheetDialogFragment {
        public boolean updateClicked;
        public AppPreferences prefs;
        public TextView titleView,
                messageView,
                deleteButton,
                cancelButton;
        
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.bs_dialog_delete, container, false);
            // All setup is inside the try, so an exception leaves the inflated layout with its
            // default texts and no click listeners.
            try {
                ((Activity) getContext()).getLayoutInflater();
                prefs = new AppPreferences(getContext());
                titleView = rootView.findViewById(R.id.tv_title);
                messageView = rootView.findViewById(R.id.tv_msg);
                deleteButton = rootView.findViewById(R.id.tv_delete);
                cancelButton = rootView.findViewById(R.id.tv_cancel);
                // Tints the update button's background green with SRC_ATOP, so the color is
                // applied over the existing drawable.
                deleteButton.getBackground()
                        .setColorFilter(getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_ATOP);
                messageView.setText("New Update is available, Update app to get new features.");
                deleteButton.setText("Update");
                titleView.setText("Update App");
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Two days ahead, with seconds and minutes zeroed and Calendar.HOUR (the
                        // 12-hour field) set to 0. Example: cancelling at 3:20 PM on day D stores
                        // 12:00 PM on day D+2; cancelling at 9:10 AM stores midnight of D+2.
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DAY_OF_YEAR, 2); //add two days
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.HOUR, 0);
                        calendar.setTime(calendar.getTime());
                        // Saved as a millisecond count in text form. initAds parses it with
                        // Long.parseLong and skips the version check until that moment.
                        prefs.putString(AppPreferences.checkUpdateTimeKey, calendar.getTimeInMillis() + ""); // saved time...
                        dismiss(); // dismiss the dialog
                    }
                });
                // update button click listener
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateClicked = true;
                        // An empty value makes initAds take its branch that checks the version on
                        // every run.
                        prefs.putString(AppPreferences.checkUpdateTimeKey, ""); // reset time...
                        dismiss(); // dismiss the dialog
                        try {
                            // Opens the store page for this package through the market scheme. If
                            // no app handles it, the thrown exception is caught, and the dialog is
                            // already dismissed.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext()
                                    .getPackageName())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        }
        
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The style must be set in onCreate, before the dialog and its view are created.
            setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme2);
        }
        
        public void onResume() {
            super.onResume();
        }
        
        public void onPause() {
            super.onPause();
        }
        
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }
    }
    
    /**
     * Called after other screens are launched, so the home screen is not left in search mode when
     * the user comes back.
     */
    public void closeSearchIfOpen() {
        try {
            if (toolbarSearch.getVisibility() == View.VISIBLE) {
                setSearchMode(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * With true, the app bar, bottom menu, carousel and creations row are hidden and only the
     * search toolbar is shown; the category list stays visible and is filtered. With false, these
     * views are shown again, but the creations row only when creations exist.
     */
    public void setSearchMode(boolean setTrue) {
        try {
            if (setTrue) {
                appBarLayout.setVisibility(View.GONE);
                mFrameBottomMenu.setVisibility(View.GONE);
                viewpager.setVisibility(View.GONE);
                mLLMyCreation.setVisibility(View.GONE);
                toolbarSearch.setVisibility(View.VISIBLE);
                // Configure search view
                searchView.setIconified(false);
                searchView.setMaxWidth(Integer.MAX_VALUE);
                searchView.setIconifiedByDefault(false);
                // These ids name the standard child views inside the appcompat SearchView.
                ImageView closeView = searchView.findViewById(R.id.search_close_btn);
                closeView.setImageResource(R.drawable.ic_close_round_fill);
                ImageView searchIcon = searchView.findViewById(R.id.search_mag_icon);
                searchIcon.setVisibility(View.GONE);
                searchEditText = searchView.findViewById(R.id.search_src_text);
                searchEditText.setTextColor(getResources().getColor(R.color.black));
                searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.off_black));
                searchEditText.setTextSize(14);
                // Set custom font
                final Typeface customFont = Typeface.createFromAsset(getAssets(), "sf_pro_display_reg.otf");
                searchEditText.setTypeface(customFont);
                // Set hint text
                String hintText = getResources().getString(R.string.search_here);
                searchView.setQueryHint(hintText);
                // Set query listener
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false lets the SearchView perform its default submit handling.
                        return false;
                    }
                    
                    @Override
                    public boolean onQueryTextChange(String query) {
                        // The query is stored and filters the category list by name.
                        searchQuery = query;
                        // When categoryAdapter is null, typing only records the query.
                        if (categoryAdapter != null) categoryAdapter.getFilter().filter(query);
                        return false;
                    }
                });
            } else {
                // Clear previous query
                if (searchEditText != null) {
                    // Setting the text to "" fires onQueryTextChange with an empty query, which
                    // resets the category filter when an adapter exists.
                    searchEditText.setText("");
                }
                toolbarSearch.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.VISIBLE);
                mFrameBottomMenu.setVisibility(View.VISIBLE);
                viewpager.setVisibility(View.VISIBLE);
                if (myCreations != null && myCreations.size() > 0) {
                    mLLMyCreation.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Rebuilds the shared static list in place from two sources. First come files in the app
     * folder that pass ImageFileFilter. On API 30 and later it also adds every file in a pictures
     * subfolder, with no extension check. The list is then sorted newest first.
     */
    public final void loadMyCreations() {
        File file = AppUtils.getAppFolder(this);
        // listFiles returns null for a missing folder or a read error; the null check below
        // handles that.
        File[] imagefile = file.listFiles();
        if (myCreations == null) {
            myCreations = new ArrayList<>();
        }
        myCreations.clear();
        if (imagefile != null && imagefile.length > 0) {
            for (int i = 0; i < imagefile.length; i++) {
                if (imagefile[i] != null) {
                    if (imagefile[i].exists()) {
                        if (new ImageFileFilter().accept(imagefile[i])) {
                            myCreations.add(imagefile[i].getAbsolutePath());
                        }
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 or later
            File pictureDir = t.getPicturesDir();
            // The subfolder is named by the app_name string under pictureDir. Files found there
            // are added without the extension filter.
            File appDir = new File(pictureDir, getResources().getString(R.string.app_name));
            String appPath = appDir.toString();
            File directory = new File(appPath);
            File[] files = directory.listFiles();
            if (files != null) {
                for (int j = 0; j < files.length; j++) {
                    myCreations.add(files[j].getAbsolutePath());
                }
            }
        }
        // Sort by last modified, newest first
        Collections.sort(myCreations, new Comparator<String>() {
            // The arguments are swapped, so the order is by descending modified time. Example:
            // path1 modified at 200 and path2 at 100 give Long.compare(100, 200) = -1, so path1,
            // the newer file, comes first.
            @Override
            public int compare(String path1, String path2) {
                File f1 = new File(path2);
                File f2 = new File(path1);
                return Long.compare(f1.lastModified(), f2.lastModified());
            }
        });
        // With no creations, no adapter is built and the row's visibility is left as it was.
        if (myCreations != null && myCreations.size() > 0) {
            mLLMyCreation.setVisibility(View.VISIBLE);
            myCreationsAdapter = new CreationAdapter(this, myCreations);
            mRvMyCreation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRvMyCreation.setAdapter(myCreationsAdapter);
        }
    }
    
    // SHOW AD THEN PROCEED TO NEXT ACTION
    public final void showAdThenNext() {
        // Show native ad
        NativeAdDialog.showDialog(this, new ActivityCallback(this));
    }
    
    public final void handleNextAction() {
        // Dispatches on nextAction. "next" opens the editor, "template" and "video" open their
        // screens, and "adp" shares pendingAction. The feature names open the image picker, and
        // "TemplateAdp" starts pendingIntent. Any other value does nothing.
        AppUtils.noOp();
        // RESET FLAG
        NativeAdDialog.dialogShown = false;
        switch (nextAction) {
            case "next":
                openFeatureEditor();
                break;
            
            case "template":
                openTemplateSelection();
                break;
            
            case "video":
                openVideoStatus();
                break;
            
            case "adp":
                if (myCreationsAdapter != null) {
                    myCreationsAdapter.shareImage(pendingAction);
                }
                break;
            
            case "CutOut":
            case "Neon":
            case "Drip":
                int requestCode = this.requestCode;
                // System.gc only asks the runtime to collect garbage before the picker opens; the
                // runtime may ignore it.
                System.gc();
                startActivityForResult(new Intent(this, SelectImageActivity.class), requestCode);
                break;
            
            case "TemplateAdp":
                startActivityAndCloseSearch(pendingIntent);
                break;
            
            default:
                break;
        }
    }
    
    // OPEN FEATURE EDITOR
    public final void openFeatureEditor() {
        // Only "CutOut", "Drip" and "Neon" map to an editor. Any other selectedFeature, including
        // "", leaves intent null and nothing opens.
        Intent intent = null;
        switch (selectedFeature) {
            case "CutOut":
                intent = new Intent(this, BackgroundActivity.class);
                break;
            
            case "Drip":
                intent = new Intent(this, DripActivity.class);
                break;
            
            case "Neon":
                intent = new Intent(this, NeonActivity.class);
                break;
        }
        
        if (intent != null) {
            // The Uri goes as a Parcelable extra under "mImgUri", and a fade transition replaces
            // the default animation.
            intent.putExtra("mImgUri", imageUri);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
    
    // OPEN TEMPLATE SELECTION
    public final void openTemplateSelection() {
        // Opens the first category, which is the lowest index_order after sorting, at index 0 and
        // sub-index 0. With no categories it shows a toast instead.
        if (categories != null && categories.size() > 0) {
            Intent intent = new Intent(this, TemplateSelectionActivity.class);
            intent.putExtra("mIndex", 0);
            intent.putExtra("mSubIndex", 0);
            intent.putExtra("cat_id", categories.get(0)
                    .getCat_id());
            startActivity(intent);
            if (instance != null) {
                instance.closeSearchIfOpen();
            }
        } else {
            AppUtils.showToast(this, "Templates Not Found!");
        }
    }
    
    // OPEN VIDEO STATUS
    public final void openVideoStatus() {
        // The fast-click guard stops repeated taps from opening several copies of the video
        // screen.
        if (!AppUtils.isFastClick()) {
            Intent intent = new Intent(this, VideoMainActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
    
    /**
     * Shows a popup at most twice per distinct payload. Trace: the very first call only marks
     * firstLaunchDoneKey. New data resets the count and shows the popup, which raises the count to
     * 1. The same data shows again at 1, raising it to 2. At 2, 2 < 2 fails and nothing more is
     * shown.
     */
    public final void showPopupAdIfNeeded() {
        try {
            if (!appPreferences.prefs.getBoolean(AppPreferences.firstLaunchDoneKey, false)) {
                // First launch - don't show anything
                appPreferences.editor.putBoolean(AppPreferences.firstLaunchDoneKey, true);
                appPreferences.editor.commit();
                return;
            }
            // 1) Current popup data
            String popupAdsData = appPreferences.getString("PopupAds");
            if (popupAdsData == null || popupAdsData.trim()
                    .isEmpty()) {
                return; // No data -> no popup
            }
            // 2) Last data we already saw
            String lastSeenData = appPreferences.getString("lastSeenAppData");
            // 3) How many times we already showed this same data
            int seenCount = appPreferences.prefs
                    .getInt("popupAdSeenCount", 0);
            // 4) Did the data change?
            boolean isNewServerData = !lastSeenData.equals(popupAdsData);
            // Data that differs from lastSeenAppData is shown regardless of the count.
            // lastSeenAppData is saved only when showPopupAd reaches its dialog step.
            if (isNewServerData) {
                // New data -> reset counter
                appPreferences.editor.putInt("popupAdSeenCount", 0);
                appPreferences.editor.commit();
                showPopupAd(popupAdsData);
                return;
            }
            // 5) Same data -> show only if seenCount < MAX_SEEN
            final int MAX_SEEN = 2;
            if (seenCount < MAX_SEEN) {
                // This increments popupAdSeenCount and saves lastSeenAppData
                showPopupAd(popupAdsData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // CALLED AFTER PERMISSION IS GRANTED
    private void startAdThenPick() {
        // Runs on the UI thread. If the ad shows a dialog, nextAction takes the feature name and
        // handleNextAction later opens the picker. If the ad fails or is closed, the picker opens
        // at once with request code 2001.
        if (!AppUtils.isFastClick()) {
            runOnUiThread(() -> {
                AdManager.showAdForPick(MainActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onShowDialog(String adName) {
                        nextAction = selectedFeature;
                        showAdThenNext();
                    }
                    
                    @Override
                    public void onAdFailed(String adName) {
                        int requestCode = MainActivity.this.requestCode;
                        System.gc();
                        startActivityForResult(new Intent(MainActivity.this, SelectImageActivity.class), requestCode);
                    }
                    
                    @Override
                    public void onAdClosed(String adName) {
                        int requestCode = MainActivity.this.requestCode;
                        System.gc();
                        startActivityForResult(new Intent(MainActivity.this, SelectImageActivity.class), requestCode);
                    }
                }, selectedFeature);
            });
        }
    }
    
    /**
     * A feature tab picks an image for its editor; the dashboard tab is this screen.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only the three feature tabs go on to the permission request; the dashboard tab and any
        // other id return before it. Returning true keeps the tapped tab selected.
        switch (item.getItemId()) {
            case R.id.app_bar_drip:
                selectedFeature = "Drip";
                break;
            case R.id.app_bar_neon:
                selectedFeature = "Neon";
                break;
            case R.id.app_bar_cutout:
                selectedFeature = "CutOut";
                break;
            default:
                return true;
        }
        requestStoragePermissionThenPick();
        return true;
    }

    // REQUEST STORAGE PERMISSION FIRST
    public final void requestStoragePermissionThenPick() {
        try {
            // Request storage permissions BEFORE ad
            String[] permissions;
            if (SplashActivity.isAndroidROrLater()) {
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            } else {
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
            
            requestPermissions(permissions, new PermissionActivity.PermissionResultCallback() {
                @Override
                public void onAllGranted() {
                    // AFTER PERMISSION IS GRANTED -> SHOW AD -> OPEN IMAGE PICKER
                    startAdThenPick();
                }
                
                @Override
                public void onDenied() {
                    AppUtils.showToast(MainActivity.this, "Permission Denied!!");
                }
                
                @Override
                public void onDeniedPermanently() {
                    AppUtils.showToast(MainActivity.this, "You need to assign permission manually!");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Clears the native ad flag first. A null intent is skipped, but an open search is still
     * closed.
     */
    public final void startActivityAndCloseSearch(Intent intent) {
        // RESET FLAG
        NativeAdDialog.dialogShown = false;
        
        if (intent != null) {
            startActivity(intent);
        }
        if (instance != null) {
            instance.closeSearchIfOpen();
        }
    }
    
    /**
     * Updates the exit counter and then leaves for AppsStoreActivity. Example with
     * exitFullAdShowCnt 3: exits without an ad store 2, then 3 (3 > 3 fails). At 3, initAds marks
     * the exit ad as due, and the exit after that ad resets the count to 1.
     */
    public final void exitApp() {
        try {
            if (showExitAd) {
                // Reset exit counter after showing ad
                adManager.editor.putInt("appExitCount", 1);
                adManager.editor.commit();
            } else {
                // Increase counter on normal exit
                int exitCount = adManager.prefs.getInt("appExitCount", 1);
                exitCount++;
                // Past the ad threshold: start counting again
                if (exitCount > adManager.prefs.getInt("exitFullAdShowCnt", 1)) {
                    adManager.editor.putInt("appExitCount", 1); // reset
                    adManager.editor.commit();
                } else {
                    adManager.editor.putInt("appExitCount", exitCount);
                    adManager.editor.commit();
                }
            }
            
            // Redirect to AppsStore screen
            Intent intent = new Intent(this, AppsStoreActivity.class);
            // NEW_TASK together with CLEAR_TASK replaces the whole task, so back from
            // AppsStoreActivity does not return here; finish closes this activity as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void checkAppVersion() {
        // If the package lookup fails, packagesInfo stays null and the outer catch leaves
        // versionCode unchanged (0 on a fresh activity).
        try {
            PackageManager manager = getPackageManager();
            PackageInfo packagesInfo = null;
            try {
                packagesInfo = manager.getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionCode = packagesInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AppPreferences prefs = new AppPreferences(this);
            // The stored version defaults to -1 when missing, which never exceeds a real
            // versionCode, so no update sheet shows. The update sheet and the popup check are
            // exclusive within one call.
            int dbVersion = prefs.prefs.getInt(AppPreferences.appVersionKey, -1);
            if (dbVersion != versionCode && dbVersion > versionCode) {
                // Showing the fragment while the activity is finishing is skipped.
                if (!isFinishing()) {
                    UpdateAppDialog updateDialog = new UpdateAppDialog();
                    updateDialog.show(getSupportFragmentManager(), updateDialog.getTag());
                }
            } else {
                // NO UPDATE -> Check if we should show a popup
                showPopupAdIfNeeded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void initAds() {
        // Throttles the version check. With no stored time, the version is checked. With a stored
        // time, it is checked only once now has reached that time, and before then only the popup
        // check runs. A non-numeric stored value makes parseLong throw, and the catch skips both.
        try {
            String checkTime = appPreferences.getString(AppPreferences.checkUpdateTimeKey);
            if (checkTime != null && !checkTime.trim()
                    .isEmpty()) { // check this sync not for every launch..
                // Get today's date
                Calendar calendar = Calendar.getInstance();
                Date today = calendar.getTime();
                // Check update compare time present or next..
                calendar.setTimeInMillis(Long.parseLong(checkTime));
                Date comparedDate = calendar.getTime();
                if (!today.before(comparedDate)) {
                    checkAppVersion();
                } else {
                    showPopupAdIfNeeded();
                }
            } else {
                checkAppVersion();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The second half sets up the exit ad whatever happened in the update check above.
        final String ADMOB_AD_UNIT_MIDDLE = AdConfig.getAdUnitId(this, "Admob_Middle");
        AdState adState = AdState.getInstance();
        adState.callback = exitAdCallback;
        if (adState.adManager == null) {
            adState.adManager = new AdManager(this);
        }
        // removeAds is read from preferences into a static flag, which turns exit ads off
        // completely.
        AdManager.removeAds = adState.adManager.prefs.getBoolean("removeAds", false);
        int exitFullAdShowCnt = adState.adManager.prefs.getInt("exitFullAdShowCnt", -1);
        int appExitCount = adState.adManager.prefs.getInt("appExitCount", 1);
        // Exit ad is due when the exit count matches the configured count, or when none is configured
        adState.showExitAd = !AdManager.removeAds && (appExitCount == exitFullAdShowCnt || exitFullAdShowCnt == -1);
        if (!AdManager.removeAds) {
            boolean show = adState.showExitAd;
            if (show) {
                // The interstitial is loaded only when the ad is due and the device is online.
                // showExitAd can still be true while offline.
                if (AppUtils.isNetworkConnected(this)) {
                    // Load Full Screen Ad
                    InterstitialManager.loadAd(this, ADMOB_AD_UNIT_MIDDLE, exitAdCallback);
                    InterstitialManager.interstitialAd.setAdListener(new InterstitialListener(adState));
                    InterstitialManager.loadInterstitial();
                }
            }
        }
        // Copies the result into this activity so that onBackPressed and exitApp use the same
        // decision.
        showExitAd = adState.showExitAd;
    }
    
    // ==================== IMAGE FILE FILTER CLASS ====================
    public class ImageFileFilter implements FileFilter {
        /**
         * Accepts a file when its lowercased name ends with one of these suffixes. Example:
         * "Photo.JPG" becomes "photo.jpg" and matches "jpg", while "clip.mp4" returns false.
         */
        public final String[] okFileExtensions = new String[]{"jpg", "png", "gif", "jpeg"};
        
        @Override
        public boolean accept(File file) {
            for (String extension : okFileExtensions) {
                if (file.getName()
                        .toLowerCase()
                        .endsWith(extension)) {
                    return true;
                }
            }
            return false;
        }
    }
    
    public final void showPopupAd(String popupAdsData) {
        // Parses the stored JSON and requires non-blank app_url and img_url; otherwise nothing
        // happens. Only JsonSyntaxException is caught here; any other exception reaches the
        // caller's catch.
        try {
            Gson gson = new Gson();
            PopupAds popupAd = gson.fromJson(popupAdsData, PopupAds.class);
            if (popupAd != null
                    && popupAd.getApp_url() != null
                    && popupAd.getImg_url() != null
                    && !popupAd.getApp_url()
                    .trim()
                    .isEmpty()
                    && !popupAd.getImg_url()
                    .trim()
                    .isEmpty()) {
                // The package name is app_url with the store details prefix removed. For example,
                // that prefix followed by com.example.app leaves com.example.app. A URL without
                // the prefix is used unchanged.
                String packageName = popupAd.getApp_url()
                        .replace("https://play.google.com/store/apps/details?id=", "");
                AppUtils.noOp();
                boolean is_app_installed = AppUtils.isPackageInstalled(this, packageName);
                // For an installed app the count is reset and no dialog is shown. lastSeenAppData
                // is not saved, so the next check treats the data as new again.
                if (is_app_installed) {
                    // App already installed - reset counter
                    appPreferences.editor.putInt("popupAdSeenCount", 0);
                    appPreferences.editor.commit();
                    return;
                }
                final Dialog dialog = new Dialog(this, R.style.dialog_theme);
                
                Objects.requireNonNull(dialog.getWindow())
                        .setBackgroundDrawableResource(R.color.transperent);
                dialog.setContentView(R.layout.dialog_popup_ad);
                dialog.setCancelable(true);
                
                // The seen data and the count below are recorded even when the activity is
                // finishing and the dialog is not shown.
                if (!isFinishing()) {
                    dialog.show();
                }
                
                appPreferences.editor.putString("lastSeenAppData", popupAdsData);
                appPreferences.editor.commit();
                
                // Increment seen count
                int seenCount = appPreferences.prefs
                        .getInt("popupAdSeenCount", 0);
                seenCount++;
                
                appPreferences.editor.putInt("popupAdSeenCount", seenCount);
                appPreferences.editor.commit();
                
                ImageView mainImage = dialog.findViewById(R.id.mImg);
                ImageView closeImage = dialog.findViewById(R.id.mImgClose);
                
                // Picasso shows the placeholder until the image loads into the dialog's main view.
                Picasso.get().load(popupAd.getImg_url()).placeholder(R.drawable.thumb_gif).into(mainImage);
                
                // Tapping the image dismisses the dialog, opens the store for the package, and
                // logs a Firebase event whose name includes that package.
                mainImage.setOnClickListener(v -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    AppUtils.openPlayStore(MainActivity.this, packageName);
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.this);
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", "PopupAds_Clicked_" + packageName);
                    mFirebaseAnalytics.logEvent("PopupAds_Clicked_" + packageName, bundle);
                });
                
                closeImage.setOnClickListener(v -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
