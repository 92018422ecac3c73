package app.remote.content

import app.content.mapper.toDomain
import it.android.gedi.onepodcast.framework.network.model.content.ProgramRemote

/**
 * Brand lookup goes through source.resolveBrandById, passed as a function reference.
 */
class ProgramBrandResolver(private val source: ProgramRetrofitSource) {

    /**
     * Converte il programma remoto nel modello di dominio, risolvendone il brand tramite id.
     */
    suspend operator fun invoke(program: ProgramRemote) =
        program.toDomain(source::resolveBrandById)

}
