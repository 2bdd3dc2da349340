/*
 * The service's WebSocket listener. A text frame is one JSON object with chat_id, sender_id,
 * sender_name and text; it becomes a message notification while the app is not in the foreground
 * and the sender is not the user. After a failure or a close of the service's current socket it
 * posts connect() on mainHandler, while shouldConnect.
 */
package unnamed;

import com.example.mess.KwnshknForegroundService;
import org.json.JSONException;
import org.json.JSONObject;

public final class e4 {
    private static final long RECONNECT_DELAY_MS = 3000;
    /** The listener's kind, as connect() gives it. */
    public final int kind;
    private final KwnshknForegroundService service;

    public e4(int kind, KwnshknForegroundService service) {
        this.kind = kind;
        this.service = service;
    }

    public void onMessage(p00 webSocket, String text) {
        try {
            JSONObject message = new JSONObject(text);
            long chatId = message.getLong("chat_id");
            long senderId = message.getLong("sender_id");
            String senderName = message.getString("sender_name");
            String preview = message.getString("text");
            service.mainHandler.post(() -> {
                if (!KwnshknForegroundService.isAppInForeground && senderId != service.userId) {
                    service.showMessageNotification(chatId, senderName, preview);
                }
            });
        } catch (JSONException ignored) {
            // Not a chat message: nothing to show.
        }
    }

    public void onFailure(p00 webSocket, Throwable t) {
        reconnect(webSocket);
    }

    public void onClosed(p00 webSocket, int code, String reason) {
        reconnect(webSocket);
    }

    /** An older socket that connect() has replaced is not reconnected. */
    private void reconnect(p00 webSocket) {
        if (!service.shouldConnect) return;
        service.mainHandler.postDelayed(() -> {
            if (service.webSocket == webSocket) service.connect();
        }, RECONNECT_DELAY_MS);
    }
}
