package appset.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

import appset.AppSetIdClient;
import appset.AppSetIdInfo;

/**
 * Local fallback for when Google Play Services gives no App Set ID: one random ID of app scope,
 * kept in the app's preferences with its expiry time until that time has passed.
 */
final class AppSetClientFactory implements AppSetIdClient {
    static final String PREFERENCES = "appset.client";
    static final String KEY_ID = "app_set_id";
    static final String KEY_EXPIRATION = "app_set_id_expiration";
    private static final long LIFETIME_MILLIS = 13L * 30 * 24 * 60 * 60 * 1000;

    private final Context context;

    private AppSetClientFactory(Context context) {
        this.context = context;
    }

    static AppSetClientFactory getInstance(Context context) {
        return new AppSetClientFactory(context.getApplicationContext());
    }

    /**
     * Clears an expired ID first, then gives the stored ID, or stores a new one with a new expiry
     * time.
     */
    @Override
    public Task<AppSetIdInfo> getAppSetId() {
        new ExpiryCheckTask(this, new ExpirySignal()).run();
        SharedPreferences preferences = preferences(context);
        String id = preferences.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_ID, id)
                    .putLong(KEY_EXPIRATION, DefaultClock.getInstance().currentTimeMillis() + LIFETIME_MILLIS).commit();
        }
        return Tasks.forResult(new AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP));
    }

    /**
     * The stored ID's expiry time, or -1 when none is stored.
     */
    long getExpirationTime() {
        return preferences(context).getLong(KEY_EXPIRATION, -1);
    }

    static void clearStoredId(Context context) {
        preferences(context).edit().remove(KEY_ID).remove(KEY_EXPIRATION).commit();
    }

    static Context getContext(AppSetClientFactory outer) {
        return outer.context;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
