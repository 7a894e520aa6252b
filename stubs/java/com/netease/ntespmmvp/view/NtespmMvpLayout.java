// Stand-in for the MVP library's layout base (com.netease.ntespmmvp): a FrameLayout that owns the
// presenter named by @RequiresPresenter; the presenter exists from construction and gets the view
// when the layout is attached to a window and lets it go (and ends) when it is detached.
package com.netease.ntespmmvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.netease.ntespmmvp.presenter.Presenter;

public class NtespmMvpLayout<P extends Presenter> extends FrameLayout {
    private final P presenter = Presenter.fromAnnotation(getClass());

    public NtespmMvpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (presenter != null) {
            presenter.create(null);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (presenter != null) {
            presenter.dropView();
            presenter.destroy();
        }
        super.onDetachedFromWindow();
    }
}
