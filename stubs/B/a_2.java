// Stand-in for a media3 Runnable (R8 lambda group): kind 13 finishes releasing an analytics collector.
package B;

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class a_2 implements Runnable {
    private final int kind;
    private final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 13) {
            ((DefaultAnalyticsCollector) target).releaseInternal();
        }
    }
}
