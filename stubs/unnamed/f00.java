/* Stand-in for OkHttp's RealCall: the client and request of one call, run once. */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class f00 {
    final sv client;
    final x1 request;
    public final AtomicBoolean g = new AtomicBoolean();
    public Object h;

    public f00(sv client, x1 request) {
        this.client = client;
        this.request = request;
    }
}
