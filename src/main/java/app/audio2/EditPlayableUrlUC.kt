/*
 * Rewrites the playable URL of audio content by content type before it is played. Audio gets an
 * https stream URL with source, consent and session query parameters when it has triton data, is
 * free, the remote config is enabled and consent is required. In that case progressive playback is
 * turned off and triton events are turned on. Otherwise Audio falls back to its lower quality URL,
 * and radios take their URL from their own fields.
 */
package app.audio2

import app.content.WebRadio
import app.holder.AppRepoHolder
import app.config2.PackageNameResolver as BuildConfigRepository
import app.consent.repository.CmpRepository
import app.setup.port.SetupGateway
import app.mapper2.LabelFormatter
import app.logging2.Logger2
import remoteconfig.GetRemoteConfigUC
import org.joda.time.DateTimeZone
import app.apn.ApnRequest
import java.net.MalformedURLException
import app.util.isNotNull

import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.AudioContent
import it.android.gedi.onepodcast.domain.model.content.OnAirRadio

class EditPlayableUrlUC(
  private val remoteConfigUC: GetRemoteConfigUC,
  private val urlRepository: LabelFormatter,
  buildConfigRepository: BuildConfigRepository,
  private val cmpRepository: CmpRepository,
  private val authRepository: SetupGateway,
  private val getDeviceIdUC: AppRepoHolder,
  private val logRepository: Logger2,
) {

  /**
   * The given url becomes the host, so it must be a bare host string rather than a full URL.
   */
  private fun buildUrl(source: String, url: String, sid: String): String {
    val arguments = mapOf(
      "utm_source" to source,
      "gdpr" to "1",
      "gdpr_consent" to cmpRepository.getConsentLanguage(),
      "lsid" to sid,
      "dist" to "app-example")
    return urlRepository.toLabel(
      ApnRequest(
        scheme = "https",
        host = url,
        query = arguments
      )
    )
  }

  suspend fun editPlayableUrl(content: AudioContent): AudioContent {
    // With no triton config, every content item is returned unchanged.
    val remoteConfig = remoteConfigUC.getTriton() ?: return content

    return when (content) {
      is Audio -> {
        // This stays true unless the triton branch is taken, and enableTritonEvents is always its
        // inverse.
        var shouldUseProgressive = true

        val lowerQualityUrl = if (content.triton.isNotNull() && content.isFree() && remoteConfig.enabled && cmpRepository.isConsentRequired()) {
          shouldUseProgressive = false

          val startSession = authRepository.checkSetupState()

          // The session id is the setup state's gigyaId, or the device id when that state or id is
          // null.
          val sid: String = startSession?.gigyaId ?: getDeviceIdUC.appRepository.getDeviceId()

          try {
            buildUrl(
              source = remoteConfig.utmSource,
              url = requireNotNull(content.triton?.audioUrl),
              sid = sid
            )
          } catch (e: MalformedURLException) {
            // After a build failure this branch keeps shouldUseProgressive false, yet plays the
            // lower quality URL.
            logRepository.logError("EditPlayableUrlUCImpl", "Error while building url", e)
            content.lowerQualityUrl()
          }
        } else
          content.lowerQualityUrl()

        // A null URL from any path becomes an empty string.
        content.copy(
          playableURL = lowerQualityUrl ?: "",
          shouldUseProgressive = shouldUseProgressive,
          enableTritonEvents = !shouldUseProgressive
        )
      }
      is OnAirRadio -> {
        val dateTime = content.start.withZone(DateTimeZone.getDefault()).toLocalDateTime()
        val formattedDate = dateTime.toString(OnAirRadio.dateTimeFormatter.value)
        // For example, a description of "a/b" plays as "a/b?start=max", and a null description
        // plays as "".
        content.copy(
          playableURL = content.description?.plus("?start=max") ?: ""
        )
      }

      is WebRadio -> {
        content.copy(
          playableURL = (content.hlsUrl ?: "")
        )
      }
      // Other content has no stream of its own to rewrite.
      else -> content
    }
  }

  /**
   * This suspends on each item in turn and keeps the input order.
   */
  suspend fun editPlayableUrls(contents: List<AudioContent>): List<AudioContent> {
    return contents.map { editPlayableUrl(it) }
  }
}
