/*
 * Wraps android.util.Log with a level and tag filter and can mirror each accepted message to a log
 * file, Base64-encrypted line by line when ENCRYPT is set. Each public method tests its own fixed
 * level against LEVEL and the filters list, appends to the file through appendLog, then writes to
 * the Android log if ENABLED. All settings are public static fields shared by every caller and
 * read on each call, so changes take effect at once. The methods return the Android log result, or
 * -1 when nothing was sent there.
 */
package it.melsavel.androidbase.logging;

import android.util.Log;

import it.melsavel.androidbase.encryption.DPEncrypter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DPLog
{
    /**
     * A message passes the level test when its method's level number is at or above that of LEVEL.
     */
    public static enum Level
    {
        /**
         * VERBOSE is listed last but carries 0, the lowest number; comparisons use only the level
         * field, never the declaration order.
         */
        DEBUG(1), INFO(2), WARNING(3), ERROR(4), ASSERT(5), VERBOSE(0);

        private int level;

        Level(int level)
        {
            this.level = level;
        }
    }

    /**
     * Enables/disables output to the Android log
     */
    public static boolean ENABLED = true;

    /**
     * Global File Encryption Enable/Disable
     */
    public static boolean ENCRYPT = false;

    /**
     * Logfile path
     */
    public static String logDir = "";

    /**
     * Log level
     */
    public static Level LEVEL = Level.INFO;

    /**
     * Tags in this list are always logged. When empty, everything is logged
     */
    public static List<String> filters = new ArrayList<String>();

    /**
     * Joins the varargs with a tab before each part, so i(TAG, "a", "b") logs "\ta\tb", and no
     * arguments give an empty string. With LEVEL at INFO this passes the level test (2 >= 2), but
     * an empty filters list passes the test on its own, so while filters is empty every call is
     * accepted whatever LEVEL is. The file copy is written even when ENABLED is false.
     */
    public static int i(String TAG, String... texts)
    {
        int rv = -1;
        if (Level.INFO.level >= DPLog.LEVEL.level || DPLog.filters.size() <= 0 || DPLog.filters.contains(TAG))
        {
            String text = "";

            for (int i = 0; i < texts.length; i++)
            {
                text += "\t" + texts[i];
            }
            appendLog(TAG, text);
            if (DPLog.ENABLED)
            {
                rv = Log.i(TAG, text);
            }
        }

        return rv;
    }

    /**
     * DEBUG is 1, so with LEVEL at INFO it is accepted only through the filters, that is when
     * filters is empty or contains TAG.
     */
    public static int d(String TAG, String... texts)
    {
        int rv = -1;
        if (Level.DEBUG.level >= DPLog.LEVEL.level || DPLog.filters.size() <= 0 || DPLog.filters.contains(TAG))
        {
            String text = "";

            for (int i = 0; i < texts.length; i++)
            {
                text += "\t" + texts[i];
            }
            appendLog(TAG, text);
            if (DPLog.ENABLED)
            {
                rv = Log.d(TAG, text);
            }
        }

        return rv;
    }

    public static int e(String TAG, String... texts)
    {
        int rv = -1;
        if (Level.ERROR.level >= DPLog.LEVEL.level || DPLog.filters.size() <= 0 || DPLog.filters.contains(TAG))
        {
            String text = "";

            for (int i = 0; i < texts.length; i++)
            {
                text += "\t" + texts[i];
            }
            appendLog(TAG, text);
            if (DPLog.ENABLED)
            {
                rv = Log.e(TAG, text);
            }
        }

        return rv;
    }

    /**
     * VERBOSE is 0, so it passes the level test only when LEVEL is VERBOSE; otherwise the filters
     * decide.
     */
    public static int v(String TAG, String... texts)
    {
        int rv = -1;
        if (Level.VERBOSE.level >= DPLog.LEVEL.level || DPLog.filters.size() <= 0 || DPLog.filters.contains(TAG))
        {
            String text = "";

            for (int i = 0; i < texts.length; i++)
            {
                text += "\t" + texts[i];
            }
            appendLog(TAG, text);
            if (DPLog.ENABLED)
            {
                rv = Log.v(TAG, text);
            }
        }

        return rv;
    }

    public static int w(String TAG, String... texts)
    {
        int rv = -1;
        if (Level.WARNING.level >= DPLog.LEVEL.level || DPLog.filters.size() <= 0 || DPLog.filters.contains(TAG))
        {
            String text = "";

            for (int i = 0; i < texts.length; i++)
            {
                text += "\t" + texts[i];
            }
            appendLog(TAG, text);
            if (DPLog.ENABLED)
            {
                rv = Log.w(TAG, text);
            }
        }

        return rv;
    }

    /**
     * ASSERT is 5, the highest level number, so it passes the level test at every LEVEL.
     */
    public static int wtf(String TAG, String... texts)
    {
        int rv = -1;
        if (Level.ASSERT.level >= DPLog.LEVEL.level || DPLog.filters.size() <= 0 || DPLog.filters.contains(TAG))
        {
            String text = "";

            for (int i = 0; i < texts.length; i++)
            {
                text += "\t" + texts[i];
            }
            appendLog(TAG, text);
            if (DPLog.ENABLED)
            {
                rv = Log.wtf(TAG, text);
            }
        }

        return rv;
    }

    /**
     * Applies the same rule as the varargs form, evaluating the condition a second time for the
     * Android log. Log.i also prints the throwable's stack trace there, but only the text goes to
     * the file.
     */
    public static int i(String TAG, String text, Throwable tr)
    {
        if (Level.INFO.level >= DPLog.LEVEL.level || DPLog.filters.size() <= 0 || DPLog.filters.contains(TAG))
        {
            appendLog(TAG, text);
        }
        if (DPLog.ENABLED && (Level.INFO.level >= DPLog.LEVEL.level || DPLog.filters.size() <= 0 || DPLog.filters.contains(TAG)))
        {
            return Log.i(TAG, text, tr);
        }
        else
        {
            return -1;
        }
    }

    public static int d(String TAG, String text, Throwable tr)
    {
        int rv = -1;
        if (Level.DEBUG.level >= DPLog.LEVEL.level || DPLog.filters.size() <= 0 || DPLog.filters.contains(TAG))
        {
            appendLog(TAG, text);
            if (DPLog.ENABLED)
            {
                rv = Log.d(TAG, text, tr);
            }
        }

        return rv;
    }

    public static int e(String TAG, String text, Throwable tr)
    {
        int rv = -1;
        if (Level.ERROR.level >= DPLog.LEVEL.level || DPLog.filters.size() <= 0 || DPLog.filters.contains(TAG))
        {
            appendLog(TAG, text);
            if (DPLog.ENABLED)
            {
                rv = Log.e(TAG, text, tr);
            }
        }

        return rv;
    }

    public static int v(String TAG, String text, Throwable tr)
    {
        int rv = -1;
        if (Level.VERBOSE.level >= DPLog.LEVEL.level || DPLog.filters.size() <= 0 || DPLog.filters.contains(TAG))
        {
            appendLog(TAG, text);
            if (DPLog.ENABLED)
            {
                rv = Log.v(TAG, text, tr);
            }
        }

        return rv;
    }

    public static int w(String TAG, String text, Throwable tr)
    {
        int rv = -1;
        if (Level.WARNING.level >= DPLog.LEVEL.level || DPLog.filters.size() <= 0 || DPLog.filters.contains(TAG))
        {
            appendLog(TAG, text);
            if (DPLog.ENABLED)
            {
                rv = Log.w(TAG, text, tr);
            }
        }

        return rv;
    }

    public static int wtf(String TAG, String text, Throwable tr)
    {
        int rv = -1;
        if (Level.ASSERT.level >= DPLog.LEVEL.level || DPLog.filters.size() <= 0 || DPLog.filters.contains(TAG))
        {
            appendLog(TAG, text);
            if (DPLog.ENABLED)
            {
                rv = Log.wtf(TAG, text, tr);
            }
        }

        return rv;
    }

    /**
     * Writes nothing when logDir is empty; otherwise logDir is used as the file path itself and
     * opened in append mode. Each entry is one line: "[" + Date.toString() + "] [" + TAG + "] " +
     * text.
     */
    private static void appendLog(String TAG, String text)
    {
        if (!DPLog.logDir.isEmpty())
        {
            Date d = new Date();
            StringBuilder logtext = new StringBuilder();

            // Add the log line
            logtext.append("[");
            logtext.append(d.toString());
            logtext.append("] [");
            logtext.append(TAG);
            logtext.append("] ");
            logtext.append(text);

            File logFile = new File(DPLog.logDir);
            String logText = logtext.toString();

            if (DPLog.ENCRYPT)
            {
                try
                {
                    // Uses the fixed password "DPLog", so each line is its own one-line Base64
                    // ciphertext. If encryption throws, logText still holds the plain line, and
                    // that line is written instead.
                    logText = DPEncrypter.EncryptString(logtext.toString(), "DPLog");
                }
                catch (Exception e)
                {
                }
            }

            // The file is opened and closed for each entry, and I/O errors are caught here so they
            // do not reach the logging caller.
            try
            {
                BufferedWriter bW = new BufferedWriter(new FileWriter(logFile, true));
                bW.append(logText);
                bW.newLine();
                bW.flush();
                bW.close();
            }
            catch (IOException e)
            {
            }
        }
    }
}
