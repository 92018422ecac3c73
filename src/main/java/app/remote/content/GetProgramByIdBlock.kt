package app.remote.content

/**
 * Captures the id so the request runs only when invoked.
 */
class GetProgramByIdBlock(private val source: ProgramRetrofitSource, private val id: String) {

	/**
	 * Richiede al servizio remoto il programma con l'id indicato.
	 */
	suspend operator fun invoke() = source.service.getProgram(id)

}
