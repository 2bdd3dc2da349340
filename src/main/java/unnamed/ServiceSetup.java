/* Steps of the service's set-up on API 26+: its two notification channels and foreground start. */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Static helpers for setting up the service on API 26 and later: a guard that throws below API 26,
 * builders of the low-importance service channel and the high-importance messages channel,
 * settings for the service channel, and the foreground-service start. The methods share no state,
 * and the caller decides their order.
 */
public final class ServiceSetup {
    public static void requireChannelSupport() {
        // NotificationChannel and Context.startForegroundService only exist from API 26, so
        // anything older is refused here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) throw new UnsupportedOperationException("No channels before API 26");
    }

    public static NotificationChannel serviceChannel() {
        return new NotificationChannel("kwnshkn_bg_service", "Фоновая служба", NotificationManager.IMPORTANCE_LOW);
    }

    public static void describeServiceChannel(NotificationChannel channel) {
        channel.setDescription("Соединение с сервером");
    }

    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static NotificationChannel messagesChannel() {
        return new NotificationChannel("kwnshkn_messages", "Сообщения", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
