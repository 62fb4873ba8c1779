/*
 * Worker-thread half of a SavedFragment load. It runs loadStatuses, including the import of
 * leftover files, on the executor thread, then posts a SavedFragmentTask to the main-looper
 * handler. Kind 0, the first load, posts kind 2, which only refreshes the views; any other kind
 * posts kind 4, which also stops the spinner.
 */
package app.statuses;

import android.os.Handler;

public final class SavedLoadTask implements Runnable {
    public final SavedFragment fragment;
    public final Handler handler;
    public final int kind;

    public SavedLoadTask(SavedFragment fragment, Handler handler, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SavedFragment savedFragment = this.fragment;
                savedFragment.loadStatuses();
                this.handler.post(new SavedFragmentTask(savedFragment, 2));
                return;
            default:
                SavedFragment savedFragment2 = this.fragment;
                savedFragment2.loadStatuses();
                this.handler.post(new SavedFragmentTask(savedFragment2, 4));
                return;
        }
    }
}
