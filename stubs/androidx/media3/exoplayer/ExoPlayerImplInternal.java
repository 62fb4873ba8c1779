// Stand-in for media3 ExoPlayerImplInternal: the playback thread; it opens the current item through the
// ContentResolver and reports back, nothing is decoded.
package androidx.media3.exoplayer;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.SystemHandlerWrapper;
import androidx.media3.exoplayer.source.ShuffleOrder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ExoPlayerImplInternal implements Handler.Callback {
    private static final int MSG_PREPARE = 0;
    private static final int MSG_RELEASE = 7;
    private static final int MSG_SET_MEDIA_SOURCES = 17;

    public final SystemHandlerWrapper handler;
    private final HandlerThread thread = new HandlerThread("ExoPlayer:Playback");
    private final CountDownLatch released = new CountDownLatch(1);
    private final ContentResolver resolver;
    private final HandlerWrapper playbackInfoUpdateHandler;
    private final ExoPlayerImpl player;
    private List<MediaSourceList.MediaSourceHolder> holders = new ArrayList<>();
    private int windowIndex;
    private boolean prepared;
    private InputStream media;

    ExoPlayerImplInternal(ContentResolver resolver, HandlerWrapper playbackInfoUpdateHandler, ExoPlayerImpl player) {
        this.resolver = resolver;
        this.playbackInfoUpdateHandler = playbackInfoUpdateHandler;
        this.player = player;
        thread.start();
        handler = new SystemHandlerWrapper(new Handler(thread.getLooper(), this));
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_SET_MEDIA_SOURCES:
                MediaSourceListUpdateMessage update = (MediaSourceListUpdateMessage) message.obj;
                holders = update.mediaSourceHolders;
                windowIndex = update.windowIndex;
                if (prepared) {
                    open();
                } else {
                    report(1, null);
                }
                return true;
            case MSG_PREPARE:
                prepared = true;
                open();
                return true;
            case MSG_RELEASE:
                close();
                thread.quit();
                released.countDown();
                return true;
            default:
                return false;
        }
    }

    /**
     * Opens the current item: ready (3) when it opens as an MP4 container ("ftyp" at offset 4), idle (1)
     * with an error when not, ended (4) if none.
     */
    private void open() {
        close();
        if (windowIndex < 0 || windowIndex >= holders.size()) {
            report(4, null);
            return;
        }
        try {
            Uri uri = holders.get(windowIndex).mediaSource.mediaItem.localConfiguration.uri;
            media = resolver.openInputStream(uri);
            if (media == null) {
                throw new FileNotFoundException("Cannot open " + uri);
            }
            byte[] header = new byte[8];
            if (media.read(header) < 8 || !"ftyp".equals(new String(header, 4, 4, StandardCharsets.US_ASCII))) {
                close();
                report(1, new PlaybackException("Source error: no known container in " + uri, null, 3001));
                return;
            }
            report(3, null);
        } catch (Exception e) {
            report(1, new PlaybackException("Source error: " + e.getMessage(), e,
                    e instanceof FileNotFoundException ? 2005 : 2000));
        }
    }

    private void close() {
        if (media != null) {
            try {
                media.close();
            } catch (IOException ignored) {
                // Closing a read-only stream loses nothing.
            }
            media = null;
        }
    }

    private void report(int playbackState, PlaybackException error) {
        playbackInfoUpdateHandler.post(() -> player.handleInternalUpdate(1, playbackState, error));
    }

    /** Stops the playback thread; false if it did not stop within half a second. */
    public boolean release() {
        if (released.getCount() > 0) {
            handler.obtainMessage(MSG_RELEASE, null).sendToTarget();
        }
        try {
            return released.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    public static final class MediaSourceListUpdateMessage {
        public final List<MediaSourceList.MediaSourceHolder> mediaSourceHolders;
        public final ShuffleOrder shuffleOrder;
        public final int windowIndex;
        public final long positionUs;

        public MediaSourceListUpdateMessage(List<MediaSourceList.MediaSourceHolder> mediaSourceHolders,
                ShuffleOrder shuffleOrder, int windowIndex, long positionUs) {
            this.mediaSourceHolders = mediaSourceHolders;
            this.shuffleOrder = shuffleOrder;
            this.windowIndex = windowIndex;
            this.positionUs = positionUs;
        }
    }
}
