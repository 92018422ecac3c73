/*
 * Wraps a DeviceTypeRepository so callers can receive it as one value.
 */
package app.holder

import device.DeviceTypeRepository

class DeviceTypeRepoHolder(val deviceTypeRepository: DeviceTypeRepository)
