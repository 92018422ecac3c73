package it.android.gedi.onepodcast.framework.network.model.content

import w9.C_2
import w9.F_2
import w9.J_2
import w9.r_2
import w9.w_2
import y9.b_2

/**
 * Only "count" and "results" are read and other keys are skipped. Either key missing or null
 * throws.
 */
class AudiosResponseJsonAdapter(
  moshi: F_2
) : r_2<AudiosResponse>() {
  private val options: w_2.a_2 = w_2.a_2.a("count",
      "results")

  private val intAdapter: r_2<Int> = moshi.b(Int::class.java, emptySet(),
      "count")

  private val audioListAdapter: r_2<List<AudioRemote>> =
      moshi.b(J_2.d(List::class.java, AudioRemote::class.java),
      emptySet(), "results")

  override fun b(reader: w_2): AudiosResponse {
    var count: Int? = null
    var results: List<AudioRemote>? = null
    reader.e()
    while (reader.o()) {
      when (reader.X(options)) {
        // An explicit null throws at once. A key that never appears is caught after the loop.
        0 -> count = intAdapter.b(reader) ?: throw b_2.m("count", "count",
            reader)
        1 -> results = audioListAdapter.b(reader) ?: throw b_2.m("results",
            "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.a0()
          reader.b0()
        }
      }
    }
    reader.h()
    // This covers keys that never appeared in the object.
    return AudiosResponse(
        count = count ?: throw b_2.g("count", "count", reader),
        results = results ?: throw b_2.g("results", "results", reader)
    )
  }

  override fun d(writer: C_2, value_: AudiosResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.e()
    writer.p("count")
    intAdapter.d(writer, value_.count)
    writer.p("results")
    audioListAdapter.d(writer, value_.results)
    writer.l()
  }

  /**
   * 36 = 21 for "GeneratedJsonAdapter(" + 14 for "AudiosResponse" + 1 for ")".
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(AudiosResponse)") }
}
