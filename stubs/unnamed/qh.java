/* Stand-in for Kotlin's string concatenation helper. */
package unnamed;

public final class qh {
    public static String j(String first, Object second) {
        return first + second;
    }
}
