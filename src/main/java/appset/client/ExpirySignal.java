package appset.client;

/**
 * Handed to each ExpiryCheckTask by the fallback client; the check reads nothing from it.
 */
final class ExpirySignal {
}
