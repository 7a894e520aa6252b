/*
 * Serves one ProgressImageView per URL string in the inherited items list, wiring the shared click
 * listener to each inner image view. When a page becomes primary, its image view is stored in the
 * pager's mCurrentView, so the container must be a GalleryViewPager.
 */
package com.netease.pluginliveroom.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.pluginbasiclib.view.galleryviewpager.GalleryViewPager;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {

    private View.OnClickListener clickListener;

    public UrlPagerAdapter(Context context, List<String> srcList) {
        super(context, srcList);
    }

    public void setClickListener(View.OnClickListener listener) {
        // Only pages built after this call get the new listener.
        this.clickListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removes the page view that instantiateItem added to the container.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ProgressImageView imgView = new ProgressImageView(context);
        imgView.setUrl(items.get(position));
        imgView.getImageView().setOnClickListener(clickListener);
        imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(imgView, 0);
        return imgView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        GalleryViewPager galleryViewPager = (GalleryViewPager) container;
        galleryViewPager.mCurrentView = ((ProgressImageView) object).getImageView();
    }
}
