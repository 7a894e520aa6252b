/*
 * Full-screen image viewer that reads a JSON ImageList from the intent extras and shows its
 * original URL in a gallery pager. The pager holds a single page and opens at the requested index.
 * Tapping the image closes the activity. The page-change listener and the base-class hook
 * overrides all have empty bodies.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.netease.evvilix.liveroom.R;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.view.galleryviewpager.GalleryViewPager;
import com.netease.pluginliveroom.model.ImageList;
import com.netease.pluginliveroom.view.UrlPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PostImagesViewActivity extends EVVILIXBaseActivity implements View.OnClickListener {

    /**
     * Callers put the serialized ImageList JSON under DATA_POST and the starting page under
     * DATA_PIC_INDEX.
     */
    public static final String DATA_POST = "post";
    public static final String DATA_PIC_INDEX = "pic_index";

    List<String> urls;

    private ImageList imageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_image_view);
        GalleryViewPager mViewPager = (GalleryViewPager) findViewById(R.id.viewpager);
        Bundle bundle = getIntent().getExtras();
        // Defaults to page 0 when the index extra is absent.
        int position = bundle.getInt(DATA_PIC_INDEX, 0);
        // With no JSON there is nothing to display, so the activity finishes and returns before
        // any adapter is set.
        if (!TextUtils.isEmpty(bundle.getString(DATA_POST))) {
            imageList = JsonSerializer.getInstance().deserialize(
                    bundle.getString(DATA_POST), ImageList.class);
        } else {
            finish();
            return;
        }
        // The list holds only the original URL, so the pager has one page; ViewPager clamps the
        // requested index to that range, so an index of 3 still shows page 0.
        urls = new ArrayList<String>();
        urls.add(imageList.getOriginalUrl());
        if (urls.isEmpty()) {
            finish();
        }
        UrlPagerAdapter mAdapter = new UrlPagerAdapter(this, urls);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(position);
        // A tap on the displayed image closes the viewer.
        mAdapter.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Static, so it holds no reference to the activity; every callback body is empty.
     */
    public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

    }

    /**
     * Empty overrides of the base activity hooks; all setup happens in onCreate.
     */
    protected void init() {
    }

    protected void bindViews() {
    }

    protected void setListener() {
    }

    /**
     * Empty; image taps are handled by the adapter listener set in onCreate.
     */
    @Override
    public void onClick(View v) {
    }
}
