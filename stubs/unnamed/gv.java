/* Stand-in for AndroidX core's NotificationCompat.Builder, on the platform's Notification.Builder. */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public final class gv {
    private final Context context;
    private final String channelId;
    public CharSequence e, f;
    public PendingIntent g;
    public int h, l;
    public String j;
    public final Notification o = new Notification();

    public gv(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** The text, cut to the length a notification keeps. */
    public static CharSequence b(CharSequence text) {
        return text == null || text.length() <= 5120 ? text : text.subSequence(0, 5120);
    }

    /**
     * Carries over only title, text, content intent, priority, category, colour, icon, flags and
     * defaults; NotificationCompat.Builder applies many more settings.
     */
    public Notification a() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        Notification notification = builder.setContentTitle(e).setContentText(f).setContentIntent(g)
                .setPriority(h).setCategory(j).setColor(l).setSmallIcon(o.icon).build();
        notification.flags |= o.flags;
        notification.defaults = o.defaults;
        return notification;
    }
}
