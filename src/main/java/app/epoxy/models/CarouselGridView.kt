/*
 * Lays carousel items out in a horizontal grid of two rows, so items 0 and 1 form the first
 * column, and attaches no snap helper, so scrolling stops wherever a fling ends.
 */
package app.epoxy.models

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel

class CarouselGridView @JvmOverloads constructor(
  context: Context,
): Carousel(context) {

  override fun createLayoutManager(): RecyclerView.LayoutManager {
    return GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
  }

  override fun getSnapHelperFactory(): Carousel.SnapHelperFactory? {
    return null
  }

}
