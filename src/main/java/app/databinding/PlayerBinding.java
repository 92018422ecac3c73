/*
 * Gives typed access to the full player screen's views: playback controls, seek bar, time and
 * title texts, artwork, share, favorite and download controls, and an ad container. It also holds
 * two bindable variables, a player model and a UI-state holder. The constructor stores each view
 * in a final field. Both variables start null and are set through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import it.garsatix.radiodeejay.presentation.ui.common.widget.DJPlayToggle;
import it.garsatix.radiodeejay.presentation.ui.common.widget.DownloadWidget;
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM;
import app.args.OnDemandPlayerFragment;

/**
 * Databinding for player
 */

public abstract class PlayerBinding extends androidx.databinding.ViewDataBinding {

	/**
	 * Player model used by the layout's bindings; null until setPlayer assigns it.
	 */
	public PlayerVM player;

	/**
	 * UI-state holder typed as the on-demand player fragment; null until setUiState assigns it.
	 */
	public OnDemandPlayerFragment uiState;

	@NonNull
	public final AppCompatImageButton playButton;

	@NonNull
	public final ConstraintLayout container;

	@NonNull
	public final DownloadWidget downloadWidget;

	@NonNull
	public final FrameLayout adContainer;

	@NonNull
	public final AppCompatImageView cover;

	@NonNull
	public final ImageView artwork;

	@NonNull
	public final ImageView shareButton;

	@NonNull
	public final ImageView favoriteButton;

	@NonNull
	public final DJPlayToggle playToggle;

	@NonNull
	public final AppCompatImageView previousButton;

	@NonNull
	public final AppCompatImageView nextButton;

	@NonNull
	public final AppCompatImageView rewindButton;

	@NonNull
	public final AppCompatImageView forwardButton;

	@NonNull
	public final AppCompatImageView closeButton;

	@NonNull
	public final MaterialButton moreButton;

	@NonNull
	public final AppCompatSeekBar seekBar;

	@NonNull
	public final MaterialButton playlistButton;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final TextView artistText;

	@NonNull
	public final TextView timeText;

	@NonNull
	public final TextView durationText;

	/**
	 * Takes twenty-one views in the same order as the field declarations. Several are
	 * AppCompatImageView buttons, so swapping two of them in a call still compiles but wires the
	 * wrong view.
	 */
	public PlayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
			AppCompatImageButton playButton,
			ConstraintLayout container,
			DownloadWidget downloadWidget,
			FrameLayout adContainer,
			AppCompatImageView cover,
			ImageView artwork,
			ImageView shareButton,
			ImageView favoriteButton,
			DJPlayToggle playToggle,
			AppCompatImageView previousButton,
			AppCompatImageView nextButton,
			AppCompatImageView rewindButton,
			AppCompatImageView forwardButton,
			AppCompatImageView closeButton,
			MaterialButton moreButton,
			AppCompatSeekBar seekBar,
			MaterialButton playlistButton,
			TextView titleText,
			TextView artistText,
			TextView timeText,
			TextView durationText) {
		// Nine observed local field slots are reserved for observables registered by the subclass
		// during binding.
		super(bindingComponent, root, 9);

		this.playButton = playButton;
		this.container = container;
		this.downloadWidget = downloadWidget;
		this.adContainer = adContainer;
		this.cover = cover;
		this.artwork = artwork;
		this.shareButton = shareButton;
		this.favoriteButton = favoriteButton;
		this.playToggle = playToggle;
		this.previousButton = previousButton;
		this.nextButton = nextButton;
		this.rewindButton = rewindButton;
		this.forwardButton = forwardButton;
		this.closeButton = closeButton;
		this.moreButton = moreButton;
		this.seekBar = seekBar;
		this.playlistButton = playlistButton;
		this.titleText = titleText;
		this.artistText = artistText;
		this.timeText = timeText;
		this.durationText = durationText;
	}

	public abstract void setUiState(OnDemandPlayerFragment uiState);

	public abstract void setPlayer(PlayerVM player);
}
