// Stand-in for the measurement library's EES evaluation state: the event (a), its edited form (b), created events (c).
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

public final class c_2 {
    public b_2 a;
    public b_2 b;
    public final ArrayList<b_2> c = new ArrayList<>();
}
