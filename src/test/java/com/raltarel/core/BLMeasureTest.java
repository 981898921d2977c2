/*
 * Times a named measurement across a short sleep. It checks that end returns the elapsed
 * milliseconds and writes exactly one INFO line under BLLog.TAG.
 */
package com.raltarel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // without the app's start: its analytics agent logs through the same logger
public class BLMeasureTest {

    @Test
    public void endLogsTheDurationThroughTheLogger() throws Exception {
        BLMeasure measure = new BLMeasure("load");
        measure.start();
        // The 5 ms sleep keeps the measured duration above zero, which the last assertion
        // requires.
        Thread.sleep(5);
        long duration = measure.end();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(BLLog.TAG);
        assertEquals(1, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        // With a single start and end, the this and total figures are equal, for example "load
        // this:5 ms, total:5 ms".
        assertEquals("load this:" + duration + " ms, total:" + duration + " ms", logs.get(0).msg);
        assertTrue(duration > 0);
    }
}
