/*
 * Reads a CredentialResponse back from a parcel by scanning numbered entries up to the end
 * position returned by F4.b_2.w. It fills credential, uri and response as their entries appear.
 */
package app.credential;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel src) {
        int end = F4.b_2.w(src);
        AuthenticationCredential credential = null;
        Uri uri = null;
        byte[] response = null;
        while(src.dataPosition() < end) {
            int header = src.readInt();
            // The char cast keeps only the low 16 bits of the header as the entry number, so a
            // header of 0x00100003 selects case 3. Unmatched numbers go to F4.b_2.v, and entries
            // never seen leave their value null.
            switch(((char)header)) {
                case 2: {
                    credential = F4.b_2.e(src, header, AuthenticationCredential.CREATOR);
                    break;
                }
                case 3: {
                    uri = F4.b_2.e(src, header, Uri.CREATOR);
                    break;
                }
                case 4: {
                    response = F4.b_2.c(header, src);
                    break;
                }
                default: {
                    F4.b_2.v(header, src);
                }
            }
        }

        F4.b_2.k(end, src);
        return new CredentialResponse(credential, uri, response);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CredentialResponse[size];
    }
}
