/* Stand-in for OkHttp's event-listener factory, and its protocol-list failure. */
package unnamed;

import java.util.List;

public final class hx {
    public final int kind;

    public hx(int kind) {
        this.kind = kind;
    }

    public static void g(List protocols, String message) {
        y.f(message + protocols);
    }
}
