/*
 * Immutable parcelable record of a counter and three byte arrays (nonce, signature, public key).
 * It is compared and hashed by array content and written as four numbered parcel entries.
 */
package app.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class BinaryRecord extends F4.a_2 {
    public static final Parcelable.Creator<BinaryRecord> CREATOR = new BinaryRecordCreator();
    public final long counter;
    @NonNull public final byte[] nonce;
    @NonNull public final byte[] publicKey;
    @NonNull public final byte[] signature;

    /**
     * Arguments come in the order nonce, signature, public key, which differs from the field
     * declarations; a caller that swaps the last two stores a signature as the key without any
     * error.
     */
    public BinaryRecord(long counter, @NonNull byte[] nonce, @NonNull byte[] signature, @NonNull byte[] pubKey) {
        super();
        this.counter = counter;
        com.google.android.gms.common.internal.q_2.i(nonce);
        this.nonce = nonce;
        com.google.android.gms.common.internal.q_2.i(signature);
        this.signature = signature;
        com.google.android.gms.common.internal.q_2.i(pubKey);
        this.publicKey = pubKey;
    }

    @Override
    public final boolean equals(Object that) {
        if (that instanceof BinaryRecord) {
            BinaryRecord binaryRecord = (BinaryRecord) that;
            // Arrays.equals compares contents, so two records built from distinct arrays holding
            // the same bytes are equal.
            return this.counter == binaryRecord.counter && Arrays.equals(this.nonce, binaryRecord.nonce) && Arrays.equals(this.signature, binaryRecord.signature) && Arrays.equals(this.publicKey, binaryRecord.publicKey);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.counter, Arrays.hashCode(this.nonce), Arrays.hashCode(this.signature), Arrays.hashCode(this.publicKey)});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = F4.c_2.o(20293, dest);
        // Entry 1 is the counter, written directly with writeLong right after this call; the
        // arrays follow as entries 2, 3 and 4.
        F4.c_2.q(dest, 1, 8);
        dest.writeLong(this.counter);
        F4.c_2.c(dest, 2, this.nonce, false);
        F4.c_2.c(dest, 3, this.signature, false);
        F4.c_2.c(dest, 4, this.publicKey, false);
        F4.c_2.p(header, dest);
    }
}
