package appset;

import com.google.android.gms.tasks.Task;

/**
 * A client that gives this app's App Set ID.
 */
public interface AppSetIdClient {
    Task<AppSetIdInfo> getAppSetId();
}
