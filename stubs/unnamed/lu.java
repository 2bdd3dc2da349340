/* Stand-in for Flutter's MethodChannel: a sends a call to the UI, b sets the app's handler. */
package unnamed;

import java.util.function.BiFunction;

public final class lu {
    private final yh.Engine engine;
    private final String name;
    BiFunction<String, Object, Object> handler;

    public lu(yh.Engine engine, String name) {
        this.engine = engine;
        this.name = name;
        engine.channels.put(name, this);
    }

    public void a(String method, Object arguments, Object result) {
        engine.received.add(method + " " + arguments);
        System.out.println("UI <- " + name + " " + method + " " + arguments);
    }

    public void b(BiFunction<String, Object, Object> handler) {
        this.handler = handler;
    }
}
