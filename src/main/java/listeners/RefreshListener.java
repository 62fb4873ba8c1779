/*
 * Forwards a pull-to-refresh gesture to the tab fragment it was built for, choosing the method by
 * kind. The fragment is kept as the common MediaListFragment type and cast back to its concrete
 * class.
 */
package listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.statuses.ImagesFragment;
import app.statuses.MediaListFragment;
import app.statuses.SavedFragment;
import app.statuses.VideosFragment;

/**
 * Pull-to-refresh of a tab: kind 1 Images, 2 Saved, 3 Videos.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final MediaListFragment fragment;

    public RefreshListener(int kind, MediaListFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 1:
                ((ImagesFragment) fragment).refreshStatuses();
                break;
            case 2:
                ((SavedFragment) fragment).refreshStatuses();
                break;
            // Any kind other than 1 or 2 is treated as Videos; a kind that does not match the
            // fragment's class throws ClassCastException at the cast.
            default:
                ((VideosFragment) fragment).refreshVideos();
                break;
        }
    }
}
