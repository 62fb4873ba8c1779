// Stand-in for the measurement library's AppMetadata parcel: which app a call is for.
package measurement;

public final class AppMetadata {
    public final String appId;
    public final String packageName;

    public AppMetadata(String appId, String packageName) {
        this.appId = appId;
        this.packageName = packageName;
    }
}
