/*
 * Holds a NotificationRepository as a public Java field and declares no other members.
 */
package usecase

import notifications.NotificationRepository

class MarkNotificationsUseCase(
    @JvmField val repository: NotificationRepository,
) {
}
