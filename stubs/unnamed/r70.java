/* Stand-in for OkHttp's duration check: a non-negative duration in whole milliseconds. */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class r70 {
    public static int b(String name, long duration, TimeUnit unit) {
        long millis = unit.toMillis(duration);
        if (duration < 0) y.f(name + " < 0");
        if (millis > Integer.MAX_VALUE) y.f(name + " too large.");
        if (millis == 0 && duration > 0) y.f(name + " too small.");
        return (int) millis;
    }
}
