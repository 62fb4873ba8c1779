// Stand-in for the measurement library's remote service interface.
package measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface MeasurementServiceApi {
    String getAppInstanceId(AppMetadata metadata) throws RemoteException;

    void setDefaultEventParameters(Bundle params, AppMetadata metadata) throws RemoteException;
}
