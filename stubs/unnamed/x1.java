/* Stand-in for OkHttp's Request. */
package unnamed;

import java.util.Map;
import okhttp3.Request;

public final class x1 {
    final dn url;
    final String method;
    final ol headers;
    final Object body;
    final Map tags;

    public x1(dn url, String method, ol headers, Object body, Map tags) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tags = tags;
    }

    public p0 e() {
        return new p0(this);
    }

    /**
     * Body and tags are dropped, so the request goes without them.
     */
    Request toOkHttp() {
        return new Request.Builder().url(url.url).method(method, null)
                .headers(okhttp3.Headers.of(headers.namesAndValues)).build();
    }
}
