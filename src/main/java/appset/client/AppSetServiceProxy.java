/*
 * Sends one getAppSetId request to the App Set service, writing the request and then the callback
 * binder after the interface token. The reply only carries errors; the ID itself arrives later
 * through the callback.
 */
package appset.client;

import android.os.IBinder;
import android.os.Parcel;

import appset.AppSetRequest;

/**
 * Implementation for invocation of the service to request the App Set Id
 *
 *
 */
public final class AppSetServiceProxy extends AppSetProxyBase {
    public final void getAppSetId(AppSetRequest appSetRequest, AppSetIdCallback appSetIdCallback) {
        Parcel parcel = createRequestParcel();
        AppSetParcelUtil.writeTypedObject(parcel, appSetRequest);
        AppSetParcelUtil.writeStrongInterface(parcel, appSetIdCallback);
        transactAndRead(IBinder.FIRST_CALL_TRANSACTION, parcel);
    }

    AppSetServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.appset.internal.IAppSetService");
    }
}
