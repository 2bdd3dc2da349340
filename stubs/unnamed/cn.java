/* Stand-in for OkHttp's HttpUrl.Builder. */
package unnamed;

import okhttp3.HttpUrl;

public final class cn {
    private HttpUrl url;

    public cn c(dn base, String input) {
        // With a base, a link that will not resolve leaves url null here, where OkHttp's builder
        // throws.
        url = base == null ? HttpUrl.get(input) : base.url.resolve(input);
        return this;
    }

    public dn a() {
        return new dn(url);
    }
}
