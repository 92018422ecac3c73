package app.args

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import it.garsatix.radiodeejay.presentation.ui.player.big.BigPlayerFragment

class BigPlayerPagerAdapter(frag: BigPlayerFragment) : FragmentStateAdapter(frag) {
    /**
     * Three pages: position 0 is on demand, 1 the live radio (BigPlayerFragment's tab 1), 2 web radio.
     */
    override fun getItemCount() = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> OnDemandPlayerFragment()
        1 -> PlayerFragment()
        else -> WebRadioPlayerFragment()
    }
}
