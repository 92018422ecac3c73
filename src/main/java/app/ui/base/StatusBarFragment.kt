/*
 * Keeps the status bar and header colors readable against what is behind them, tracked in
 * isLightStatusBar: true means a light background with grey_3 icons, and false means white icons.
 * ImageColorListener samples a loaded header bitmap and writes the result into the flag. While the
 * fragment is visible, it also pushes the result to the window through setStatusBarLight and to
 * the toolbar through updateToolbarColors. The flag survives recreation through
 * onSaveInstanceState and is reapplied in onViewCreated.
 */
package app.ui.base

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MutableLiveData
import app.util.getColor
import app.util.getColorStateList
import app.util.getFormattedString
import base.viewmodel.BaseViewModel
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.podcast.PodcastFragment
import it.garsatix.radiodeejay.presentation.ui.radio.RadioFragment
import it.garsatix.radiodeejay.presentation.ui.radio.program.detail.ProgramDetailFragment

@Suppress("TooManyFunctions")
abstract class StatusBarFragment<B : androidx.databinding.ViewDataBinding, T : BaseViewModel> : BaseBindingFragment<B, T>() {
    /**
     * Starts as true, so before any image is sampled the status bar uses dark icons for a light
     * background.
     */
    val isLightStatusBar: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * When null, setStatusBarLight does nothing, so the flag is kept but never reaches the system
     * bars.
     */
    abstract val hostWindow: Window?

    fun updateToolbarColors() {
        // The toolbar and action button are optional in the layout, but collapsing_toolbar and
        // background_image must exist, because the !! throws if either is missing.
        val toolbar: MaterialToolbar? = requireView().findViewById(R.id.toolbar)
        val expandedToolbar: CollapsingToolbarLayout =
            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)!!

        val actionButton: MaterialButton? =
            requireView().findViewById(R.id.header_action_button)
        val backgroundImage: AppCompatImageView =
            requireView().findViewById<AppCompatImageView>(R.id.background_image)!!

        // A null flag skips the recoloring. True tints everything grey_3 and false tints
        // everything white, and the title below is set in every case.
        isLightStatusBar.value?.let {
            when (it) {
                true -> {
                    // RadioFragment keeps its background image untinted, while every other
                    // fragment gets the same color filter as the icons.
                    if (this !is RadioFragment) backgroundImage.setColorFilter(getColor(R.color.grey_3))
                    toolbar?.menu?.getItem(0)?.icon?.setTint(getColor(R.color.grey_3))
                    // Menu item 1 is the person icon, shown in its selected variant whenever
                    // userState holds a value.
                    if (this.viewModel?.userState?.value == null) {
                        toolbar?.menu?.getItem(1)?.setIcon(R.drawable.ic_person_dark)
                    } else {
                        toolbar?.menu?.getItem(1)?.setIcon(R.drawable.ic_person_dark_selected)
                    }

                    toolbar?.setNavigationIconTint(getColor(R.color.grey_3))
                    actionButton?.setTextColor(getColor(R.color.grey_3))
                    getColorStateList(R.color.grey_3)?.let { colors ->
                        expandedToolbar.setExpandedTitleTextColor(colors)
                    }
                }

                false -> {
                    if (this !is RadioFragment) backgroundImage.setColorFilter(getColor(R.color.white))
                    toolbar?.menu?.getItem(0)?.icon?.setTint(getColor(R.color.white))
                    if (this.viewModel?.userState?.value == null) {
                        toolbar?.menu?.getItem(1)?.setIcon(R.drawable.ic_person_white)
                    } else {
                        toolbar?.menu?.getItem(1)?.setIcon(R.drawable.ic_person_white_selected)
                    }
                    toolbar?.setNavigationIconTint(getColor(R.color.white))
                    actionButton?.setTextColor(getColor(R.color.white))
                    getColorStateList(R.color.white)?.let { colors ->
                        expandedToolbar.setExpandedTitleTextColor(colors)
                    }
                }
            }
        }

        when (this) {
            is RadioFragment -> {
                expandedToolbar.title = getFormattedString(R.string.schedule_toolbar_title)
            }
            is PodcastFragment -> {
                expandedToolbar.title = getFormattedString(R.string.podcast_toolbar_title)
            }

            else -> {
                expandedToolbar.title = null
            }
        }
        // applyCollapsedStyle runs after the color changes above, so when the toolbar is not
        // expanded it is the last step to touch these views.
        if (this is BaseToolbarFragment<*, *>) {
            if (!toolbarExpanded) {
                applyCollapsedStyle()
            }
        }
    }

    fun setStatusBarLight(enable: Boolean) {
        // From API R the compat insets controller sets the appearance. Below that, the
        // LIGHT_STATUS_BAR bit of systemUiVisibility is set with or and cleared with and-inv,
        // leaving every other flag bit as it was.
        hostWindow?.let { window ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // pick the insets controller matching the platform version
                val controller: androidx.core.view.WindowInsetsControllerCompat = androidx.core.view.WindowInsetsControllerCompat(window, window.decorView)
                controller.isAppearanceLightStatusBars = enable
            } else {
                if (enable) {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null flag is saved as true, matching the starting value of isLightStatusBar.
        outState.putBoolean(LIGHT_STATUS_BAR, isLightStatusBar.value ?: true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isLightStatusBar.apply {
            if (savedInstanceState != null) {
                // A restored flag replaces the default before it is applied. On a first creation
                // the current value is applied as it is.
                value = savedInstanceState.getBoolean(LIGHT_STATUS_BAR)
            }
            setStatusBarLight(value ?: true)
        }

        if (this is BaseToolbarFragment<*, *>) {
            updateToolbarColors()
        }
    }

    val imageListener = ImageColorListener()

    /**
     * Class to set the status bar color (@see [isLightStatusBar]) and toolbar icons color
     * (@see [updateToolbarColors]) based on the background image color.
     */
    inner class ImageColorListener : image.ImageTint {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: com.bumptech.glide.request.target.Target<Drawable>?,
            dataSource: com.bumptech.glide.load.DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Radio and program detail screens are excluded from sampling, and non-bitmap
            // drawables cannot be sampled, so these cases change nothing.
            if (this@StatusBarFragment is RadioFragment ||
                this@StatusBarFragment is ProgramDetailFragment ||
                resource !is BitmapDrawable
            ) {
                return false
            }

            val bgColor = resource.bitmap.getPixel(0, 0)

            val hsv = floatArrayOf(0f, 0f, 0f)

            Color.RGBToHSV(Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor), hsv)
            // The HSV value is the largest of red, green and blue divided by 255. For a top-left
            // pixel of (200, 120, 90) it is 200/255 ≈ 0.78, which is above 0.7, so the image
            // counts as light and the icons turn grey_3.
            val lightImage = hsv[2] > .7
            isLightStatusBar.value = lightImage
            // While the fragment is not visible, only the flag changes and the window and toolbar
            // keep their current look.
            if (isVisible) {
                setStatusBarLight(isLightStatusBar.value ?: true)
                if (this@StatusBarFragment is BaseToolbarFragment<*, *>) {
                    updateToolbarColors()
                }
            }
            // Returning false lets Glide go on to deliver the drawable to its target as usual.
            return false
        }

        override fun onLoadFailed(exception: com.bumptech.glide.load.engine.GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean {
            // colors are left unchanged when the image fails to load
            return false
        }
    }

    companion object {
        const val LIGHT_STATUS_BAR = "light_status_bar"
    }
}
