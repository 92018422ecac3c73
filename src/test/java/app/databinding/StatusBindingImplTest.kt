package app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import app.livedata.OneShotLiveData
import base.viewmodel.FavoriteStateSource
import it.garsatix.radiodeejay.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The list screens' status binding: the progress bar follows the view model's isPopupVisible and
 * the message follows isFavorite, on the first bind and on later changes of either value.
 */
@RunWith(RobolectricTestRunner::class)
// The binding needs no application beyond a themed context.
@Config(application = android.app.Application::class)
class StatusBindingImplTest {

    private class State : FavoriteStateSource {
        val favorite = OneShotLiveData<Boolean>()
        val popup = OneShotLiveData<Boolean>()
        override val isFavorite get() = favorite
        override val isPopupVisible get() = popup
    }

    @Test
    fun progressAndMessageFollowTheViewModel() {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar
        )
        val root = LayoutInflater.from(context).inflate(R.layout.fragment_vertical_rv_simple_toolbar, null, false)
        val binding = StatusBindingImpl(null, root)
        val state = State().apply { popup.set(true); favorite.set(false) }

        binding.setViewModel(state)
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.progress.visibility)
        assertEquals(View.GONE, binding.emptyText.visibility)

        // Changes reach the views through the registered fields, without setting the model again.
        state.popup.set(false)
        state.favorite.set(true)
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.progress.visibility)
        assertEquals(View.VISIBLE, binding.emptyText.visibility)
    }
}
