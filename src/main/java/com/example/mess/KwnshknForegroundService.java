/*
 * Runs a persistent foreground service that keeps a WebSocket connection to the chat server and
 * posts notifications for incoming messages. On API 26+, onCreate registers two channels: one for
 * the ongoing service notice and one for messages, with light, vibration and sound settings.
 * onStartCommand reads the token and user id from the start intent or from saved preferences,
 * promotes the service to the foreground, and calls connect when a token is present. connect
 * builds the upgrade request and adds the call to the deque held by the client's c field. The
 * shouldConnect flag and mainHandler are shared state that onDestroy resets so no further connect
 * work runs.
 */
package com.example.mess;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.Protocol;
import okhttp3.internal.Util;
import okhttp3.internal.concurrent.TaskRunner;

import unnamed.ChatSocketListener;
import unnamed.ForegroundStart;
import unnamed.MessageChannelSettings;
import unnamed.ServiceSetup;
import unnamed.c00;
import unnamed.cn;
import unnamed.dn;
import unnamed.f00;
import unnamed.f5;
import unnamed.gv;
import unnamed.hx;
import unnamed.ix;
import unnamed.ol;
import unnamed.p0;
import unnamed.p00;
import unnamed.rv;
import unnamed.sv;
import unnamed.x1;

public final class KwnshknForegroundService extends Service {
    public static Long pendingChatId;
    public p00 webSocket;
    public sv httpClient;
    public String sessionToken = "";
    public long userId = 0;
    /**
     * Only onStartCommand sets this to true and onDestroy sets it to false, so a connect call
     * after destruction returns at once.
     */
    public boolean shouldConnect = false;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * MainActivity writes this in onResume and onPause; it is static so the activity and the
     * service in the same process see one value.
     */
    public static boolean isAppInForeground = false;

    private static final String BG_CHANNEL_ID = "kwnshkn_bg_service";
    private static final String MSG_CHANNEL_ID = "kwnshkn_messages";
    private static final int    BG_NOTIF_ID   = 1001;

    private static final String ACTION_START = "START";
    private static final String ACTION_STOP  = "STOP";

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public void onCreate() {
        super.onCreate();
        // Once a channel exists, its sound and vibration settings stay fixed, so changes made here
        // do not reach installs that already created these channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            ServiceSetup.requireChannelSupport();
            NotificationChannel bgChannel = ServiceSetup.serviceChannel();
            ServiceSetup.describeServiceChannel(bgChannel);
            ServiceSetup.hideBadge(bgChannel);
            nm.createNotificationChannel(bgChannel);

            ServiceSetup.requireChannelSupport();
            NotificationChannel msgChannel = ServiceSetup.messagesChannel();
            MessageChannelSettings.enableLights(msgChannel);
            MessageChannelSettings.enableVibration(msgChannel);
            msgChannel.setLightColor(Color.parseColor("#B34BF0"));
            MessageChannelSettings.setPrivateOnLockScreen(msgChannel);
            // The durations are in milliseconds and alternate off and on: no delay, 250 on, 150
            // off, 250 on.
            msgChannel.setVibrationPattern(new long[]{0, 250, 150, 250});
            msgChannel.setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                            .build());
            nm.createNotificationChannel(msgChannel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing intent or action counts as START; after a START_STICKY restart the system may
        // deliver a null intent.
        String action = intent != null && intent.getAction() != null ? intent.getAction() : ACTION_START;

        if (action.equals(ACTION_STOP)) {
            // Returning NOT_STICKY stops the system from recreating the service after this
            // explicit stop.
            stopSelf();
            return START_NOT_STICKY;
        }

        
        SharedPreferences sp = getSharedPreferences("kwnshkn_service_prefs", MODE_PRIVATE);
        String tokenFromIntent = intent != null ? intent.getStringExtra("token") : null;
        // A token in the intent wins over the saved one, and null becomes "", so StringsKt.isBlank is
        // never passed null.
        sessionToken = tokenFromIntent != null ? tokenFromIntent
                : sp.getString("session_token", "");
        if (sessionToken == null) sessionToken = "";

        // The user id falls back to preferences only when the intent itself is null; a non-null
        // intent without the extra yields 0.
        userId = intent != null ? intent.getLongExtra("user_id", 0) : sp.getLong("user_id", 0);

        
        Intent openApp = new Intent(this, MainActivity.class);
        openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every start reuse and refresh one
        // PendingIntent, and the mutability flag is mandatory on API 31+.
        PendingIntent pi = PendingIntent.getActivity(this, 0, openApp,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        gv notif = new gv(this, BG_CHANNEL_ID);
        notif.e = gv.b("KWNSHKN");
        notif.f = gv.b("Защищённая служба связи активна");
        Notification base = notif.o;
        base.icon = R.mipmap.ic_launcher;
        notif.g = pi;
        // Ongoing, so the user cannot swipe the service notice away.
        base.flags |= Notification.FLAG_ONGOING_EVENT;
        notif.h = Notification.PRIORITY_MIN;
        notif.j = Notification.CATEGORY_SERVICE;

        // On API 29+ the foreground start goes through ForegroundStart.start; below that
        // startForeground is used with BG_NOTIF_ID. The promotion happens on every start command,
        // before connect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundStart.start(this, notif.a());
        } else {
            startForeground(BG_NOTIF_ID, notif.a());
        }

        // Without a token the service stays in the foreground but opens no connection.
        if (!StringsKt.isBlank(sessionToken)) {
            shouldConnect = true;
            connect();
        }

        // If the system kills the service it recreates it and calls this method again with a null
        // intent, which reloads both the token and the user id from preferences.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // This is cleared before the socket is closed, so a connect call arriving afterwards sees
        // false and returns.
        shouldConnect = false;
        mainHandler.removeCallbacksAndMessages(null);
        // Code 1000 is the WebSocket normal-closure status; exceptions are swallowed so
        // super.onDestroy always runs.
        try { if (webSocket != null) webSocket.b(1000, "Service destroyed"); }
        catch (Exception ignored) {}
        super.onDestroy();
    }

