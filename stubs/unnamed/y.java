/* Stand-in for Kotlin's require/check failures. */
package unnamed;

public final class y {
    public static void f(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void k(String message) {
        throw new IllegalStateException(message);
    }
}
