/*
 * Holds the downloads screen state and fills it from two repository streams of audio groups, one
 * for programs and one for series and playlists. Each stream is collected in its own IO coroutine
 * in viewModelScope. Its items are written on the main thread into a copy of the current state, so
 * each stream only replaces its own field.
 */
package it.garsatix.radiodeejay.presentation.ui.account.download

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.viewmodel.BaseViewModel
import app.download3.AudioRepositoryHolder
import app.navigation.ParentTypeFilter
import it.android.gedi.onepodcast.domain.model.content.Program
import it.android.gedi.onepodcast.domain.model.content.Series
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.download.DownloadController2

class DownloadVM(
    val getDownloadedContentUC: AudioRepositoryHolder,
    val removeDownloadUC: DownloadController2
) : BaseViewModel() {

    /**
     * Starts with both lists null, meaning not loaded yet; the non-null start value is what lets
     * each collector's copy run.
     */
    val stateLiveData: MutableLiveData<DownloadState> = MutableLiveData(DownloadState())

    data class DownloadState(
        val programs: List<Program>? = null,
        val series: List<Series>? = null
    )

    /**
     * Both collectors start when the view model is created and end when viewModelScope is
     * cancelled.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            getDownloadedContentUC.audioRepository.observeAudioGroups(ParentTypeFilter.Programs)
                .collect { items ->
                    withContext(Dispatchers.Main) {
                        // Reading and writing value on the main thread makes each read-copy-write
                        // step run one at a time across both collectors; filterIsInstance drops
                        // any group that is not a Program.
                        stateLiveData.setValue(stateLiveData.value?.let { state ->
                            state.copy(programs = items.filterIsInstance<Program>())
                        })
                    }
                }
        }
        viewModelScope.launch(Dispatchers.IO) {
            getDownloadedContentUC.audioRepository.observeAudioGroups(ParentTypeFilter.SeriesAndPlaylists)
                .collect { items ->
                    withContext(Dispatchers.Main) {
                        // Same merge for the series field; only Series instances are kept from
                        // this stream.
                        stateLiveData.setValue(stateLiveData.value?.let { state ->
                            state.copy(series = items.filterIsInstance<Series>())
                        })
                    }
                }
        }
    }
}
