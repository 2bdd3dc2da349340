/*
 * Stand-in for the chat server, on OkHttp's mockwebserver at 127.0.0.1. It accepts the WebSocket
 * upgrade on /chat/ws only with a non-blank token, then sends each message it was given as one
 * text frame. What it sees of the sockets ("open <token>", "close <code> <reason>") goes to events.
 */
package server;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class ChatServer extends Dispatcher implements Closeable {
    public final MockWebServer server = new MockWebServer();
    public final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final List<String> messages;
    private final List<WebSocket> open = new CopyOnWriteArrayList<>();

    public ChatServer(List<String> messages) throws IOException {
        this.messages = messages;
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** The address to give the app as "server_url". */
    public String url() {
        return "ws://127.0.0.1:" + server.getPort();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String token = url.queryParameter("token");
        if (!url.encodedPath().equals("/chat/ws")) return new MockResponse().setResponseCode(404);
        if (token == null || token.isBlank()) return new MockResponse().setResponseCode(401);
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                open.add(webSocket);
                events.add("open " + token);
                for (String message : messages) webSocket.send(message);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                open.remove(webSocket);
                events.add("close " + code + " " + reason);
                webSocket.close(code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                open.remove(webSocket);
            }
        });
    }

    /** Drops every open socket, as a lost connection does. */
    public void drop() {
        for (WebSocket webSocket : open) webSocket.cancel();
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
