/*
 * Converts a brand entry, made of a string id and a nested sections object, into
 * RemoteConfig.RemoteBrands.AllowedBrand and back. The nested object goes to whichever adapter the
 * Moshi instance supplies for SectionPerBrand. Its required-field rules therefore apply inside
 * this read, and a failure there aborts this read too. toJson writes id and then sections, and it
 * also passes the nested object to that adapter.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteConfig_RemoteBrands_AllowedBrandJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteConfig.RemoteBrands.AllowedBrand>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "sections")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Looked up once at construction and reused for every read and write.
   */
  private val sectionPerBrandAdapter: JsonAdapter<RemoteConfig.RemoteBrands.AllowedBrand.SectionPerBrand>
      = moshi.adapter(RemoteConfig.RemoteBrands.AllowedBrand.SectionPerBrand::class.java, emptySet(),
      "sections")

  override
      fun fromJson(reader: JsonReader): RemoteConfig.RemoteBrands.AllowedBrand {
    reader.beginObject()
    var id: String? = null
    var sections: RemoteConfig.RemoteBrands.AllowedBrand.SectionPerBrand? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          // The nested adapter consumes the whole sections object, which leaves the reader at the
          // next key of this object.
          sections = sectionPerBrandAdapter.fromJson(reader) ?: throw unexpectedNull("sections",
              "sections", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"id":"x"} the loop ends with sections still null, so construction fails on sections.
    return RemoteConfig.RemoteBrands.AllowedBrand(
        id = id ?: throw missingProperty("id", "id", reader),
        sections = sections ?: throw missingProperty("sections", "sections", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteConfig.RemoteBrands.AllowedBrand?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("sections")
    sectionPerBrandAdapter.toJson(writer, value.sections)
    writer.endObject()
  }

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("RemoteConfig.RemoteBrands.AllowedBrand").append(')')
    }
}
