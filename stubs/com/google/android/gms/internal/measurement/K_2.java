// Stand-in for the measurement library's result receiver: gets a bundle with the result under "r".
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public interface K_2 {
    void send(Bundle result);
}
