// Stand-in for the measurement library's consent types.
package measurement;

public enum ConsentType {
    ANALYTICS_STORAGE
}
