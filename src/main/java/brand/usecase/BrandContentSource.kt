/*
 * A load state that also offers web radio metadata, possibly null.
 */
package brand.usecase

import app.content.WebRadioMetadata
import app.state2.LoadState

interface BrandContentSource : LoadState {
    fun getRepository(): WebRadioMetadata?
}
