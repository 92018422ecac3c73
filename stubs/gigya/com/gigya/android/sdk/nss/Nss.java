// Stand-in for the Gigya / SAP CDC native screen-sets (com.gigya.android.sdk.nss.Nss), which no
// registry serves here. Written from auth/InternalAuthFlow.kt. No screens are drawn: show() loads the
// initial screen and ends it as a user would in the plain case, logged in as the account named by the
// setting stubs.signedInUser (see com.gigya.android.sdk.Gigya), else cancelled.
package com.gigya.android.sdk.nss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.nss.bloc.events.NssScreenEvents;

import java.util.HashMap;
import java.util.Map;

public class Nss {
    private Nss() {
    }

    public static class Builder {
        private final String screenSetId;
        private String initialRoute;
        private final Map<String, NssScreenEvents> screenEvents = new HashMap<>();
        private NssEvents<GigyaAccount> events;

        Builder(String screenSetId) {
            this.screenSetId = screenSetId;
        }

        @NonNull
        public Builder initialRoute(@NonNull String route) {
            this.initialRoute = route;
            return this;
        }

        @NonNull
        public Builder eventsFor(@NonNull String screenId, @NonNull NssScreenEvents screenEvents) {
            this.screenEvents.put(screenId, screenEvents);
            return this;
        }

        @NonNull
        public Builder events(@NonNull NssEvents<GigyaAccount> events) {
            this.events = events;
            return this;
        }

        /** Answers on the main thread, as the screens would. */
        @NonNull
        public Builder show(@NonNull Context context) {
            final String route = initialRoute;
            final NssScreenEvents routeEvents = screenEvents.get(route);
            final NssEvents<GigyaAccount> listener = events;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (routeEvents != null) routeEvents.screenDidLoad();
                if (listener == null) return;
                GigyaAccount account = Gigya.loggedInAccount(GigyaAccount.class);
                if (account != null) listener.onScreenSuccess(route, "login", account);
                else listener.onCancel();
            });
            return this;
        }
    }
}
