/*
 * Tells the Google Play Services client framework how to reach the App Set service: the action
 * used to bind it, the interface descriptor its binder carries, and the API features and minimum
 * Play Services version it needs. Once bound, createServiceInterface wraps the binder in an
 * AppSetServiceProxy, which is what getService() returns. The package-private constructor is
 * reached through AppSetClientBuilder.
 */
package appset.client;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import appset.AppSetConstants;

/**
 * Client of Google Play Services' App Set service: getService() is the AppSetServiceProxy over the
 * service's binder.
 */
public final class AppSetCallClient extends GmsClient<AppSetServiceProxy> {
    private static final int SERVICE_ID = 300;

    AppSetCallClient(Context context, Looper looper, ClientSettings clientSettings,
                     ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, SERVICE_ID, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected AppSetServiceProxy createServiceInterface(IBinder binder) {
        return new AppSetServiceProxy(binder);
    }

    @Override
    protected String getServiceDescriptor() {
        // The binder's interface token. The test's fake service enforces this same string, so both
        // must match.
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public Feature[] getApiFeatures() {
        return AppSetConstants.FEATURES;
    }

    @Override
    public int getMinApkVersion() {
        return 212800000;
    }
}
