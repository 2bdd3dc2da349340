/*
 * Robolectric tests of MainActivity. Its resume and pause set
 * KwnshknForegroundService.isAppInForeground, and it asks for POST_NOTIFICATIONS with request code
 * 101 unless that permission is already granted. A non-zero chat_id in the launching or a new
 * intent sends openChat to the UI channel. The channel's startService and stopService calls start
 * or stop the service and save or clear the session.
 */
package com.example.mess;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs create, start and resume, so each test begins with a resumed activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    @Test
    public void foregroundFlagFollowsResumeAndPause() {
        assertTrue(KwnshknForegroundService.isAppInForeground);
        controller.pause();
        assertFalse(KwnshknForegroundService.isAppInForeground);
    }

    @Test
    public void asksForNotificationsUnlessGranted() {
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // Once the permission is granted, a new activity makes no request.
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission());
    }

    @Test
    public void notificationTapOpensItsChat() {
        controller.newIntent(new Intent().putExtra("chat_id", 42L));
        // A chat_id of 0 sends nothing, so only 42 reaches the UI.
        controller.newIntent(new Intent().putExtra("chat_id", 0L));
        assertEquals(List.of("openChat 42"), activity.engine.received);
        Intent launch = new Intent().putExtra("chat_id", 5L);
        // The chat id is also read from the launching intent, not only from later intents.
        assertEquals(List.of("openChat 5"), Robolectric.buildActivity(MainActivity.class, launch).setup().get().engine.received);
    }

    @Test
    public void uiStartsAndStopsTheService() {
        SharedPreferences prefs = activity.getSharedPreferences("kwnshkn_service_prefs", 0);
        // Called as the UI does, with user_id as an int; the service intent carries it as a long.
        activity.engine.call(activity.channelName, "startService", Map.of("token", "tok", "user_id", 7));
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("tok", start.getStringExtra("token"));
        assertEquals(7L, start.getLongExtra("user_id", 0));
        // The token is also saved, so BootReceiver and a restart without an intent can find it.
        assertEquals("tok", prefs.getString("session_token", ""));
        activity.engine.call(activity.channelName, "stopService", null);
        // Stopping reaches the service as a STOP action through startService, and it removes the
        // saved token, so a boot no longer starts the service.
        assertEquals("STOP", shadowOf(activity.getApplication()).getNextStartedService().getAction());
        assertFalse(prefs.contains("session_token"));
    }
}
