/*
 * Checks DPLog under Robolectric, where ShadowLog captures what goes to the Android log and a
 * temporary file receives the written lines. setUp points logDir at a fresh file. tearDown puts
 * ENABLED, ENCRYPT, logDir, LEVEL and filters back, because they are static and would otherwise
 * carry into later tests. The tests expect -1 from a call that sent nothing to the Android log.
 */
package it.melsavel.androidbase.logging;

import android.util.Log;

import crypto.CryptoProvider;

import java.io.File;
import java.nio.file.Files;
import java.security.Security;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DPLogTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file;

    @Before
    public void setUp()
    {
        this.file = new File(this.folder.getRoot(), "log.txt");
        DPLog.logDir = this.file.getPath();
    }

    @After
    public void tearDown()
    {
        DPLog.ENABLED = true;
        DPLog.ENCRYPT = false;
        DPLog.logDir = "";
        DPLog.LEVEL = DPLog.Level.INFO;
        DPLog.filters.clear();
    }

    private List<String> lines() throws Exception
    {
        // Returns an empty list when nothing has created the file yet, as happens when every call
        // was dropped.
        return this.file.exists() ? Files.readAllLines(this.file.toPath()) : Arrays.<String>asList();
    }

    @Test
    public void eachLevelGoesToTheAndroidLogAndTheFile() throws Exception
    {
        Throwable tr = new RuntimeException();
        DPLog.d("Tag", "d");
        DPLog.i("Tag", "i", "two");
        DPLog.w("Tag", "w");
        DPLog.e("Tag", "e");
        DPLog.v("Tag", "v");
        DPLog.wtf("Tag", "wtf");
        DPLog.d("Tag", "dt", tr);
        DPLog.i("Tag", "it", tr);
        DPLog.w("Tag", "wt", tr);
        DPLog.e("Tag", "et", tr);
        DPLog.v("Tag", "vt", tr);
        DPLog.wtf("Tag", "wtft", tr);
        // The twelve calls run in two rounds of six in this order, so x % 6 picks the type. Only
        // the second round carries the throwable.
        int[] types = { Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.VERBOSE, Log.ASSERT };
        List<LogItem> logs = ShadowLog.getLogsForTag("Tag");
        assertEquals(12, logs.size());
        for (int x = 0; x < 12; x++)
        {
            assertEquals(types[x % 6], logs.get(x).type);
            assertSame(x < 6 ? null : tr, logs.get(x).throwable);
        }
        // Extra arguments are each prefixed with a tab: "i" and "two" become "\ti\ttwo".
        assertEquals("\ti\ttwo", logs.get(1).msg);
        List<String> lines = this.lines();
        assertEquals(12, lines.size());
        // File lines take the form "[...] [Tag] message".
        assertTrue(lines.get(1).matches("\\[.+\\] \\[Tag\\] \ti\ttwo"));
        assertTrue(lines.get(11).endsWith("[Tag] wtft"));
    }

    @Test
    public void aTagOutsideTheFiltersBelowTheLevelIsNotLogged() throws Exception
    {
        // At LEVEL INFO, d and v for an unfiltered tag are dropped, and at ERROR so is i. The
        // "Kept" tag passes at WARN, and e passes at ERROR, so the level is inclusive. That gives
        // three lines.
        DPLog.filters.add("Kept");
        assertEquals(-1, DPLog.d("Tag", "dropped"));
        assertEquals(-1, DPLog.v("Tag", "dropped"));
        DPLog.LEVEL = DPLog.Level.ERROR;
        assertEquals(-1, DPLog.i("Tag", "dropped", new RuntimeException()));
        assertTrue(this.lines().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Tag").isEmpty());
        assertNotEquals(-1, DPLog.w("Kept", "kept"));
        assertNotEquals(-1, DPLog.e("Tag", "at the level"));
        DPLog.LEVEL = DPLog.Level.INFO;
        assertNotEquals(-1, DPLog.e("Tag", "above the level"));
        assertEquals(3, this.lines().size());
    }

    @Test
    public void disabledStillWritesTheFile() throws Exception
    {
        // ENABLED off stops output to the Android log, but both lines still reach the file.
        DPLog.ENABLED = false;
        assertEquals(-1, DPLog.e("Tag", "line"));
        assertEquals(-1, DPLog.e("Tag", "line", new RuntimeException()));
        assertTrue(ShadowLog.getLogsForTag("Tag").isEmpty());
        assertEquals(2, this.lines().size());
    }

    @Test
    public void encryptedLinesHideTheirText() throws Exception
    {
        Security.addProvider(new CryptoProvider());
        DPLog.ENCRYPT = true;
        DPLog.i("Tag", "secret line");
        String written = new String(Files.readAllBytes(this.file.toPath()), "UTF-8");
        assertTrue(written.length() > 1);
        // Neither the message nor the tag may appear in the file once ENCRYPT is on.
        assertFalse(written.contains("secret"));
        assertFalse(written.contains("Tag"));
    }
}
