/*
 * Checks DPFragment under Robolectric. Each test starts from a fresh ExampleActivity whose
 * container holds one "first" fragment. The tests drive the fragment's transaction helpers, either
 * editFragment alone or wrapped in startTransaction/closeTransaction with setTransactionAnimation.
 * They then read the result through shown(), which drains the main looper before asking the
 * fragment manager what fills the container. The last test covers the toast helpers: toast is
 * short and toastL is long, each with text or a string resource.
 */
package it.melsavel.androidbase;

import android.animation.Animator;
import android.app.FragmentManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import example.Example.ExampleActivity;
import example.Example.TextFragment;
import it.melsavel.androidbase.enums.FragmentOperations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DPFragmentTest
{
    /**
     * Stores the animation ids the framework passes on entering or leaving, so the test can see
     * where each id went.
     */
    public static class AnimatedFragment extends TextFragment
    {
        /**
         * Stays 0 until the fragment takes part in an entering transition.
         */
        int enterAnimation;
        int exitAnimation;

        @Override
        public Animator onCreateAnimator(int transit, boolean enter, int nextAnim)
        {
            if (enter)
            {
                this.enterAnimation = nextAnim;
            }
            else
            {
                this.exitAnimation = nextAnim;
            }
            return null;
        }
    }

    private ExampleActivity activity;
    private FragmentManager manager;
    private TextFragment first;

    @Before
    public void setUp()
    {
        this.activity = Robolectric.setupActivity(ExampleActivity.class);
        this.manager = this.activity.getFragmentManager();
        this.first = TextFragment.create("first");
        // Committed straight through the fragment manager, so the back stack starts empty and any
        // entry counted later comes from the DPFragment helpers.
        this.manager.beginTransaction().add(ExampleActivity.CONTAINER, this.first).commitNow();
    }

    private ViewGroup container()
    {
        return this.activity.findViewById(ExampleActivity.CONTAINER);
    }

    private TextFragment shown()
    {
        // Idling first lets queued transactions run. After an Add, the newest fragment is the one
        // found, as addGoesOnTheBackStack expects.
        shadowOf(Looper.getMainLooper()).idle();
        return (TextFragment) this.manager.findFragmentById(ExampleActivity.CONTAINER);
    }

    @Test
    public void showsTheViewItsSubclassBuilds()
    {
        // mContext is expected to be the hosting activity itself.
        assertSame(this.activity, this.first.mContext);
        assertEquals("first", ((TextView) this.first.getView()).getText().toString());
        assertSame(this.first.getView(), this.container().getChildAt(0));
    }

    @Test
    public void replaceGoesOnTheBackStack()
    {
        TextFragment second = TextFragment.create("second");
        this.first.editFragment(ExampleActivity.CONTAINER, second, FragmentOperations.Replace);
        assertSame(second, this.shown());
        // A single Replace leaves one back-stack entry, which is why popping it brings back the
        // first fragment.
        assertEquals(1, this.manager.getBackStackEntryCount());
        this.manager.popBackStackImmediate();
        assertSame(this.first, this.shown());
    }

    @Test
    public void addGoesOnTheBackStack()
    {
        TextFragment second = TextFragment.create("second");
        this.first.editFragment(ExampleActivity.CONTAINER, second, FragmentOperations.Add);
        assertSame(second, this.shown());
        // Add keeps the first fragment's view, so the container holds two children.
        assertEquals(2, this.container().getChildCount());
        assertEquals(1, this.manager.getBackStackEntryCount());
        this.manager.popBackStackImmediate();
        assertSame(this.first, this.shown());
    }

    @Test
    public void editsBetweenStartAndCloseLandAsOneEntry()
    {
        this.first.startTransaction();
        this.first.editFragment(ExampleActivity.CONTAINER, TextFragment.create("second"), FragmentOperations.Replace);
        TextFragment third = TextFragment.create("third");
        this.first.editFragment(ExampleActivity.CONTAINER, third, FragmentOperations.Add);
        // Edits made after startTransaction are not committed yet. After closeTransaction, both
        // edits show up as one entry with the added third fragment on top.
        assertEquals(0, this.manager.getBackStackEntryCount());
        this.first.closeTransaction();
        assertSame(third, this.shown());
        assertEquals(1, this.manager.getBackStackEntryCount());
    }

    @Test
    public void animationsGoToTheEnteringAndLeavingFragments()
    {
        AnimatedFragment leaving = new AnimatedFragment();
        // The arguments are reused because createView reads the "text" entry from them.
        leaving.setArguments(this.first.getArguments());
        // The plain manager swaps in the leaving fragment, so the helpers below are called from
        // the fragment being replaced.
        this.manager.beginTransaction().replace(ExampleActivity.CONTAINER, leaving).commitNow();
        AnimatedFragment entering = new AnimatedFragment();
        entering.setArguments(this.first.getArguments());
        leaving.startTransaction();
        leaving.setTransactionAnimation(android.R.animator.fade_out, android.R.animator.fade_in);
        leaving.editFragment(ExampleActivity.CONTAINER, entering, FragmentOperations.Replace);
        leaving.closeTransaction();
        // Called only to drain the looper so the animations are requested; its result is not
        // needed.
        this.shown();
        assertEquals(android.R.animator.fade_in, entering.enterAnimation);
        assertEquals(android.R.animator.fade_out, leaving.exitAnimation);
    }

    @Test
    public void toastsShowTextAndResources()
    {
        this.first.toast("short");
        assertEquals("short", ShadowToast.getTextOfLatestToast());
        // toast uses LENGTH_SHORT and toastL uses LENGTH_LONG, whether given text or a resource
        // id, which is resolved through the activity's strings.
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        this.first.toastL(android.R.string.ok);
        assertEquals(this.activity.getString(android.R.string.ok), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        this.first.toast(android.R.string.cancel);
        assertEquals(this.activity.getString(android.R.string.cancel), ShadowToast.getTextOfLatestToast());
        this.first.toastL("long");
        assertEquals("long", ShadowToast.getTextOfLatestToast());
    }
}
