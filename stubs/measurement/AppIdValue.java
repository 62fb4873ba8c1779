// Stand-in for the measurement library's log wrapper of an app id.
package measurement;

public final class AppIdValue {
    private final String appId;

    public AppIdValue(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return appId;
    }
}
