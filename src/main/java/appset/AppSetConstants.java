package appset;

import com.google.android.gms.common.Feature;

/**
 * Constants of the App Set API.
 */
public final class AppSetConstants {
    /**
     * The API features that the App Set ID call needs from Google Play Services.
     */
    public static final Feature[] FEATURES = {new Feature("app_set_id", 1L)};

    private AppSetConstants() {
    }
}
