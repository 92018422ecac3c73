/*
 * Builds the profile screen's Epoxy list from a nullable UserAccount. With null it builds a group
 * with login and register buttons; with an account it builds a group with a header, first-name and
 * last-name tags and a delete-account button. Both groups end with the same four underlined links.
 * Every click listener calls back into the owning ProfileFragment, through its viewModel, its
 * navigate call or a coroutine launched on the fragment's coroutineContext. ProfileFragment passes
 * data in through setData on each uiState change, and the companion functions expose the same
 * actions as static entry points that take the controller.
 */
package it.garsatix.radiodeejay.presentation.ui.account.profile

import android.view.View
import androidx.core.text.HtmlCompat
import com.airbnb.epoxy.GroupModel_
import com.airbnb.epoxy.TypedEpoxyController
import it.garsatix.radiodeejay.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.epoxy.models.OutlinedButtonModel
import app.epoxy.models.OutlinedTextModel
import app.epoxy.models.SingleTextHeaderNoPaddingViewModel
import app.epoxy.models.TagViewModel
import app.auth.model.UserAccount
import app.util.getFormattedString
import app.profile.deleteAccount
import app.profile.openAccessibilityInfo
import app.profile.openPrivacyInfo

/**
 * Keeps the fragment for its whole life but reads viewModel and requireContext only when a click
 * happens, so those calls need the fragment to still be attached, or requireContext throws.
 */
class ProfileController(private val fragment: ProfileFragment) : TypedEpoxyController<UserAccount?>() {

    /**
     * Epoxy calls this after each setData. The two branches use different group ids and layouts,
     * so switching between logged out and logged in replaces the whole group instead of updating
     * it in place.
     */
    override fun buildModels(data: UserAccount?) {
        when (data) {
            null -> {
                val group = GroupModel_()
                group.id("ProfileController_profile_group_no_user")
                group.layout(R.layout.profile_group_no_user)

                val loginButton = OutlinedButtonModel()
                loginButton.id("ProfileController_login_button")
                loginButton.text(R.string.login)
                // Both login2 here and register below receive the context at click time, not when
                // the models are built.
                loginButton.clickListener(View.OnClickListener {
                    fragment.viewModel.login2(fragment.requireContext())
                })
                group.add(loginButton)

                val registerButton = OutlinedButtonModel()
                registerButton.id("ProfileController_register_button")
                registerButton.text(R.string.register)
                registerButton.clickListener(View.OnClickListener {
                    fragment.viewModel.register(fragment.requireContext())
                })
                group.add(registerButton)

                val nielsenPolicy = OutlinedTextModel()
                nielsenPolicy.id("ProfileController_policy_nielsen")
                // Wraps the label in an underline tag and parses it in legacy HTML mode, so it
                // renders as underlined text; the two nulls mean no image getter and no tag
                // handler.
                nielsenPolicy.text(
                    HtmlCompat.fromHtml(
                        "<u>${getFormattedString(R.string.policy_nielsen)}</u>",
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                        null,
                        null
                    )
                )
                nielsenPolicy.clickListener(View.OnClickListener {
                    // Navigates with the generated action and passes the fixed opt-out page
                    // address as the destination's url argument.
                    fragment.navigate(
                        ProfileFragmentDirections.actionProfileFragmentToPrivacyPolicyFragment(
                            "https://priv-policy.imrworldwide.com/priv/mobile/it/it/optout.html"
                        )
                    )
                })
                group.add(nielsenPolicy)

                val iubendaPolicy = OutlinedTextModel()
                iubendaPolicy.id("ProfileController_policy_iubenda")
                iubendaPolicy.text(
                    HtmlCompat.fromHtml(
                        "<u>${getFormattedString(R.string.policy_iubenda)}</u>",
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                        null,
                        null
                    )
                )
                iubendaPolicy.clickListener(View.OnClickListener {
                    // Only calls bindService on the view model's consentUC with the fragment's
                    // context; no navigation happens here.
                    fragment.viewModel.consentUC.bindService(fragment.requireContext())
                })
                group.add(iubendaPolicy)

                val privacyInfo = OutlinedTextModel()
                privacyInfo.id("ProfileController_info_privacy")
                privacyInfo.text(
                    HtmlCompat.fromHtml(
                        "<u>${getFormattedString(R.string.info_privacy)}</u>",
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                        null,
                        null
                    )
                )
                privacyInfo.clickListener(View.OnClickListener {
                    // Builds a new scope from the fragment's coroutineContext on each click, so
                    // the launched job is a child of the fragment's Job and is cancelled when
                    // onDestroy cancels that context. With no dispatcher given, it runs on
                    // Dispatchers.IO taken from that context.
                    CoroutineScope(fragment.coroutineContext).launch {
                        fragment.openPrivacyInfo()
                    }
                })
                group.add(privacyInfo)

                val accessibilityInfo = OutlinedTextModel()
                accessibilityInfo.id("ProfileController_info_accessibility")
                accessibilityInfo.text(
                    HtmlCompat.fromHtml(
                        "<u>${getFormattedString(R.string.info_accessibility)}</u>",
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                        null,
                        null
                    )
                )
                accessibilityInfo.clickListener(View.OnClickListener {
                    CoroutineScope(fragment.coroutineContext).launch {
                        fragment.openAccessibilityInfo()
                    }
                })
                group.add(accessibilityInfo)

                // In this state the group is the only top-level model.
                add(group)
            }
            else -> {
                // Logged-in group with its own id and layout, so Epoxy treats it as a different
                // item from the logged-out group.
                val group = GroupModel_()
                group.id("ProfileController_profile_group")
                group.layout(R.layout.profile_group)

                val header = SingleTextHeaderNoPaddingViewModel()
                header.id("ProfileController_header")
                header.text(R.string.profile_title)
                header.textStyle(R.style.profile_header_text)
                group.add(header)

                // The first and last names go into two separate tag models, each with a fixed id.
                val name = TagViewModel()
                name.id("ProfileController_name")
                name.text(data.firstName)
                group.add(name)

                val lastName = TagViewModel()
                lastName.id("ProfileController_last_name")
                lastName.text(data.lastName)
                group.add(lastName)

                val deleteAccountButton = OutlinedButtonModel()
                deleteAccountButton.id("ProfileController_delete_account_button")
                deleteAccountButton.text(R.string.delete_account)
                deleteAccountButton.clickListener(View.OnClickListener {
                    // Unlike the info links, this launch switches to Dispatchers.Main. It is still
                    // a child of the fragment's Job, so deleteAccount runs on the main thread and
                    // is cancelled together with the fragment.
                    CoroutineScope(fragment.coroutineContext).launch(Dispatchers.Main) {
                        fragment.deleteAccount()
                    }
                })
                group.add(deleteAccountButton)

                // From here the four links repeat the logged-out branch with the same ids, texts
                // and actions.
                val nielsenPolicy = OutlinedTextModel()
                nielsenPolicy.id("ProfileController_policy_nielsen")
                nielsenPolicy.text(
                    HtmlCompat.fromHtml(
                        "<u>${getFormattedString(R.string.policy_nielsen)}</u>",
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                        null,
                        null
                    )
                )
                nielsenPolicy.clickListener(View.OnClickListener {
                    fragment.navigate(
                        ProfileFragmentDirections.actionProfileFragmentToPrivacyPolicyFragment(
                            "https://priv-policy.imrworldwide.com/priv/mobile/it/it/optout.html"
                        )
                    )
                })
                group.add(nielsenPolicy)

                val iubendaPolicy = OutlinedTextModel()
                iubendaPolicy.id("ProfileController_policy_iubenda")
                iubendaPolicy.text(
                    HtmlCompat.fromHtml(
                        "<u>${getFormattedString(R.string.policy_iubenda)}</u>",
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                        null,
                        null
                    )
                )
                iubendaPolicy.clickListener(View.OnClickListener {
                    fragment.viewModel.consentUC.bindService(fragment.requireContext())
                })
                group.add(iubendaPolicy)

                val privacyInfo = OutlinedTextModel()
                privacyInfo.id("ProfileController_info_privacy")
                privacyInfo.text(
                    HtmlCompat.fromHtml(
                        "<u>${getFormattedString(R.string.info_privacy)}</u>",
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                        null,
                        null
                    )
                )
                privacyInfo.clickListener(View.OnClickListener {
                    CoroutineScope(fragment.coroutineContext).launch {
                        fragment.openPrivacyInfo()
                    }
                })
                group.add(privacyInfo)

                val accessibilityInfo = OutlinedTextModel()
                accessibilityInfo.id("ProfileController_info_accessibility")
                accessibilityInfo.text(
                    HtmlCompat.fromHtml(
                        "<u>${getFormattedString(R.string.info_accessibility)}</u>",
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                        null,
                        null
                    )
                )
                accessibilityInfo.clickListener(View.OnClickListener {
                    CoroutineScope(fragment.coroutineContext).launch {
                        fragment.openAccessibilityInfo()
                    }
                })
                group.add(accessibilityInfo)

                add(group)
            }
        }
    }

