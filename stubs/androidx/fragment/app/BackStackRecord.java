// Stand-in for androidx BackStackRecord: one fragment transaction over android.app.FragmentTransaction.
package androidx.fragment.app;

import android.app.FragmentTransaction;

public class BackStackRecord {
    private final FragmentTransaction transaction;

    public BackStackRecord(FragmentManager manager) {
        transaction = manager.manager.beginTransaction();
    }

    /** Op 2 replaces what the container holds, the only op the app adds. */
    public void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        transaction.replace(containerViewId, fragment, tag);
    }

    public int commitInternal(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
