/* Stand-in for Kotlin's emptyMap(): the tags of a request that has none. */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class jf {
    public static final Map c = Collections.emptyMap();
}
