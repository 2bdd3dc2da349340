/* Stand-in for Kotlin's String.startsWith(prefix, ignoreCase). */
package unnamed;

public final class h50 {
    public static boolean Q(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