    public final void connect() {
        if (!shouldConnect || StringsKt.isBlank(sessionToken)) return;

        // The previous socket is closed before a new one is built, and the field is overwritten at
        // the end.
        try { if (webSocket != null) webSocket.b(1000, "Reconnecting"); }
        catch (Exception ignored) {}
        // The client is created once and reused on every reconnect.
        if (httpClient == null) {
            rv builder = new rv();
            builder.y = Util.checkDuration("interval", 25L, TimeUnit.SECONDS);
            builder.v = Util.checkDuration("timeout", 15L, TimeUnit.SECONDS);
            builder.w = Util.checkDuration("timeout", 0L, TimeUnit.MILLISECONDS);
            builder.f = true;
            httpClient = new sv(builder);
        }

        // "server_url" in the service prefs replaces the default server address.
        String server = getSharedPreferences("kwnshkn_service_prefs", MODE_PRIVATE)
                .getString("server_url", "wss://messenger.example");
        String wsUrl = Intrinsics.stringPlus(server + "/chat/ws?token=", sessionToken);
        Map tags = new LinkedHashMap<>();
        ArrayList<String> namesAndValues = new ArrayList<>(20);
        // The upgrade request is sent over http(s)
        if (StringsKt.startsWith(wsUrl, "ws:", true)) {
            wsUrl = "http:".concat(wsUrl.substring(3));
        } else if (StringsKt.startsWith(wsUrl, "wss:", true)) {
            wsUrl = "https:".concat(wsUrl.substring(4));
        }
        cn urlBuilder = new cn();
        urlBuilder.c(null, wsUrl);
        dn url = urlBuilder.a();
        ol headers = new ol(namesAndValues.toArray(new String[0]));
        Map requestTags;
        // tags is never filled here, so the empty map is always used.
        if (tags.isEmpty()) {
            requestTags = MapsKt.emptyMap();
        } else {
            requestTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        x1 request = new x1(url, "GET", headers, null, requestTags);

        sv client = httpClient;
        ChatSocketListener listener = new ChatSocketListener(22, this);
        p00 ws = new p00(TaskRunner.INSTANCE, request, listener, new Random(), client.A, client.B);
        if (headers.f("Sec-WebSocket-Extensions") != null) {
            ws.c(new ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"));
        } else {
            // Copy of the client configuration used for the upgrade call
            rv wsBuilder = new rv();
            wsBuilder.a = client.c;
            wsBuilder.b = client.d;
            CollectionsKt.addAll(wsBuilder.c, client.e);
            CollectionsKt.addAll(wsBuilder.d, client.f);
            wsBuilder.e = client.g;
            wsBuilder.f = client.h;
            wsBuilder.g = client.i;
            wsBuilder.h = client.j;
            wsBuilder.i = client.k;
            wsBuilder.j = client.l;
            wsBuilder.k = client.m;
            wsBuilder.l = client.n;
            wsBuilder.m = client.o;
            wsBuilder.n = client.p;
            wsBuilder.o = client.q;
            wsBuilder.p = client.r;
            wsBuilder.q = client.s;
            wsBuilder.r = client.t;
            wsBuilder.s = client.u;
            wsBuilder.t = client.v;
            wsBuilder.u = client.w;
            wsBuilder.v = client.x;
            wsBuilder.w = client.y;
            wsBuilder.x = client.z;
            wsBuilder.y = client.A;
            wsBuilder.z = client.B;
            wsBuilder.A = client.C;
            // The copied e value is replaced with a fresh hx(16), so it is not shared with
            // httpClient.
            wsBuilder.e = new hx(16);
            // The protocol list is validated on a mutable copy of p00.v. Each failed check returns
            // early, leaving webSocket pointing at the old, already closed socket.
            ArrayList protocols = new ArrayList<>(p00.v);
            if (!protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) && !protocols.contains(Protocol.HTTP_1_1)) {
                hx.g(protocols, "protocols must contain h2_prior_knowledge or http/1.1: ");
                return;
            }
            if (protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) && protocols.size() > 1) {
                hx.g(protocols, "protocols containing h2_prior_knowledge cannot use other protocols: ");
                return;
            }
            if (protocols.contains(Protocol.HTTP_1_0)) {
                hx.g(protocols, "protocols must not contain http/1.0: ");
                return;
            }
            if (protocols.contains(null)) {
                Intrinsics.throwIllegalArgument("protocols must not contain null");
                return;
            }
            protocols.remove(Protocol.SPDY_3);
            // When the validated list differs from the copied one, A is reset to null before the
            // new client is built.
            if (!protocols.equals(wsBuilder.r)) {
                wsBuilder.A = null;
            }
            wsBuilder.r = Collections.unmodifiableList(protocols);
            sv wsClient = new sv(wsBuilder);
            p0 upgradeBuilder = request.e();
            upgradeBuilder.i("Upgrade", "websocket");
            upgradeBuilder.i("Connection", "Upgrade");
            // The key comes from ws.f, the same instance that receives the response. Version 13 is
            // the RFC 6455 protocol version.
            upgradeBuilder.i("Sec-WebSocket-Key", ws.f);
            upgradeBuilder.i("Sec-WebSocket-Version", "13");
            // This header is added by the code itself; the earlier check rejects it only when it
            // appears among the caller-supplied headers.
            upgradeBuilder.i("Sec-WebSocket-Extensions", "permessage-deflate");
            x1 upgradeRequest = upgradeBuilder.b();
            f00 call = new f00(wsClient, upgradeRequest);
            ws.g = call;
            f5 callback = new f5(20, ws, upgradeRequest, false);
            // compareAndSet lets the call run only once; a second attempt returns without queuing
            // anything.
            if (!call.g.compareAndSet(false, true)) {
                Intrinsics.throwIllegalState("Already Executed");
                return;
            }
            call.h = ix.a.g();
            p0 dispatcher = wsClient.c;
            c00 asyncCall = new c00(call, callback);
            // The deque is appended under the dispatcher's lock, and dispatcher.l is called only
            // after the lock is released.
            synchronized (dispatcher) {
                dispatcher.d.add(asyncCall);
            }
            dispatcher.l();
        }
        // Reached on the success branch and on the header-rejection branch; the early returns
        // above skip this assignment.
        webSocket = ws;
    }

