/*
 * Builds DJHomeContent from two named zones of the home response: programs come from
 * "programs_featured" and series from "podcast". Blocks are mapped in order, awaiting
 * brandResolver one call at a time, and blocks of any other type are logged and skipped.
 */
package app.content.mapper

import app.content.DJHomeContent
import logging.Logger as Logger2
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.Program
import it.android.gedi.onepodcast.domain.model.content.Series
import it.android.gedi.onepodcast.framework.network.model.content.DJHomeResponse
import it.android.gedi.onepodcast.framework.network.model.content.ProgramRemote
import it.android.gedi.onepodcast.framework.network.model.content.SeriesRemote

suspend fun DJHomeResponse.toDomain(brandResolver: suspend (String) -> Brand?): DJHomeContent =
    run {
        val programs = mutableListOf<Program>()
        val series = mutableListOf<Series>()

        // Only the first zone with this name is read; a null zone list or a missing zone leaves
        // programs empty.
        val programsFeaturedBlocks = this.zones?.find { it.name == "programs_featured" }?.blocks
        if (programsFeaturedBlocks != null) {
            for (sequenceItem in programsFeaturedBlocks) {
                if (sequenceItem is ProgramRemote) {
                    val program = sequenceItem.toDomain(brandResolver)
                    // A null result from the program mapper is dropped without logging; only
                    // blocks of the wrong type are logged.
                    if (program != null) {
                        programs.add(program)
                    }
                } else {
                    Logger2.logger.log("programsFeaturedBlocks does not support ${sequenceItem.contentType} sequence type")
                }
            }
        }

        // This lookup is separate from the programs zone, so either list can be empty while the
        // other is filled.
        val podcastBlocks = this.zones?.find { it.name == "podcast" }?.blocks
        if (podcastBlocks != null) {
            for (sequenceItem in podcastBlocks) {
                if (sequenceItem is SeriesRemote) {
                    val serie = sequenceItem.toDomain(brandResolver)
                    if (serie != null) {
                        series.add(serie)
                    }
                } else {
                    Logger2.logger.log("podcastBlocks does not support ${sequenceItem.contentType} sequence type")
                }
            }
        }

        DJHomeContent(programs, series)
    }
