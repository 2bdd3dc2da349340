/*
 * Robolectric tests of the foreground service against a local ChatServer. start() marks the app as
 * in the background, starts a server with the given messages, stores its URL in the service
 * preferences, then creates the service and starts it with a START intent for user 7; after each
 * test, stop() destroys both. The tests cover the foreground notice and channels, the WebSocket
 * upgrade, falling back to the saved session, replacing and reconnecting sockets, and which
 * messages become notifications. Socket frames arrive on OkHttp threads while the service acts on
 * the main looper, so until() alternates looper time with real sleep.
 */
package com.example.mess;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import server.ChatServer;
import unnamed.ChatSocketListener;

@RunWith(RobolectricTestRunner.class)
public class KwnshknForegroundServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    private ChatServer server;
    private ServiceController<KwnshknForegroundService> controller;

    /** Runs the main looper, its clock going on, until done or ten seconds have passed. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Each round gives 100 ms of looper time, so posted delays such as the 3 s reconnect fire,
        // and 25 ms of real sleep so that OkHttp threads can deliver frames; the final assert
        // fails the test on timeout.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds one frame in the form ChatSocketListener parses; sender 7 is the user that start()
     * logs in.
     */
    static String message(int chatId, int senderId) {
        return "{\"chat_id\":" + chatId + ",\"sender_id\":" + senderId + ",\"sender_name\":\"Ann\",\"text\":\"Hi\"}";
    }

    private KwnshknForegroundService start(String token, String... messages) throws Exception {
        // The flag is static and shared across tests, so it is reset before each start.
        KwnshknForegroundService.isAppInForeground = false;
        server = new ChatServer(List.of(messages));
        app.getSharedPreferences("kwnshkn_service_prefs", 0).edit().putString("server_url", server.url()).commit();
        Intent intent = new Intent(app, KwnshknForegroundService.class).setAction("START")
                .putExtra("token", token).putExtra("user_id", 7L);
        controller = Robolectric.buildService(KwnshknForegroundService.class, intent).create().startCommand(0, 1);
        return controller.get();
    }

    @After
    public void stop() throws Exception {
        controller.destroy();
        server.server.shutdown();
    }

    @Test
    public void startShowsNoticeAndConnectsWithUpgradeHeaders() throws Exception {
        KwnshknForegroundService service = start("tok");
        // The service channel and the messages channel.
        assertEquals(2, manager.getNotificationChannels().size());
        var notice = shadowOf(service).getLastForegroundNotification();
        assertEquals("KWNSHKN", notice.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
        // The upgrade request as MockWebServer recorded it.
        var upgrade = server.server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/chat/ws?token=tok", upgrade.getPath());
        assertEquals("Upgrade", upgrade.getHeader("Connection"));
        // Matching the key shows that the service's current socket is the one that reached the
        // server.
        assertEquals(service.webSocket.f, upgrade.getHeader("Sec-WebSocket-Key"));
    }

    @Test
    public void restartReadsSavedSessionAndBlankTokenConnectsNowhere() throws Exception {
        // A blank token still brings up the foreground notice under id 1001, but it leaves
        // webSocket null.
        var service = start(" ");
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        assertNull(service.webSocket);
        app.getSharedPreferences("kwnshkn_service_prefs", 0).edit().putString("session_token", "saved").commit();
        // A null intent makes the service fall back to the saved session_token, which the server
        // then records as open saved.
        service.onStartCommand(null, 0, 2);
        until(() -> server.events.contains("open saved"));
    }

    @Test
    public void newConnectionClosesTheOldOne() throws Exception {
        // start() already connects once; a second connect() closes that socket with 1000, so the
        // server sees open, close and a second open.
        start("tok").connect();
        until(() -> server.events.size() == 3);
        assertTrue(server.events.contains("close 1000 Reconnecting"));
    }

    @Test
    public void messagesFromOthersBecomeNotifications() throws Exception {
        // Senders 8 and 9, neither of them the user 7.
        start("tok", message(5, 8), message(6, 9));
        // Three: the foreground notice plus one notification per message.
        until(() -> manager.getActiveNotifications().length == 3);
        // Messages are posted under the tag chat, with the chat id as the notification id.
        var notification = shadowOf(manager).getNotification("chat", 6);
        assertEquals("kwnshkn_messages", notification.getChannelId());
        assertEquals("Ann", notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        // Tapping the notification carries the chat id back to MainActivity.
        assertEquals(6L, shadowOf(notification.contentIntent).getSavedIntent().getLongExtra("chat_id", 0));
    }

    @Test
    public void ownForegroundOrMalformedMessagesShowNothing() throws Exception {
        // The listener is called directly, and start(" ") opens no socket, so only these calls can
        // notify.
        ChatSocketListener listener = new ChatSocketListener(22, start(" "));
        // Sender 7 is the user, so this message is skipped.
        listener.onMessage(null, message(5, 7));
        // Text that is not JSON is swallowed as a JSONException.
        listener.onMessage(null, "not json");
        KwnshknForegroundService.isAppInForeground = true;
        // The app is in front, so this message is also skipped.
        listener.onMessage(null, message(6, 8));
        // The checks run in handler posts, which only happen when the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the foreground notice remains.
        assertEquals(1, manager.getActiveNotifications().length);
    }

    @Test
    public void closedConnectionReconnectsUntilStopped() throws Exception {
        KwnshknForegroundService service = start("tok");
        until(() -> server.events.size() == 1);
        // Closing with 1001 from the client: the server echoes the close, onClosed posts connect()
        // 3 s later, and the new open is the third event.
        service.webSocket.b(1001, "Going away");
        until(() -> server.events.size() == 3);
        // STOP makes the service stop itself, and destroy then closes the socket with 1000, which
        // is the fourth event.
        controller.withIntent(new Intent("STOP")).startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        until(() -> server.events.size() == 4);
        // Waiting, then running 5 s of looper time (longer than the 3 s reconnect delay) shows
        // that no connection follows destroy.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("open tok", "close 1001 Going away", "open tok", "close 1000 Service destroyed"),
                server.events);
    }
}
