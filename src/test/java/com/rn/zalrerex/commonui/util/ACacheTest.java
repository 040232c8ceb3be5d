/*
 * Checks ACache eviction by count and by size. With a count limit of 2, a third write drops the
 * oldest entry; with a size limit of 10, two 8-character values cannot both stay, so the earlier
 * one goes. The sleeps put clearly separate times between writes, so the oldest entry is never
 * ambiguous.
 */
package com.rn.zalrerex.commonui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The play-position, setting and watch caches rest on ACache's bounds. */
public class ACacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void oldestEntriesGoPastTheCountOrSize() throws Exception {
        ACache byCount = ACache.get(folder.newFolder("count"), 1000, 2);
        byCount.put("a", "1");
        Thread.sleep(20);
        byCount.put("b", "2");
        Thread.sleep(20);
        byCount.put("c", "3");
        assertNull(byCount.getAsString("a"));
        assertEquals("2", byCount.getAsString("b"));
        assertEquals(2, byCount.getAllAsString().length);

        ACache bySize = ACache.get(folder.newFolder("size"), 10, 100);
        bySize.put("x", "12345678");
        Thread.sleep(20);
        bySize.put("y", "abcdefgh");
        assertNull(bySize.getAsString("x"));
        assertEquals("abcdefgh", bySize.getAsString("y"));
    }
}
