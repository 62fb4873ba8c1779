// Stand-in for the measurement library's converter between events, bundles, EES events and parameter messages.
package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.I0_2;
import com.google.android.gms.internal.measurement.b_2;

import java.util.HashMap;
import java.util.Map;

public class EventConverter {
    /** Sets a normalized value (String, Long or Double) on a parameter message. */
    public void setParamValue(I0_2 param, Object value) {
        if (value instanceof String) {
            param.setString((String) value);
        } else if (value instanceof Long) {
            param.setLong((Long) value);
        } else if (value instanceof Double) {
            param.setDouble((Double) value);
        } else {
            throw new IllegalArgumentException("Unsupported parameter value: " + value);
        }
    }

    /** The bundle's entries; nested bundles become maps when nested is true, else they are left out. */
    public static HashMap<String, Object> toMap(Bundle bundle, boolean nested) {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                if (nested) {
                    map.put(key, toMap((Bundle) value, true));
                }
            } else if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    /** The event an EES event stands for, under its internal name, with origin "app". */
    public static EventParcel toEvent(b_2 event) {
        String name = EventNames.translate(event.a, EventNames.toNames, EventNames.fromNames);
        return new EventParcel(name == null ? event.a : name, new EventParams(toBundle(event.params)), "app",
                event.timestamp);
    }

    private static Bundle toBundle(Map<?, ?> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Map) {
                bundle.putBundle(key, toBundle((Map<?, ?>) value));
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value != null) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }
}
