/*
 * Turns a list of notifications into Epoxy models. Each notification gets one row, an empty list
 * gets a single empty-state item, and null data gets no models at all. A row's disable action
 * picks a preference by notification type and switches it off through the fragment's view model.
 * It then confirms the change with a snackbar.
 */
package it.garsatix.radiodeejay.presentation.ui.account.notifications

import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import it.garsatix.radiodeejay.R
import app.epoxy.models.emptyStateItem
import app.epoxy.models.notificationListItem
import app.notification2.Notification2

internal class NotificationsController(private val fragment: NotificationsFragment) : TypedEpoxyController<List<Notification2>>() {

    override fun buildModels(data: List<Notification2>?) {
        data?.let {
            if (it.isNotEmpty()) {
                it.forEach { item ->
                    notificationListItem {
                        // Each row is keyed by its timestamp, so Epoxy matches rows by that value
                        // across rebuilds.
                        id("NotificationsController", item.timestamp)
                        // A missing title, alert or image falls back to an empty string, so none
                        // of the attributes gets null.
                        titleAttribute(item.title.orEmpty())
                        alertAttribute(item.alert.orEmpty())
                        imageUrlAttribute(item.img.orEmpty())
                        onClickDisable(View.OnClickListener {
                            fragment.apply {
                                // Only "live_starting" and "new_episode" change a setting; for any
                                // other type the click does nothing.
                                when (item.notificationType) {
                                    "live_starting" -> {
                                        viewModel.appRepository.setNotificationNewFavProgramOnAir(false)
                                        showSnackbar("Notifiche programma preferito in onda disabilitate")
                                    }
                                    "new_episode" -> {
                                        viewModel.appRepository.setNotificationNewEpisodeFavSerie(false)
                                        showSnackbar("Notifiche disponibile nuovo episodio della serie preferita disabilitate")
                                    }
                                }
                            }
                        })
                    }
                }
            } else {
                emptyStateItem {
                    id("NotificationsController_notifications_empty_state_item")
                    text1(R.string.notifications_empty_state_title)
                    text2(R.string.notifications_empty_state_subtitle)
                }
            }
        }
    }

}
