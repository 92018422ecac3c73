package account.notifications;

import it.garsatix.radiodeejay.presentation.ui.account.notifications.NotificationsFragment;

/**
 * Fills the notification inbox screen's injected fields.
 */
public interface NotificationsInjector {
    void injectNotificationsFragment(NotificationsFragment notificationsFragment);
}
