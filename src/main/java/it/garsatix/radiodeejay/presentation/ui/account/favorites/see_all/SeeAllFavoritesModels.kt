/*
 * Factory functions named after the epoxy model classes they build. Each one creates an empty
 * model and applies the named values through its chained setters. Plain Kotlin lambdas are wrapped
 * as View.OnClickListener.
 */
package it.garsatix.radiodeejay.presentation.ui.account.favorites.see_all

import android.view.View
import app.epoxy.models.EpisodeListItemModel
import app.epoxy.models.PodcastListItemViewModel
import app.epoxy.models.RadioEpisodeListItemModel
import app.epoxy.models.SingleTextHeaderNoPaddingViewModel

// SeeAllFavoritesController builds its rows in one call with named values; these give it that form
// over the list-item models' setters.

internal fun PodcastListItemViewModel(
    date: String,
    title: String,
    subtitle: String,
    showSlider: Boolean,
    imageUrl: String,
    onItemClicked: (View) -> Unit
): PodcastListItemViewModel = PodcastListItemViewModel()
    .date(date).title(title).subtitle(subtitle).showSlider(showSlider).imageUrl(imageUrl)
    .onClick(View.OnClickListener(onItemClicked))

/**
 * The two icon callbacks are optional: a null lambda reaches the model as a null listener. For
 * example, passing null for onIconButton3Clicked calls onClickIconButton3(null).
 */
internal fun EpisodeListItemModel(
    date: String,
    title: String,
    duration: String,
    isPlaying: Boolean,
    listenedProgress: Int,
    imageUrl: String,
    onItemClicked: (View) -> Unit,
    onIconButton1Clicked: ((View) -> Unit)?,
    onIconButton3Clicked: ((View) -> Unit)?
): EpisodeListItemModel = EpisodeListItemModel()
    .date(date).title(title).duration(duration).playing(isPlaying).progress(listenedProgress).imageUrl(imageUrl)
    .onClick(View.OnClickListener(onItemClicked))
    .onClickIconButton1(onIconButton1Clicked?.let { View.OnClickListener(it) })
    .onClickIconButton3(onIconButton3Clicked?.let { View.OnClickListener(it) })

/**
 * iconDrawable may be null and is passed on unchanged; isPlaying goes to playing and
 * listenedProgress to progress.
 */
internal fun RadioEpisodeListItemModel(
    date: String,
    title: String,
    isPlaying: Boolean,
    listenedProgress: Int,
    onItemClicked: (View) -> Unit,
    iconDrawable: Int?
): RadioEpisodeListItemModel = RadioEpisodeListItemModel()
    .date(date).title(title).playing(isPlaying).progress(listenedProgress)
    .onClick(View.OnClickListener(onItemClicked)).iconDrawable(iconDrawable)

/**
 * text is a string resource id set through text1Res, not literal text; fontStyle is passed on
 * unchanged.
 */
internal fun SingleTextHeaderNoPaddingViewModel(text: Int, fontStyle: Int): SingleTextHeaderNoPaddingViewModel =
    SingleTextHeaderNoPaddingViewModel().text1Res(text).fontStyle(fontStyle)
