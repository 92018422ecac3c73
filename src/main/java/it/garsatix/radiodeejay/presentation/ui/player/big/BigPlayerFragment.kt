/*
 * Shows the full player as a bottom sheet holding a tabbed pager, and stretches the sheet and its
 * coordinator to the full window height once the dialog is attached. onCreateView sets up the
 * pager and its tabs. onViewCreated then picks the starting tab from the navigation args, or from
 * what the shared PlayerVM is playing, and may start live on-air playback first. After that it
 * observes the view model's events. The view model is scoped to the activity, so other fragments
 * of that activity use the same instance.
 */
package it.garsatix.radiodeejay.presentation.ui.player.big

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import app.args.PlayerActionObserver as BigPlayerActionObserver
import app.args.BigPlayerFragmentArgs
import app.args.BigPlayerPagerAdapter as PlayerPagerAdapter
import app.player.PlayLiveOnAir
import app.databinding.TabsBaseBinding
import app.ui.base.BaseBottomSheetFragment
import app.navigation.ContentType
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.player.PlayerVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BigPlayerFragment : BaseBottomSheetFragment<TabsBaseBinding, PlayerVM>() {

    private val args: BigPlayerFragmentArgs by navArgs()

    override fun getLayoutId(): Int = R.layout.tabs_base

    /**
     * Uses an anonymous BottomSheetDialog because the layout params only exist once the dialog's
     * views are attached to the window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : BottomSheetDialog(requireContext(), theme) {

            override fun onAttachedToWindow() {
                super.onAttachedToWindow()

                val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.let { sheet ->
                    ViewCompat.setOnApplyWindowInsetsListener(sheet) { v, insets ->
                        insets // Let the insets flow through to child views
                    }
                    // The sheet wraps its content, which leaves the pager no height: it fills the window.
                    sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }

                // The coordinator hosting the sheet gets the same full height. Both lookups are
                // null-safe, so a missing id leaves that view's size untouched.
                val coordinator = findViewById<View>(R.id.coordinator)
                coordinator?.let { layout ->
                    layout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // NON chiamare l'observer qui, lasciarlo solo in onViewCreated

        binding.viewPager.adapter = PlayerPagerAdapter(this)
        // The configuration lambda is empty, so the tabs get no text or icon here.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ ->
        }.attach()

        // Moves the tab indicator to the pager's current page, so the two agree before any tab is
        // chosen in onViewCreated.
        binding.tabLayout.setScrollPosition(binding.viewPager.currentItem, 0f, true, true)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vm = playerViewModel

        // Tab index 1 is the on-air tab and 2 is the web-radio tab. If isPlayOnAir is set and
        // ON_AIR_RADIO is already playing, only the tab changes and playback is not restarted.
        when {
            args.isPlayOnAir -> {
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1), true)
                if (vm.contentType.value != ContentType.ON_AIR_RADIO) {
                    // Runs on the view model's scope and the IO dispatcher, so starting playback
                    // can outlive this fragment's view.
                    vm.viewModelScope.launch(Dispatchers.IO) {
                        PlayLiveOnAir(vm).playLiveOnAir()
                    }
                }
            }

            args.isPlayWebRadio -> {
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(2), true)
            }

            else -> {
                // With neither arg set, the tab follows the current content type. Any other type
                // keeps the pager's current page.
                when (vm.contentType.value) {
                    ContentType.ON_AIR_RADIO -> binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1), true)
                    ContentType.WEB_RADIO    -> binding.tabLayout.selectTab(binding.tabLayout.getTabAt(2), true)
                    else                     -> { /* niente */ }
                }
            }
        }

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        vm.events.observe(viewLifecycleOwner, BigPlayerActionObserver(this))
    }


    /**
     * The delegate resolves lazily on first access, so using it in onViewCreated works even though
     * it is declared below.
     */
    val playerViewModel: PlayerVM by activityViewModels()

}
