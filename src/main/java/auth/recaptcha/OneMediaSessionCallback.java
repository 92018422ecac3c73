/*
 * Rebuilds an ItemLists object from a Parcel laid out as a run of tagged fields. The opening
 * header gives the end position. Each field header is then dispatched by its id: id 1 fills the
 * primary list, id 2 fills the secondary list, and any other id is skipped. A list whose field
 * never appears stays null.
 */
package auth.recaptcha;

import android.os.Parcel;
import android.os.Parcelable;

import auth.entries.PrimaryItem;
import auth.entries.SecondaryItem;

import parcels.ParcelFieldReader;

import java.util.ArrayList;

public final class OneMediaSessionCallback implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's fields stop; the loop reads field headers only
        // while the parcel position is before it.
        int end = ParcelFieldReader.readHeader(parcel);
        ArrayList primaryItems = null;
        ArrayList secondaryItems = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Field id sits in the low 16 bits of the header
            char fieldId = (char) readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    // Skipping by the header keeps the loop aligned on the next field when a field
                    // with another id is present.
                    ParcelFieldReader.skipField(readInt, parcel);
                } else {
                    secondaryItems = ParcelFieldReader.readTypedList(parcel, readInt, SecondaryItem.CREATOR);
                }
            } else {
                primaryItems = ParcelFieldReader.readTypedList(parcel, readInt, PrimaryItem.CREATOR);
            }
        }
        // Verifies that reading stopped at the end position announced by the header.
        ParcelFieldReader.checkEnd(end, parcel);
        return new ItemLists(primaryItems, secondaryItems);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ItemLists[size];
    }
}
