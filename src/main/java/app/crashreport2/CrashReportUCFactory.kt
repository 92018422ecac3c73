/*
 * Wraps a single AudioResultCallback in a public property and adds no behaviour.
 */
package app.crashreport2

import app.audio.callback.AudioResultCallback

class CrashReportUCFactory(val crashReportRepository: AudioResultCallback) {

}
