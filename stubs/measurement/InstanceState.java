// Stand-in for the measurement library's holder of the cached app instance id.
package measurement;

import java.util.concurrent.atomic.AtomicReference;

public final class InstanceState {
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();
}
