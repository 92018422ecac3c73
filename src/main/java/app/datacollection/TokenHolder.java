/*
 * Value wrapper for one nullable token string. Equality, hash and string form each depend only on
 * that field, so two holders with the same token, or with both tokens null, are equal.
 */
package app.datacollection;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class TokenHolder {

    public String token;

    @Override
    public final boolean equals(Object obj) {
        // A null argument fails instanceof, so the result is false.
        if (!(obj instanceof TokenHolder)) {
            return false;
        }
        return Objects.equal(this.token, ((TokenHolder) obj).token);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.token});
    }

    @Override
    @NonNull
    public final String toString() {
        Objects.ToStringHelper builder = Objects.toStringHelper(this);
        builder.add("token", this.token);
        return builder.toString();
    }
}
