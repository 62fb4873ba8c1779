// Stand-in for the measurement library's parameter-set message: parameters (field 1) and a number (field 2), protobuf-encoded.
package com.google.android.gms.internal.measurement;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class G0_2 {
    final List<J0_2> params = new ArrayList<>();
    Long number;

    G0_2() {
    }

    G0_2(G0_2 other) {
        params.addAll(other.params);
        number = other.number;
    }

    public static F0_2 u() {
        return new F0_2();
    }

    public static void F(long value, G0_2 message) {
        message.number = value;
    }

    public byte[] c() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (J0_2 param : params) {
            bytes(out, 1, param.c());
        }
        if (number != null) {
            varint(out, 2 << 3);
            varint(out, number);
        }
        return out.toByteArray();
    }

    static void varint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    static void bytes(ByteArrayOutputStream out, int field, byte[] data) {
        varint(out, field << 3 | 2);
        varint(out, data.length);
        out.write(data, 0, data.length);
    }
}
