/*
 * Carries the bind outcome; the no-argument constructor gives a failed result with GENERIC_ERROR.
 */
package app.auth.usecase

import domain.binding.BindDevice2ProfileUCResult
import domain.binding.BindDeviceState

data class BindDevice2ProfileUCResultImpl(
    override val isSuccess: Boolean,
    override val state: BindDeviceState
) : BindDevice2ProfileUCResult {
    constructor() : this(false, BindDeviceState.GENERIC_ERROR)
}
