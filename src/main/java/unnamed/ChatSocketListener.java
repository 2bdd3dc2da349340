/*
 * The service's WebSocket listener: it shows a message while the app is in the background, unless
 * the user sent it, and after a failure or close of the current socket, posts connect().
 */
package unnamed;

import com.example.mess.KwnshknForegroundService;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatSocketListener {
    private final KwnshknForegroundService service;

    public ChatSocketListener(int kind, KwnshknForegroundService service) {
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
        } catch (JSONException notAMessage) {
        }
    }

    public void onFailure(p00 webSocket, Throwable t) {
        reconnect(webSocket);
    }

    public void onClosed(p00 webSocket, int code, String reason) {
        reconnect(webSocket);
    }

    private void reconnect(p00 webSocket) {
        if (!service.shouldConnect) return;
        service.mainHandler.postDelayed(() -> {
            if (service.webSocket == webSocket) service.connect();
        }, 3000);
    }
}
