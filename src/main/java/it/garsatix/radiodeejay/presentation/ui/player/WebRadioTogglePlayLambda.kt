package it.garsatix.radiodeejay.presentation.ui.player

import app.content.WebRadio
import it.android.gedi.onepodcast.domain.model.content.Brand
import kotlinx.coroutines.CoroutineScope
import app.navigation.PageCode

internal class WebRadioTogglePlayLambda(
    private val vm: PlayerVM,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val wr = vm.webRadioTabState.value ?: return
        val id = wr.id ?: return
        // Falls back to the fixed "garsatix" brand when getAuth(false) returns null. Missing state,
        // id or content returns without playing.
        val brand = vm.brandRepository.getGarsatixBrand(false) ?: Brand("garsatix", "", "", null)
        val content = vm.brandContentFetcher.fetchBrandContent(brand, id) as WebRadio? ?: return
        vm.playCatalog(content, PageCode.HomeRadio())
    }
}
