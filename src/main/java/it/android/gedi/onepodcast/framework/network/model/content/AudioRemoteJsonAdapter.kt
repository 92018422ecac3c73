/*
 * Converts AudioRemote objects to and from JSON objects using Moshi's streaming reader and writer.
 * The constructor fetches one delegate adapter per value type from the given Moshi instance, and
 * both directions route each property through those delegates, so nested links, lists, images and
 * Triton data follow whatever adapters that instance provides. Reading collects values into locals
 * chosen by the position of each JSON name in the options table, and builds the object only after
 * the closing brace. Writing emits every key in one fixed order under the same JSON names, so its
 * output can be read back.
 */
package it.android.gedi.onepodcast.framework.network.model.content

import it.android.gedi.onepodcast.framework.network.model.triton.TritonRemote
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class AudioRemoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AudioRemote>() {
  /**
   * The position of each name is the number selectName returns, so the when branches in fromJson
   * depend on this order: index 13 "datePublished" feeds date and index 22 "genres" feeds tags.
   * Inserting a name here shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "id_ext", "name", "type", "description", "serie", "serie_season", "program", "program_season",
      "playlist", "categories", "brand", "pay", "datePublished", "pills", "speakers", "authors",
      "image", "images", "mp3_url", "hls_url", "url", "genres", "old_url", "duration", "triton",
      "ga")

  /**
   * Uses the boxed Long type, so a JSON null for "id" decodes to null instead of failing.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * This one adapter serves every plain string property, not only idExt; the last argument just
   * labels the lookup.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "idExt")

  /**
   * Shared by the five link keys: serie, serie_season, program, program_season and playlist.
   */
  private val linkRemoteAdapter: JsonAdapter<LinkRemote?> = moshi.adapter(LinkRemote::class.java,
      emptySet(), "seriesLink")

  private val categoriesAdapter: JsonAdapter<List<CategoryRemote>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CategoryRemote::class.java),
      emptySet(), "categories")

  private val brandAdapter: JsonAdapter<BrandRemote?> = moshi.adapter(BrandRemote::class.java,
      emptySet(), "brand")

  private val pillsAdapter: JsonAdapter<List<LinkRemote>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LinkRemote::class.java),
      emptySet(), "pills")

  /**
   * Used for both "speakers" and "authors", so both lists decode SpeakerRemote items.
   */
  private val speakersAdapter: JsonAdapter<List<SpeakerRemote>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SpeakerRemote::class.java),
      emptySet(), "speakers")

  private val imageSizesAdapter: JsonAdapter<ImageSizesRemote?> =
      moshi.adapter(ImageSizesRemote::class.java, emptySet(), "images")

  /**
   * Its type carries no nullable marker because tags is the only property fromJson requires.
   */
  private val tagsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  private val tritonAdapter: JsonAdapter<TritonRemote?> =
      moshi.adapter(TritonRemote::class.java, emptySet(), "triton")

  private val hierarchyLevelsAdapter: JsonAdapter<HierarchyLevelsRemote?> =
      moshi.adapter(HierarchyLevelsRemote::class.java, emptySet(), "ga")

  /**
   * Locals left unassigned stay null, so any absent key other than "genres" yields a null
   * property. A key seen twice keeps its last value, since each branch overwrites.
   */
  override fun fromJson(reader: JsonReader): AudioRemote {
    var id: Long? = null
    var idExt: String? = null
    var name: String? = null
    var type: String? = null
    var description: String? = null
    var seriesLink: LinkRemote? = null
    var seriesSeasonLink: LinkRemote? = null
    var programLink: LinkRemote? = null
    var programSeasonLink: LinkRemote? = null
    var playlistLink: LinkRemote? = null
    var categories: List<CategoryRemote>? = null
    var brand: BrandRemote? = null
    var pay: String? = null
    var date: String? = null
    var pills: List<LinkRemote>? = null
    var speakers: List<SpeakerRemote>? = null
    var authors: List<SpeakerRemote>? = null
    var image: String? = null
    var images: ImageSizesRemote? = null
    var mp3Url: String? = null
    var hlsUrl: String? = null
    var url: String? = null
    var tags: List<String>? = null
    var oldUrl: String? = null
    var duration: String? = null
    var triton: TritonRemote? = null
    var hierarchyLevels: HierarchyLevelsRemote? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the matching index in options, or -1 for an unlisted name.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader)
        1 -> idExt = stringAdapter.fromJson(reader)
        2 -> name = stringAdapter.fromJson(reader)
        3 -> type = stringAdapter.fromJson(reader)
        4 -> description = stringAdapter.fromJson(reader)
        5 -> seriesLink = linkRemoteAdapter.fromJson(reader)
        6 -> seriesSeasonLink = linkRemoteAdapter.fromJson(reader)
        7 -> programLink = linkRemoteAdapter.fromJson(reader)
        8 -> programSeasonLink = linkRemoteAdapter.fromJson(reader)
        9 -> playlistLink = linkRemoteAdapter.fromJson(reader)
        10 -> categories = categoriesAdapter.fromJson(reader)
        11 -> brand = brandAdapter.fromJson(reader)
        12 -> pay = stringAdapter.fromJson(reader)
        13 -> date = stringAdapter.fromJson(reader)
        14 -> pills = pillsAdapter.fromJson(reader)
        15 -> speakers = speakersAdapter.fromJson(reader)
        16 -> authors = speakersAdapter.fromJson(reader)
        17 -> image = stringAdapter.fromJson(reader)
        18 -> images = imageSizesAdapter.fromJson(reader)
        19 -> mp3Url = stringAdapter.fromJson(reader)
        20 -> hlsUrl = stringAdapter.fromJson(reader)
        21 -> url = stringAdapter.fromJson(reader)
        // A JSON null for "genres" throws at once; the message names both the property tags and
        // the JSON key genres.
        22 -> tags = tagsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("tags", "genres", reader)
        23 -> oldUrl = stringAdapter.fromJson(reader)
        24 -> duration = stringAdapter.fromJson(reader)
        25 -> triton = tritonAdapter.fromJson(reader)
        26 -> hierarchyLevels = hierarchyLevelsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so unknown
          // keys of any shape are tolerated.
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace leaves the reader after this object, which lets a surrounding
    // list adapter go on to the next element.
    reader.endObject()
    // If "genres" never appeared, tags is still null and missingProperty throws here; for example
    // {"id":5} fails instead of yielding an AudioRemote.
    return AudioRemote(
        id = id,
        idExt = idExt,
        name = name,
        type = type,
        description = description,
        seriesLink = seriesLink,
        seriesSeasonLink = seriesSeasonLink,
        programLink = programLink,
        programSeasonLink = programSeasonLink,
        playlistLink = playlistLink,
        categories = categories,
        brand = brand,
        pay = pay,
        date = date,
        pills = pills,
        speakers = speakers,
        authors = authors,
        image = image,
        images = images,
        mp3Url = mp3Url,
        hlsUrl = hlsUrl,
        url = url,
        tags = tags ?: throw Util.missingProperty("tags", "genres", reader),
        oldUrl = oldUrl,
        duration = duration,
        triton = triton,
        hierarchyLevels = hierarchyLevels
    )
  }

  /**
   * A null value is rejected here; callers holding a nullable AudioRemote must use nullSafe, as
   * the message says.
   */
  override fun toJson(writer: JsonWriter, value_: AudioRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 27 keys are written, null values included, each through the same delegate used when
    // reading.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("id_ext")
    stringAdapter.toJson(writer, value_.idExt)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("serie")
    linkRemoteAdapter.toJson(writer, value_.seriesLink)
    writer.name("serie_season")
    linkRemoteAdapter.toJson(writer, value_.seriesSeasonLink)
    writer.name("program")
    linkRemoteAdapter.toJson(writer, value_.programLink)
    writer.name("program_season")
    linkRemoteAdapter.toJson(writer, value_.programSeasonLink)
    writer.name("playlist")
    linkRemoteAdapter.toJson(writer, value_.playlistLink)
    writer.name("categories")
    categoriesAdapter.toJson(writer, value_.categories)
    writer.name("brand")
    brandAdapter.toJson(writer, value_.brand)
    writer.name("pay")
    stringAdapter.toJson(writer, value_.pay)
    // date is written as "datePublished", matching option 13.
    writer.name("datePublished")
    stringAdapter.toJson(writer, value_.date)
    writer.name("pills")
    pillsAdapter.toJson(writer, value_.pills)
    writer.name("speakers")
    speakersAdapter.toJson(writer, value_.speakers)
    writer.name("authors")
    speakersAdapter.toJson(writer, value_.authors)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("images")
    imageSizesAdapter.toJson(writer, value_.images)
    writer.name("mp3_url")
    stringAdapter.toJson(writer, value_.mp3Url)
    writer.name("hls_url")
    stringAdapter.toJson(writer, value_.hlsUrl)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    // tags is written as "genres", the name fromJson reads it from.
    writer.name("genres")
    tagsAdapter.toJson(writer, value_.tags)
    writer.name("old_url")
    stringAdapter.toJson(writer, value_.oldUrl)
    writer.name("duration")
    stringAdapter.toJson(writer, value_.duration)
    writer.name("triton")
    tritonAdapter.toJson(writer, value_.triton)
    writer.name("ga")
    hierarchyLevelsAdapter.toJson(writer, value_.hierarchyLevels)
    writer.endObject()
  }

  /**
   * Capacity 33 is the label's exact length: 20 characters of prefix, 11 for AudioRemote and two
   * parentheses.
   */
  override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(AudioRemote)") }
}
