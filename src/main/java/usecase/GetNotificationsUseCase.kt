/*
 * Holds a NotificationRepository, exposed to Java as a public field, and declares nothing else.
 */
package usecase

import notifications.NotificationRepository

class GetNotificationsUseCase(
    @JvmField val repository: NotificationRepository,
) {
}
