// Stand-in for the iubenda CMP SDK (com.iubenda.iab.IubendaCMP), which no registry serves here.
// Written from app/consent/ConsentManager.kt and webview/ConsentWebClient.java. Members the callers
// still call by their shrunk names (b, d, e, f, g) keep them. No notice is drawn: asking for consent is
// recorded, and consent stays not given until the user's choice is stored (by the project's
// ConsentPreferences) in the app's default shared preferences, from which storage() reads it.
package com.iubenda.iab;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// PreferenceManager's default preferences are where the SDK keeps the consent.
@SuppressWarnings("deprecation")
public final class IubendaCMP {
    /** The configuration given to initialize. */
    public static IubendaCMPConfig b;

    private static Context context;
    private static WeakReference<Activity> activity = new WeakReference<>(null);
    private static final List<String> noticeRequests = new ArrayList<>();

    private IubendaCMP() {
    }

    public static synchronized void initialize(@NonNull Application application, @NonNull IubendaCMPConfig config) {
        context = application.getApplicationContext();
        b = config;
    }

    /** Sets the activity a notice would be shown over. */
    public static synchronized void d(@NonNull Activity current) {
        activity = new WeakReference<>(current);
    }

    /** True once initialized with GDPR enabled, i.e. when consent has to be asked at all. */
    public static synchronized boolean e() {
        return context != null && b != null && b.isGdprEnabled();
    }

    /** True when a stored consent has to be asked again; nothing ever expires here. */
    public static boolean g() {
        return false;
    }

    /** Asks to show the notice (route "" or "notice"); recorded only, so no choice is made. */
    public static synchronized void f(@NonNull Context from, @NonNull String route, boolean reset) {
        noticeRequests.add(route);
    }

    /** The routes of the notices asked for so far, oldest first. */
    @NonNull
    public static synchronized List<String> noticeRequests() {
        return Collections.unmodifiableList(new ArrayList<>(noticeRequests));
    }

    /** The stored consent; null before initialize (no nullness annotation: callers use it both ways). */
    public static synchronized Storage b() {
        return context == null ? null : new Storage(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public static final class Storage {
        private final SharedPreferences prefs;

        Storage(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /** The consent string (TCF v2, else v1); empty while no choice was stored. */
        @NonNull
        public String b() {
            String v2 = prefs.getString("IABTCF_TCString", "");
            return !v2.isEmpty() ? v2 : prefs.getString("IABConsent_ConsentString", "");
        }

        /** One '0'/'1' per purpose, purpose 1 first; empty while no choice was stored. */
        @NonNull
        public String c() {
            String v2 = prefs.getString("IABTCF_PurposeConsents", "");
            return !v2.isEmpty() ? v2 : prefs.getString("IABConsent_ParsedPurposeConsents", "");
        }
    }
}
