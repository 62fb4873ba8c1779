// Stand-in for the measurement library's network fetcher: the runtime its fetches run in.
package measurement;

public final class NetworkFetcher {
    public final Object host;

    public NetworkFetcher(AnalyticsRuntime host) {
        this.host = host;
    }
}
