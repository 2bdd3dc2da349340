/*
 * Stand-in for the chat server, on OkHttp's mockwebserver at 127.0.0.1: it upgrades /chat/ws only
 * with a non-blank token and sends each given message as a text frame. events: what it sees.
 */
package server;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class ChatServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    public final List<String> events = new CopyOnWriteArrayList<>();
    private final List<String> messages;

    public ChatServer(List<String> messages) throws IOException {
        this.messages = messages;
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public String url() {
        return "ws://127.0.0.1:" + server.getPort();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String token = url.queryParameter("token");
        if (!url.encodedPath().equals("/chat/ws") || token == null || token.isBlank()) {
            return new MockResponse().setResponseCode(403);
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                events.add("open " + token);
                for (String message : messages) webSocket.send(message);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                events.add("close " + code + " " + reason);
                webSocket.close(code, reason);
            }
        });
    }
}
