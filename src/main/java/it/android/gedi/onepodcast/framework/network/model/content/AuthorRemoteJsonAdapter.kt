package it.android.gedi.onepodcast.framework.network.model.content

import w9.C_2
import w9.F_2
import w9.r_2
import w9.w_2

/**
 * No property is required, so b has no throw for a missing or null key.
 */
class AuthorRemoteJsonAdapter(
  moshi: F_2
) : r_2<AuthorRemote>() {
  /**
   * The branch numbers in b follow this order, from 0 for id through 5 for images. Reordering
   * these names changes which property each key fills.
   */
  private val options: w_2.a_2 = w_2.a_2.a("id",
      "id_ext", "name", "description", "image", "images")

  /**
   * The boxed Long type keeps a missing id as null rather than 0.
   */
  private val longAdapter: r_2<Long?> = moshi.b(Long::class.javaObjectType,
      emptySet(), "id")

  private val stringAdapter: r_2<String?> = moshi.b(String::class.java,
      emptySet(), "idExt")

  private val imageSizesAdapter: r_2<ImageSizesRemote?> =
      moshi.b(ImageSizesRemote::class.java, emptySet(), "images")

  override fun b(reader: w_2): AuthorRemote {
    var id: Long? = null
    var idExt: String? = null
    var name: String? = null
    var description: String? = null
    var image: String? = null
    var images: ImageSizesRemote? = null
    reader.e()
    while (reader.o()) {
      when (reader.X(options)) {
        // If a key repeats, the later value replaces the earlier one.
        0 -> id = longAdapter.b(reader)
        1 -> idExt = stringAdapter.b(reader)
        2 -> name = stringAdapter.b(reader)
        3 -> description = stringAdapter.b(reader)
        4 -> image = stringAdapter.b(reader)
        5 -> images = imageSizesAdapter.b(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.a0()
          reader.b0()
        }
      }
    }
    reader.h()
    return AuthorRemote(
        id = id,
        idExt = idExt,
        name = name,
        description = description,
        image = image,
        images = images
    )
  }

  override fun d(writer: C_2, value_: AuthorRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options.
    writer.e()
    writer.p("id")
    longAdapter.d(writer, value_.id)
    writer.p("id_ext")
    stringAdapter.d(writer, value_.idExt)
    writer.p("name")
    stringAdapter.d(writer, value_.name)
    writer.p("description")
    stringAdapter.d(writer, value_.description)
    writer.p("image")
    stringAdapter.d(writer, value_.image)
    writer.p("images")
    imageSizesAdapter.d(writer, value_.images)
    writer.l()
  }

  /**
   * 34 = 21 for "GeneratedJsonAdapter(" + 12 for "AuthorRemote" + 1 for ")".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(AuthorRemote)") }
}
