/* Stand-in for OkHttp's Protocol; each constant names the okhttp3.Protocol it stands for. */
package unnamed;

public enum sz {
    HTTP_1_0, HTTP_1_1, SPDY_3, HTTP_2, H2_PRIOR_KNOWLEDGE
}
