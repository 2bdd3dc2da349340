/*
 * Stand-in for Flutter's FlutterActivity, host of the app's UI (not in this repository): onCreate
 * hands the subclass the engine, whose UI side prints the calls it gets and calls the app's channels.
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

    public void configureFlutterEngine(Engine engine) {
    }

    public static final class Engine {
        final Map<String, lu> channels = new HashMap<>();
        public final List<String> received = new ArrayList<>();

        public Object call(String channel, String method, Object arguments) {
            Object result = channels.get(channel).handler.apply(method, arguments);
            System.out.println("UI -> " + channel + " " + method + " " + arguments + " = " + result);
            return result;
        }
    }
}
