/*
 * Wraps a nonzero install error code in a Status whose message is "Install Error(code): " followed
 * by the code's name and reference link, but only when both lookup tables contain the code.
 */
package playcore.error;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.b_2;

import installerror.InstallErrorCodes;

import java.util.Locale;

public final class InstallErrorStatus extends b_2 {
  public InstallErrorStatus(int errorCode) {
    super(new Status(errorCode, buildMessage(errorCode), null, null));
    // The zero check comes after super because Java requires the super call first, so the message
    // is built even for a code that is then rejected.
    if (errorCode == 0) {
      throw new IllegalArgumentException("errorCode should not be 0.");
    }
  }

  private static String buildMessage(int errorCode) {
    return String.format(Locale.getDefault(), "Install Error(%d): %s", errorCode,
        InstallErrorCodes.names.containsKey(errorCode) && InstallErrorCodes.fragments
            .containsKey(errorCode)
            ? ((String) InstallErrorCodes.names.get(errorCode)) + " (https"
                + "://developer.android.com/reference/com/google/android/play/core/install/model"
                + "/InstallErrorCode#" + ((String) InstallErrorCodes.fragments.get(errorCode)) + ")"
            : "");
  }
}
