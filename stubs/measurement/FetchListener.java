// Stand-in for the measurement library's network fetch listener.
package measurement;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface FetchListener {
    /** status is 0 when none was read; body is null on an error. */
    void onFetched(int status, IOException error, byte[] body, Map<String, List<String>> headers);
}
