/*
 * Supplies App Set IDs by trying the Play services client first and, on certain failure statuses,
 * falling back to the client from AppSetClientFactory. Both clients are created once, in the
 * constructor. Each getAppSetId call adds a continuation to the primary task. That continuation
 * passes the outcome through, switches to the fallback, or replaces the error with a readable
 * message.
 */
package appset.client;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import appset.AppSetIdClient;
import appset.AppSetIdInfo;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Implementation of the App Set ID task provider
 *
 */
public final class AppSetIdTaskProvider implements AppSetIdClient {
    private final AppSetIdClient appSetClient;
    private final AppSetIdClient fallbackClient;

    public AppSetIdTaskProvider(Context context) {
        // AppSetClient checks Play services availability through this checker before each remote
        // call.
        GoogleApiAvailabilityLight apiAvailability = GoogleApiAvailabilityLight.getInstance();
        this.appSetClient = new AppSetClient(context, apiAvailability);
        this.fallbackClient = AppSetClientFactory.getInstance(context);
    }

    @Override
    public final Task<AppSetIdInfo> getAppSetId() {
        // Success and cancellation pass through unchanged. Statuses 43001, 43002, 43003 and
        // API_NOT_CONNECTED switch to the fallback client, while 43000 and TIMEOUT become plain
        // exceptions with a readable message. Any other failure, including a non-ApiException
        // error, is returned as is.
        return appSetClient.getAppSetId().continueWithTask(task -> {
            // appSetIdTask starts as the primary task, so any branch that assigns nothing returns
            // the original outcome.
            Task appSetIdTask = task;
            if (task.isSuccessful() || task.isCanceled()) {
                return appSetIdTask;
            }
            Exception exception = task.getException();
            if (exception instanceof ApiException) {
                int statusCode = ((ApiException) exception).getStatusCode();
                if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == CommonStatusCodes.API_NOT_CONNECTED) {
                    // The fallback's task becomes the result as it is; its own failure is neither
                    // retried nor rewritten.
                    appSetIdTask = fallbackClient.getAppSetId();
                } else if (statusCode == 43000) {
                    appSetIdTask = Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                } else if (statusCode == CommonStatusCodes.TIMEOUT) {
                    appSetIdTask = Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                }
            }
            return appSetIdTask;
        });
    }
}
