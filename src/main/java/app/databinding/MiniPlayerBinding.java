/*
 * Holds typed references to the mini player's views (cover image, play toggle, linear progress
 * bar, title and subtitle) plus a player model variable. The view fields are final and set in the
 * constructor; the player field stays null until a subclass's setPlayer assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import it.garsatix.radiodeejay.presentation.ui.common.widget.DJMiniPlayToggle;
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM;

/**
 * Databinding for player
 */

public abstract class MiniPlayerBinding extends androidx.databinding.ViewDataBinding {

	public PlayerVM player;

	@NonNull
	public final AppCompatImageView image;

	@NonNull
	public final DJMiniPlayToggle toggle;

	@NonNull
	public final LinearProgressIndicator progress;

	@NonNull
	public final TextView title;

	@NonNull
	public final TextView subtitle;

	public MiniPlayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
			AppCompatImageView image,
			DJMiniPlayToggle toggle,
			LinearProgressIndicator progress,
			TextView title,
			TextView subtitle) {
		// Nine observed local field slots are reserved for observables that the subclass registers
		// while binding.
		super(bindingComponent, root, 9);

		this.image = image;
		this.toggle = toggle;
		this.progress = progress;
		this.title = title;
		this.subtitle = subtitle;
	}

	public abstract void setPlayer(PlayerVM player);
}
