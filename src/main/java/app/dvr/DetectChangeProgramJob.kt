/*
 * Feeds every selected-audio value from the manager to a program-change collector.
 */
package app.dvr

class DetectChangeProgramJob(
    private val helper: OnAirRadioManager,
) {

    suspend fun invoke() {
        helper.selectedRadio.collect(ProgramChangeCollector(helper))
    }
}
