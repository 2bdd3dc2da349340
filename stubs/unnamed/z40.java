/* Stand-in for Kotlin's CharSequence.isBlank: true when empty or only white space. */
package unnamed;

public final class z40 {
    public static boolean W(CharSequence text) {
        return text.chars().allMatch(Character::isWhitespace);
    }
}
