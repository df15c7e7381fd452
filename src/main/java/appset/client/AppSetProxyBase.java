/*
 * Base for binder proxies: it builds request parcels stamped with the interface descriptor and
 * sends them to the remote binder. Any failure is rethrown unchecked. Each request starts with
 * createRequestParcel and is passed to transactAndRead, which then owns the parcel and recycles
 * it.
 */
package appset.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Proxy call implementation
 *
 */
public class AppSetProxyBase implements IInterface {

    private final IBinder binder;
    private final String descriptor;
    protected final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    protected final void transactAndRead(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                binder.transact(code, data, reply, 0);
                // readException rethrows an error the remote side reported in the reply. The
                // finally block still recycles both parcels.
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    protected AppSetProxyBase(IBinder binder, String interfaceName) {
        this.binder = binder;
        this.descriptor = interfaceName;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
