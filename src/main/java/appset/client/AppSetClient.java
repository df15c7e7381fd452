/*
 * Fetches the App Set ID through Google Play services as a GoogleApi client. The static key,
 * builder and Api object describe the service connection once, for all instances. getAppSetId
 * first checks Play services availability, then issues a read call. AppSetTaskCall does the call's
 * work: it sends the request over binder, and AppSetIdCallbackImpl completes the task when the
 * answer arrives.
 */
package appset.client;

import android.content.Context;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import appset.AppSetConstants;
import appset.AppSetIdClient;
import appset.AppSetIdInfo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;

/**
 * Client implementation of the App Set ID client
 *
 *
 */
public final class AppSetClient extends GoogleApi<Api.ApiOptions.NoOptions> implements AppSetIdClient {
    private static final Api.ClientKey<AppSetCallClient> clientKey;
    /**
     * This initializer runs before the static block below because static initialisation follows
     * source order, so api is built with a non-null builder.
     */
    private static final Api.AbstractClientBuilder<AppSetCallClient, Api.ApiOptions.NoOptions> clientBuilder = new AppSetClientBuilder();
    private static final Api<Api.ApiOptions.NoOptions> api;

    static {
        clientKey = new Api.ClientKey<>();
        api = new Api<>("AppSet.API", clientBuilder, clientKey);
    }

    private final Context context;
    private final GoogleApiAvailabilityLight apiAvailability;

    AppSetClient(Context context, GoogleApiAvailabilityLight apiAvailability) {
        super(context, api, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.context = context;
        this.apiAvailability = apiAvailability;
    }

    @Override
    public final Task<AppSetIdInfo> getAppSetId() {
        // The remote call runs only when the availability check returns SUCCESS. Any other result
        // fails the task with API_NOT_CONNECTED, which AppSetIdTaskProvider treats as a reason to
        // use the fallback client.
        if (apiAvailability.isGooglePlayServicesAvailable(context, 212800000) == ConnectionResult.SUCCESS) {
            // Automatic resolution of missing features is turned off, so the call does not try to
            // resolve an absent AppSetConstants.FEATURES on its own.
            return doRead(TaskApiCall.builder().setFeatures(AppSetConstants.FEATURES).run(new AppSetTaskCall(this)).setAutoResolveMissingFeatures(false).setMethodKey(27601).build());
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }


}
