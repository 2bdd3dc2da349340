/*
 * Stand-in for AndroidX core's NotificationCompat.Builder: title e, text f, content intent g,
 * priority h, category j, colour l, and the base Notification o, whose icon, flags and defaults
 * are carried over; a() builds the Notification with the platform's builder.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public final class gv {
    private static final int MAX_TEXT_LENGTH = 5 * 1024;
    private final Context context;
    private final String channelId;
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int h;
    public String j;
    public int l;
    public final Notification o = new Notification();

    public gv(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        o.when = System.currentTimeMillis();
    }

    /** The text, cut to the length a notification keeps. */
    public static CharSequence b(CharSequence text) {
        return text == null || text.length() <= MAX_TEXT_LENGTH ? text : text.subSequence(0, MAX_TEXT_LENGTH);
    }

    public Notification a() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        Notification notification = builder.setContentTitle(e).setContentText(f).setContentIntent(g)
                .setPriority(h).setCategory(j).setColor(l).setSmallIcon(o.icon).setWhen(o.when)
                .build();
        notification.flags |= o.flags;
        notification.defaults = o.defaults;
        return notification;
    }
}
