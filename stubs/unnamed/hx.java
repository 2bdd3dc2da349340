/* Stand-in for OkHttp's event-listener factory; g fails a bad protocol list. */
package unnamed;

import java.util.List;

public final class hx {
    public hx(int kind) {
    }

    public static void g(List protocols, String message) {
        throw new IllegalArgumentException(message + protocols);
    }
}
