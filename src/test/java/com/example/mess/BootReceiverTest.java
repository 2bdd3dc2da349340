/*
 * Robolectric tests of BootReceiver. With a saved session, a boot-completed or package-replaced
 * broadcast makes it start the service with a START intent carrying the token and user id. A blank
 * token, or any other action, starts nothing.
 */
package com.example.mess;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the session in the preferences file the receiver reads, always with user 7.
     */
    private void saveToken(String token) {
        app.getSharedPreferences("kwnshkn_service_prefs", 0).edit()
                .putString("session_token", token).putLong("user_id", 7L).commit();
    }

    @Test
    public void bootOrUpdateStartsServiceWithSavedSession() {
        saveToken("tok");
        for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED}) {
            // Sent through the system rather than by calling onReceive, so this also checks that
            // the receiver is registered for both actions.
            app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
            // Broadcasts are delivered on the main looper, so it must run before the started
            // service can be read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals("START", started.getAction());
            assertEquals("tok", started.getStringExtra("token"));
            assertEquals(7L, started.getLongExtra("user_id", 0));
        }
    }

    @Test
    public void blankTokenOrOtherActionStartsNothing() {
        // A token of only whitespace counts as blank.
        saveToken(" ");
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        saveToken("tok");
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        // Null means that neither call started a service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
