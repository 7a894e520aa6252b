/*
 * Supplies pages over a list of strings to a GalleryViewPager, counting one page per list entry
 * and using each page's own view as its key object. The pager calls setPrimaryItem many times, so
 * the adapter remembers the last primary position and does the scale reset and listener callback
 * only when that position actually changes.
 */
package com.netease.pluginliveroom.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.netease.pluginbasiclib.view.galleryviewpager.GalleryViewPager;

import java.util.List;

/**
 * Base pager adapter over a list of items. When the primary item changes it resets the
 * scale of the pager's current view and notifies the listener of the new position.
 * Subclasses must provide {@code instantiateItem(ViewGroup, int)}.
 */
public class BasePagerAdapter extends PagerAdapter {
    protected final Context context;
    protected final List<String> items;
    protected OnPositionChangedListener listener;
    /**
     * Starts at -1, which no page index equals, so the first setPrimaryItem call always counts as
     * a change.
     */
    protected int position = -1;

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }


    public BasePagerAdapter() {
        this.items = null;
        this.context = null;
    }

    public BasePagerAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public void finishUpdate(ViewGroup container) {

    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches only the very view object that instantiateItem returned for it.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (this.position != position) {
            // The unchecked cast throws if the container is any other ViewPager; the pager's
            // current view is reset before the new position is stored and reported.
            GalleryViewPager pager = (GalleryViewPager) container;
            if (pager.mCurrentView != null) {
                pager.mCurrentView.resetScale();
            }
            this.position = position;
            if (listener != null) {
                listener.onPositionChanged(this.position);
            }
        }
    }


    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Since the key object is the page view, removing it undoes what instantiateItem added.
        container.removeView((View) object);
    }
}
