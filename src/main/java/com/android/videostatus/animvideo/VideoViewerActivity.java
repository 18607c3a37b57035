/*
 * Pages through the video paths passed in the intent, starting at "videoposition", with a banner
 * ad below. When a video is deleted, its page is removed, and the activity closes once no paths
 * remain.
 */
package com.android.videostatus.animvideo;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.picslab.neon.drips.bgchanger.R;

import app.ads.AdManager;
import app.base.BaseActivity;
import app.ads2.AdConfig;
import app.media.adapter.VideoPagerAdapter;
import app.core.video.helper.MediaDeleteListener;

import java.util.ArrayList;

public class VideoViewerActivity
extends BaseActivity
implements ViewPager.OnPageChangeListener, MediaDeleteListener {
    /**
     * onPageSelected keeps this equal to the page currently shown.
     */
    public int startPosition = 0;
    public VideoPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public LinearLayout adLayout;
    public ArrayList<String> videoList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_viewer;
    }

    @Override
    public void initUi(Bundle bundle) {
        this.getApplicationContext();
        this.viewPager = (ViewPager)this.findViewById(R.id.mViewPager);
        this.adLayout = (LinearLayout)this.findViewById(R.id.mLLAds);
        if (this.getIntent() != null) {
            this.startPosition = this.getIntent().getIntExtra("videoposition", 0);
            this.videoList = this.getIntent().getStringArrayListExtra("videolist");
        }
        AdManager.showBannerAd(this, this.adLayout, AdConfig.getAdUnitId(this, "Admob_Banner"));
        this.pagerAdapter = new VideoPagerAdapter(this.getSupportFragmentManager(), this.videoList);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(this);
        // Keeps two pages on each side of the current one alive.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setCurrentItem(this.startPosition);
    }

    /**
     * On a successful delete, removes the current page's path and refreshes the pager; with three
     * paths, deleting page 1 leaves two. The activity finishes whenever the list is empty, whether
     * or not the delete succeeded.
     */
    @Override
    public void onDeleteResult(Boolean deleted) {
        if (deleted.booleanValue()) {
            int currentItem = this.viewPager.getCurrentItem();
            if (this.pagerAdapter.paths.size() > 0) {
                this.pagerAdapter.paths.remove(currentItem);
                this.pagerAdapter.notifyDataSetChanged();
            }
        }
        if (this.pagerAdapter.paths.isEmpty()) {
            this.finish();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.startPosition = position;
    }
}
