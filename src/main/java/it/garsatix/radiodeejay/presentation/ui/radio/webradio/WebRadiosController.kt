/*
 * Turns a web radio list, an optional ad banner and the id of the playing item into Epoxy rows: an
 * optional top ad, a header, then one row per radio. Each setData call rebuilds the whole list,
 * and tapping a row hands that radio to the fragment's RadioVM to play.
 */
package it.garsatix.radiodeejay.presentation.ui.radio.webradio

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.airbnb.epoxy.Typed3EpoxyController
import app.content.WebRadio
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig.Advertising.Banner
import it.garsatix.radiodeejay.R
import app.epoxy.models.FullRowAdViewModel as FullRowAdViewModel_
import app.epoxy.models.SingleTextHeaderNoPaddingViewModel as SingleTextHeaderNoPaddingViewModel_
import app.epoxy.models.WebRadioListItemViewModel as WebRadioListItemViewModel_

class WebRadiosController(private val fragment: WebRadiosFragment) :
    Typed3EpoxyController<List<WebRadio>?, Banner?, String?>() {

    override fun buildModels(
        radios: List<WebRadio>?, adsBanner: Banner?, selectedId: String?
    ) {

        // The ad row is added only when a banner config exists and is enabled, so a null banner
        // passed by the fragment hides it.
        if (adsBanner != null && adsBanner.enabled) {
            FullRowAdViewModel_()
                .id("${WebRadiosController::class.java.simpleName}_top_banner")
                .adUnitId(adsBanner.unit)
                .adSize(adsBanner.sizes)
                .adRequest(
                    AdManagerAdRequest.Builder()
                        .addCustomTargeting("sezione", "lista_webradio")
                        .build()
                )
                .fallback(adsBanner.fallback).addTo(this)
        }

        SingleTextHeaderNoPaddingViewModel_()
            .id("${WebRadiosController::class.java.simpleName}_header_see_all_web_radios")
            .spanSizeOverride { _, _, _ ->
                // the header always spans two columns
                2
            }
            .setText1Res(R.string.dialog_radio_list_title)
            .addTo(this)

        // Row ids combine the class name and the radio id so Epoxy can match rows across rebuilds.
        // A row shows as playing only when its id as a string equals selectedId, so a null
        // selectedId marks no row.
        radios?.forEach { radio ->
            WebRadioListItemViewModel_().id("${WebRadiosController::class.java.simpleName}",
                radio.id).title(radio.title).subtitle(radio.content)
                .playing(radio.id.toString() == selectedId)
                .onClick { _ ->

                    fragment.viewModel().playAudio(radio)
                }.addTo(this)

        }

    }
}
