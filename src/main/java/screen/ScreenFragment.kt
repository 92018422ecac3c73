package screen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.di.FragmentComponentManager
import app.reload.ReloadInjector
import app.tracking2.ScreenView
import app.ui.base.BaseNavFragment
import app.util.getFormattedString
import app.viewmodel.ViewModelFactoryProvider
import app.webradio.WebRadiosInjector
import base.viewmodel.BaseViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.internal.GeneratedComponentManager
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.radio.webradio.WebRadiosFragment
import it.garsatix.radiodeejay.presentation.ui.reload.ReloadAllProgramsFragment
import kotlinx.coroutines.launch
import tracking.NavTracker

/**
 * Base of the plain list screens (web radios, all programs): inflates [layoutRes] with data
 * binding, hands the binding to [onBindBinding] and keeps it for [binding] while the view lives.
 */
abstract class ScreenFragment : BaseNavFragment(), GeneratedComponentManager<Any> {

    private var viewBinding: ViewDataBinding? = null

    // Set by the fragment injector, as for the toolbar screens.
    lateinit var trackScreen: NavTracker

    private val componentManager = FragmentComponentManager(this)
    private var injected = false

    override fun generatedComponent(): Any = componentManager.getComponent()

    // As a generated Hilt fragment base does: each list screen is injected once, when attached.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            val component = generatedComponent()
            when (this) {
                is WebRadiosFragment -> (component as WebRadiosInjector).injectWebRadiosFragment(this)
                is ReloadAllProgramsFragment -> (component as ReloadInjector).injectReloadAllProgramsFragment(this)
            }
        }
    }

    // The screens' own view models come from the app's factory, as in the Hilt bases.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryProvider.createFactory(this, super.defaultViewModelProviderFactory)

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
