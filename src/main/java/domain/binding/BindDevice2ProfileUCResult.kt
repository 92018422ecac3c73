package domain.binding

/**
 * Outcome of binding this device to a profile; state says why when isSuccess is false.
 */
interface BindDevice2ProfileUCResult {
    val isSuccess: Boolean
    val state: BindDeviceState
}
