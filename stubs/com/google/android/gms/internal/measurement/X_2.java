// Stand-in for the measurement library's EES evaluation error.
package com.google.android.gms.internal.measurement;

public class X_2 extends Exception {
    public X_2(String message) {
        super(message);
    }
}
