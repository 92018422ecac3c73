/*
 * Shows a web page whose address arrives as a navigation argument; setupViews loads it into the
 * layout's web view and enables JavaScript, and no view model is attached.
 */
package it.garsatix.radiodeejay.presentation.ui.account.profile

import androidx.navigation.fragment.navArgs
import base.viewmodel.BaseViewModel
import com.google.android.material.appbar.AppBarLayout
import app.databinding.WebPageBinding
import it.garsatix.radiodeejay.R
import app.profile.PrivacyPolicyBaseFragment
import profile.PrivacyPolicyWebViewFragmentArgs

class PrivacyPolicyWebViewFragment : PrivacyPolicyBaseFragment<WebPageBinding, BaseViewModel>() {

    /**
     * Resolved lazily from the fragment's arguments, so the url is only read when setupViews first
     * needs it.
     */
    private val navArgs by navArgs<PrivacyPolicyWebViewFragmentArgs>()

    override fun getLayoutResId(): Int = R.layout.web_page

    override fun getAppBar(): AppBarLayout = binding.appBar

    override val viewModel: BaseViewModel? = null

    override fun setupViews(binding: WebPageBinding) {
        with(binding) {
            val url = navArgs.url

            webView.loadUrl(url)

            with(webView.settings) {
                javaScriptEnabled = true
            }
        }
    }
}
