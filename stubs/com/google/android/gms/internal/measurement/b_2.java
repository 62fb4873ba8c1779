// Stand-in for the measurement library's EES event: name, timestamp and parameters.
package com.google.android.gms.internal.measurement;

import java.util.Map;
import java.util.Objects;

public final class b_2 {
    public final String a;
    public final long timestamp;
    public final Map<String, Object> params;

    public b_2(String name, long timestamp, Map<String, Object> params) {
        this.a = name;
        this.timestamp = timestamp;
        this.params = params;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b_2 && a.equals(((b_2) o).a) && timestamp == ((b_2) o).timestamp
                && params.equals(((b_2) o).params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, timestamp, params);
    }
}
