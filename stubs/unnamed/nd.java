/* Stand-in for AndroidX core's permission check (b) and request (u). */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public final class nd {
    public static int b(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void u(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
