/*
 * Base fragment that inflates a data-binding layout, keeps the binding in a lifecycle-observer
 * holder, and turns the view model's UI events into dialogs, snackbars, navigation and toggles of
 * the host activity's loading indicator. onCreateView first starts event collection on the view
 * lifecycle. It then inflates the layout from getLayoutResId, registers the holder on the view
 * lifecycle and only then calls setupViews, so subclasses can already use binding there. onStart
 * and onStop attach and detach the binding's lifecycle owner. Subclasses change event handling by
 * overriding handleUiEvent or by implementing UiEventReceiver.
 */
package app.ui.base

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding as ViewBinding
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.calendar.dialog.DialogBuilder
import app.calendar.dialog.DialogLifecycleObserver
import logging.Logger
import app.util.getFormattedString
import base.viewmodel.BaseViewModel
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import kotlinx.coroutines.launch

abstract class BaseBindingFragment<B : ViewBinding, T : BaseViewModel> : BaseNavFragment() {
    /**
     * Holds the current binding in its dialogPresenter field and is observed on each view
     * lifecycle; the binding getter reads from it and throws while it is empty.
     */
    private val bindingProperty = DialogLifecycleObserver<B>()

    /**
     * May be null; then no events are collected, and the login button in the loading dialog only
     * dismisses it.
     */
    abstract val viewModel: T?

    var binding: B
        get() = bindingProperty.dialogPresenter
            ?: throw IllegalStateException("Trying to call an auto-cleared value outside of the view lifecycle.")
        // Fragments that inflate their own layout (the mini player) hand their binding in here.
        set(value) {
            bindingProperty.dialogPresenter = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Collection runs only while the view is at least started and is tied to the view
        // lifecycle, so it ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                // Each event is logged and handled in turn, so a slow handleUiEvent delays the
                // next event.
                viewModel?.actionFlow?.collect {
                    Logger.log("collect-state: $it")
                    handleUiEvent(it)
                }
            }
        }

        // attachToRoot is false because the fragment framework attaches the returned root; the
        // holder must be filled here before binding is read below, or the getter throws.
        bindingProperty.dialogPresenter = DataBindingUtil.inflate(
            inflater, getLayoutResId(), container, false, null
        )

        // the binding is cleared together with the view, so the observer follows the current view lifecycle
        viewLifecycleOwner.lifecycle.removeObserver(bindingProperty)
        viewLifecycleOwner.lifecycle.addObserver(bindingProperty)

        binding.lifecycleOwner = viewLifecycleOwner
        // setupViews runs after the binding and its lifecycle owner are set, so subclass code can
        // bind data and listeners directly.
        setupViews(binding)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Restores the owner that onStop cleared, so LiveData-backed bindings resume updating when
        // the fragment starts again.
        binding.lifecycleOwner = viewLifecycleOwner
    }

    /**
     * Final so subclasses cannot skip detaching the owner; with a null owner the binding stops
     * observing LiveData while the fragment is stopped.
     */
    final override fun onStop() {
        super.onStop()
        binding.lifecycleOwner = null
    }

    abstract fun setupViews(binding: B)

    /**
     * Maps each UiEvent to a UI reaction; events not listed hide the loading indicator. The cast
     * to MainActivity is a safe cast, so under any other host activity the indicator calls do
     * nothing.
     */
    open suspend fun handleUiEvent(event: BaseViewModel.UiEvent) {
        when (event) {
            is BaseViewModel.UiEvent.ShowLoading -> {
                // Builds a centered, cancelable prompt with a login button and a cancel button;
                // the cancel button has no click action of its own.
                DialogBuilder.create(requireContext())
                    .setGravity(Gravity.CENTER)
                    .setIcon(R.color.ic_help_outline_black_24dp)
                    .setTitle(R.string.login_title)
                    .setMessage(R.string.login_subtitle)
                    .setCancelable(true)
                    .addButton(
                        DialogBuilder.ButtonDescriptor(
                            text = R.string.login,
                            background = R.color.login_button,
                            textColor = R.color.white
                        ) { dialog ->
                            viewModel?.login2(requireContext())
                            // The dialog is dismissed after login2 is called, whether or not a
                            // view model is present.
                            dialog.dismiss()
                        }
                    )
                    .addButton(
                        DialogBuilder.ButtonDescriptor(
                            text = R.string.cancel,
                            background = R.color.login_button,
                            textColor = R.color.black
                        )
                    )
                    .show()
            }
            is BaseViewModel.UiEvent.DismissDialog -> {
                // Shows the snackbar first, then leaves this destination with navigateUp.
                showSnackbar(getFormattedString(R.string.dialog))
                navigateUp()
            }
            is BaseViewModel.UiEvent.RegisterSuccess -> {
                showSnackbar(getFormattedString(R.string.register_label))
                (requireActivity() as? MainActivity)?.setLoadingVisible(false)
            }
            is BaseViewModel.UiEvent.LoginSuccess -> {
                // Fragments implementing UiEventReceiver handle login results themselves; other
                // fragments show a snackbar and hide the loading indicator.
                if (this is UiEventReceiver){
                    onLoginSuccess()
                }else{
                    showSnackbar(getFormattedString(R.string.logout_action))
                    (requireActivity() as? MainActivity)?.setLoadingVisible(false)

                }
            }
            is BaseViewModel.UiEvent.LoginSubmit -> {
                if (this is UiEventReceiver){
                    onLoginSubmit()
                }else{
                    (requireActivity() as? MainActivity)?.setLoadingVisible(true)
                }
            }
            is BaseViewModel.UiEvent.LoginError -> {
                if (this is UiEventReceiver){
                    showError(getFormattedString(R.string.login_error))
                }else{
                    showSnackbar(getFormattedString(R.string.login_error))
                    (requireActivity() as? MainActivity)?.setLoadingVisible(false)
                }
            }
            is BaseViewModel.UiEvent.LoginBindError -> {
                if (this is UiEventReceiver){
                    showError(getFormattedString(event.msgRes))
                }else{
                    showSnackbar(getFormattedString(event.msgRes))
                    (requireActivity() as? MainActivity)?.setLoadingVisible(false)
                }
            }
            is BaseViewModel.UiEvent.RetryEvent -> {
                if (this is UiEventReceiver){
                    onRetry()
                }else{
                    (requireActivity() as? MainActivity)?.setLoadingVisible(true)
                }
            }
            is BaseViewModel.UiEvent.HideLoading -> {
                showSnackbar(getFormattedString(R.string.search_success_msg))
            }
            is BaseViewModel.UiEvent.ShowMessage -> {
                showSnackbar(getFormattedString(R.string.update_success_msg))
            }
            is BaseViewModel.UiEvent.PlayCatalogError -> {
                showSnackbar(getFormattedString(R.string.no_program_detail))
            }
            else -> {
                (requireActivity() as? MainActivity)?.setLoadingVisible(false)
            }
        }
    }
}
