/*
 * Checks AppSetIdTaskProvider under Robolectric in three ways. With no Play Services, it falls
 * back to a locally stored, app-scoped ID. With its client swapped by reflection, it maps each
 * service outcome to a result, the fallback ID, a message or the same failure. Finally,
 * AppSetServiceProxy and AppSetIdCallbackImpl are driven against a fake binder. Tasks complete
 * through the main looper, so each is read only after settled has idled it. The fallback ID lives
 * in shared preferences, so later calls within a test get the same one.
 */
package appset.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import appset.AppSetIdClient;
import appset.AppSetIdInfo;
import appset.AppSetIdResult;
import appset.AppSetRequest;

@RunWith(RobolectricTestRunner.class)
public class AppSetIdTaskProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs queued main-looper work, so a task posted there has finished before getResult or
     * getException is read.
     */
    private static <T> Task<T> settled(Task<T> task) {
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    private String fallbackId() {
        return settled(new AppSetIdTaskProvider(context).getAppSetId()).getResult().getId();
    }

    @Test
    public void withoutPlayServicesTheFallbackKeepsOneAppScopedId() {
        AppSetIdInfo info = settled(new AppSetIdTaskProvider(context).getAppSetId()).getResult();
        assertFalse(info.getId().isEmpty());
        assertEquals(AppSetIdInfo.SCOPE_APP, info.getScope());
        assertEquals(info.getId(), fallbackId());
    }

    @Test
    public void anExpiredIdIsReplacedAndOneWithoutExpiryKept() {
        String first = fallbackId();
        SharedPreferences preferences = context.getSharedPreferences(AppSetClientFactory.PREFERENCES, Context.MODE_PRIVATE);
        assertTrue(preferences.getLong(AppSetClientFactory.KEY_EXPIRATION, -1) > System.currentTimeMillis());
        // Moving the expiry one millisecond into the past makes the next call clear the stored ID
        // and create a new one.
        preferences.edit().putLong(AppSetClientFactory.KEY_EXPIRATION, System.currentTimeMillis() - 1).commit();
        String second = fallbackId();
        assertNotEquals(first, second);
        // With the expiry key gone, getExpirationTime returns -1. The test expects the ID to be
        // kept in that case rather than replaced.
        preferences.edit().remove(AppSetClientFactory.KEY_EXPIRATION).commit();
        assertEquals(second, fallbackId());
    }

    private Task<AppSetIdInfo> answered(Task<AppSetIdInfo> answer) throws Exception {
        AppSetIdTaskProvider provider = new AppSetIdTaskProvider(context);
        // Replaces the private field appSetClient, so getAppSetId receives the given task as the
        // service's answer.
        Field client = AppSetIdTaskProvider.class.getDeclaredField("appSetClient");
        client.setAccessible(true);
        client.set(provider, (AppSetIdClient) () -> answer);
        return settled(provider.getAppSetId());
    }

    private static Task<AppSetIdInfo> failure(int statusCode) {
        return Tasks.forException(new ApiException(new Status(statusCode)));
    }

    @Test
    public void serviceStatusesMapToFallbackMessagesOrPassThrough() throws Exception {
        String fallback = fallbackId();
        // Each of these status codes yields the stored fallback ID instead of a failure.
        for (int statusCode : new int[]{43001, 43002, 43003, 17})
            assertEquals(fallback, answered(failure(statusCode)).getResult().getId());
        // 43000 and 15 fail with fixed messages. Other codes, such as 8, pass through as an
        // ApiException with the same code. A success or a cancellation passes through unchanged.
        assertEquals("Failed to get app set ID due to an internal error. Please try again later.",
                answered(failure(43000)).getException().getMessage());
        assertEquals("The operation to get app set ID timed out. Please try again later.",
                answered(failure(15)).getException().getMessage());
        assertEquals(8, ((ApiException) answered(failure(8)).getException()).getStatusCode());
        assertEquals("service", answered(Tasks.forResult(new AppSetIdInfo("service", 2))).getResult().getId());
        assertTrue(answered(Tasks.forCanceled()).isCanceled());
    }

    /**
     * Answers as the App Set service: reads the request and the callback, then sends the callback
     * the status and the result.
     */
    private static Binder service(Status status, AppSetIdResult result) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Throws unless the caller wrote the same descriptor that AppSetCallClient
                // declares. The request is then read past and dropped so the callback binder can
                // be read next.
                data.enforceInterface("com.google.android.gms.appset.internal.IAppSetService");
                AppSetParcelUtil.readTypedObject(data, AppSetRequest.CREATOR);
                IBinder callback = data.readStrongBinder();
                Parcel answer = Parcel.obtain();
                answer.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetIdCallback");
                // Each typed object is written with its 0/1 flag: status first, then the result,
                // which may be null.
                AppSetParcelUtil.writeTypedObject(answer, status);
                AppSetParcelUtil.writeTypedObject(answer, result);
                // A one-way call with code 1, so there is no reply parcel; the callback handles it
                // on its side.
                callback.transact(1, answer, null, IBinder.FLAG_ONEWAY);
                answer.recycle();
                reply.writeNoException();
                return true;
            }
        };
    }

    private static Task<AppSetIdInfo> request(Binder service) {
        TaskCompletionSource<AppSetIdInfo> source = new TaskCompletionSource<>();
        // The callback completes source, so the returned task carries whatever the fake service
        // sent.
        new AppSetServiceProxy(service).getAppSetId(new AppSetRequest(null, null), new AppSetIdCallbackImpl(null, source));
        return source.getTask();
    }

    @Test
    public void theServiceAnswerCompletesOrFailsTheTask() {
        AppSetIdInfo info = request(service(Status.RESULT_SUCCESS, new AppSetIdResult("from-service", 2))).getResult();
        assertEquals("from-service", info.getId());
        assertEquals(2, info.getScope());
        // A failure status with a null result must fail the task with an ApiException carrying
        // that same code.
        Exception failure = request(service(new Status(43001), null)).getException();
        assertEquals(43001, ((ApiException) failure).getStatusCode());
    }
}
