/*
 * Restarts the messaging foreground service after a boot or an app update, using the session token
 * and user id saved in "kwnshkn_service_prefs". Nothing starts when no usable token is stored.
 */
package com.example.mess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.ServiceSetup;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent is passed on as a null action, so neither check can throw.
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.BOOT_COMPLETED") || Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.MY_PACKAGE_REPLACED")) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("kwnshkn_service_prefs", Context.MODE_PRIVATE);
            String savedToken = sharedPreferences.getString("session_token", "");
            String token = savedToken == null ? "" : savedToken;
            long userId = sharedPreferences.getLong("user_id", 0L);
            // When the token is blank, the receiver returns and no service is started.
            if (StringsKt.isBlank(token)) {
                return;
            }
            startService(context, token, userId);
        }
    }

    /** Starts the service with START and the session; MainActivity starts it the same way. */
    static void startService(Context context, String token, long userId) {
        Intent serviceIntent = new Intent(context, KwnshknForegroundService.class);
        serviceIntent.setAction("START");
        serviceIntent.putExtra("token", token);
        serviceIntent.putExtra("user_id", userId);
        // From API 26 the start goes through ServiceSetup.startForegroundService; older releases call
        // startService directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceSetup.startForegroundService(context, serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }
}
