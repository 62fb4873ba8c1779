// Stand-in for the measurement library's config store: per-app configs and the cached EES evaluators.
package measurement;

import android.util.LruCache;

import com.google.android.gms.internal.measurement.F_2;
import com.google.android.gms.internal.measurement.x0_2;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    public final Map<String, x0_2> configsByApp = new HashMap<>();
    public final LruCache<String, F_2> evaluatorCache = new LruCache<>(20);
}
