/*
 * Callback contract for a query outcome, delivering either an error or a snapshot, both non-null.
 */
package query;

import androidx.annotation.NonNull;

public interface QueryListener {
   void onError(@NonNull DatabaseError error);

   void onSuccess(@NonNull DataSnapshot snapshot);
}
