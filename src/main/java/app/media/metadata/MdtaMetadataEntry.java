/*
 * Holds one metadata entry made of a string key, a raw byte value and two int indicators, and
 * carries it across Android Parcels. writeToParcel and the Parcel constructor move the four fields
 * in the same order, and EntryCreator rebuilds entries through that constructor. equals and
 * hashCode cover all four fields and compare the byte array by content. toString chooses how to
 * render the value from the type indicator.
 */
package app.media.metadata;

import K0.A_2;
import K0.n_2;
import K0.x;

import N0.W;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import X5.b_2;

public final class MdtaMetadataEntry implements A_2.b_2 {
    /**
     * Parcelable lookup needs a static field named CREATOR, and it builds entries through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<MdtaMetadataEntry> CREATOR = new EntryCreator();
    public final String key;
    public final int localeIndicator;
    public final int typeIndicator;
    public final byte[] value;

    static class EntryCreator implements Parcelable.Creator<MdtaMetadataEntry> {
        EntryCreator() {
        }

        @Override
        public final MdtaMetadataEntry createFromParcel(Parcel parcel) {
            return new MdtaMetadataEntry(parcel);
        }

        @Override
        public final MdtaMetadataEntry[] newArray(int size) {
            return new MdtaMetadataEntry[size];
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public MdtaMetadataEntry(String key, byte[] value, int localeIndicator, int typeIndicator) {
        this.key = key;
        this.value = value;
        this.localeIndicator = localeIndicator;
        this.typeIndicator = typeIndicator;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MdtaMetadataEntry.class != obj.getClass()) {
            return false;
        }
        MdtaMetadataEntry mdtaMetadataEntry = (MdtaMetadataEntry) obj;
        // The arrays are compared element by element, so two entries with separately allocated but
        // identical bytes are equal.
        if (!this.key.equals(mdtaMetadataEntry.key) || !Arrays.equals(this.value, mdtaMetadataEntry.value) || this.localeIndicator != mdtaMetadataEntry.localeIndicator || this.typeIndicator != mdtaMetadataEntry.typeIndicator) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // It mixes the array's content hash, the key and both indicators with multiplier 31, so it
        // uses the same fields as equals.
        return (31 * ((Arrays.hashCode(this.value) + n_2.b(527, 31, this.key)) * 31 + this.localeIndicator)) + this.typeIndicator;
    }

    @Override
    public final String toString() {
        String valueText;
        byte[] bytes = this.value;
        int type = this.typeIndicator;
        if (type == 23) {
            // For type 23, the int from b_2.Z is reinterpreted as float bits and not converted
            // numerically.
            valueText = String.valueOf(Float.intBitsToFloat(b_2.Z(bytes)));
        } else if (type != 67) {
            if (type != 1) {
                // hex dump of the raw value
                StringBuilder hexBuilder = new StringBuilder(bytes.length * 2);
                for (int index = 0; index < bytes.length; index++) {
                    // The high nibble is masked after the shift, so a negative byte still gives
                    // one digit. For example, byte -1 shifts to -1, masks to 15 and prints as
                    // "ff".
                    hexBuilder.append(Character.forDigit(bytes[index] >> 4 & 0xf, 16));
                    hexBuilder.append(Character.forDigit(bytes[index] & 0xf, 16));
                }
                valueText = hexBuilder.toString();
            } else {
                valueText = W.p(bytes);
            }
        } else {
            valueText = String.valueOf(b_2.Z(bytes));
        }
        return x.e(new StringBuilder("mdta: key="), this.key, ", value=", valueText);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        parcel.writeByteArray(this.value);
        parcel.writeInt(this.localeIndicator);
        parcel.writeInt(this.typeIndicator);
    }

    /**
     * Reads must follow the write order in writeToParcel (key, value, locale, type), or the fields
     * are filled from the wrong slots.
     */
    public MdtaMetadataEntry(Parcel parcel) {
        this.key = parcel.readString();
        this.value = parcel.createByteArray();
        this.localeIndicator = parcel.readInt();
        this.typeIndicator = parcel.readInt();
    }
}
