/*
 * Abstract adapter base that fixes TypedAdapter's handled type to Item.
 */
package app.model2;

import adapters.TypedAdapter;

public abstract class ItemAdapter extends TypedAdapter<Item> {
}
