// Stand-in for the Gigya / SAP CDC native screen-sets (nss.bloc.events.NssScreenEvents), which no
// registry serves here. Extended by app/nss/events/LoggingScreenEvents.kt and ConsentScreenEvents.kt.
package com.gigya.android.sdk.nss.bloc.events;

import androidx.annotation.NonNull;

public class NssScreenEvents {
    public void screenDidLoad() {
    }

    public void routeFrom(@NonNull ScreenRouteFromModel screen) {
    }

    public void routeTo(@NonNull ScreenRouteToModel screen) {
    }

    public void submit(@NonNull ScreenSubmitModel screen) {
    }
}
