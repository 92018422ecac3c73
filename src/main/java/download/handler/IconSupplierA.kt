/*
 * Supplies the drawable resource id of the inactive download icon on each call.
 */
package download.handler

import it.garsatix.radiodeejay.R

object IconSupplierA : () -> Int {
    override fun invoke(): Int {
        return R.drawable.download_inactive
    }
}
