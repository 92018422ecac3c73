package app.download3

import app.domain.repository.AudioRepository

/**
 * The downloaded content: the audio repository whose stored audios and parents are the ones
 * downloaded for offline listening.
 */
class AudioRepositoryHolder(val audioRepository: AudioRepository)
