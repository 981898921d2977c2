/*
 * Checks that each log writer appends one timestamped line to its own file under
 * FileLogger.logDir, redirected here to a temporary folder.
 */
package com.zennora.data.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs with the plain Application class, so none of the app's own start-up code runs alongside the
 * writers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileLoggerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void eachWriterAppendsOneTimedLineToItsOwnFile() throws Exception {
        // logDir is a static field, so pointing it at the temporary folder redirects every writer
        // in this run.
        FileLogger.logDir = new File(tmp.getRoot(), "wifilog").getPath();
        new EventLogWriter("tag1", "first").run();
        new EventLogWriter("tag2", "second").run();
        new SendLogWriter("s", "sent").run();

        List<String> events = Files.readAllLines(new File(FileLogger.logDir, "eventLog.txt").toPath());
        assertEquals(2, events.size());
        // Each line is a yyyy-MM-dd HH:mm:ss timestamp, four spaces, the tag, four spaces and the
        // message; both event writers share eventLog.txt in call order.
        assertTrue(events.get(0), events.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d    tag1    first"));
        assertTrue(events.get(1).endsWith("    tag2    second"));
        assertEquals(1, Files.readAllLines(new File(FileLogger.logDir, "sendLog.txt").toPath()).size());
        // No writer here targets saveLog.txt, so it must not be created.
        assertTrue(!new File(FileLogger.logDir, "saveLog.txt").exists());
    }
}
