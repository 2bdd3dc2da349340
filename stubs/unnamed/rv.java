/* Stand-in for OkHttpClient.Builder: the settings (timeouts and pings in ms), OkHttp's defaults. */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import okhttp3.Protocol;

public final class rv {
    public p0 a = new p0();
    public final List c = new ArrayList();
    public final List d = new ArrayList();
    public hx e = new hx(0);
    public boolean f = true;
    public Object b, g, h, i, j, k, l, m, n, o, p, q, s, t, u, A;
    public List r = Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1);
    public int v = 10_000, w = 10_000, x = 10_000, y;
    public long z = 1024;
}
