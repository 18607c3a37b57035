package com.android.videostatus.animvideo;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.picslab.neon.drips.bgchanger.R;

import app.ads.AdManager;
import app.base.BaseActivity;
import app.ads2.AdConfig;
import app.media.adapter.ImagePagerAdapter;
import app.core.video.helper.MediaDeleteListener;

import java.util.ArrayList;

public class VideoViewerActivity
extends BaseActivity
implements ViewPager.OnPageChangeListener, MediaDeleteListener {
    public int startPosition = 0;
    public ImagePagerAdapter pagerAdapter;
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
        this.pagerAdapter = new ImagePagerAdapter(this.getSupportFragmentManager(), this.videoList);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(this);
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setCurrentItem(this.startPosition);
    }

    @Override
    public void onDeleteResult(Boolean bl) {
        if (bl.booleanValue()) {
            ImagePagerAdapter imagePagerAdapter = this.pagerAdapter;
            int n = this.viewPager.getCurrentItem();
            if (imagePagerAdapter.paths.size() > 0) {
                imagePagerAdapter.paths.remove(n);
                imagePagerAdapter.notifyDataSetChanged();
            }
        }
        if (this.pagerAdapter.paths.isEmpty()) {
            this.finish();
        }
    }

    @Override
    public void onPageScrollStateChanged(int n) {
    }

    @Override
    public void onPageScrolled(int n, float f, int n2) {
    }

    @Override
    public void onPageSelected(int n) {
        this.startPosition = n;
    }
}
