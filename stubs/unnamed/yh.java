/*
 * Stand-in for Flutter's FlutterActivity, the host of the app's UI (not in this repository). In
 * onCreate it hands the subclass the engine. The engine's UI side stands in for the Dart code: it
 * prints each call that the app sends it and can call the app's channel methods as the UI would.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class yh extends Activity {
    public final Engine engine = new Engine();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureFlutterEngine(engine);
    }

    /** Where a subclass sets up its channels on the engine. */
    public void configureFlutterEngine(Engine engine) {
    }

    public static final class Engine {
        final Map<String, lu> channels = new HashMap<>();
        /** The calls that the UI has received, as "channel method arguments". */
        public final List<String> received = new ArrayList<>();

        void receive(String channel, String method, Object arguments) {
            String call = channel + " " + method + " " + arguments;
            received.add(call);
            System.out.println("UI <- " + call);
        }

        /** Calls a method of the app's channel as the UI would, and gives its result. */
        public Object call(String channel, String method, Object arguments) {
            Object result = channels.get(channel).handler.apply(method, arguments);
            System.out.println("UI -> " + channel + " " + method + " " + arguments + " = " + result);
            return result;
        }
    }
}
