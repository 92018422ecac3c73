/*
 * Continuation appended after a reCAPTCHA-backed call. A successful task, or a failure that
 * zzach.zzb does not accept, is returned unchanged. Otherwise it logs, requests a new token with
 * TRUE for the same tenant and action, and re-runs the call through the stored
 * TokenTaskContinuation. The retry chain does not include this continuation again, so one failed
 * attempt leads to at most one retry from here.
 */
package auth.recaptcha;

import android.util.Log;

import auth.enterprise.RecaptchaTokenProvider;
import auth.tasks.TokenTaskContinuation;

import com.google.android.gms.internal.firebase_auth_api.zzach;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;

public final class RecaptchaRetryContinuation implements Continuation {
    public final RecaptchaAction action;
    public final RecaptchaTokenProvider client;
    /**
     * This is the same continuation instance used for the first attempt, so the retry runs the
     * identical call with the new token.
     */
    public final TokenTaskContinuation retryContinuation;
    public final String tenantId;

    public RecaptchaRetryContinuation(String tenantId, RecaptchaTokenProvider client, RecaptchaAction action, TokenTaskContinuation retryContinuation) {
        this.tenantId = tenantId;
        this.client = client;
        this.action = action;
        this.retryContinuation = retryContinuation;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            com.google.android.gms.common.internal.q_2.i(exception);
            if (zzach.zzb(exception)) {
                // Level 4 is Log.INFO, so the message is written only when info logging is enabled
                // for this tag.
                if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                    Log.i("RecaptchaCallWrapper", "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant ".concat(String.valueOf(this.tenantId)));
                }
                task = this.client.requestToken(this.tenantId, Boolean.TRUE, this.action).continueWithTask(this.retryContinuation);
            }
        }
        // Returning the original task passes its result or error on unchanged to the rest of the
        // chain.
        return task;
    }
}
