/* Stand-in for Kotlin's Intrinsics.areEqual: null-safe equality. */
package unnamed;

import java.util.Objects;

public final class io_2 {
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
