/*
 * Robolectric tests check that MainActivity asks for the notification permission with request code
 * 112 on launch, asks nothing once a rationale should be shown, and logs an error only for denied
 * or empty answers to that code.
 */
package com.telsazo.user;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String[] ASKED = {POST_NOTIFICATIONS};

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchAsksForNotifications() {
        var request = shadowOf(launch()).getLastRequestedPermission();
        assertArrayEquals(ASKED, request.requestedPermissions);
        assertEquals(112, request.requestCode);
    }

    @Test
    public void launchAfterDenialAsksNothing() {
        // The flag is set before a second launch, which must then leave no permission request.
        shadowOf(launch().getPackageManager()).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, true);
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void answerLogsDeniedOrEmptyForItsCodeOnly() {
        var activity = launch();
        // Of the four answers, the granted one (0) and the one for code 7 log nothing, while the
        // denied (-1) and the empty answer to 112 each log once, giving 2.
        activity.onRequestPermissionsResult(112, ASKED, new int[]{0});
        activity.onRequestPermissionsResult(7, ASKED, new int[]{-1});
        activity.onRequestPermissionsResult(112, ASKED, new int[]{-1});
        activity.onRequestPermissionsResult(112, new String[0], new int[0]);
        var logs = ShadowLog.getLogsForTag("Notification permission");
        assertEquals(2, logs.size());
        for (var log : logs) {
            assertEquals(Log.ERROR, log.type);
            assertEquals("Not granted", log.msg);
        }
    }
}
