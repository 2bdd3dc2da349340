/* Stand-in for OkHttp's Request.Builder (i, b) and Dispatcher (d; l runs each queued call), which share this name. */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class p0 {
    public final ArrayDeque<c00> d = new ArrayDeque<>();
    private x1 request;
    private final List<String> headers = new ArrayList<>();

    public p0() {
    }

    p0(x1 request) {
        this.request = request;
        headers.addAll(List.of(request.headers.namesAndValues));
    }

    public p0 i(String name, String value) {
        for (int at = headers.size() - 2; at >= 0; at -= 2) {
            if (name.equalsIgnoreCase(headers.get(at))) headers.subList(at, at + 2).clear();
        }
        headers.add(name);
        headers.add(value);
        return this;
    }

    public x1 b() {
        return new x1(request.url, request.method, new ol(headers.toArray(new String[0])), request.body, request.tags);
    }

    /**
     * Runs the queued calls one by one on the calling thread; OkHttp's Dispatcher runs them on its
     * executor.
     */
    public void l() {
        for (c00 call; (call = poll()) != null; ) call.run();
    }

    private synchronized c00 poll() {
        return d.poll();
    }
}
