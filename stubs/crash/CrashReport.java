// Stand-in for Crashlytics' report with its session id: what the report queue sends.
package crash;

public final class CrashReport {
    public final String reportId;

    public CrashReport(String reportId) {
        this.reportId = reportId;
    }
}
