/*
 * Polls a condition in real time, running the main looper's pending tasks before each check and
 * sleeping 10 ms between checks so that work on other threads can progress.
 */
package com.cn.melritia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Idles the main looper until a condition holds, for answers that come from other threads. */
public final class Loop {
    private Loop() {
    }

    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            // The deadline is tested after the condition, so a result that lands just late still
            // counts once.
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public static void idleFor(long millis) {
        until(() -> false, millis);
    }
}
