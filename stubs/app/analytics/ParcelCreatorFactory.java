// Stand-in for Google Analytics for Firebase measurement's remote service interface (renamed
// app.analytics.ParcelCreatorFactory): the bound measurement service.
package app.analytics;

import android.os.Bundle;
import android.os.RemoteException;

public interface ParcelCreatorFactory {

    String getAppInstanceId(EventTarget app) throws RemoteException;

    void setDefaultEventParameters(Bundle parameters, EventTarget app) throws RemoteException;
}
