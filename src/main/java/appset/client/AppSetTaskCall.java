/*
 * Performs the remote step of an App Set ID read. It takes the connected client's service proxy
 * and asks it for the ID, using a request whose two fields are null. It passes along an
 * AppSetIdCallbackImpl, which completes the task's completion source when the answer arrives.
 */
package appset.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import appset.AppSetRequest;

/**
 * Parameters for submitting the App Set ID request
 *
 *
 */
public final class AppSetTaskCall implements RemoteCall {
    public final AppSetClient client;
    @Override
    public final void accept(Object client, Object listener) throws RemoteException {
        AppSetCallClient appSetCallClient = (AppSetCallClient) client;
        final TaskCompletionSource callback = (TaskCompletionSource) listener;
        AppSetRequest appSetRequest = new AppSetRequest(null, null);
        AppSetServiceProxy appSetServiceProxy = appSetCallClient.getService();
        AppSetIdCallbackImpl appSetIdCallbackImpl = new AppSetIdCallbackImpl(this.client, callback);
        appSetServiceProxy.getAppSetId(appSetRequest, appSetIdCallbackImpl);
    }

    public AppSetTaskCall(AppSetClient client) {
        this.client = client;
    }
    
}
