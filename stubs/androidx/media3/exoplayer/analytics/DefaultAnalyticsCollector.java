// Stand-in for media3 DefaultAnalyticsCollector: hears the bandwidth meter; released on its handler.
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

public final class DefaultAnalyticsCollector implements BandwidthMeter.EventListener {
    public final HandlerWrapper handler;
    public boolean released;

    public DefaultAnalyticsCollector(HandlerWrapper handler) {
        this.handler = handler;
    }

    public void releaseInternal() {
        released = true;
    }
}
