package appset.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Helper implementation class for use as an interface callback
 *
 *
 */
public class CallbackStub extends Binder implements IInterface {
    /**
     * Codes above IBinder.LAST_CALL_TRANSACTION are the binder's own system transactions and go to
     * Binder first. Every other code must carry this interface's token, or enforceInterface throws.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected CallbackStub(String descriptor) {
        attachInterface(this, descriptor);
    }
}
