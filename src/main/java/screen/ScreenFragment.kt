package screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.tracking2.ScreenView
import app.ui.base.BaseNavFragment
import app.util.getFormattedString
import base.viewmodel.BaseViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import it.garsatix.radiodeejay.R
import kotlinx.coroutines.launch
import tracking.NavTracker

/**
 * Base of the plain list screens (web radios, all programs): inflates [layoutRes] with data
 * binding, hands the binding to [onBindBinding] and keeps it for [binding] while the view lives.
 */
abstract class ScreenFragment : BaseNavFragment() {

    private var viewBinding: ViewDataBinding? = null

    // Set by the fragment injector, as for the toolbar screens.
    lateinit var trackScreen: NavTracker

    abstract fun layoutRes(): Int

    abstract fun onBindBinding(binding: ViewBinding)

    abstract fun appBar(): AppBarLayout

    /** The view model whose UI events this screen shows; null for none. */
    abstract fun viewModel(): BaseViewModel?

    /** Tracked once when the screen is first created; null tracks nothing. */
    open val screenView: ScreenView? get() = null

    override fun getLayoutResId(): Int = layoutRes()

    override fun getInitialRequest(): ScreenView? = screenView

    /** The binding of the current view, as the layout's binding class. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> binding(): T = viewBinding as? T
        ?: throw IllegalStateException("Trying to read the binding outside of the view lifecycle.")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutRes(), container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        viewBinding = binding
        onBindBinding(binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's back arrow leaves the screen.
        appBar().findViewById<MaterialToolbar>(R.id.toolbar)?.setNavigationOnClickListener { navigateUp() }
        // A failed play is the one event these lists cause; it is shown as a snackbar.
        viewModel()?.let { vm ->
            viewLifecycleOwner.lifecycleScope.launch {
                vm.actionFlow.collect { event ->
                    if (event is BaseViewModel.UiEvent.PlayCatalogError)
                        showSnackbar(getFormattedString(R.string.no_program_detail))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
