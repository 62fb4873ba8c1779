// Stand-in for material BadgeState.State (obfuscated Y2): the values a badge shows.
package Y2;

public class CounterBadgeValues {
    /** -1 shows a plain dot. */
    public int number = -1;
}
