/*
 * Stand-in for OkHttp's RealWebSocket. OkHttp's own does the upgrade, frames and pings, and sends
 * key f, as both draw it from one seed; its events reach the listener with this as the socket.
 */
package unnamed;

import java.util.List;
import java.util.Random;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.ws.RealWebSocket;
import okio.ByteString;

public final class p00 extends WebSocketListener {
    public static final List v = List.of(sz.HTTP_1_1);
    public final String f;
    public f00 g;
    private final TaskRunner taskRunner;
    private final x1 request;
    private final e4 listener;
    private final long seed, pingIntervalMillis, minimumDeflateSize;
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
        socket = new RealWebSocket(taskRunner, request.toOkHttp(), this, new Random(seed),
                pingIntervalMillis, null, minimumDeflateSize);
        socket.connect(client.okHttpClient);
    }

    public synchronized boolean b(int code, String reason) {
        return socket != null && socket.close(code, reason);
    }

    public void c(Exception e) {
        listener.onFailure(this, e);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        listener.onMessage(this, text);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(code, reason);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        listener.onClosed(this, code, reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        listener.onFailure(this, t);
    }
}
