// Stand-in for material BadgeState (obfuscated Y2): the badge's current values and those set by the app.
package Y2;

public class CounterBadgeState {
    public final CounterBadgeValues current = new CounterBadgeValues();
    public final CounterBadgeValues overriding = new CounterBadgeValues();
}
