/* Settings of the messages channel: lights, vibration and what shows on the lock screen. */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;

public final class br {
    public static void o(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void B(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void D(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }
}
