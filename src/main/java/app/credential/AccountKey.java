/*
 * Immutable parcelable value holding a namespace, a key and an optional label. Equality and
 * hashing are based on the three values, and the parcel writer emits the three strings as numbered
 * entries.
 */
package app.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class AccountKey extends F4.a_2  {
    /**
     * Creator that Android finds by this field name to rebuild instances from a parcel.
     */
    @NonNull public static final Parcelable.Creator<AccountKey> CREATOR = new AccountKeyCreator();
    @NonNull public final String namespace;
    @NonNull public final String key;
    /**
     * Unlike the other two fields, this one skips the q_2.i call in the constructor, so it may be
     * null.
     */
    public final String keyLabel;

    /**
     * @param namespace The namespace to set on this {@link AccountKey}. Must not be {@code null}.
     * @param key The key to set on this {@link AccountKey}. Must not be {@code null}.
     */
    public AccountKey(@NonNull String namespace, @NonNull String key, String keyLabel) {
        super();
        com.google.android.gms.common.internal.q_2.i(namespace);
        this.namespace = namespace;
        com.google.android.gms.common.internal.q_2.i(key);
        this.key = key;
        this.keyLabel = keyLabel;
    }

    @Override
    public final boolean equals(@NonNull Object that) {
        if (that instanceof AccountKey) {
            AccountKey accountKey = (AccountKey) that;
            // All three fields take part, so two keys that differ only in label are unequal.
            return com.google.android.gms.common.internal.p_2.a(this.namespace, accountKey.namespace) &&
                    com.google.android.gms.common.internal.p_2.a(this.key, accountKey.key) &&
                    com.google.android.gms.common.internal.p_2.a(this.keyLabel, accountKey.keyLabel);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, so equal keys get equal hash codes; a null label
        // contributes 0 to the array hash.
        return Arrays.hashCode(new Object[]{this.namespace, this.key, this.keyLabel});
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        int header = F4.c_2.o(20293, dest);
        F4.c_2.j(dest, 2, this.namespace, false);
        F4.c_2.j(dest, 3, this.key, false);
        F4.c_2.j(dest, 4, this.keyLabel, false);
        F4.c_2.p(header, dest);
    }

}
