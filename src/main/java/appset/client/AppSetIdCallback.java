package appset.client;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

import appset.AppSetIdResult;

/**
 * Interface invoked when the retrieval of App Set ID completes.
 *
 */
public interface AppSetIdCallback extends IInterface {
    /**
     * Receives the call status and the result. Implementations must accept a null result.
     */
    void onResult(Status status, AppSetIdResult appSetIdResult);
}
