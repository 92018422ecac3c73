/*
 * Chooses a web radio through three fallbacks and publishes it as vm.webRadioTabState, with its
 * id, its title, the brand name as subtitle and its medium image. When no WebRadio is found, it
 * publishes a loading placeholder whose description says there is no music mix.
 */
package it.garsatix.radiodeejay.presentation.ui.player

import app.content.WebRadio
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.garsatix.radiodeejay.R
import kotlinx.coroutines.CoroutineScope
import app.navigation.SectionType
import app.util.getFormattedString

internal class SetFirstWebRadioStateLambda(
    private val vm: PlayerVM,
) : suspend (CoroutineScope) -> Unit {

    /**
     * An empty list or a fetch result that is not a list gives null at the last step, so the when
     * then takes the placeholder branch.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The playing web radio, else the last Music Mix audio, else the first item of the brand
        val webRadio = vm.player().currentContent as? WebRadio
            ?: vm.getLastAudioBySectionUC.invoke(SectionType.MUSIC_MIX)
            ?: (vm.brandFetcher.fetchBrand(Brand("garsatix", "", "", null)) as? List<*>)?.getOrNull(0) as WebRadio?

        when (webRadio) {
            is WebRadio ->
                vm.webRadioTabState.setValue(
                    PlayerVM.WebRadioState(
                        id = webRadio.id,
                        title = webRadio.title,
                        subtitle = webRadio.brand.name,
                        image = webRadio.images?.mediumOrFallback ?: "",
                    ),
                )

            else ->
                vm.webRadioTabState.setValue(
                    PlayerVM.WebRadioState(
                        id = null,
                        title = getFormattedString(R.string.loading),
                        subtitle = getFormattedString(R.string.description_no_music_mix),
                        image = "",
                    ),
                )
        }
    }
}
