/*
 * Plays one video named by the launching intent, using a media3 ExoPlayer shown in the layout's
 * player view. onCreate builds the player with 5000 ms seek steps, replaces its playlist with a
 * single media item for the intent's address, prepares it and asks it to start when ready, which
 * requests audio focus. The lifecycle methods share the player field: start and resume prepare it,
 * pause and stop pause it. onDestroy tears it down step by step until it is idle, with no surface,
 * listeners or audio focus left. Back and the up arrow both finish the activity.
 */
package com.obmetia.apps.statussaver;

import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.media3.common.IllegalSeekPositionException;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaLibraryInfo;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.AudioFocusManager;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.ExoPlayerImplInternal;
import androidx.media3.exoplayer.MediaSourceList;
import androidx.media3.exoplayer.PlaybackInfo;
import androidx.media3.exoplayer.PlaylistTimeline;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ShuffleOrder;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import collect.ImmutableList;
import collect.RegularImmutableList;

import databinding.ViewVideoBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import playback.VideoPlayerListener;

public class ViewVideo extends AppCompatActivity {
    public ViewVideoBinding binding;
    public ExoPlayerImpl player;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_video);

        // Bind the views that setContentView added to the content frame
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        // Data binding needs every view that setContentView put under android.R.id.content. A
        // single child is bound directly and several are bound as an array; the layout id tells
        // the mapper which binding class to create.
        int childCount = contentView.getChildCount();
        int childrenAdded = childCount + 0;
        MergedDataBinderMapper mapper = DataBindingUtil.sMapper;
        ViewDataBinding viewDataBinding;
        if (childrenAdded == 1) {
            viewDataBinding = mapper.getDataBinder(contentView.getChildAt(childCount - 1), R.layout.activity_view_video);
        } else {
            View[] children = new View[childrenAdded];
            for (int index = 0; index < childrenAdded; index++) {
                children[index] = contentView.getChildAt(index + 0);
            }
            viewDataBinding = mapper.getDataBinder(children, R.layout.activity_view_video);
        }
        binding = (ViewVideoBinding) viewDataBinding;
        String uri = getIntent().getStringExtra("documentFileUri");

        // Each setter step checks buildCalled, so options cannot change once a player exists.
        // Setting the flag before constructing the player marks the builder as spent, and reusing
        // it would throw IllegalStateException.
        ExoPlayer.Builder one = new ExoPlayer.Builder(this);
        Assertions.checkState(!one.buildCalled);
        one.seekBackIncrementMs = 5000L;
        Assertions.checkState(!one.buildCalled);
        one.seekForwardIncrementMs = 5000L;
        Assertions.checkState(!one.buildCalled);
        one.buildCalled = true;
        player = new ExoPlayerImpl(one);
        binding.playerView.setPlayer(player);

        // Build a media item for the uri
        Uri mediaUri = Uri.parse(uri);
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder();
        List streamKeys = Collections.emptyList();
        RegularImmutableList subtitleConfigurations = RegularImmutableList.EMPTY;
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
        // A DRM license address without a scheme is rejected. The fresh builder here has neither,
        // so no DrmConfiguration is created and the item plays without DRM.
        Assertions.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);
        MediaItem.DrmConfiguration noDrmConfiguration = null;
        MediaItem.LocalConfiguration localConfiguration;
        if (mediaUri != null) {
            localConfiguration = new MediaItem.LocalConfiguration(mediaUri, null,
                    drmBuilder.scheme != null ? new MediaItem.DrmConfiguration(drmBuilder) : noDrmConfiguration, null,
                    streamKeys, null, subtitleConfigurations, null);
        } else {
            localConfiguration = null;
        }
        // The three live offsets use -9223372036854775807, which is Long.MIN_VALUE + 1 and
        // media3's unset time. The two speeds use -Float.MAX_VALUE, its unset rate, so the item
        // carries no live playback targets.
        MediaItem mediaItem = new MediaItem("", new MediaItem.ClippingProperties(clippingBuilder), localConfiguration,
                new MediaItem.LiveConfiguration(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L,
                        -3.4028235E38F, -3.4028235E38F), MediaMetadata.EMPTY, requestMetadata);

        // Replace the playlist with the single item
        ExoPlayerImpl exoPlayer = player;
        // The rest of this block performs the player's replace-playlist steps by hand;
        // verifyApplicationThread rejects calls made from any other thread.
        RegularImmutableList mediaItems = ImmutableList.of(mediaItem);
        exoPlayer.verifyApplicationThread();
        ArrayList mediaSources = new ArrayList<>();
        for (int index = 0; index < mediaItems.size; index++) {
            MediaItem item = (MediaItem) mediaItems.get(index);
            mediaSources.add(exoPlayer.mediaSourceFactory.createMediaSource(item));
        }
        exoPlayer.verifyApplicationThread();
        exoPlayer.getCurrentWindowIndexInternal(exoPlayer.playbackInfo);
        exoPlayer.getCurrentPosition();
        // Counts one pending operation. The counter drops as the internal player acknowledges
        // work, and playback-info reports are applied only once it is back to zero, so this masked
        // update is not overwritten by stale ones.
        exoPlayer.pendingOperationAcks++;
        ArrayList snapshots = exoPlayer.mediaSourceHolderSnapshots;
        // Existing entries are removed from the end so earlier indices stay valid, and the shuffle
        // order drops the same first size indices. For shuffled [1, 0, 2] with size 2, values 1
        // and 0 are dropped, and 2 moves to position 2 − 2 = 0 and becomes 2 − 2 = 0, giving [0].
        if (!snapshots.isEmpty()) {
            int size = snapshots.size();
            for (int index = size - 1; index >= 0; index--) {
                snapshots.remove(index);
            }
            ShuffleOrder.DefaultShuffleOrder oldShuffleOrder = exoPlayer.shuffleOrder;
            int[] shuffled = oldShuffleOrder.shuffled;
            int[] newShuffled = new int[shuffled.length - size];
            int removedCount = 0;
            for (int position = 0; position < shuffled.length; position++) {
                int value = shuffled[position];
                if (value >= 0 && value < size) {
                    removedCount++;
                } else {
                    int newPosition = position - removedCount;
                    if (value >= 0) {
                        value -= size;
                    }
                    newShuffled[newPosition] = value;
                }
            }
            // The new order gets a Random seeded from the old one, so later shuffles continue from
            // its sequence.
            exoPlayer.shuffleOrder = new ShuffleOrder.DefaultShuffleOrder(newShuffled,
                    new Random(oldShuffleOrder.random.nextLong()));
        }
        ArrayList holders = new ArrayList<>();
        for (int index = 0; index < mediaSources.size(); index++) {
            // Each source gets a holder keyed by a uid. The snapshot stores that uid with the
            // source's current timeline, and these snapshots make up the PlaylistTimeline built
            // below.
            MediaSourceList.MediaSourceHolder holder = new MediaSourceList.MediaSourceHolder(
                    (MediaSource) mediaSources.get(index), exoPlayer.useLazyPreparation);
            holders.add(holder);
            snapshots.add(index, new ExoPlayerImpl.MediaSourceHolderSnapshot(holder.uid, holder.mediaSource.timeline));
        }
        // Indices for the new items are inserted into the shuffle order at position 0, one per
        // holder.
        exoPlayer.shuffleOrder = exoPlayer.shuffleOrder.cloneAndInsert(0, holders.size());
        PlaylistTimeline timeline = new PlaylistTimeline(snapshots, exoPlayer.shuffleOrder);
        boolean timelineEmpty = timeline.isEmpty();
        int windowCount = timeline.windowCount;
        if (!timelineEmpty && -1 >= windowCount) {
            throw new IllegalSeekPositionException();
        }
        // The first window follows shuffle mode; it is -1 when the timeline is empty.
        int firstWindowIndex = timeline.getFirstWindowIndex(exoPlayer.shuffleModeEnabled);
        // Masking puts the new timeline and start position into the visible playback info at once,
        // before the internal player has handled the update; the unset time selects the window's
        // default position.
        PlaybackInfo maskedPlaybackInfo = exoPlayer.maskTimelineAndPosition(exoPlayer.playbackInfo, timeline,
                exoPlayer.maskWindowPositionMsOrGetPeriodPositionUs(timeline, firstWindowIndex, -9223372036854775807L));
        int focusLossReason = 2;
        int playbackState = maskedPlaybackInfo.playbackState;
        // Playback state 1 (idle) and an empty timeline leave the masked state unchanged;
        // otherwise a first window inside the timeline gives state 2 (buffering).
        if (firstWindowIndex != -1 && playbackState != 1) {
            if (!timeline.isEmpty() && firstWindowIndex < windowCount) {
                playbackState = 2;
            } else {
                playbackState = 4;
            }
        }
        PlaybackInfo newPlaybackInfo = maskedPlaybackInfo.copyWithPlaybackState(playbackState);
        long startPositionUs = Util.msToUs(-9223372036854775807L);
        ShuffleOrder.DefaultShuffleOrder shuffleOrder = exoPlayer.shuffleOrder;
        // The internal player receives the holders, shuffle order, first window and unset start
        // position in a single message, so it rebuilds the same playlist on its own thread.
        exoPlayer.internalPlayer.handler.obtainMessage(17,
                new ExoPlayerImplInternal.MediaSourceListUpdateMessage(holders, shuffleOrder, firstWindowIndex, startPositionUs))
                .sendToTarget();
        // Publishes the masked info to listeners right away. The boolean reports whether the
        // current period's uid changed while the old timeline was non-empty.
        exoPlayer.updatePlaybackInfo(newPlaybackInfo, 0, 1,
                !exoPlayer.playbackInfo.periodId.periodUid.equals(newPlaybackInfo.periodId.periodUid)
                        && !exoPlayer.playbackInfo.timeline.isEmpty(),
                4, exoPlayer.getCurrentPositionUsInternal(newPlaybackInfo), -1, false);
        player.prepare();

        // Start playing as soon as the player is ready
        ExoPlayerImpl exoPlayer2 = player;
        exoPlayer2.verifyApplicationThread();
        // Audio focus is requested for play-when-ready. A result of 1 is passed through as the
        // command; any other result records the reason held in focusLossReason.
        int playerCommand = exoPlayer2.audioFocusManager.updateAudioFocus(exoPlayer2.getPlaybackState(), true);
        exoPlayer2.updatePlayWhenReady(playerCommand, playerCommand == 1 ? 1 : focusLossReason, true);
        player.listeners.add(new VideoPlayerListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // prepare does nothing unless the player is idle, so it only matters when an error or stop
        // has left the player idle.
        if (player != null) {
            player.prepare();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // pause only clears play-when-ready; the loaded media and the position are kept.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ExoPlayerImpl exoPlayer = player;
        // Carries out the player's release steps in order: log, audio resources, the internal
        // playback thread, listeners, and finally the idle state and surface.
        if (exoPlayer != null) {
            // Release the player
            StringBuilder builder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(exoPlayer))).append(" [AndroidXMedia3/1.1.1] [")
                    .append(Util.DEVICE_DEBUG_INFO).append("] [");
            HashSet registeredModules = MediaLibraryInfo.registeredModules;
            String registeredModulesString;
            // The module list string is read under the MediaLibraryInfo class lock.
            synchronized (MediaLibraryInfo.class) {
                registeredModulesString = MediaLibraryInfo.registeredModulesString;
            }
            Log.i("ExoPlayerImpl", builder.append(registeredModulesString).append("]").toString());
            exoPlayer.verifyApplicationThread();
            // Only below API 21 does the player keep an AudioTrack to hold its session id; that
            // track is released and cleared here.
            if (Util.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                AudioTrack keepSessionIdAudioTrack = exoPlayer.keepSessionIdAudioTrack;
                if (keepSessionIdAudioTrack != null) {
                    keepSessionIdAudioTrack.release();
                    exoPlayer.keepSessionIdAudioTrack = null;
                }
            }
            // Clearing playerControl before abandoning focus means later focus callbacks can no
            // longer reach the player.
            exoPlayer.audioBecomingNoisyManager.setEnabled(false);
            AudioFocusManager audioFocusManager = exoPlayer.audioFocusManager;
            audioFocusManager.playerControl = null;
            audioFocusManager.abandonAudioFocusIfHeld();
            // release returns false when the internal player did not finish releasing; in that
            // case listeners get event 10 before the listener set itself is released.
            if (!exoPlayer.internalPlayer.release()) {
                exoPlayer.listeners.sendEvent(10, new m0.u_2(25));
            }
            exoPlayer.listeners.release();
            // Drops any playback-info updates still queued for the application thread.
            exoPlayer.playbackInfoUpdateHandler.handler.removeCallbacksAndMessages(null);
            BandwidthMeter bandwidthMeter = exoPlayer.bandwidthMeter;
            DefaultAnalyticsCollector analyticsCollector = exoPlayer.analyticsCollector;
            CopyOnWriteArrayList listeners =
                    (CopyOnWriteArrayList) ((DefaultBandwidthMeter) bandwidthMeter).eventDispatcher.listeners;
            // The analytics collector is unregistered from the bandwidth meter. Its entry is
            // marked released, so events already posted for it are skipped, and then it is
            // removed; CopyOnWriteArrayList allows removal while iterating.
            for (BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener handlerAndListener
                    : (CopyOnWriteArrayList<BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener>) listeners) {
                if (handlerAndListener.listener == analyticsCollector) {
                    handlerAndListener.released = true;
                    listeners.remove(handlerAndListener);
                }
            }
            PlaybackInfo playbackInfo = exoPlayer.playbackInfo;
            // While sleeping for offload the stored position is stale, so it is first replaced
            // with an estimated one.
            if (playbackInfo.sleepingForOffload) {
                exoPlayer.playbackInfo = playbackInfo.copyWithEstimatedPosition();
            }
            // The final info is idle, its loading period equals the playing one, and the buffered
            // position equals the current position, so nothing appears buffered ahead.
            PlaybackInfo idlePlaybackInfo = exoPlayer.playbackInfo.copyWithPlaybackState(1);
            exoPlayer.playbackInfo = idlePlaybackInfo;
            PlaybackInfo releasedPlaybackInfo = idlePlaybackInfo.copyWithLoadingMediaPeriodId(idlePlaybackInfo.periodId);
            exoPlayer.playbackInfo = releasedPlaybackInfo;
            releasedPlaybackInfo.bufferedPositionUs = releasedPlaybackInfo.positionUs;
            exoPlayer.playbackInfo.totalBufferedDurationUs = 0L;
            DefaultAnalyticsCollector collector = exoPlayer.analyticsCollector;
            // The collector's handler must exist or checkStateNotNull throws; the collector's
            // release work is then posted to it.
            HandlerWrapper handler = collector.handler;
            Assertions.checkStateNotNull(handler);
            handler.post(new B.a_2(13, collector));
            exoPlayer.trackSelector.release();
            // Surface callbacks are removed first; only a surface the player created itself is
            // released, and cues reset to the empty group.
            exoPlayer.removeSurfaceCallbacks();
            Surface ownedSurface = exoPlayer.ownedSurface;
            if (ownedSurface != null) {
                ownedSurface.release();
                exoPlayer.ownedSurface = null;
            }
            exoPlayer.currentCueGroup = CueGroup.EMPTY_TIME_ZERO;
        }
    }

    /**
     * The up arrow and back both finish the activity, which leads to onDestroy releasing the
     * player.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart and onStop pair with onResume and onPause, so the player is prepared and paused
        // twice per visibility change; the repeated call has no extra effect.
        if (player != null) {
            player.prepare();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (player != null) {
            player.pause();
        }
    }
}
