/* Stand-in for OkHttp's RealCall: a client and request, run once (g), with where it started (h). */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class f00 {
    final sv client;
    public final AtomicBoolean g = new AtomicBoolean();
    public Object h;

    public f00(sv client, x1 request) {
        this.client = client;
    }
}
