/*
 * Runs the project's CountDownTimer on Robolectric's main looper, recording each onTick value and
 * counting onFinish calls. Time is advanced with idle rather than by real waiting. The first test
 * pins when ticks and the finish happen; the second checks how resetTime and cancel act on a
 * running, finished or cancelled timer.
 */
package com.brinomex.mall.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerTest {

    private final List<Long> ticks = new ArrayList<>();
    private int finished;
    private final CountDownTimer.TimerListener listener = new CountDownTimer.TimerListener() {
        @Override public void onTick(long millisUntilFinished) { ticks.add(millisUntilFinished); }
        @Override public void onFinish() { finished++; }
    };

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void ticksEachIntervalAndFinishesWhenTheTimeIsUp() {
        new CountDownTimer(4000, 1000, listener).start();
        idle(3999);
        // Ticks start immediately and repeat each second: at 0, 1000, 2000 and 3000 ms elapsed,
        // the remaining times are 4000, 3000, 2000 and 1000, and the finish waits for the full
        // 4000 ms.
        assertEquals(Arrays.asList(4000L, 3000L, 2000L, 1000L), ticks);
        assertEquals(0, finished);
        idle(1);
        assertEquals(1, finished);
    }

    @Test
    public void resetTimeRestartsARunningTimeoutOnlyAndCancelStopsIt() {
        CountDownTimer timer = new CountDownTimer(30 * 1000, 1000, listener).start();
        idle(29000);
        // Resetting at 29 s restarts the full 30 s span, so nothing finishes 29 s later and the
        // finish comes at 30 s.
        timer.resetTime();
        idle(29000);
        assertEquals(0, finished);
        idle(1000);
        assertEquals(1, finished);
        timer.resetTime();                       // finished: stays finished
        timer = new CountDownTimer(30 * 1000, 1000, listener).start();
        idle(10000);
        timer.cancel();
        // After cancel, resetTime does not revive the timer, so the finish count is still 1 after
        // 60 s.
        timer.resetTime();
        idle(60000);
        assertEquals(1, finished);
    }
}
