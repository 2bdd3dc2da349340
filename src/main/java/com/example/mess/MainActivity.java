/*
 * Hosts the app UI and records whether it is visible in the service's static isAppInForeground
 * flag. It also asks for notification permission on Android 13+ and forwards chat ids from
 * notification taps as "openChat" over methodChannel.
 */
package com.example.mess;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.Map;

import unnamed.lu;
import unnamed.nd;
import unnamed.yh;

public final class MainActivity extends yh {
    public final String channelName = "ru.kwnshkn.messenger/service";
    /**
     * While this is null, handleChatIntent drops any chat id.
     */
    public lu methodChannel;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onNewIntent(Intent intent) {
        // A notification tap arrives here when the activity is already on top, because the message
        // intent uses SINGLE_TOP.
        super.onNewIntent(intent);
        handleChatIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is true only between onResume and onPause.
        KwnshknForegroundService.isAppInForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        KwnshknForegroundService.isAppInForeground = false;
    }

    public final void handleChatIntent(Intent intent) {
        long chatId = intent != null
                ? intent.getLongExtra("chat_id", -1L) : -1L;
        // The default of -1 and the test for a positive id mean that 0 and negative ids are
        // ignored.
        if (chatId > 0 && methodChannel != null) {
            methodChannel.a("openChat", chatId, null);
        }
    }

    /** The UI starts the service with its session, saved for BootReceiver, and stops it. */
    @Override
    public void configureFlutterEngine(yh.Engine engine) {
        methodChannel = new lu(engine, channelName);
        methodChannel.b((method, arguments) -> {
            SharedPreferences prefs = getSharedPreferences("kwnshkn_service_prefs", MODE_PRIVATE);
            if (method.equals("startService")) {
                Map args = (Map) arguments;
                String token = (String) args.get("token");
                long userId = args.get("user_id") instanceof Number n ? n.longValue() : 0L;
                prefs.edit().putString("session_token", token).putLong("user_id", userId).apply();
                BootReceiver.startService(this, token, userId);
                return true;
            }
            if (method.equals("stopService")) {
                prefs.edit().remove("session_token").remove("user_id").apply();
                startService(new Intent(this, KwnshknForegroundService.class).setAction("STOP"));
                return true;
            }
            return null;
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33. Request code 101
            // identifies the request in the result callback.
            if (nd.b(this, "android.permission.POST_NOTIFICATIONS")
                    != PackageManager.PERMISSION_GRANTED) {
                nd.u(this,
                        new String[]{"android.permission.POST_NOTIFICATIONS"}, 101);
            }
        }
        handleChatIntent(getIntent());
    }
}
