/*
 * Runs deferred jobs for several unrelated owners through one Runnable; deferredType selects the
 * cast of deferredTarget and the job, so the two must match or run throws ClassCastException. The
 * jobs include syncing a dropdown's icon with its popup, recreating an activity through a
 * reflective relaunch path on older releases, and detaching an Epoxy list's adapter. On API 33 and
 * later one job also hands stored app locales to the platform once, marked done by enabling a
 * component.
 */
package ui.listeners

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.os.Build
import androidx.fragment.app.B_2
import androidx.recyclerview.widget.RecyclerView
import app.tasks.MediaSessionImpl
import com.airbnb.epoxy.EpoxyRecyclerView
import compat.ActivityRelauncher
import compat.LocaleStorage
import compat.RelaunchTokenTask
import compat.UnregisterCallbacksTask
import delegate.LocaleAwareDelegate
import io.flutter.plugin.platform.r_2
import locale.AppLocaleList
import locale.PlatformLocaleList

class DeferredRunnable(
    val deferredTarget: Any,
    val deferredType: Int
) : Runnable {
    override fun run() {
        when (deferredType) {
            0 -> {
                (deferredTarget as DropdownToggle).run {
                    // The popup state is read once and used for both the icon and the stored
                    // popupShowing flag, so the two always agree.
                    val popupShowing = autoComplete.isPopupShowing()
                    setIconChecked(popupShowing)
                    this.popupShowing = popupShowing
                }
            }
            1 -> {
                val activity = deferredTarget as Activity
                // A finishing activity is left alone, so a screen that is being torn down is not
                // restarted.
                if (!activity.isFinishing) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        activity.recreate()
                    } else {
                        // API 26 and 27 need an explicit relaunch request to the activity thread
                        val needsRelaunchCall = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
                        val relaunchMethod = ActivityRelauncher.requestRelaunchMethod
                        var relaunched = false
                        // The reflective path is tried only when the relaunch method was found on
                        // 26 and 27, where it is needed, and at least one performStop method was
                        // resolved; otherwise relaunched stays false and a plain recreate runs.
                        if ((!needsRelaunchCall || relaunchMethod != null) &&
                            (ActivityRelauncher.performStop2Method != null || ActivityRelauncher.performStop3Method != null)
                        ) {
                            relaunched = try {
                                run relaunch@{
                                    // A null token or main thread ends the block with false, which
                                    // falls through to the plain recreate below.
                                    val token = ActivityRelauncher.tokenField.get(activity) ?: return@relaunch false
                                    val activityThread =
                                        ActivityRelauncher.mainThreadField.get(activity) ?: return@relaunch false
                                    val application = activity.application
                                    // The watcher is registered and the token task queued on the
                                    // main handler before the relaunch is requested.
                                    val callbacks = ActivityRelauncher.RelaunchWatcher(activity)
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val mainHandler = ActivityRelauncher.mainHandler
                                    mainHandler.post(RelaunchTokenTask(callbacks, token))
                                    try {
                                        if (needsRelaunchCall) {
                                            relaunchMethod!!.invoke(
                                                activityThread, token, null, null, 0, false, null, null, false, false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // Unregistering is posted, not done at once, and sits in
                                        // finally, so the callbacks are removed after already
                                        // queued main-thread work even when the relaunch throws.
                                        mainHandler.post(UnregisterCallbacksTask(application, callbacks))
                                    }
                                    true
                                }
                            } catch (e: Throwable) {
                                // Any reflective failure counts as not relaunched, so the activity
                                // still gets a recreate.
                                false
                            }
                        }
                        if (!relaunched) {
                            activity.recreate()
                        }
                    }
                }
            }
            2 -> {
                (deferredTarget as MediaSessionImpl).runDeferred()
            }
            3 -> {
                for (fragment in (deferredTarget as B_2).n) {
                    fragment.javaClass
                }
            }
            4 -> {
                var epoxyRecyclerView = deferredTarget as EpoxyRecyclerView
                // The work runs only while k1 is set, and k1 is cleared first so a second run does
                // nothing; a present adapter is detached with swapAdapter(null, true) and kept in
                // h1.
                if (epoxyRecyclerView.k1) {
                    epoxyRecyclerView.k1 = false
                    val adapter: RecyclerView.Adapter<*>? = epoxyRecyclerView.adapter
                    if (adapter != null) {
                        epoxyRecyclerView.swapAdapter(null, true)
                        epoxyRecyclerView.h1 = adapter
                    }
                    if (com.airbnb.epoxy.b_2.a(epoxyRecyclerView.context)) {
                        epoxyRecyclerView.recycledViewPool.a()
                    }
                }
            }
            5 -> {
                if (Build.VERSION.SDK_INT >= 33) {
                    val context = deferredTarget as Context
                    val componentName =
                        ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // State 1 is COMPONENT_ENABLED_STATE_ENABLED: an enabled component means the
                    // hand-off has already run, so only the flag is set.
                    if (context.packageManager.getComponentEnabledSetting(componentName) == 1) {
                        LocaleAwareDelegate.frameworkSyncChecked = true
                        return
                    } else {
                        var locale: Any? = null
                        val appLocales: AppLocaleList
                        if (Build.VERSION.SDK_INT >= 33) {
                            // the locale service is taken from the first live delegate with a context
                            val refItr = LocaleAwareDelegate.activeDelegates.iterator()
                            // Cleared weak references are skipped; the first delegate with a
                            // non-null context supplies the locale service, and if none has one
                            // the list counts as empty.
                            while (refItr.hasNext()) {
                                val appcompatDelegate = refItr.next().get() ?: continue
                                val delegateContext = appcompatDelegate.getDelegateContext()
                                if (delegateContext != null) {
                                    locale = delegateContext.getSystemService("locale")
                                    break
                                }
                            }
                            appLocales = if (locale != null) {
                                val list = LocaleAwareDelegate.Api33Calls.getApplicationLocales(locale)
                                AppLocaleList(PlatformLocaleList(list))
                            } else {
                                AppLocaleList.EMPTY
                            }
                        } else {
                            appLocales = LocaleAwareDelegate.requestedAppLocales ?: AppLocaleList.EMPTY
                        }

                        // only hand the stored locales to the framework when it has none yet
                        if (appLocales.impl.localeList.isEmpty) {
                            // Stored tags are parsed with forLanguageTags; if the locale service
                            // is missing nothing is set, but the component is still enabled below.
                            val packageLocales = LocaleStorage.readLocales(context)
                            val localeManager = context.getSystemService("locale")
                            if (localeManager != null) {
                                LocaleAwareDelegate.Api33Calls.setApplicationLocales(
                                    localeManager, LocaleAwareDelegate.Api24Calls.forLanguageTags(packageLocales)
                                )
                            }
                        }

                        // Flag 1 is DONT_KILL_APP; enabling the component records the hand-off, so
                        // later runs stop at the check above.
                        context.packageManager.setComponentEnabledSetting(
                            componentName,
                            1,
                            1
                        )
                    }
                }
                // Below API 33 nothing is handed over, but the flag is still set.
                LocaleAwareDelegate.frameworkSyncChecked = true
            }
            else -> {
                (deferredTarget as r_2).e(false)
            }
        }
    }
}
