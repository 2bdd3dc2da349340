/* Stand-in for the web socket's upgrade callback: it opens that socket when its call runs. */
package unnamed;

public final class f5 {
    final int kind;
    final p00 webSocket;
    final x1 upgradeRequest;
    final boolean flag;

    public f5(int kind, p00 webSocket, x1 upgradeRequest, boolean flag) {
        this.kind = kind;
        this.webSocket = webSocket;
        this.upgradeRequest = upgradeRequest;
        this.flag = flag;
    }
}
