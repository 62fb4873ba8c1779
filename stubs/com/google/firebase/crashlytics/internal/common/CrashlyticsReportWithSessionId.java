// Stand-in for Crashlytics' report with its session id: what the report queue sends.
package com.google.firebase.crashlytics.internal.common;

public final class CrashlyticsReportWithSessionId {
    public final String reportId;

    public CrashlyticsReportWithSessionId(String reportId) {
        this.reportId = reportId;
    }
}
