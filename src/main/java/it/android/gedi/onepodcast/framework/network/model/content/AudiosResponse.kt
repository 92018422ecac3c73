package it.android.gedi.onepodcast.framework.network.model.content

import w9.s_2

/**
 * Both fields are required. Nothing here checks count against results.size.
 */
@s_2(generateAdapter = true)
data class AudiosResponse(
  val count: Int,
  val results: List<AudioRemote>,
)
