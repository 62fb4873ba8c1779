/*
 * Main-thread steps for SavedFragment, chosen by kind. Kind 0 starts refreshStatuses, and kind 1
 * hops to the UI thread to run kind 3, which posts kind 0 onto the swipe view's queue. Kind 2 only
 * calls updateUi. Any other kind, 4 from SavedLoadTask, calls updateUi and stops the spinner.
 * Kinds 2 and 3 are swapped compared with ImagesFragmentTask.
 */
package app.statuses;

public final class SavedFragmentTask implements Runnable {
    public final SavedFragment fragment;
    public final int kind;

    public SavedFragmentTask(SavedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.fragment.refreshStatuses();
                return;
            case 1:
                this.fragment.getActivity().runOnUiThread(new SavedFragmentTask(this.fragment, 3));
                return;
            case 2:
                this.fragment.updateUi();
                return;
            case 3:
                this.fragment.binding.swipeRefresh.post(new SavedFragmentTask(this.fragment, 0));
                return;
            default:
                SavedFragment savedFragment = this.fragment;
                savedFragment.updateUi();
                savedFragment.binding.swipeRefresh.setRefreshing(false);
                return;
        }
    }
}
