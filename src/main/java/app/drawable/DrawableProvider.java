/*
 * Holds a drawable that callers can set and read back.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public interface DrawableProvider {

	void setDrawable(Drawable drawable);

	Drawable getDrawable();
}
