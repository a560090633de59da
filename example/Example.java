/*
 * Runs a short tour of the library inside a Robolectric test and prints each result. An activity
 * whose only content is a frame layout with a fixed id receives a text fragment, and that fragment
 * then replaces itself with a second one in an animated transaction and shows a toast. Next, file
 * logging goes to a temporary file: one plain line is written, then one line after encryption is
 * switched on, and the log file is encrypted and decrypted with a password and compared byte for
 * byte. Last comes an array copy into an offset. The crypto provider is added before any of the
 * encryption steps.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import crypto.CryptoProvider;
import it.melsavel.androidbase.DPFragment;
import it.melsavel.androidbase.collections.DPArrays;
import it.melsavel.androidbase.encryption.DPEncrypter;
import it.melsavel.androidbase.enums.FragmentOperations;
import it.melsavel.androidbase.logging.DPLog;

import java.io.File;
import java.nio.file.Files;
import java.security.Security;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The library's start: an app's part, run under Robolectric; it prints what came back. */
@RunWith(RobolectricTestRunner.class)
public class Example
{
    public static class ExampleActivity extends Activity
    {
        /**
         * Id given in code to the frame layout. Fragment transactions and findViewById both locate
         * the container through this value.
         */
        public static final int CONTAINER = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            // Android requires the super call before the activity does its own setup.
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            // Making the layout the whole content lets findViewById(CONTAINER) find it, so
            // transactions aimed at CONTAINER have somewhere to attach.
            this.setContentView(container);
        }
    }

    public static class TextFragment extends DPFragment
    {
        /**
         * The text goes into the arguments bundle under "text" rather than into a field, so
         * createView reads it back from there.
         */
        public static TextFragment create(String text)
        {
            TextFragment fragment = new TextFragment();
            Bundle arguments = new Bundle();
            arguments.putString("text", text);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            TextView view = new TextView(this.mContext);
            // A fragment not built through create must get arguments with a "text" entry before
            // its view is made, as DPFragmentTest's AnimatedFragment does; otherwise
            // getArguments() returns null here.
            view.setText(this.getArguments().getString("text"));
            return view;
        }

        /**
         * Wraps the animation and the replace in one startTransaction/closeTransaction pair, so
         * they land as one back-stack entry. For example, showNext("Second page") then toasts
         * "Showing Second page".
         */
        public void showNext(String text)
        {
            this.startTransaction();
            // The first id is given to the leaving fragment and the second to the entering one, as
            // animationsGoToTheEnteringAndLeavingFragments checks.
            this.setTransactionAnimation(android.R.animator.fade_out, android.R.animator.fade_in);
            this.editFragment(ExampleActivity.CONTAINER, TextFragment.create(text), FragmentOperations.Replace);
            this.closeTransaction();
            this.toast("Showing " + text);
        }
    }

    @Test
    public void run() throws Exception
    {
        ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);
        TextFragment first = TextFragment.create("First page");
        // commitNow attaches the first fragment synchronously, so it is in place before it edits
        // the container.
        activity.getFragmentManager().beginTransaction().add(ExampleActivity.CONTAINER, first).commitNow();
        first.showNext("Second page");
        // Drains the main looper's queue, as the tests do before reading results, so the queued
        // transaction work has run.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = activity.findViewById(ExampleActivity.CONTAINER);
        System.out.println("shown: " + ((TextView) container.getChildAt(container.getChildCount() - 1)).getText());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        Security.addProvider(new CryptoProvider());
        File folder = Files.createTempDirectory("example").toFile();
        File log = new File(folder, "app.log");
        // logDir receives the full path of the log file itself, as DPLogTest also sets it.
        DPLog.logDir = log.getPath();
        DPLog.i("Example", "plain line");
        // ENCRYPT is static and stays on from here, so the printed file holds one readable line
        // followed by one encrypted line.
        DPLog.ENCRYPT = true;
        DPLog.i("Example", "encrypted line");
        byte[] original = Files.readAllBytes(log.toPath());
        System.out.println("log file:\n" + new String(original, "UTF-8"));

        File encrypted = new File(folder, "app.log.enc");
        File decrypted = new File(folder, "app.log.dec");
        // EncryptFile takes a File as target, while DecryptFile takes a path string. Both must get
        // the same password for the bytes to match.
        DPEncrypter.EncryptFile(log, "password", encrypted);
        DPEncrypter.DecryptFile(encrypted, "password", decrypted.getPath());
        System.out.println("decrypted equals original: "
                + Arrays.equals(original, Files.readAllBytes(decrypted.toPath())));

        // Three items go into five slots starting at destination index 2, printing [null, null, a,
        // b, c].
        Object[] copied = DPArrays.copyArray(new Object[] { "a", "b", "c" }, new Object[5], 2);
        System.out.println("copied: " + Arrays.toString(copied));
    }
}
