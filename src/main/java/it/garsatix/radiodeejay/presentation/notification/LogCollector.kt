/*
 * Flow collector that logs each LoadState it receives under a fixed logger tag.
 */
package it.garsatix.radiodeejay.presentation.notification

import logging.Logger
import model.LoadState
import kotlinx.coroutines.flow.FlowCollector

object LogCollector : FlowCollector<LoadState> {
    override suspend fun emit(it: LoadState) {
        Logger.tag = "DJFirebaseMessagingService"
        Logger.d(it.toString())
    }
}
