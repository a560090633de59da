/*
 * Abstract base fragment that captures its activity and fragment manager in onCreate and has
 * subclasses build the view through createView. It also offers helpers that batch fragment
 * operations and show toasts. startTransaction opens one FragmentTransaction held in a field,
 * editFragment adds add or replace operations to it, and closeTransaction commits it, so several
 * edits can share one commit. The toast helpers post to the UI thread through the activity, so
 * they can be called from background threads once onCreate has run.
 */
package it.melsavel.androidbase;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import it.melsavel.androidbase.enums.FragmentOperations;

public abstract class DPFragment extends Fragment
{
    /**
     * Set in onCreate to the hosting activity and null before that; the toast helpers cast it to
     * Activity.
     */
    protected Context mContext;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * True between startTransaction and closeTransaction; it keeps a second transaction from being
     * opened over one that has not been committed.
     */
    private boolean transactionStarted;

    /**
     * Uses the full name of the runtime class, so each subclass gets its own log tag without
     * overriding this.
     */
    protected final String logTag()
    {
        return getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mContext = this.getActivity();
        fragmentManager = this.getFragmentManager();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Whatever the subclass's createView returns, including null, becomes the fragment's view.
        View view = this.createView(inflater, container, savedInstanceState);

        return view;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void startTransaction()
    {
        if (!transactionStarted)
        {
            this.transaction = fragmentManager.beginTransaction();
            this.transactionStarted = true;
        }
    }

    /**
     * Takes exit before enter but passes them to setCustomAnimations in that method's enter, exit
     * order. It does nothing if no transaction is open, and the animations apply only to
     * operations added afterwards, so call it after startTransaction and before editFragment.
     */
    protected void setTransactionAnimation(int exitAnimation, int enterAnimation)
    {
        if (this.transactionStarted)
        {
            this.transaction.setCustomAnimations(enterAnimation, exitAnimation);
        }
    }

    /**
     * Joins a transaction the caller already opened and leaves the commit to their
     * closeTransaction; otherwise it opens and commits its own. For example, startTransaction(),
     * editFragment(A, Add), editFragment(B, Replace), closeTransaction() gives one commit holding
     * both operations. Both operations are pushed onto the back stack, so Back reverses them.
     */
    protected void editFragment(int fragmentContainerId, Fragment newFragment, FragmentOperations operation)
    {
        boolean alreadyStarted = this.transactionStarted;

        if (!this.transactionStarted)
        {
            this.startTransaction();
        }

        switch (operation)
        {
            case Replace:
                this.transaction.replace(fragmentContainerId, newFragment);
                this.transaction.addToBackStack(null);
            break;
            case Add:
                this.transaction.add(fragmentContainerId, newFragment);
                this.transaction.addToBackStack(null);
            break;
        }

        if (!alreadyStarted)
        {
            this.closeTransaction();
        }
    }

    /**
     * Clears the flag before committing so the next startTransaction opens a fresh transaction;
     * commit only schedules the changes, which run later on the main thread.
     */
    protected void closeTransaction()
    {
        if (this.transactionStarted)
        {
            this.transactionStarted = false;
            this.transaction.commit();
        }
    }

    /**
     * runOnUiThread runs the toast at once when called on the UI thread, otherwise it queues it.
     */
    protected void toast(final int resource)
    {
        ((Activity) mContext).runOnUiThread(new Runnable()
        {

            public void run()
            {
                Toast.makeText(DPFragment.this.mContext, resource, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void toast(final String message)
    {
        ((Activity) mContext).runOnUiThread(new Runnable()
        {

            public void run()
            {
                Toast.makeText(DPFragment.this.mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same as toast but shown with LENGTH_LONG.
     */
    protected void toastL(final int resource)
    {
        ((Activity) mContext).runOnUiThread(new Runnable()
        {

            public void run()
            {
                Toast.makeText(DPFragment.this.mContext, resource, Toast.LENGTH_LONG).show();
            }
        });
    }

    protected void toastL(final String message)
    {
        ((Activity) mContext).runOnUiThread(new Runnable()
        {

            public void run()
            {
                Toast.makeText(DPFragment.this.mContext, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
