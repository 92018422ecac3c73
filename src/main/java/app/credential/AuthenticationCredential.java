/*
 * Immutable parcelable credential holding a byte payload, a label and optional details, with
 * content-based equality and a parcel writer. The protocol arrives as a string, is parsed into a
 * Protocol in the constructor, and is written back out as its string value. Items are treated as
 * an unordered set in both equals and hashCode.
 */
package app.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public final class AuthenticationCredential extends CredentialBase {
    @NonNull public static final Parcelable.Creator<AuthenticationCredential> CREATOR = new AuthenticationCredentialCreator();
    public final Protocol protocol;
    public final Double score;
    public final Transport extra;
    public final ClientExtensions clientExtensions;
    @NonNull public final byte[] payload;
    @NonNull public final String label;
    public final Integer code;
    public final ArrayList items;
    public final Long timestamp;

    /**
     * Only protocol is transformed; every other argument is stored as given, with payload and
     * label first passed to q_2.i.
     */
    public AuthenticationCredential(@NonNull byte[] payload, Double score, @NonNull String label, ArrayList items, Integer code, Transport extra, String protocol, ClientExtensions clientExtensions, Long timestamp) {
        super();
        com.google.android.gms.common.internal.q_2.i(payload);
        this.payload = payload;
        this.score = score;
        com.google.android.gms.common.internal.q_2.i(label);
        this.label = label;
        this.items = items;
        this.code = code;
        this.extra = extra;
        this.timestamp = timestamp;
        if (protocol != null) {
            try {
                // Parsing can fail with ParseException2, which is rethrown unchecked, so a
                // malformed protocol string aborts construction; a null string simply leaves
                // protocol null.
                this.protocol = Protocol.fromString(protocol);
            } catch (ParseException2 e) {
                throw new IllegalArgumentException(e);
            }
        } else {
            this.protocol = null;
        }

        this.clientExtensions = clientExtensions;
    }

    @Override
    public final boolean equals(@NonNull Object that) {
        if (that instanceof AuthenticationCredential) {
            AuthenticationCredential authenticationCredential = (AuthenticationCredential) that;
            // Payload is compared by array content, not reference. Item lists count as equal when
            // both are null, or when each contains all of the other's elements, so order and
            // duplicates are ignored: [a, b] equals [b, a, a]. One null and one non-null list are
            // unequal.
            return Arrays.equals(this.payload, authenticationCredential.payload) &&
                    com.google.android.gms.common.internal.p_2.a(this.score, authenticationCredential.score) &&
                    com.google.android.gms.common.internal.p_2.a(this.label, authenticationCredential.label) &&
                    ((this.items == null && authenticationCredential.items == null) || (this.items != null && authenticationCredential.items != null && this.items.containsAll(authenticationCredential.items) && authenticationCredential.items.containsAll(this.items))) &&
                    com.google.android.gms.common.internal.p_2.a(this.code, authenticationCredential.code) &&
                    com.google.android.gms.common.internal.p_2.a(this.extra, authenticationCredential.extra) &&
                    com.google.android.gms.common.internal.p_2.a(this.protocol, authenticationCredential.protocol) &&
                    com.google.android.gms.common.internal.p_2.a(this.clientExtensions, authenticationCredential.clientExtensions) &&
                    com.google.android.gms.common.internal.p_2.a(this.timestamp, authenticationCredential.timestamp);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Mirrors equals: the payload is hashed by content and items are wrapped in a HashSet, so
        // reordered or duplicated items such as [a, b] and [b, a, a] hash alike.
        return Arrays.hashCode(new Object[]{Arrays.hashCode(this.payload), this.score, this.label, this.items == null ? null : new HashSet(this.items), this.code, this.extra, this.protocol, this.clientExtensions, this.timestamp});
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        int header = F4.c_2.o(20293, dest);
        F4.c_2.c(dest, 2, this.payload, false);
        F4.c_2.d(dest, 3, this.score);
        F4.c_2.j(dest, 4, this.label, false);
        F4.c_2.n(dest, 5, this.items, false);
        F4.c_2.g(dest, 6, this.code);
        F4.c_2.i(dest, 7, this.extra, flags, false);
        Protocol currentProtocol = this.protocol;
        // Entry 8 carries the protocol's string value, or null, rather than the object, matching
        // the string form the constructor accepts.
        F4.c_2.j(dest, 8, currentProtocol == null ? null : currentProtocol.value, false);
        F4.c_2.i(dest, 9, this.clientExtensions, flags, false);
        F4.c_2.h(dest, 10, this.timestamp);
        F4.c_2.p(header, dest);
    }
}
