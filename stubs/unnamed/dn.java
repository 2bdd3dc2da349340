/* Stand-in for OkHttp's HttpUrl. */
package unnamed;

import okhttp3.HttpUrl;

public final class dn {
    final HttpUrl url;

    dn(HttpUrl url) {
        this.url = url;
    }
}
