/*
 * Contract for a quantity: an integer amount plus a non-null type string.
 */
package app.model2;

import androidx.annotation.NonNull;

import common.IndexedDelegate;

public interface Measure {
    @NonNull
    IndexedDelegate DEFAULT_MEASURE = new IndexedDelegate(7);

    int getAmount();

    @NonNull
    String getType();
}
