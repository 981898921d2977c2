/*
 * Checks that CacheCleaner.clear, given a directory path ending in a slash, deletes files whose
 * last-modified time is older than MAX_AGE_MS and leaves newer files in place.
 */
package com.melrara.push.util.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

/** The push image cache keeps an image for a day. */
public class CacheCleanerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void clearDeletesOnlyImagesOlderThanADay() throws Exception {
        File fresh = folder.newFile("fresh");
        File old = folder.newFile("old");
        // Backdating by MAX_AGE_MS plus one extra second puts the file clearly past the limit, so
        // the result does not hinge on timing at the boundary.
        old.setLastModified(System.currentTimeMillis() - CacheCleaner.MAX_AGE_MS - 1000);
        CacheCleaner.clear(folder.getRoot().getAbsolutePath() + "/");
        assertTrue(fresh.exists());
        assertFalse(old.exists());
    }
}
