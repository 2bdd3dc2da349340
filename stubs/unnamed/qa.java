/* Stand-in for Kotlin's MutableCollection.addAll(Iterable). */
package unnamed;

import java.util.Collection;

public final class qa {
    public static <T> void M(Collection<T> target, Iterable<? extends T> elements) {
        for (T element : elements) target.add(element);
    }
}
