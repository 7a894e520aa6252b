/*
 * Checks that LiveRoomAboutFragment loads the URL given by setUrl and switches between its
 * loading, network-error and page views as its WebViewClient reports progress. After show from
 * TabTestSupport, the test calls the client installed on the shadow WebView directly rather than
 * loading anything.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.netease.evvilix.liveroom.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

public class LiveRoomAboutFragmentTest extends TabTestSupport {
    @Test
    public void loadsTheRoomsAboutPageAndOffersARetryWhenItFails() {
        String url = "http://live.example/about/7.html";
        LiveRoomAboutFragment about = new LiveRoomAboutFragment();
        about.setUrl(url);
        show(about);
        View root = about.getView();
        WebView web = (WebView) root.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_common_loading).getVisibility());

        // a picture of the page that fails to load leaves the page shown
        shadow.getWebViewClient().onReceivedError(web, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, m, args) -> m.getName().equals("isForMainFrame") ? false : null), null);
        shadow.getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, root.findViewById(R.id.layout_common_network_error).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layout_common_loading).getVisibility());

        // The four-argument onReceivedError, here with error code -2, counts as a page failure and
        // shows the error layout.
        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_common_network_error).getVisibility());
        // Clicking retry shows the loading layout again; the next onPageFinished hides it and
        // leaves the WebView visible.
        root.findViewById(R.id.click_to_refresh).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_common_loading).getVisibility());
        shadow.getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layout_common_loading).getVisibility());
    }
}
