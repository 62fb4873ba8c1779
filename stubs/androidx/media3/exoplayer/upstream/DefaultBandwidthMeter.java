// Stand-in for media3 DefaultBandwidthMeter: media is opened locally, so it only keeps its listeners.
package androidx.media3.exoplayer.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
    public final EventListener.EventDispatcher eventDispatcher = new EventListener.EventDispatcher();
}
