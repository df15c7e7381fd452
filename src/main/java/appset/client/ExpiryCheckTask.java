/*
 * Clears the stored App Set ID once its expiration time, read from AppSetClientFactory, is past
 * the current clock. An expiration of -1 is skipped, so nothing is cleared.
 */
package appset.client;

import com.google.android.gms.common.util.DefaultClock;

/**
 * Task which checks on the App Set ID expiration
 *
 *
 */
final class ExpiryCheckTask implements Runnable {
     final AppSetClientFactory outer;

    @Override
    public final void run() {
        long expirationTime = outer.getExpirationTime();
        if (expirationTime != -1 && DefaultClock.getInstance().currentTimeMillis() > expirationTime) {
            AppSetClientFactory.clearStoredId(AppSetClientFactory.getContext(outer));
        }
    }

    ExpiryCheckTask(AppSetClientFactory outer, ExpirySignal expirySignal) {
        this.outer = outer;
    }
}
