/*
 * Tags and logs each download event under "DownloadHandler", then forwards it unchanged to the
 * wrapped callback.
 */
package download.handler

import logging.Logger as Logger2
import app.navigation.DownloadEvent

private class ContainerDownloadStateLogger(
    private val callback: (DownloadEvent) -> Unit,
) {

    fun log(state: DownloadEvent) {
        Logger2.setTag("DownloadHandler")
        Logger2.log("downloadSeriesState: $state")
        callback.invoke(state)
    }
}
