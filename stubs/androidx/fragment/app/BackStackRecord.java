// Stand-in for androidx BackStackRecord: one fragment transaction over android.app.FragmentTransaction.
package androidx.fragment.app;

import android.app.FragmentTransaction;

public class BackStackRecord {
    private static final int OP_REPLACE = 2;
    private final FragmentTransaction transaction;

    public BackStackRecord(FragmentManager manager) {
        transaction = manager.manager.beginTransaction();
    }

    public void doAddOp(int containerViewId, r_2 fragment, String tag, int opcmd) {
        if (opcmd != OP_REPLACE) {
            throw new IllegalArgumentException("Unsupported fragment op " + opcmd);
        }
        transaction.replace(containerViewId, fragment, tag);
    }

    public int commitInternal(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
