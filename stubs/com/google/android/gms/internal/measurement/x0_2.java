// Stand-in for the measurement library's per-app config: the app's EES rules.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class x0_2 {
    public final List<F_2.Rule> rules;

    public x0_2(List<F_2.Rule> rules) {
        this.rules = rules;
    }

    /** Number of EES rules; 0 means EES is off for the app. */
    public int q() {
        return rules.size();
    }
}
