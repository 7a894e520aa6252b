package com.netease.pluginbasiclib.view;

// Stand-in for the host library's SlideTab: a TabLayout whose tabs come from a ViewPager and
// whose tab views are made by a SlideTabAdapter.

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SlideTab extends TabLayout {

    public interface SlideTabAdapter {
        void setItemView(int position, TabLayout.Tab tab);
    }

    public SlideTab(Context context) {
        super(context);
    }

    public SlideTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(SlideTabAdapter adapter, ViewPager viewPager) {
        if (viewPager.getAdapter() != null && getTabCount() != viewPager.getAdapter().getCount()) {
            setupWithViewPager(viewPager);
        }
        for (int i = 0; i < getTabCount(); i++) {
            adapter.setItemView(i, getTabAt(i));
        }
    }
}
