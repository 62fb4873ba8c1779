// Stand-in for the measurement library's parameter message: name (1) and a string (2), integer (3) or double (5) value.
package com.google.android.gms.internal.measurement;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class J0_2 {
    String name;
    Object value;

    public static I0_2 u() {
        return new I0_2();
    }

    byte[] c() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (name != null) {
            G0_2.bytes(out, 1, name.getBytes(StandardCharsets.UTF_8));
        }
        if (value instanceof String) {
            G0_2.bytes(out, 2, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof Long) {
            G0_2.varint(out, 3 << 3);
            G0_2.varint(out, (Long) value);
        } else if (value instanceof Double) {
            G0_2.varint(out, 5 << 3 | 1);
            long bits = Double.doubleToLongBits((Double) value);
            for (int i = 0; i < 8; i++) {
                out.write((int) (bits >>> (8 * i)) & 0xFF);
            }
        }
        return out.toByteArray();
    }
}
