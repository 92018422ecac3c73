/*
 * Turns the on-air song stream into one flat list for the dialog. At creation it resolves the
 * brand and then collects the use case flow for the lifetime of viewModelScope.
 */
package it.garsatix.radiodeejay.presentation.ui.player.big.song

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.repository.BrandRepository
import app.content.TitledItem
import it.android.gedi.onepodcast.domain.model.content.Brand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.usecase.CurrentOnAirSongUseCase
import kotlinx.coroutines.flow.distinctUntilChanged

class PlaylistSongsOnAirVM(
    private val currentOnAirSongUC: CurrentOnAirSongUseCase,
    private val getBrandByIdUC: BrandRepository
) : ViewModel() {

    val songs = MutableLiveData<List<TitledItem>>()

    init {
        viewModelScope.launch {
            // Falls back to a bare brand when the lookup finds none
            val brand = getBrandByIdUC.getBrandById("garsatix") ?: Brand("garsatix", "", "", null)
            // distinctUntilChanged skips an emission that equals the previous pair, so the list is
            // not rebuilt for a repeat.
            currentOnAirSongUC(brand).distinctUntilChanged().collect { songs_ ->
                withContext(Dispatchers.Main) {
                    // The first element goes in front of the second's items, so the pair (A, [B,
                    // C]) becomes [A, B, C].
                    val list = arrayListOf(songs_.first)
                    list.addAll(songs_.second)
                    // Setting value needs the main thread, which is why this runs inside
                    // withContext(Dispatchers.Main).
                    songs.value = list
                }
            }
        }
    }
}
