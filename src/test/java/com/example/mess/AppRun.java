/*
 * Runs the app under Robolectric against a local ChatServer and prints each notification it shows.
 * The system property messages holds either a file path or the JSON text itself, and each
 * top-level JSON value becomes one frame that the server sends. After pointing the service
 * preferences at the server, it launches MainActivity and has the UI channel start the service. It
 * then pauses and stops the activity so the app counts as in the background, and builds the
 * service from the intent the activity started.
 */
package com.example.mess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.*;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ChatServer;

/** The app's start (README), not a test. */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() throws Exception {
        String given = System.getProperty("messages", "");
        var tokener = new JSONTokener(Files.isRegularFile(Path.of(given)) ? Files.readString(Path.of(given)) : given);
        List<String> messages = new ArrayList<>();
        // nextClean skips whitespace and gives 0 at the end of the text; back() returns the peeked
        // character so that nextValue reads a whole value. For example, [1] {"a":2} gives the two
        // messages [1] and {"a":2}.
        while (tokener.nextClean() != 0) {
            tokener.back();
            messages.add(tokener.nextValue().toString());
        }
        var server = new ChatServer(messages);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("kwnshkn_service_prefs", 0).edit().putString("server_url", server.url()).commit();
        var activity = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // The token is non-blank, so the server accepts the upgrade; with user_id 1, only frames
        // with sender_id 1 count as the user's own.
        activity.get().engine.call(activity.get().channelName, "startService", Map.of("token", "demo", "user_id", 1));
        activity.pause().stop();
        var service = Robolectric.buildService(KwnshknForegroundService.class, shadowOf(app).getNextStartedService());
        service.create().startCommand(0, 1);
        Set<Notification> shown = Collections.newSetFromMap(new IdentityHashMap<>());
        // Stops after 600 rounds or once more notifications are seen than messages, because the
        // service's foreground notice is among them.
        for (int i = 0; i < 600 && shown.size() <= messages.size(); i++) {
            // Advancing the looper clock fires posted work such as the 3 s reconnect, and the real
            // sleep lets OkHttp's threads deliver frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                if (shown.add(n)) System.out.println("Notification [" + n.getChannelId() + "] "
                        + n.extras.get(Notification.EXTRA_TITLE) + ": " + n.extras.get(Notification.EXTRA_TEXT));
            }
        }
        service.destroy();
        server.server.shutdown();
    }
}
