package app.resume

import audio.state.LastAudioResume
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import kg.e_2
import Qg.b_2

class MultiComparator(val id: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        // id 2 is ascending, unlike id 0; any id above 2 compares allowed brands by a() of b().
        return when (id) {
            // newest first
            0 -> compareValuesBy(second as LastAudioResume, first as LastAudioResume) { it.timeStamp }
            1 -> compareValues(b_2.g(first as e_2).b(), b_2.g(second as e_2).b())
            2 -> (first as Long).compareTo(second as Long)
            else -> compareValuesBy(
                (first as RemoteConfig.RemoteBrands.AllowedBrand).b(),
                (second as RemoteConfig.RemoteBrands.AllowedBrand).b()
            ) { it.a() }
        }
    }
}
