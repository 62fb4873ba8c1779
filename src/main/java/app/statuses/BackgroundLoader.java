/*
 * Runnable for the executor thread that reloads the fragment's videos and then posts a UiUpdater
 * to the handler. Kind 0 posts step 2, which only updates the views; any other kind posts step 4,
 * which also stops the refresh indicator.
 */
package app.statuses;

import android.os.Handler;

public final class BackgroundLoader implements Runnable{
    public BackgroundLoader(VideosFragment fragment, Handler handler, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.handler = handler;
    }

    public final VideosFragment fragment;
    public final Handler handler;
    // Selects which UI update is posted once loading is done
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.fragment.loadVideos();
                handler.post(new UiUpdater(this.fragment, 2));
                return;
            }
            default:
                this.fragment.loadVideos();

        handler.post(new UiUpdater(this.fragment, 4));
    }
}
}
