// Stand-in for the measurement library's utils: parameter values, events and results.
package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.K_2;

import java.util.ArrayList;

public class MeasurementUtils {
    /** Integers as Long, float/double as Double, text cut to 100 chars; null for a value not kept. */
    public Object normalizeParam(Object value, String name) {
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof CharSequence) {
            String text = value.toString();
            return text.length() > 100 ? text.substring(0, 100) : text;
        }
        return null;
    }

    /** Puts a normalized value. */
    public void putParam(Bundle bundle, String name, Object value) {
        if (value instanceof Long) {
            bundle.putLong(name, (Long) value);
        } else if (value instanceof Double) {
            bundle.putDouble(name, (Double) value);
        } else {
            bundle.putString(name, (String) value);
        }
    }

    public void sendResult(String value, K_2 receiver) {
        Bundle result = new Bundle();
        result.putString("r", value);
        receiver.send(result);
    }

    /** An event with a copy of the params; with normalize, values are normalized and ones not kept dropped. */
    public EventParcel createEvent(String name, Bundle params, String origin, long timestamp, boolean normalize) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        if (normalize) {
            for (String key : new ArrayList<>(copy.keySet())) {
                Object value = normalizeParam(copy.get(key), key);
                copy.remove(key);
                if (value != null) {
                    putParam(copy, key, value);
                }
            }
        }
        return new EventParcel(name, new EventParams(copy), origin, timestamp);
    }
}
