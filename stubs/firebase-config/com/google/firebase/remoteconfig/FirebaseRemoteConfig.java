// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfig), which no registry serves
// here. Written from its caller, app/remoteconfig2/FirebaseRemoteConfigDataSourceImpl.kt. There is
// no Remote Config back end: a fetch succeeds with an empty template, so every key reads the default
// the app ships in res/xml/remote_config_defaults.xml (<defaultsMap><entry><key/><value/></entry>).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;

    private static final Map<String, FirebaseRemoteConfig> INSTANCES = new HashMap<>();

    private final Map<String, String> defaults;
    private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;
    // A fetched template waits for activate(); here it is always the empty one.
    private boolean fetchedNotActivated;

    private FirebaseRemoteConfig(Map<String, String> defaults) {
        this.defaults = defaults;
    }

    /** The instance of the default FirebaseApp. */
    @NonNull
    public static FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        synchronized (INSTANCES) {
            FirebaseRemoteConfig config = INSTANCES.get(app.getName());
            if (config == null) {
                config = new FirebaseRemoteConfig(readDefaults(app.getApplicationContext()));
                INSTANCES.put(app.getName(), config);
            }
            return config;
        }
    }

    /** The value of key, or "" when the app ships no default for it. */
    @NonNull
    public String getString(@NonNull String key) {
        String value;
        synchronized (this) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    @NonNull
    public FirebaseRemoteConfigInfo getInfo() {
        synchronized (this) {
            return new FirebaseRemoteConfigInfo(lastFetchStatus);
        }
    }

    /** Fetches the (empty) template; afterwards the last fetch status is success. */
    @NonNull
    public Task<Void> fetch() {
        synchronized (this) {
            lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
            fetchedNotActivated = true;
        }
        return Tasks.forResult(null);
    }

    /** True when a fetched template was waiting and is now active; false when none was. */
    @NonNull
    public Task<Boolean> activate() {
        boolean activated;
        synchronized (this) {
            activated = fetchedNotActivated;
            fetchedNotActivated = false;
        }
        return Tasks.forResult(activated);
    }

    @NonNull
    public Task<Boolean> fetchAndActivate() {
        fetch();
        return activate();
    }

    private static Map<String, String> readDefaults(Context context) {
        Map<String, String> values = new HashMap<>();
        int id = context.getResources().getIdentifier("remote_config_defaults", "xml", context.getPackageName());
        if (id == 0) return values;
        try (XmlResourceParser parser = context.getResources().getXml(id)) {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "entry".equals(parser.getName())) {
                    key = null;
                    value = null;
                } else if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText().trim();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    value = parser.nextText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null && value != null) values.put(key, value);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read res/xml/remote_config_defaults.xml", e);
        }
        return values;
    }
}
