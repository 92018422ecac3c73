// Stand-in for the Gigya / SAP CDC Android SDK (com.gigya.android.sdk.GigyaLoginCallback), which no
// registry serves here. Extended by auth/AccountLoginCallback.kt and auth/UserAuthLoginCallback.kt.
package com.gigya.android.sdk;

public abstract class GigyaLoginCallback<T> extends GigyaCallback<T> {
}
