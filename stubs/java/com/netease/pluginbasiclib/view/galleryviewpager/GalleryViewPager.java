// Stand-in for the host basic library's image gallery pager (com.netease.pluginbasiclib): a ViewPager
// that remembers the zoomable image of the page on screen (set by its adapter).
package com.netease.pluginbasiclib.view.galleryviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GalleryViewPager extends ViewPager {
    public TouchImageView mCurrentView;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
