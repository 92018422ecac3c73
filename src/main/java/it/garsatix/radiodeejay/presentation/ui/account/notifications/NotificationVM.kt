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

internal class NotificationVM(
    private val getAllNotificationsUC: GetNotificationsUseCase,
    val appRepository: FlagStore,
    private val deleteAllNotificationsUC: MarkNotificationsUseCase,
) : BaseViewModel() {

    val notifications = MutableLiveData<List<Notification2>>(emptyList())

    init {
        // The collection runs on IO, so results go out through postValue. After each emission the
        // notifications are marked, so every list is marked once it has been posted.
        viewModelScope.launch(Dispatchers.IO) {
            getAllNotificationsUC().collect {
                notifications.postValue(it.toList())
                deleteAllNotificationsUC()
            }
        }
    }

}
