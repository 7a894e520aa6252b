/*
 * Checks plug-in code that reaches host services through the framework's system registry: the
 * login form builder, the response success rules, the extend-ini lookup and the event reporter.
 * Each test registers its own implementation on the system context before calling the code under
 * test. That code finds the service by interface class name.
 */
package com.netease.pluginliveroom.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.plugin.datacollection.service.BusinessEvent;
import com.netease.plugin.datacollection.service.EventRecordService;
import com.netease.plugin.login.service.LoginCallbackListener;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;
import com.netease.pluginliveroom.http.request.LoginFormEncodingBuilder;
import com.netease.pluginliveroom.http.response.LiveBasicResponse;
import com.netease.pluginliveroom.util.ExtendIniReader;
import com.netease.pluginliveroom.util.RoomEventReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;

/** The plug-in's reach into the host: services found by class name through the framework's registry. */
@RunWith(RobolectricTestRunner.class)
public class HostAccessTest {
    /**
     * The system bundle context, where the code under test looks services up by class name.
     */
    private final BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();

    /**
     * Registers an anonymous LoginUserService that reports the given id and token; hasUserLogin is
     * true exactly when id is non-null.
     */
    private void signIn(final String id, final String token) {
        system.registerService(LoginUserService.class.getName(), new LoginUserService() {
            public String getLoginId() {
                return id;
            }

            public String getLoginToken() {
                return token;
            }

            public NPMUser getUser() {
                return null;
            }

            public boolean hasUserLogin() {
                return id != null;
            }

            public void launchLogin(LoginCallbackListener listener) {
            }
        }, null);
    }

    @Test
    public void loginFieldsAreAddedOnlyWhenTheLoginServiceGivesBoth() {
        signIn("u1", "t1");
        LoginFormEncodingBuilder builder = new LoginFormEncodingBuilder();
        builder.add("roomId", "2");
        FormBody body = (FormBody) builder.build();
        // The two login fields come first, login_id and then the token, ahead of roomId, giving
        // three entries.
        assertEquals(3, body.size());
        assertEquals("login_id", body.name(0));
        assertEquals("u1", body.value(0));
        assertEquals("t1", body.value(1));

        // An empty token counts as missing, so neither login field is added and the form has no
        // entries.
        signIn("u1", "");
        assertEquals(0, ((FormBody) new LoginFormEncodingBuilder().build()).size());
    }

    @Test
    public void successRangeAndNetworkError() {
        LiveBasicResponse response = new LiveBasicResponse();
        // 199 counts as success and 200 does not, so the success range ends below 200.
        response.setResult(199);
        assertTrue(response.isSuccess());
        response.setResult(200);
        assertFalse(response.isSuccess());
        response.setResult(100);
        response.setResultDesc("ok");
        // setNetworkError overwrites both the code, to -100, and the description set just before
        // it, which makes isSuccess false.
        response.setNetworkError();
        assertFalse(response.isSuccess());
        assertEquals(-100, response.getResult());
        assertEquals("网络请求失败", response.getResultDesc());
    }

    @Test
    public void extendIniValuesComeFromTheHostService() {
        system.registerService(EVVILIXService.class.getName(), (EVVILIXService) section ->
                "LiveRoomLivePicture".equals(section) ? Collections.singletonMap("LivePicture", "http://live.example/p.png") : null, null);
        assertEquals("http://live.example/p.png", ExtendIniReader.getIniValue("LiveRoomLivePicture", "LivePicture"));
        // A missing key and a missing section both give an empty string, not null.
        assertEquals("", ExtendIniReader.getIniValue("LiveRoomLivePicture", "Other"));
        assertEquals("", ExtendIniReader.getIniValue("Missing", "LivePicture"));
    }

    @Test
    public void videoErrorsReachTheDataCollectionService() {
        final List<BusinessEvent> events = new ArrayList<>();
        // EventRecordService is implemented by a method reference, so each recorded event is
        // appended to events.
        system.registerService(EventRecordService.class.getName(), (EventRecordService) events::add, null);
        // The room id and user name set here appear in the event's info map as kLiveRoomID and
        // kLoginUserName. The leading 0 passed to reportVideoError comes out as kVideoType live.
        RoomEventReporter.setRoomUser(7, "alice");
        RoomEventReporter.reportVideoError(0, "rtmp://live.example/7", "error", "-10001");
        assertEquals(1, events.size());
        assertEquals("LiveRoomVideoError", events.get(0).getEventName());
        assertEquals("live", events.get(0).getInfo().get("kVideoType"));
        assertEquals("7", events.get(0).getInfo().get("kLiveRoomID"));
        assertEquals("alice", events.get(0).getInfo().get("kLoginUserName"));
    }
}
