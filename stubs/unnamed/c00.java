/* Stand-in for OkHttp's queued call: running it opens the callback's socket over the call's client. */
package unnamed;

public final class c00 implements Runnable {
    final f00 call;
    final f5 callback;

    public c00(f00 call, f5 callback) {
        this.call = call;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.webSocket.open(call.client);
    }
}
