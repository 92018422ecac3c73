package it.android.gedi.onepodcast.framework.network.model.content

import it.android.gedi.onepodcast.framework.network.model.triton.TritonRemote
import w9.C_2
import w9.F_2
import w9.J_2
import w9.r_2
import w9.w_2
import y9.b_2

/**
 * Every property except tags may be absent or null. A document with no non-null "genres" value
 * throws instead of producing an AudioRemote.
 */
class AudioRemoteJsonAdapter(
  moshi: F_2
) : r_2<AudioRemote>() {
  /**
   * Each name's position here is its branch number in b, so "genres" is 22 and fills tags.
   * Inserting or reordering a name shifts every later branch.
   */
  private val options: w_2.a_2 = w_2.a_2.a("id",
      "id_ext", "name", "type", "description", "serie", "serie_season", "program", "program_season",
      "playlist", "categories", "brand", "pay", "datePublished", "pills", "speakers", "authors",
      "image", "images", "mp3_url", "hls_url", "url", "genres", "old_url", "duration", "triton",
      "ga")

  /**
   * The boxed Long type keeps a missing id as null rather than 0.
   */
  private val longAdapter: r_2<Long?> = moshi.b(Long::class.javaObjectType,
      emptySet(), "id")

  private val stringAdapter: r_2<String?> = moshi.b(String::class.java,
      emptySet(), "idExt")

  /**
   * This one adapter serves all five link keys: serie, serie_season, program, program_season and
   * playlist.
   */
  private val linkRemoteAdapter: r_2<LinkRemote?> = moshi.b(LinkRemote::class.java,
      emptySet(), "seriesLink")

  private val categoriesAdapter: r_2<List<CategoryRemote>?> =
      moshi.b(J_2.d(List::class.java, CategoryRemote::class.java),
      emptySet(), "categories")

  private val brandAdapter: r_2<BrandRemote?> = moshi.b(BrandRemote::class.java,
      emptySet(), "brand")

  private val pillsAdapter: r_2<List<LinkRemote>?> =
      moshi.b(J_2.d(List::class.java, LinkRemote::class.java),
      emptySet(), "pills")

  /**
   * Also used for "authors", so authors decode as SpeakerRemote, not AuthorRemote.
   */
  private val speakersAdapter: r_2<List<SpeakerRemote>?> =
      moshi.b(J_2.d(List::class.java, SpeakerRemote::class.java),
      emptySet(), "speakers")

  private val imageSizesAdapter: r_2<ImageSizesRemote?> =
      moshi.b(ImageSizesRemote::class.java, emptySet(), "images")

  /**
   * Unlike the other adapters, this type is not nullable, because tags is the only required
   * property.
   */
  private val tagsAdapter: r_2<List<String>> =
      moshi.b(J_2.d(List::class.java, String::class.java), emptySet(),
      "tags")

  private val tritonAdapter: r_2<TritonRemote?> =
      moshi.b(TritonRemote::class.java, emptySet(), "triton")

  private val hierarchyLevelsAdapter: r_2<HierarchyLevelsRemote?> =
      moshi.b(HierarchyLevelsRemote::class.java, emptySet(), "ga")

  override fun b(reader: w_2): AudioRemote {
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
    // If a key repeats, the later value overwrites the earlier one.
    reader.e()
    while (reader.o()) {
      when (reader.X(options)) {
        0 -> id = longAdapter.b(reader)
        1 -> idExt = stringAdapter.b(reader)
        2 -> name = stringAdapter.b(reader)
        3 -> type = stringAdapter.b(reader)
        4 -> description = stringAdapter.b(reader)
        5 -> seriesLink = linkRemoteAdapter.b(reader)
        6 -> seriesSeasonLink = linkRemoteAdapter.b(reader)
        7 -> programLink = linkRemoteAdapter.b(reader)
        8 -> programSeasonLink = linkRemoteAdapter.b(reader)
        9 -> playlistLink = linkRemoteAdapter.b(reader)
        10 -> categories = categoriesAdapter.b(reader)
        11 -> brand = brandAdapter.b(reader)
        12 -> pay = stringAdapter.b(reader)
        13 -> date = stringAdapter.b(reader)
        14 -> pills = pillsAdapter.b(reader)
        15 -> speakers = speakersAdapter.b(reader)
        16 -> authors = speakersAdapter.b(reader)
        17 -> image = stringAdapter.b(reader)
        18 -> images = imageSizesAdapter.b(reader)
        19 -> mp3Url = stringAdapter.b(reader)
        20 -> hlsUrl = stringAdapter.b(reader)
        21 -> url = stringAdapter.b(reader)
        // An explicit null for "genres" throws here. A missing "genres" key throws only at
        // construction below.
        22 -> tags = tagsAdapter.b(reader)
            ?: throw b_2.m("tags", "genres", reader)
        23 -> oldUrl = stringAdapter.b(reader)
        24 -> duration = stringAdapter.b(reader)
        25 -> triton = tritonAdapter.b(reader)
        26 -> hierarchyLevels = hierarchyLevelsAdapter.b(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.a0()
          reader.b0()
        }
      }
    }
    reader.h()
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
        tags = tags ?: throw b_2.g("tags", "genres", reader),
        oldUrl = oldUrl,
        duration = duration,
        triton = triton,
        hierarchyLevels = hierarchyLevels
    )
  }

  override fun d(writer: C_2, value_: AudioRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.e()
    // Keys are written in the same order as options, and tags goes out under "genres".
    writer.p("id")
    longAdapter.d(writer, value_.id)
    writer.p("id_ext")
    stringAdapter.d(writer, value_.idExt)
    writer.p("name")
    stringAdapter.d(writer, value_.name)
    writer.p("type")
    stringAdapter.d(writer, value_.type)
    writer.p("description")
    stringAdapter.d(writer, value_.description)
    writer.p("serie")
    linkRemoteAdapter.d(writer, value_.seriesLink)
    writer.p("serie_season")
    linkRemoteAdapter.d(writer, value_.seriesSeasonLink)
    writer.p("program")
    linkRemoteAdapter.d(writer, value_.programLink)
    writer.p("program_season")
    linkRemoteAdapter.d(writer, value_.programSeasonLink)
    writer.p("playlist")
    linkRemoteAdapter.d(writer, value_.playlistLink)
    writer.p("categories")
    categoriesAdapter.d(writer, value_.categories)
    writer.p("brand")
    brandAdapter.d(writer, value_.brand)
    writer.p("pay")
    stringAdapter.d(writer, value_.pay)
    writer.p("datePublished")
    stringAdapter.d(writer, value_.date)
    writer.p("pills")
    pillsAdapter.d(writer, value_.pills)
    writer.p("speakers")
    speakersAdapter.d(writer, value_.speakers)
    writer.p("authors")
    speakersAdapter.d(writer, value_.authors)
    writer.p("image")
    stringAdapter.d(writer, value_.image)
    writer.p("images")
    imageSizesAdapter.d(writer, value_.images)
    writer.p("mp3_url")
    stringAdapter.d(writer, value_.mp3Url)
    writer.p("hls_url")
    stringAdapter.d(writer, value_.hlsUrl)
    writer.p("url")
    stringAdapter.d(writer, value_.url)
    writer.p("genres")
    tagsAdapter.d(writer, value_.tags)
    writer.p("old_url")
    stringAdapter.d(writer, value_.oldUrl)
    writer.p("duration")
    stringAdapter.d(writer, value_.duration)
    writer.p("triton")
    tritonAdapter.d(writer, value_.triton)
    writer.p("ga")
    hierarchyLevelsAdapter.d(writer, value_.hierarchyLevels)
    writer.l()
  }

  /**
   * 33 is the exact length of the appended text: 21 for "GeneratedJsonAdapter(", 11 for
   * "AudioRemote", 1 for ")".
   */
  override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(AudioRemote)") }
}
