/* Settings of the messages channel: lights, vibration and what shows on the lock screen. */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;

public final class MessageChannelSettings {
    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void setPrivateOnLockScreen(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }
}
