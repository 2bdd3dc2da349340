/* Stand-in for the web socket's upgrade callback: its call opens that socket. */
package unnamed;

public final class f5 {
    final p00 webSocket;

    public f5(int kind, p00 webSocket, x1 upgradeRequest, boolean flag) {
        this.webSocket = webSocket;
    }
}
