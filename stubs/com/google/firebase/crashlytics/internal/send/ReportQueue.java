// Stand-in for Crashlytics' ReportQueue: sends reports through a transport, with a rate limit that backs off after failures.
package com.google.firebase.crashlytics.internal.send;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class ReportQueue {
    /** Holds the count of reports dropped while the queue was full. */
    public static final class Holder {
        public final Object value = new AtomicInteger();
    }

    public final double ratePerMinute;
    public final double backoffBase;
    public final Holder counter = new Holder();
    private final Consumer<CrashlyticsReportWithSessionId> transport;
    private int failures;

    public ReportQueue(double ratePerMinute, double backoffBase, Consumer<CrashlyticsReportWithSessionId> transport) {
        this.ratePerMinute = ratePerMinute;
        this.backoffBase = backoffBase;
        this.transport = transport;
    }

    /** Sends the report; the source gets the report, or the transport's error. */
    public void sendReport(CrashlyticsReportWithSessionId report, TaskCompletionSource source) {
        try {
            transport.accept(report);
            failures = 0;
            source.trySetResult(report);
        } catch (RuntimeException e) {
            failures++;
            source.trySetException(e);
        }
    }

    /** Sends that failed in a row: the delay grows by backoffBase for each. */
    public int backoffExponent() {
        return failures;
    }
}
