// Stand-in for the Gigya / SAP CDC native screen-sets (nss.bloc.events.ScreenRouteToModel), which no
// registry serves here. Written from app/nss/events/LoggingScreenEvents.kt.
package com.gigya.android.sdk.nss.bloc.events;

import androidx.annotation.NonNull;

public class ScreenRouteToModel {
    private final String nextRoute;

    public ScreenRouteToModel(@NonNull String nextRoute) {
        this.nextRoute = nextRoute;
    }

    @NonNull
    public String nextRoute() {
        return nextRoute;
    }
}
