/*
 * Receives the service's answer to one App Set ID request and completes the waiting task. TaskUtil
 * either sets the result or fails the task with an ApiException, depending on the status. A
 * non-null result is turned into an AppSetIdInfo with its id and scope, and a null result passes
 * null.
 */
package appset.client;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;
import appset.AppSetIdInfo;
import appset.AppSetIdResult;

/**
 * Processing and Callback implementation for the App Set ID value result
 *
 *
 */
final class AppSetIdCallbackImpl extends AppSetIdCallbackStub {
    final TaskCompletionSource callback;

    AppSetIdCallbackImpl(AppSetClient client, TaskCompletionSource callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onResult(Status status, AppSetIdResult appSetIdResult) {
        TaskUtil.setResultOrApiException(status, appSetIdResult != null ? new AppSetIdInfo(appSetIdResult.getId(), appSetIdResult.getScope()) : null, callback);
    }
}
