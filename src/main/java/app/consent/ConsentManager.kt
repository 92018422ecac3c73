/*
 * Bridges the app's CmpSource interface to the consent SDK. configure sets up the SDK from either
 * the given JSON or a bundled raw resource, registers this object in ConsentPreferences.listeners
 * and computes the current state once. askConsent weighs stored preferences, SDK state and
 * connectivity to decide whether to call IubendaCMP.f. g() turns the string from
 * IubendaCMP.b().c() into one Boolean that it publishes on consentFlow. askConsent reads
 * ConsentPreferences.cmpHost, which configure sets.
 */
package app.consent

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import android.util.Log
import app.consent.prefs.ConsentPreferences
import cmp.CmpHost
import cmp.CmpSource
import com.iubenda.iab.IubendaCMPConfig
import com.iubenda.iab.IubendaCMP
import com.iubenda.iab.b_2
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class ConsentManager(val application: Application) : CmpSource, b_2 {

    /**
     * Starts false, so hasConsent reports no consent until g() has run; in this class only g()
     * writes it.
     */
    val consentFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // Purposes that must all be granted
    val purposeIds: IntRange = 1..10

    override fun configure(jsonContent: String?) {
        val builder = IubendaCMPConfig.builder()
            .gdprEnabled(true)
            .siteId("YOUR_SITE_ID")
            .cookiePolicyId("YOUR_COOKIE_POLICY_ID")
            .googleAds(true)
            .cssContent("#iubenda-cs-banner .iubenda-cs-opt-group button:hover { opacity: 1 !important;}\n#iubenda-cs-banner .iubenda-cs-opt-group button:focus { opacity: 1 !important;}")
        // Caller-supplied JSON takes precedence; when it is null the bundled R.raw.cmp resource is
        // used.
        if (jsonContent != null) {
            builder.jsonContent(jsonContent)
        } else {
            builder.jsonResource(R.raw.cmp)
        }
        val config = builder.applyStyles(true)
            .acceptIfDismissed(false)
            .preventDismissWhenLoaded(false)
            .build()
        IubendaCMP.initialize(application, config)
        // The SDK's setup filled its own storage's context and host; the copy of that storage the
        // app keeps (ConsentPreferences) is filled here, before the notice is asked or a choice saved.
        ConsentPreferences.context = application
        ConsentPreferences.cmpHost = CmpHost(application)
        // After registering, g() runs once so consentFlow matches the consent already stored
        // instead of staying at its initial false.
        ConsentPreferences.listeners.put(this, true)
        g()
    }

    override fun askConsent(activity: MainActivity) {
        Log.d("IubendaIAB", "askConsent")
        IubendaCMP.d(activity)
        // Nothing happens unless IubendaCMP.e() is true. Inside, shouldGetConsent is true when
        // IubendaCMP.g() is true, or when both the stored preference string and IubendaCMP.b().b()
        // are empty and consent is forced, cmpHost is null or the ConsentShown flag is unset.
        if (IubendaCMP.e()) {
            // Without any stored consent the notice is needed when forced or not yet shown
            val shouldGetConsent =
                (IubendaCMP.e() &&
                    PreferenceManager.getDefaultSharedPreferences(ConsentPreferences.cmpHost.context)
                        .getString("IubendaCMP_Preferences", "")!!.isEmpty() &&
                    IubendaCMP.b().b().isEmpty() &&
                    (IubendaCMP.b.isForceConsent() ||
                        ConsentPreferences.cmpHost.let {
                            it == null || !PreferenceManager.getDefaultSharedPreferences(it.context)
                                .getBoolean("IubendaCMP_ConsentShown", false)
                        })) ||
                    IubendaCMP.g()
            Log.d("IubendaIAB", "shouldGetConsent: " + shouldGetConsent)
            if (shouldGetConsent) {
                // canGetConsent is false in one case only: skip-when-offline is on, a
                // ConnectivityManager exists, and it reports no connected active network. A
                // missing manager or an exception while asking counts as online.
                val canGetConsent =
                    if (IubendaCMP.b.getSkipNoticeWhenOffline()) {
                        val connectivityManager =
                            activity.getSystemService("connectivity") as ConnectivityManager?
                        if (connectivityManager != null) {
                            try {
                                connectivityManager.activeNetworkInfo != null &&
                                    connectivityManager.activeNetworkInfo!!.isConnected
                            } catch (e: Exception) {
                                true
                            }
                        } else {
                            true
                        }
                    } else {
                        true
                    }
                Log.d("IubendaIAB", "canGetConsent: " + canGetConsent)
                if (canGetConsent) {
                    // If IubendaCMP.g() is true, f gets "notice" and true; otherwise it gets an
                    // empty string and a flag that is true only while IubendaCMP.b().b() is empty.
                    if (IubendaCMP.g()) {
                        IubendaCMP.f(activity, "notice", true)
                    } else {
                        IubendaCMP.f(activity, "", IubendaCMP.b() != null && IubendaCMP.b().b().isEmpty())
                    }
                }
            }
        }
    }

    /**
     * Returns a read-only view, so collectors cannot set the value themselves.
     */
    override fun getConsentState(): StateFlow<Boolean> {
        return consentFlow.asStateFlow()
    }

    override fun hasConsent(): Boolean {
        return consentFlow.value
    }

    override fun openConsentSettings(context: Context) {
        // Makes the same IubendaCMP.f call as the last branch of askConsent, but with none of its
        // checks first.
        IubendaCMP.f(context, "", IubendaCMP.b() != null && IubendaCMP.b().b().isEmpty())
    }

    override fun getConsentString2(): String {
        return IubendaCMP.b().b()
    }

    // Consent-change callback: recomputes whether every purpose is granted
    override fun g() {
        Timber.d("onConsentChanged")
        // For example, "1111111111" grants all ten purposes and publishes true; "111111111" is too
        // short for purpose 10 and "1111011111" denies purpose 5, so both publish false. A read
        // failure counts as false for that purpose only, which still makes the result false.
        val isAllGranted = purposeIds.map {
            // Iubenda IAB uses 1-based indexing for purposes
            try {
                val purposes = IubendaCMP.b().c()
                purposes.length >= it && purposes[it - 1] == '1'
            } catch (e: Exception) {
                Timber.e(e, "Error fetching purposes")
                false
            }
        }.let { granted -> granted.isNotEmpty() && granted.all { it } }
        Timber.d("isAllGranted: " + isAllGranted)
        consentFlow.value = isAllGranted
    }

}
