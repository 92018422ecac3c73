/*
 * Rebuilds an ErrorCode from a single int read from the parcel through ErrorCode.fromCode. An int
 * that fromCode rejects surfaces as a RuntimeException wrapping the ErrorCodeException.
 */
package app.credential;

import android.os.Parcel;
import android.os.Parcelable;

public final class ErrorCodeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel src) {
        try {
            return ErrorCode.fromCode(src.readInt());
        }
        catch(ErrorCode.ErrorCodeException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new ErrorCode[size];
    }
}
