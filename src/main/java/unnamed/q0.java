/*
 * Steps of the service's channel set-up on API 26+: the service-notice channel, its settings, the
 * messages channel, and the foreground start of a service.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class q0 {
    /** The step before each channel: channels exist only from API 26. */
    public static void p() {
        if (Build.VERSION.SDK_INT < 26) throw new UnsupportedOperationException("Notification channels need API 26");
    }

    /** The channel of the ongoing service notice. */
    public static NotificationChannel c() {
        return new NotificationChannel("kwnshkn_bg_service", "Фоновая служба", NotificationManager.IMPORTANCE_LOW);
    }

    public static void r(NotificationChannel channel) {
        channel.setDescription("Поддерживает соединение с сервером");
    }

    public static void B(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    /** The channel of incoming messages. */
    public static NotificationChannel A() {
        return new NotificationChannel("kwnshkn_messages", "Сообщения", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void s(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
