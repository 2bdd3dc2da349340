/*
 * Stand-in for OkHttp's RealWebSocket. OkHttp's own RealWebSocket does the upgrade, frames and
 * pings; its events reach the listener with this object as the socket. The key f is the one that
 * OkHttp sends, as both draw it from the same seed.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Random;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.ws.RealWebSocket;
import okio.ByteString;

public final class p00 {
    public static final List v = Collections.singletonList(sz.HTTP_1_1);
    public final String f;
    public f00 g;
    private final TaskRunner taskRunner;
    private final x1 request;
    private final e4 listener;
    private final long seed;
    private final long pingIntervalMillis;
    private final long minimumDeflateSize;
    private RealWebSocket socket;

    public p00(TaskRunner taskRunner, x1 request, e4 listener, Random random,
               long pingIntervalMillis, long minimumDeflateSize) {
        this.taskRunner = taskRunner;
        this.request = request;
        this.listener = listener;
        this.pingIntervalMillis = pingIntervalMillis;
        this.minimumDeflateSize = minimumDeflateSize;
        seed = random.nextLong();
        byte[] nonce = new byte[16];
        new Random(seed).nextBytes(nonce);
        f = ByteString.of(nonce).base64();
    }

    synchronized void open(sv client) {
        socket = new RealWebSocket(taskRunner, request.toOkHttp(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                listener.onMessage(p00.this, text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                listener.onClosed(p00.this, code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                listener.onFailure(p00.this, t);
            }
        }, new Random(seed), pingIntervalMillis, null, minimumDeflateSize);
        socket.connect(client.okHttpClient);
    }

    /** Starts an orderly close. */
    public synchronized boolean b(int code, String reason) {
        return socket != null && socket.close(code, reason);
    }

    /** Fails the socket: it is torn down and the listener told. */
    public synchronized void c(Exception e) {
        if (socket != null) socket.cancel();
        listener.onFailure(this, e);
    }
}
