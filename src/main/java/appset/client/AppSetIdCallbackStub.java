package appset.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import appset.AppSetIdResult;

/**
 * Server implementation of the specific callback required
 *
 *
 *
 */
public abstract class AppSetIdCallbackStub extends CallbackStub implements AppSetIdCallback {
    /**
     * Only the first call transaction is handled. The read order is fixed: Status first, then the
     * result. Reversing it would misread the parcel.
     */
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != IBinder.FIRST_CALL_TRANSACTION) {
            return false;
        }
        onResult(AppSetParcelUtil.readTypedObject(data, Status.CREATOR), AppSetParcelUtil.readTypedObject(data, AppSetIdResult.CREATOR));
        return true;
    }

    public AppSetIdCallbackStub() {
        super("com.google.android.gms.appset.internal.IAppSetIdCallback");
    }
}
