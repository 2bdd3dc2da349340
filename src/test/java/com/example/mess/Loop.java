package com.example.mess;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.function.BooleanSupplier;

/** Runs the main looper, its clock going on with real time, while a test waits for the network. */
final class Loop {
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The next event, or null when none comes for two seconds. */
    static String next(BlockingQueue<String> events) throws InterruptedException {
        for (int i = 0; i < 80; i++) {
            String event = events.poll();
            if (event != null) return event;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        return null;
    }
}
