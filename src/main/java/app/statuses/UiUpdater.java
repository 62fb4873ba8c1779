/*
 * Runnable whose step picks one action on the fragment: 0 starts a refresh, 2 updates the views,
 * and any unlisted step updates the views and stops the refresh indicator. Steps 1 and 3 only
 * relay: 1 reposts step 3 onto the activity's UI thread, and 3 queues step 0 on the swipe-refresh
 * view, so the chain ends in refreshVideos.
 */
package app.statuses;

public final class UiUpdater implements Runnable {

    // Selects the step this runnable performs
    public final int step;
    public final VideosFragment fragment;


    public UiUpdater(VideosFragment fragment, int step) {
        this.step = step;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0: {
                this.fragment.refreshVideos();
                return;
            }
            case 1: {
                this.fragment.getActivity()
                        .runOnUiThread(new UiUpdater(this.fragment, 3));
                return;
            }
            case 2: {
                this.fragment.updateViews();
                return;
            }
            case 3: {
                this.fragment.binding.swipeRefresh.post(new UiUpdater(this.fragment, 0));
                return;
            }
            default: {
                this.fragment.updateViews();
                this.fragment.binding.swipeRefresh.setRefreshing(false);
                return;
            }
        }
    }
}
