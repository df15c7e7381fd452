/*
 * Api.AbstractClientBuilder that the Google API framework calls to make an AppSetCallClient. The
 * API takes no options, and every other argument passes straight to the client's constructor.
 */
package appset.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Builds the App Set service client when the Google API client connects the App Set API.
 */
final class AppSetClientBuilder extends Api.AbstractClientBuilder<AppSetCallClient, Api.ApiOptions.NoOptions> {

    @Override
    public AppSetCallClient buildClient(Context context, Looper looper, ClientSettings clientSettings,
                                        Api.ApiOptions.NoOptions options, ConnectionCallbacks connectionCallbacks,
                                        OnConnectionFailedListener connectionFailedListener) {
        return new AppSetCallClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
