// Stands in for the host app's home activity: a screen with one container for the tab fragment a
// plug-in hands over (here LiveRoomService.getRoomListFragment()).
package com.netease.pluginliveroom.host;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

public class HostActivity extends FragmentActivity {
    public static final int CONTAINER = 0x0eee0001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
    }
}
