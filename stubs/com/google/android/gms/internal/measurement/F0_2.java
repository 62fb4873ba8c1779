// Stand-in for the measurement library's builder of the parameter-set message (G0_2).
package com.google.android.gms.internal.measurement;

public final class F0_2 {
    /** The message being built. */
    public G0_2 n = new G0_2();
    private boolean built;

    /** Makes the message writable again: a built message is copied, not changed. */
    public void e() {
        if (built) {
            n = new G0_2(n);
            built = false;
        }
    }

    public void h(I0_2 param) {
        e();
        n.params.add(param.n);
    }

    public G0_2 c() {
        built = true;
        return n;
    }
}
