/*
 * Runs a call that may need a reCAPTCHA token, choosing between two task chains. If the
 * FirebaseAuth instance holds a token provider whose config enables the email/password provider, a
 * token is requested first, passed to a TokenTaskContinuation that holds this wrapper, and a
 * RecaptchaRetryContinuation is appended. Otherwise fetchToken runs with a null token, and
 * TokenRequestContinuation decides what follows. Subclasses supply fetchToken, which performs the
 * request with the token it is given.
 */
package auth.recaptcha;

import auth.enterprise.RecaptchaTokenProvider;
import auth.flow.TokenRequestContinuation;
import auth.tasks.TokenTaskContinuation;

import com.google.android.gms.internal.firebase_auth_api.zzafn;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

public abstract class RecaptchaCallWrapper<T> {
    public final Task call(FirebaseAuth firebaseAuth, String tenantId, RecaptchaAction recaptchaAction) {
        // Both chains share this one continuation, and the retry step reuses it.
        TokenTaskContinuation continuation = new TokenTaskContinuation();
        continuation.wrapper = this;
        RecaptchaTokenProvider tokenProvider;
        // The provider field is read while holding the FirebaseAuth monitor.
        synchronized (firebaseAuth) {
            tokenProvider = firebaseAuth.j;
        }
        if (tokenProvider != null) {
            zzafn recaptchaConfig = (zzafn) tokenProvider.config;
            // Recaptcha is used up front only when enabled for email/password
            if (recaptchaConfig != null && recaptchaConfig.zzb("EMAIL_PASSWORD_PROVIDER")) {
                // The first request passes FALSE; the retry step repeats the request with TRUE for
                // the same tenant and action.
                Task task = tokenProvider.requestToken(tenantId, Boolean.FALSE, recaptchaAction);
                RecaptchaRetryContinuation recaptchaRetryContinuation = new RecaptchaRetryContinuation(tenantId, tokenProvider, recaptchaAction, continuation);
                return task.continueWithTask(continuation).continueWithTask(recaptchaRetryContinuation);
            }
        }
        // Without a provider or an enabled config, the call is tried first with no token; the
        // continuation receives the action, auth, tenant and the shared token continuation for
        // whatever comes next.
        Task<T> taskFetchToken = fetchToken(null);
        TokenRequestContinuation tokenRequestContinuation = new TokenRequestContinuation();
        tokenRequestContinuation.action = recaptchaAction;
        tokenRequestContinuation.auth = firebaseAuth;
        tokenRequestContinuation.tenantId = tenantId;
        tokenRequestContinuation.continuation = continuation;
        return taskFetchToken.continueWithTask(tokenRequestContinuation);
    }

    public abstract Task<T> fetchToken(String token);
}
