// Stand-in for media3 ExoPlayerImpl: a player that opens its media item and reports its states; nothing is decoded.
package androidx.media3.exoplayer;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.Surface;

import androidx.media3.common.MediaLibraryInfo;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.SystemHandlerWrapper;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ShuffleOrder;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public final class ExoPlayerImpl implements ExoPlayer {
    static {
        MediaLibraryInfo.registerModule("media3.exoplayer");
    }

    private final Looper applicationLooper;
    public final ListenerSet<Player.Listener> listeners = new ListenerSet<>();
    public final MediaSource.Factory mediaSourceFactory = MediaSource::new;
    public final ArrayList<MediaSourceHolderSnapshot> mediaSourceHolderSnapshots = new ArrayList<>();
    public ShuffleOrder.DefaultShuffleOrder shuffleOrder = new ShuffleOrder.DefaultShuffleOrder(new int[0], new Random());
    public boolean useLazyPreparation = true;
    public boolean shuffleModeEnabled;
    public PlaybackInfo playbackInfo = new PlaybackInfo(new Timeline(), new MediaSource.MediaPeriodId(new Object()));
    public int pendingOperationAcks;
    public boolean playWhenReady;
    private boolean playbackSuppressed;
    public boolean isPlaying;
    public final SystemHandlerWrapper playbackInfoUpdateHandler;
    public final ExoPlayerImplInternal internalPlayer;
    public final AudioFocusManager audioFocusManager;
    public final AudioBecomingNoisyManager audioBecomingNoisyManager = new AudioBecomingNoisyManager();
    public final BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    public final DefaultAnalyticsCollector analyticsCollector;
    public final TrackSelector trackSelector = new TrackSelector();
    public AudioTrack keepSessionIdAudioTrack;
    public Surface ownedSurface;
    public CueGroup currentCueGroup = CueGroup.EMPTY_TIME_ZERO;

    public ExoPlayerImpl(ExoPlayer.Builder builder) {
        applicationLooper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Handler handler = new Handler(applicationLooper);
        playbackInfoUpdateHandler = new SystemHandlerWrapper(handler);
        internalPlayer = new ExoPlayerImplInternal(builder.context.getContentResolver(), playbackInfoUpdateHandler, this);
        audioFocusManager = new AudioFocusManager(builder.context, handler,
                command -> updatePlayWhenReady(command, command == 1 ? 1 : 2, playWhenReady));
        analyticsCollector = new DefaultAnalyticsCollector(new SystemHandlerWrapper(handler));
        ((DefaultBandwidthMeter) bandwidthMeter).eventDispatcher.listeners
                .add(new BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener(handler, analyticsCollector));
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public int getCurrentWindowIndexInternal(PlaybackInfo info) {
        return Math.max(0, Arrays.asList(info.timeline.uids).indexOf(info.periodId.periodUid));
    }

    public long getCurrentPosition() {
        return getCurrentPositionUsInternal(playbackInfo) / 1000;
    }

    public long getCurrentPositionUsInternal(PlaybackInfo info) {
        return info.positionUs;
    }

    /** The period and position (us) of a window position in ms; null if the timeline has no such window. */
    public Pair<Object, Long> maskWindowPositionMsOrGetPeriodPositionUs(Timeline timeline, int windowIndex,
            long windowPositionMs) {
        if (windowIndex < 0 || windowIndex >= timeline.windowCount) {
            return null;
        }
        return Pair.create(timeline.uids[windowIndex], Math.max(0, Util.msToUs(windowPositionMs)));
    }

    public PlaybackInfo maskTimelineAndPosition(PlaybackInfo info, Timeline timeline, Pair<Object, Long> position) {
        PlaybackInfo masked = info.copy();
        masked.timeline = timeline;
        if (position != null) {
            masked.periodId = new MediaSource.MediaPeriodId(position.first);
            masked.loadingMediaPeriodId = masked.periodId;
            masked.positionUs = position.second;
            masked.bufferedPositionUs = position.second;
        }
        return masked;
    }

    /** Takes the new state and tells the listeners what changed. */
    public void updatePlaybackInfo(PlaybackInfo info, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs,
            int oldMaskingWindowIndex, boolean repeatCurrentMediaItem) {
        int oldState = playbackInfo.playbackState;
        playbackInfo = info;
        if (info.playbackState != oldState) {
            listeners.sendEvent(4, listener -> listener.onPlaybackStateChanged(info.playbackState));
        }
        updateIsPlaying();
    }

    /** A result of the internal player; it is taken once every operation sent to it is acknowledged. */
    void handleInternalUpdate(int operationAcks, int playbackState, PlaybackException error) {
        pendingOperationAcks -= operationAcks;
        if (pendingOperationAcks > 0) {
            return;
        }
        if (error != null) {
            listeners.sendEvent(10, listener -> listener.onPlayerError(error));
        }
        updatePlaybackInfo(playbackInfo.copyWithPlaybackState(playbackState), 0, 1, false, 0, 0, -1, false);
    }

    /** An idle player has the internal player open its media. */
    public void prepare() {
        verifyApplicationThread();
        int playerCommand = audioFocusManager.updateAudioFocus(2, playWhenReady);
        updatePlayWhenReady(playerCommand, playerCommand == 1 ? 1 : 2, playWhenReady);
        if (playbackInfo.playbackState != 1) {
            return;
        }
        pendingOperationAcks++;
        internalPlayer.handler.obtainMessage(0, null).sendToTarget();
        updatePlaybackInfo(playbackInfo.copyWithPlaybackState(playbackInfo.timeline.isEmpty() ? 4 : 2),
                0, 1, false, 0, 0, -1, false);
    }

    public int getPlaybackState() {
        verifyApplicationThread();
        return playbackInfo.playbackState;
    }

    @Override
    public void play() {
        verifyApplicationThread();
        int playerCommand = audioFocusManager.updateAudioFocus(getPlaybackState(), true);
        updatePlayWhenReady(playerCommand, playerCommand == 1 ? 1 : 2, true);
    }

    @Override
    public void pause() {
        verifyApplicationThread();
        updatePlayWhenReady(audioFocusManager.updateAudioFocus(getPlaybackState(), false), 1, false);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Command 0 stops, -1 holds back playing. */
    public void updatePlayWhenReady(int playerCommand, int reason, boolean playWhenReady) {
        this.playWhenReady = playWhenReady && playerCommand != 0;
        playbackSuppressed = this.playWhenReady && playerCommand != 1;
        updateIsPlaying();
    }

    private void updateIsPlaying() {
        boolean playing = playWhenReady && !playbackSuppressed && playbackInfo.playbackState == 3;
        if (playing != isPlaying) {
            isPlaying = playing;
            listeners.sendEvent(7, listener -> listener.onIsPlayingChanged(playing));
        }
    }

    /** No surface is ever taken (nothing is drawn), so there is no surface callback to remove. */
    public void removeSurfaceCallbacks() {
    }

    public static final class MediaSourceHolderSnapshot {
        public final Object uid;
        public final Timeline timeline;

        public MediaSourceHolderSnapshot(Object uid, Timeline timeline) {
            this.uid = uid;
            this.timeline = timeline;
        }
    }
}
