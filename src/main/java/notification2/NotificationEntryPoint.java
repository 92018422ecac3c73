package notification2;

import it.garsatix.radiodeejay.presentation.notification.DJFirebaseMessagingService;

/**
 * Fills the push messaging service's injected fields.
 */
public interface NotificationEntryPoint {
    void injectMessagingService(DJFirebaseMessagingService service);
}
