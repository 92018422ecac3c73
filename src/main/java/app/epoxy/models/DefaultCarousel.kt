/*
 * A plain carousel that attaches no snap helper, so scrolling stops wherever a fling ends.
 */
package app.epoxy.models

import android.content.Context
import com.airbnb.epoxy.Carousel

class DefaultCarousel(
  context: Context
): Carousel(context) {

  override fun getSnapHelperFactory(): Carousel.SnapHelperFactory? {
    return null
  }

}
