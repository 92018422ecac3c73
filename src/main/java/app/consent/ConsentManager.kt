package app.consent

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import android.util.Log
import cmp.CmpSource
import com.iubenda.iab.IubendaCMPConfig
import com.iubenda.iab.a_2
import com.iubenda.iab.b_2
import it.garsatix.radiodeejay.R
import it.garsatix.radiodeejay.presentation.ui.MainActivity
import functions.c0_2
import functions.q0_2
import functions.r0_2

class ConsentManager(val application: Application) : CmpSource, b_2 {

    /**
     * Starts false, so hasConsent reports no consent until g() has run.
     */
    val consentFlow: q0_2<Boolean> = r0_2.a(false)

    // Purposes that must all be granted
    val purposeIds: IntRange = 1..10

    /**
     * A supplied jsonContent replaces the bundled R.raw.cmp resource, and null falls back to it.
     */
    override fun configure(jsonContent: String?) {
        val builder = IubendaCMPConfig.builder()
            .gdprEnabled(true)
            .siteId("YOUR_SITE_ID")
            .cookiePolicyId("YOUR_COOKIE_POLICY_ID")
            .googleAds(true)
            .cssContent("#iubenda-cs-banner .iubenda-cs-opt-group button:hover { opacity: 1 !important;}\n#iubenda-cs-banner .iubenda-cs-opt-group button:focus { opacity: 1 !important;}")
        if (jsonContent != null) {
            builder.jsonContent(jsonContent)
        } else {
            builder.jsonResource(R.raw.cmp)
        }
        val config = builder.applyStyles(true)
            .acceptIfDismissed(false)
            .preventDismissWhenLoaded(false)
            .build()
        a_2.c(application, config)
        A7.a_2.c.put(this, true)
        // Recomputes consentFlow as soon as setup finishes instead of waiting for a change
        // callback.
        g()
    }

    override fun askConsent(activity: MainActivity) {
        Log.d("IubendaIAB", "askConsent")
        a_2.d(activity)
        if (a_2.e()) {
            // Without any stored consent the notice is needed when forced or not yet shown
            val shouldGetConsent =
                (a_2.e() &&
                    PreferenceManager.getDefaultSharedPreferences(A7.a_2.a.a)
                        .getString("IubendaCMP_Preferences", "")!!.isEmpty() &&
                    a_2.b().b().isEmpty() &&
                    (a_2.b.isForceConsent() ||
                        A7.a_2.a.let {
                            it == null || !PreferenceManager.getDefaultSharedPreferences(it.a)
                                .getBoolean("IubendaCMP_ConsentShown", false)
                        })) ||
                    a_2.g()
            Log.d("IubendaIAB", "shouldGetConsent: " + shouldGetConsent)
            if (shouldGetConsent) {
                val canGetConsent =
                    if (a_2.b.getSkipNoticeWhenOffline()) {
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
                    if (a_2.g()) {
                        a_2.f(activity, "notice", true)
                    } else {
                        a_2.f(activity, "", a_2.b() != null && a_2.b().b().isEmpty())
                    }
                }
            }
        }
    }

    override fun getConsentState(): c0_2<Boolean> {
        return c0_2(consentFlow)
    }

    /**
     * Reads the last value computed by g(), not the consent library directly.
     */
    override fun hasConsent(): Boolean {
        return consentFlow.value
    }

    override fun openConsentSettings(context: Context) {
        a_2.f(context, "", a_2.b() != null && a_2.b().b().isEmpty())
    }

    override fun getConsentString2(): String {
        return a_2.b().b()
    }

    // Consent-change callback: recomputes whether every purpose is granted
    override fun g() {
        gi.a_2.a.a("onConsentChanged")
        // For example, "1111111111" gives true, while "111111111" gives false because purpose 10
        // lies beyond the string. A throw counts as not granted.
        val isAllGranted = purposeIds.map {
            // Iubenda IAB uses 1-based indexing for purposes
            try {
                val purposes = a_2.b().c()
                purposes.length >= it && purposes[it - 1] == '1'
            } catch (e: Exception) {
                gi.a_2.a.e(e, "Error fetching purposes")
                false
            }
        }.let { granted -> granted.isNotEmpty() && granted.all { it } }
        gi.a_2.a.a("isAllGranted: " + isAllGranted)
        consentFlow.i(null, isAllGranted)
    }

}