    // Reached through app.profile.ClickDispatcher (kind 0) and ProfileClickHandler (kind 0).
    fun onRegisterClick(view: View?) = fragment.viewModel.register(fragment.requireContext())

    /**
     * Signs out through the view model. As with onRegisterClick, the view argument is ignored.
     */
    fun onSignOutClick(view: View?) = fragment.viewModel.logout()

    // The profile clicks in the static form the app's shared click listeners call them
    // (app.main.coroutines.ViewClickDispatcher, app.listeners2.*, account.ui.*, ...).
    companion object {
        // Each companion function takes the controller explicitly and reaches its private
        // fragment, which a companion object is allowed to do. Each one mirrors one click from the
        // built list.
        fun onLoginClick(controller: ProfileController, v: View) =
            controller.fragment.viewModel.login2(controller.fragment.requireContext())

        // A retry goes through exactly the same path as a first login.
        fun onRetryLoginClick(controller: ProfileController, v: View) = onLoginClick(controller, v)

        // Uses the same launch as the list's delete button: a child of the fragment's Job
        // dispatched on Main.
        fun onDeleteAccountClick(controller: ProfileController, v: View) {
            CoroutineScope(controller.fragment.coroutineContext).launch(Dispatchers.Main) {
                controller.fragment.deleteAccount()
            }
        }

        // Confirming goes through the same path as the first delete click.
        fun onConfirmDeleteClick(controller: ProfileController, v: View) = onDeleteAccountClick(controller, v)

        // The Nielsen opt-out page, shown in the in-app web view.
        fun onOptOutClick(controller: ProfileController, v: View) = controller.fragment.navigate(
            ProfileFragmentDirections.actionProfileFragmentToPrivacyPolicyFragment(
                "https://priv-policy.imrworldwide.com/priv/mobile/it/it/optout.html"
            )
        )

        // The consent (iubenda) preferences.
        fun onPrivacyPolicyClick(controller: ProfileController, v: View) =
            controller.fragment.viewModel.consentUC.bindService(controller.fragment.requireContext())

        // Runs on the fragment's IO context, like the privacy link in the list.
        fun onPrivacyClick(controller: ProfileController, v: View) {
            CoroutineScope(controller.fragment.coroutineContext).launch { controller.fragment.openPrivacyInfo() }
        }
    }
}
