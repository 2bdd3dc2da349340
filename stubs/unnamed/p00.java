/*
 * Stand-in for OkHttp's RealWebSocket, handing on to OkHttp's own: it does the upgrade, frames and
 * pings, and sends key f, as both draw it from one seed. Its events reach the listener with this.
 */
package unnamed;

import java.util.List;
import java.util.Random;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.ws.RealWebSocket;
import okio.ByteString;

public final class p00 extends WebSocketListener {
    public static final List v = List.of(Protocol.HTTP_1_1);
    public final String f;
    public f00 g;
    private final ChatSocketListener listener;
    private final RealWebSocket socket;

    public p00(TaskRunner taskRunner, x1 request, ChatSocketListener listener, Random random,
               long pingIntervalMillis, long minimumDeflateSize) {
        this.listener = listener;
        // The given Random yields just one long here, unlike OkHttp's RealWebSocket, which draws
        // its 16 key bytes straight from the Random it is given.
        long seed = random.nextLong();
        byte[] nonce = new byte[16];
        new Random(seed).nextBytes(nonce);
        f = ByteString.of(nonce).base64();
        socket = new RealWebSocket(taskRunner, request.toOkHttp(), this, new Random(seed),
                pingIntervalMillis, null, minimumDeflateSize);
    }

    void open(sv client) {
        socket.connect(client.okHttpClient);
    }

    public boolean b(int code, String reason) {
        return socket.close(code, reason);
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
