/* Stand-in for OkHttp's TaskRunner: x50.h is OkHttp's own, which runs the web socket's tasks. */
package unnamed;

import okhttp3.internal.concurrent.TaskRunner;

public final class x50 {
    public static final TaskRunner h = TaskRunner.INSTANCE;
}
