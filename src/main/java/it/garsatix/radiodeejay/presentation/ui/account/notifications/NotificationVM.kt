package it.garsatix.radiodeejay.presentation.ui.account.notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.notification2.Notification2
import app.settings.FlagStore
import usecase.GetNotificationsUseCase
import usecase.MarkNotificationsUseCase
import base.viewmodel.BaseViewModel

class NotificationVM(
    val getAllNotificationsUC: GetNotificationsUseCase,
    val appRepository: FlagStore,
    val deleteAllNotificationsUC: MarkNotificationsUseCase,
) : BaseViewModel() {

    val notifications = MutableLiveData<List<Notification2>>(emptyList())

    init {
        // The collection runs on IO, so results go out through postValue. The inbox is emptied
        // only from the delete-all dialog (DeleteAllNotificationsLambda), never on display.
        viewModelScope.launch(Dispatchers.IO) {
            getAllNotificationsUC.repository.getNotifications().collect {
                notifications.postValue(it.toList())
            }
        }
    }

}
