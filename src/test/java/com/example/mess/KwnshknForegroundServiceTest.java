package com.example.mess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import server.ChatServer;
import unnamed.e4;

@RunWith(RobolectricTestRunner.class)
public class KwnshknForegroundServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    private ChatServer server;
    private ServiceController<KwnshknForegroundService> controller;

    static String message(int chatId, int senderId, String name, String text) {
        return String.format("{\"chat_id\":%d,\"sender_id\":%d,\"sender_name\":\"%s\",\"text\":\"%s\"}",
                chatId, senderId, name, text);
    }

    private KwnshknForegroundService start(String token, String... messages) throws Exception {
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
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("kwnshkn_bg_service").getImportance());
        assertTrue(manager.getNotificationChannel("kwnshkn_messages").shouldVibrate());
        Notification notice = shadowOf(service).getLastForegroundNotification();
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("KWNSHKN", notice.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertEquals(R.mipmap.ic_launcher, notice.getSmallIcon().getResId());
        assertTrue((notice.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
        RecordedRequest upgrade = server.server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/chat/ws?token=tok", upgrade.getPath());
        assertEquals("websocket", upgrade.getHeader("Upgrade"));
        assertEquals("Upgrade", upgrade.getHeader("Connection"));
        assertEquals(service.webSocket.f, upgrade.getHeader("Sec-WebSocket-Key"));
        assertEquals("13", upgrade.getHeader("Sec-WebSocket-Version"));
        assertEquals("permessage-deflate", upgrade.getHeader("Sec-WebSocket-Extensions"));
    }

    @Test
    public void restartReadsSavedSessionAndBlankTokenConnectsNowhere() throws Exception {
        KwnshknForegroundService service = start(" ");
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        assertNull(service.webSocket);
        app.getSharedPreferences("kwnshkn_service_prefs", 0).edit()
                .putString("session_token", "saved").putLong("user_id", 9L).commit();
        service.onStartCommand(null, 0, 2);
        assertEquals(9L, service.userId);
        Loop.until(() -> server.events.contains("open saved"));
    }

    @Test
    public void newConnectionClosesTheOldOne() throws Exception {
        start("tok").connect();
        Loop.until(() -> server.events.size() == 3);
        assertTrue(server.events.contains("close 1000 Reconnecting"));
    }

    @Test
    public void messagesFromOthersBecomeNotifications() throws Exception {
        start("tok", message(5, 8, "Ann", "Hi"), message(6, 9, "Bob", "Yo"));
        Loop.until(() -> manager.getActiveNotifications().length == 3);
        Notification notification = shadowOf(manager).getNotification(6);
        assertEquals("kwnshkn_messages", notification.getChannelId());
        assertEquals("Bob", notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertEquals("Yo", notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals(6L, shadowOf(notification.contentIntent).getSavedIntent().getLongExtra("chat_id", 0));
    }

    @Test
    public void ownForegroundOrMalformedMessagesShowNothing() throws Exception {
        e4 listener = new e4(22, start(" "));
        listener.onMessage(null, message(5, 7, "Me", "Hi"));
        listener.onMessage(null, "not json");
        KwnshknForegroundService.isAppInForeground = true;
        listener.onMessage(null, message(6, 8, "Ann", "Hi"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, manager.getActiveNotifications().length);
    }

    @Test
    public void closedConnectionReconnectsUntilStopped() throws Exception {
        KwnshknForegroundService service = start("tok");
        Loop.until(() -> server.events.size() == 1);
        service.webSocket.b(1001, "Going away");
        Loop.until(() -> server.events.size() == 3);
        controller.withIntent(new Intent("STOP")).startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        Loop.until(() -> server.events.size() == 4);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("open tok", "close 1001 Going away", "open tok", "close 1000 Service destroyed"),
                server.events);
    }
}
