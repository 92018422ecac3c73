// Stand-in for the Gigya / SAP CDC native screen-sets (nss.bloc.events.ScreenRouteFromModel), which no
// registry serves here. Only a type to the project (app/nss/events/LoggingScreenEvents.kt).
package com.gigya.android.sdk.nss.bloc.events;

public class ScreenRouteFromModel {
}
