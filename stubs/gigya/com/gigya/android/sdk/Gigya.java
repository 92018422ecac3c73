// Stand-in for the Gigya / SAP CDC Android SDK (com.gigya.android.sdk.Gigya), which no registry serves
// here. Written from auth/UserAuthOrNullLambda.kt and auth/AccountOrNullLambda.kt (getAccount). There
// is no account back end: the logged-in account is the one named by the setting stubs.signedInUser
// (system property, or the environment variable STUBS_SIGNED_IN_USER; its e-mail from
// stubs.signedInEmail, else <uid>@example.invalid), else there is none.
package com.gigya.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

public class Gigya<T extends GigyaAccount> {
    private static Gigya<?> instance;

    private final Class<T> accountScheme;

    private Gigya(Class<T> accountScheme) {
        this.accountScheme = accountScheme;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static synchronized <V extends GigyaAccount> Gigya<V> getInstance(@NonNull Class<V> accountScheme) {
        if (instance == null) instance = new Gigya<>(accountScheme);
        return (Gigya<V>) instance;
    }

    /** The account of the logged-in user, or error 403005 ("Unauthorized user") when none is. */
    public void getAccount(@NonNull GigyaLoginCallback<T> callback) {
        T account = loggedInAccount(accountScheme);
        if (account != null) callback.onSuccess(account);
        else callback.onError(new GigyaError(403005, "Unauthorized user"));
    }

    /** Also used by the NSS stand-in, which shows no screens and answers with this account. */
    @Nullable
    public static <V extends GigyaAccount> V loggedInAccount(Class<V> scheme) {
        String uid = System.getProperty("stubs.signedInUser", System.getenv("STUBS_SIGNED_IN_USER"));
        if (uid == null || uid.isEmpty()) return null;
        String email = System.getProperty("stubs.signedInEmail", uid + "@example.invalid");
        try {
            V account = scheme.getDeclaredConstructor().newInstance();
            account.setUID(uid);
            GigyaAccount.Profile profile = new GigyaAccount.Profile();
            profile.setEmail(email);
            account.setProfile(profile);
            return account;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Account scheme needs a no-argument constructor", e);
        }
    }

    /**
     * The web API call auth/AuthImpl.kt makes. Only "accounts.getJWT" is answered: an unsigned
     * token ("id_token") whose "sub" is the logged-in account's uid, or error 403005 when none is.
     */
    public void send(@NonNull String api, @Nullable Map<String, Object> params,
                     @NonNull GigyaCallback<GigyaApiResponse> callback) {
        if (!"accounts.getJWT".equals(api)) {
            callback.onError(new GigyaError(400096, "Not supported: " + api));
            return;
        }
        T account = loggedInAccount(accountScheme);
        if (account == null) {
            callback.onError(new GigyaError(403005, "Unauthorized user"));
            return;
        }
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String token = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(("{\"sub\":\"" + account.getUID() + "\"}").getBytes(StandardCharsets.UTF_8)) + ".";
        callback.onSuccess(new GigyaApiResponse(Collections.<String, Object>singletonMap("id_token", token)));
    }
}