    public final void showMessageNotification(long chatId, String senderName, String preview) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("chat_id", chatId);
        // The chat id cast to int serves as both the request code and the notification id. Each
        // chat therefore gets its own PendingIntent and replaces its own earlier notification, but
        // ids that differ only above 32 bits collide: 4294967297 and 1 both become 1.
        PendingIntent pi = PendingIntent.getActivity(this,
                (int) chatId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        gv notif = new gv(this, MSG_CHANNEL_ID);
        notif.e = gv.b(senderName);
        notif.f = gv.b(preview);
        Notification base = notif.o;
        base.icon = R.mipmap.ic_launcher;
        int flags = base.flags;
        // flags is captured once, and the later assignment starts again from that saved value, so
        // the result is the original flags plus AUTO_CANCEL and SHOW_LIGHTS.
        base.flags = flags | Notification.FLAG_AUTO_CANCEL;
        notif.g = pi;
        notif.h = Notification.PRIORITY_HIGH;
        notif.j = Notification.CATEGORY_MESSAGE;
        // On API 26+ the channel's settings decide sound, vibration and lights; DEFAULT_ALL and
        // the priority matter only on older releases.
        base.defaults = Notification.DEFAULT_ALL;
        base.flags = flags | Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        notif.l = Color.parseColor("#B34BF0");

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.notify("chat", (int) chatId, notif.a());
    }
}
