// Stand-in for the measurement library's event-name tables: internal names and the names EES sees.
package measurement;

public final class EventNames {
    public static final String[] fromNames = {"_cmp", "_err", "_e", "_s"};
    public static final String[] toNames = {"campaign_details", "error", "user_engagement", "session_start"};

    private EventNames() {
    }

    /** The name at the same place in to as name is in from, or null. */
    public static String translate(String name, String[] from, String[] to) {
        for (int i = 0; i < from.length; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
