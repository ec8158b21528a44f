/*
 * Records each PreloadListener callback in calls and asserts which of them arrive when invoked on
 * a_2 objects built with a live listener, with null, and with a listener that has since become
 * unreachable.
 */
package com.mbridge.msdk.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mbridge.msdk.out.PreloadListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class a_2Test {
    /**
     * Shared by every Recorder, because Recorder is an inner class of this test.
     */
    final List<String> calls = new ArrayList<>();

    class Recorder implements PreloadListener {
        @Override
        public void onPreloadFaild(String msg) {
            calls.add("failed " + msg);
        }

        @Override
        public void onPreloadSucceed() {
            calls.add("succeeded");
        }
    }

    @Test
    public void forwardsBothCallbacksWhileTheListenerLives() {
        Recorder listener = new Recorder();
        a_2 wrapper = new a_2(listener);
        wrapper.onPreloadFaild("no fill");
        wrapper.onPreloadSucceed();
        assertEquals("[failed no fill, succeeded]", calls.toString());
    }

    @Test
    public void dropsCallbacksForNullOrCollectedListener() throws InterruptedException {
        a_2 none = new a_2(null);
        none.onPreloadFaild("x");
        none.onPreloadSucceed();

        // The Recorder is created inline and kept nowhere else, so the garbage collector may
        // reclaim it.
        a_2 wrapper = new a_2(new Recorder());
        // Requests collection up to 50 times, 20 ms apart, which is about one second at most, and
        // stops once wrapper.a.get() returns null.
        for (int i = 0; i < 50 && wrapper.a.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(wrapper.a.get());
        wrapper.onPreloadFaild("x");
        wrapper.onPreloadSucceed();
        // Zero calls covers both the null wrapper and the collected one.
        assertEquals(0, calls.size());
    }
}
