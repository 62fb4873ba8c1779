// Stand-in for the measurement library's builder of a parameter message (J0_2).
package com.google.android.gms.internal.measurement;

public final class I0_2 {
    final J0_2 n = new J0_2();

    public void g(String name) {
        n.name = name;
    }

    public void setString(String value) {
        n.value = value;
    }

    public void setLong(long value) {
        n.value = value;
    }

    public void setDouble(double value) {
        n.value = value;
    }
}
