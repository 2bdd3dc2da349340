/*
 * Stand-in for OkHttpClient: its settings, and an okhttp3.OkHttpClient configured from them that
 * shares one connection pool and dispatcher with every other, as OkHttp's newBuilder() does.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

public final class sv {
    public final p0 c;
    public final List e, f, t;
    public final hx g;
    public final boolean h;
    public final Object d, i, j, k, l, m, n, o, p, q, r, s, u, v, w, C;
    public final int x, y, z, A;
    public final long B;
    private static final OkHttpClient SHARED = new OkHttpClient();
    final OkHttpClient okHttpClient;

    public sv(rv b) {
        c = b.a;
        d = b.b;
        e = List.copyOf(b.c);
        f = List.copyOf(b.d);
        g = b.e;
        h = b.f;
        i = b.g;
        j = b.h;
        k = b.i;
        l = b.j;
        m = b.k;
        n = b.l;
        o = b.m;
        p = b.n;
        q = b.o;
        r = b.p;
        s = b.q;
        t = b.r;
        u = b.s;
        v = b.t;
        w = b.u;
        x = b.v;
        y = b.w;
        z = b.x;
        A = b.y;
        B = b.z;
        C = b.A;
        // Only timeouts, ping interval, retry flag and protocols reach the okhttp3 client; the
        // other fields affect nothing, unlike OkHttpClient's.
        okHttpClient = SHARED.newBuilder()
                .connectTimeout(x, TimeUnit.MILLISECONDS)
                .readTimeout(y, TimeUnit.MILLISECONDS)
                .writeTimeout(z, TimeUnit.MILLISECONDS)
                .pingInterval(A, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(h)
                .protocols(t)
                .build();
    }
}
