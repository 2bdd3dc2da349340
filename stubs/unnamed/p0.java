/*
 * Stand-in for two OkHttp classes that share this name: Request.Builder (i, b) and the client's
 * Dispatcher (d, l). l() runs each queued call; OkHttp then does the network work on its threads.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class p0 {
    public final ArrayDeque<c00> d = new ArrayDeque<>();
    private x1 request;
    private List<String> headers;

    public p0() {
    }

    p0(x1 request) {
        this.request = request;
        headers = new ArrayList<>(Arrays.asList(request.headers.namesAndValues));
    }

    /** Sets a header, replacing any value it had. */
    public p0 i(String name, String value) {
        for (int at = headers.size() - 2; at >= 0; at -= 2) {
            if (name.equalsIgnoreCase(headers.get(at))) headers.subList(at, at + 2).clear();
        }
        headers.add(name);
        headers.add(value);
        return this;
    }

    public x1 b() {
        return new x1(request.url, request.method, new ol(headers.toArray(new String[0])),
                request.body, request.tags);
    }

    public void l() {
        c00 call;
        while (true) {
            synchronized (this) {
                call = d.poll();
            }
            if (call == null) return;
            call.run();
        }
    }
}
