// Stand-in for the measurement library's EES evaluator: runs an app's rules over one event.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;

public final class F_2 {
    /** Edits state.b or adds to state.c; true when it applied to the event. */
    public interface Rule {
        boolean apply(c_2 state) throws X_2;
    }

    /** State of the last evaluation, refilled by each b(). */
    public final c_2 c = new c_2();
    private final x0_2 config;

    public F_2(x0_2 config) {
        this.config = config;
    }

    /** Evaluates the event; true when a rule applied to it. */
    public boolean b(b_2 event) throws X_2 {
        c.a = event;
        c.b = new b_2(event.a, event.timestamp, new HashMap<>(event.params));
        c.c.clear();
        boolean applied = false;
        for (Rule rule : config.rules) {
            applied |= rule.apply(c);
        }
        return applied;
    }
}
