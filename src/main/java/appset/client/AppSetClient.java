package appset.client;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;

import tasks.Task;
import tasks.Tasks;
import appset.AppSetConstants;
import appset.AppSetIdClient;
import appset.AppSetIdInfo;
import availability.PlayServicesChecker;
import googleapi.ApiClient;
import googleapi.ApiException;
import googleapi.AppSetApi;

/**
 * Client implementation of the App Set ID client
 *
 *
 */
public final class AppSetClient extends ApiClient<AppSetApi.AppSetOptions.NoOptions> implements AppSetIdClient {
    private static final AppSetApi.ClientKey<AppSetCallClient> clientKey;
    private static final AppSetApi.ApiClientBuilder<AppSetCallClient, AppSetApi.AppSetOptions.NoOptions> clientBuilder = new AppSetClientBuilder();
    private static final AppSetApi<AppSetApi.AppSetOptions.NoOptions> api;

    static {
        // The same key instance is stored in the field and handed to the API, so both refer to one
        // key object.
        AppSetApi.ClientKey<AppSetCallClient> key = new AppSetApi.ClientKey<>();
        clientKey = key;
        api = new AppSetApi<>("AppSet.API", clientBuilder, key);
    }

    private final Context context;
    private final PlayServicesChecker apiAvailability;

    AppSetClient(Context context, PlayServicesChecker apiAvailability) {
        super(context, api, AppSetApi.AppSetOptions.NO_OPTIONS, ApiClient.Settings.DEFAULT);
        this.context = context;
        this.apiAvailability = apiAvailability;
    }

    @Override
    public final Task<AppSetIdInfo> getAppSetId() {
        // The remote call runs only when the availability check returns 0. Any other result fails
        // the task with status 17, which AppSetIdTaskProvider treats as a reason to use the
        // fallback client.
        if (apiAvailability.getAvailabilityStatus(context, 212800000) == 0) {
            return execute(TaskApiCall.builder().setFeatures(AppSetConstants.FEATURES).run(new AppSetTaskCall(this)).setAutoResolveMissingFeatures(false).setMethodKey(27601).build());
        }
        return Tasks.forException(new ApiException(new Status(17)));
    }


}
