/*
 * Shows a web page for a URL stored through setUrl, switching among four sibling views: a loading
 * spinner, a network-error panel with a refresh button, an empty-content panel and the WebView. A
 * load starts when the fragment is told it is visible to the user. If its view hierarchy does not
 * exist yet, the load is parked in postLoad and run from onStart. loadData sets the loading flag
 * and shows the spinner, and the AboutWebViewClient callbacks clear the flag and reveal either the
 * page or the error panel. Each method first asks the static $ledeIncementalChange whether to hand
 * the call, with its arguments boxed in an array, to accessDispatch instead of running its own
 * body.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.liveroom.R;
import com.netease.pluginbasiclib.app.EVVILIXBaseFragment;

public class LiveRoomAboutFragment extends EVVILIXBaseFragment {
    // Lets a hot patch call the superclass implementations by method id.
    public Object _access$super(Object obj, int i, Object[] args) {
        // Each case id equals the id that onCreateView, setUserVisibleHint or onStart passes to
        // isNeedPatch. Void super calls and unknown ids return null, and onCreateView returns the
        // superclass's View.
        switch (i) {
            case -1126882532:
                return super.onCreateView((LayoutInflater) args[0], (ViewGroup) args[1], (Bundle) args[2]);
            case -1010986463:
                super.setUserVisibleHint(((Boolean) args[0]).booleanValue());
                return null;
            case 2133689546:
                super.onStart();
                return null;
            default:
                return null;
        }
    }

    /**
     * When this is null, or isNeedPatch answers false for a method id, the method runs its own
     * body. Otherwise accessDispatch gets this and the argument array, and for methods with a
     * result its return value is used instead.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private View mLayoutEmpty;
    private View mViewLoading;
    private View mViewNetworkError;
    private WebView mWebView;
    /**
     * Holds a load deferred by setUserVisibleHint(true) while rootView is still null. onStart
     * clears it before running it, so each deferred load runs at most once.
     */
    private Runnable postLoad;
    /**
     * Inflated on the first onCreateView and then kept, so later view creations reuse the same
     * WebView and the page already loaded in it.
     */
    private View rootView;
    private String url;
    /**
     * Set by loadData and cleared by onPageFinished (when the error panel is hidden) or by a
     * main-frame error. While it is true, loadData does nothing, so repeated visibility hints
     * don't restart a load in progress.
     */
    private boolean loading;

    protected void bindViews(View view) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 102856090, new Object[]{view})) {
            // The views must come from the fragment_live_room_about layout. The empty panel's text
            // and icon are set here once, because bindViews runs only when rootView is first
            // inflated.
            this.mWebView = (WebView) view.findViewById(R.id.web_view);
            this.mViewLoading = view.findViewById(R.id.layout_common_loading);
            this.mViewNetworkError = view.findViewById(R.id.layout_common_network_error);
            this.mLayoutEmpty = view.findViewById(R.id.layout_empty);
            ((TextView) this.mLayoutEmpty.findViewById(R.id.tv_empty_desc)).setText(R.string.about_empty_information);
            ((ImageView) this.mLayoutEmpty.findViewById(R.id.iv_empty_icon)).setImageResource(R.drawable.live_content_empty);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 102856090, new Object[]{view});
    }

    /**
     * Leaves only the WebView visible. Each of the four show/hide methods makes exactly one of the
     * four views visible and hides the other three.
     */
    public void hideLoading() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1360743135, new Object[0])) {
            this.mViewLoading.setVisibility(View.GONE);
            this.mViewNetworkError.setVisibility(View.GONE);
            this.mLayoutEmpty.setVisibility(View.GONE);
            this.mWebView.setVisibility(View.VISIBLE);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -1360743135, new Object[0]);
    }

    protected void init() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            // Must run after bindViews because it uses mWebView. With LOAD_NO_CACHE each load goes
            // to the network rather than the HTTP cache.
            WebSettings settings = this.mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // setMixedContentMode exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // All state changes after a load starts come from this client's callbacks. The client
            // is installed through Monitor.setWebViewClient.
            Monitor.setWebViewClient(this.mWebView, new AboutWebViewClient());
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
    }

    @Override
    @TransformedDCSDK
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1126882532, new Object[]{layoutInflater, viewGroup, bundle})) {
            return Monitor.onFragmentViewCreated((View) $ledeIncementalChange.accessDispatch(this, -1126882532, new Object[]{layoutInflater, viewGroup, bundle}), this, "com.netease.pluginliveroom.liveroommvp.view.LiveRoomAboutFragment", null, null, null);
        }
        // The superclass's result is ignored; the returned view is always rootView.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // Only the first call inflates and wires the views, so bindViews, setListener and init run
        // once per fragment instance, in that order: the later two need the bound views.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_live_room_about, viewGroup, false);
            bindViews(this.rootView);
            setListener();
            init();
        }
        // A reused rootView can still be attached to the container from an earlier view creation.
        // A View that already has a parent can't be added to another one, so it is detached first.
        ViewGroup parent = (ViewGroup) this.rootView.getParent();
        if (parent != null) {
            parent.removeView(this.rootView);
        }
        return Monitor.onFragmentViewCreated(this.rootView, this, "com.netease.pluginliveroom.liveroommvp.view.LiveRoomAboutFragment", null, null, null);
    }

    @Override
    public void onStart() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 2133689546, new Object[0])) {
            super.onStart();
            // The Runnable is taken out and the field cleared before it runs, so a later onStart
            // does not load again.
            if (this.postLoad != null) {
                Runnable runnable = this.postLoad;
                this.postLoad = null;
                runnable.run();
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 2133689546, new Object[0]);
    }

    protected void setListener() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            // Retries the load. The error callbacks reset loading before showing this panel, so
            // the retry is not blocked by the flag.
            this.mViewNetworkError.findViewById(R.id.click_to_refresh).setOnClickListener(new View.OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(View view) {
                    // When Monitor.onViewClick returns true, the click ends there without loading.
                    // Every branch ends with Monitor.onViewClickEnd(null).
                    if (Monitor.onViewClick(view)) {
                        Monitor.onViewClickEnd(null);
                    } else if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{view})) {
                        LiveRoomAboutFragment.this.loadData();
                        Monitor.onViewClickEnd(null);
                    } else {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{view});
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 1031036093, new Object[0]);
    }

    public void setUrl(String url) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
            // Only stores the URL and starts no load. The value is read later by loadData, so
            // setting it after the visible hint means nothing loads until the next hint or refresh
            // click.
            this.url = url;
        } else {
            $ledeIncementalChange.accessDispatch(this, -505501570, new Object[]{url});
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The boolean is boxed so it can travel in the Object[] passed to isNeedPatch and
        // accessDispatch.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1010986463, new Object[]{new Boolean(isVisibleToUser)})) {
            super.setUserVisibleHint(isVisibleToUser);
            // Only a true hint loads; a false hint leaves the WebView and the loading flag as they
            // are.
            if (isVisibleToUser) {
                // Example: the hint arrives before onCreateView, so rootView is null and postLoad
                // is stored. onCreateView then inflates the views and onStart runs loadData. A
                // second hint before onStart replaces postLoad, so only one load runs.
                if (this.rootView == null) {
                    // Views are not created yet; load once the fragment starts.
                    this.postLoad = new Runnable() {
                        static LedeIncementalChange $ledeIncementalChange;

                        @Override
                        public void run() {
                            if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                                LiveRoomAboutFragment.this.loadData();
                            } else {
                                $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
                            }
                        }
                    };
                } else {
                    loadData();
                }
            }
        } else {
            $ledeIncementalChange.accessDispatch(this, -1010986463, new Object[]{new Boolean(isVisibleToUser)});
        }
    }

    /**
     * Shows the empty panel, whose text and icon were set in bindViews, and hides the spinner,
     * error panel and WebView.
     */
    public void showEmptyContent() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 929241616, new Object[0])) {
            this.mViewLoading.setVisibility(View.GONE);
            this.mViewNetworkError.setVisibility(View.GONE);
            this.mWebView.setVisibility(View.GONE);
            this.mLayoutEmpty.setVisibility(View.VISIBLE);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 929241616, new Object[0]);
    }

    public void showLoading() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1939039366, new Object[0])) {
            this.mViewLoading.setVisibility(View.VISIBLE);
            // The icon lookup may return null, in which case only visibility changes. An animation
            // already attached to the icon is restarted; otherwise loading_anim is loaded through
            // mContext.
            View loadingIcon = this.mViewLoading.findViewById(R.id.iv_loading);
            if (loadingIcon != null) {
                Animation animation = loadingIcon.getAnimation();
                if (animation == null) {
                    animation = AnimationUtils.loadAnimation(this.mContext, R.anim.loading_anim);
                }
                loadingIcon.startAnimation(animation);
            }
            this.mViewNetworkError.setVisibility(View.GONE);
            this.mLayoutEmpty.setVisibility(View.GONE);
            this.mWebView.setVisibility(View.GONE);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 1939039366, new Object[0]);
    }

    /**
     * The error panel's visibility is what onPageFinished checks before revealing the WebView, so
     * it stays up after a failed load.
     */
    public void showNetworkError() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 69267742, new Object[0])) {
            this.mViewLoading.setVisibility(View.GONE);
            this.mViewNetworkError.setVisibility(View.VISIBLE);
            this.mLayoutEmpty.setVisibility(View.GONE);
            this.mWebView.setVisibility(View.GONE);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 69267742, new Object[0]);
    }

    private class AboutWebViewClient extends WebViewClient {
        // Lets a hot patch call the superclass implementations by method id.
        public Object _access$super(Object obj, int i, Object[] args) {
            // Same id-to-super mapping as the fragment's own method. The boolean from
            // shouldOverrideUrlLoading is boxed to fit the Object result.
            switch (i) {
                case -968324284:
                    return new Boolean(super.shouldOverrideUrlLoading((WebView) args[0], (String) args[1]));
                case -827498937:
                    super.onPageStarted((WebView) args[0], (String) args[1], (Bitmap) args[2]);
                    return null;
                case 756225189:
                    super.onReceivedError((WebView) args[0], ((Number) args[1]).intValue(), (String) args[2], (String) args[3]);
                    return null;
                case 1835642644:
                    super.onPageFinished((WebView) args[0], (String) args[1]);
                    return null;
                case 2049823353:
                    super.onReceivedError((WebView) args[0], (WebResourceRequest) args[1], (WebResourceError) args[2]);
                    return null;
                default:
                    return null;
            }
        }

        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void onPageFinished(WebView webView, String url) {
            if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1835642644, new Object[]{webView, url})) {
                super.onPageFinished(webView, url);
                // A failed load reaches onReceivedError first, which shows the error panel. This
                // check keeps a later finished-load callback from replacing that panel with the
                // WebView. loading is not reset here in that case, since the error callback
                // already cleared it.
                if (LiveRoomAboutFragment.this.mViewNetworkError.getVisibility() != View.VISIBLE) {
                    LiveRoomAboutFragment.this.loading = false;
                    LiveRoomAboutFragment.this.hideLoading();
                    return;
                }
                return;
            }
            $ledeIncementalChange.accessDispatch(this, 1835642644, new Object[]{webView, url});
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -827498937, new Object[]{webView, url, bitmap})) {
                super.onPageStarted(webView, url, bitmap);
            } else {
                $ledeIncementalChange.accessDispatch(this, -827498937, new Object[]{webView, url, bitmap});
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // This four-argument callback does not say which frame failed, so any error it reports
            // switches to the error panel. errorCode is boxed for the dispatch array.
            if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 756225189, new Object[]{webView, new Integer(errorCode), description, failingUrl})) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                LiveRoomAboutFragment.this.loading = false;
                LiveRoomAboutFragment.this.showNetworkError();
                return;
            }
            $ledeIncementalChange.accessDispatch(this, 756225189, new Object[]{webView, new Integer(errorCode), description, failingUrl});
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 2049823353, new Object[]{webView, webResourceRequest, webResourceError})) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // This callback also reports failed subresources. Only a main-frame failure shows
                // the error panel; a failed image or script still lets onPageFinished reveal the
                // page.
                if (webResourceRequest.isForMainFrame()) {
                    LiveRoomAboutFragment.this.loading = false;
                    LiveRoomAboutFragment.this.showNetworkError();
                }
                return;
            }
            $ledeIncementalChange.accessDispatch(this, 2049823353, new Object[]{webView, webResourceRequest, webResourceError});
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -968324284, new Object[]{webView, url})) {
                return ((Boolean) $ledeIncementalChange.accessDispatch(this, -968324284, new Object[]{webView, url})).booleanValue();
            }
            // Each navigation is loaded in this same WebView, and true tells the WebView the app
            // handled it. These loads bypass loadData, so loading is not set and no spinner is
            // shown.
            webView.loadUrl(url);
            return true;
        }
    }

    private void loadData() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1223331273, new Object[0])) {
            // TextUtils.isEmpty treats null as empty, so a missing url or a load already in flight
            // makes the call a no-op.
            if (!this.loading && !TextUtils.isEmpty(this.url)) {
                // The flag is set before the spinner and the load start, so a reentrant call
                // during them is ignored.
                this.loading = true;
                showLoading();
                this.mWebView.loadUrl(this.url);
                return;
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -1223331273, new Object[0]);
    }
}
