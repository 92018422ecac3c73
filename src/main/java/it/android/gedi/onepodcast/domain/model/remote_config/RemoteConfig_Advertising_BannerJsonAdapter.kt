/*
 * Reads and writes a Banner ad configuration: an enabled flag, unit and fallback strings, a list
 * of sizes and a hasConsent flag. fromJson collects fields from one JSON object and records in a
 * bit mask whether hasConsent, the one parameter the mask tracks, appeared. If it did, the primary
 * constructor is called directly. If not, Kotlin's synthetic defaults constructor is looked up
 * once by reflection, cached, and invoked so that Banner supplies its own default. toJson writes
 * all five fields.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class RemoteConfig_Advertising_BannerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteConfig.Advertising.Banner>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "unit", "fallback",
      "sizes", "hasConsent")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "enabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "unit")

  /**
   * The parameterized List<BannerSize> type lets Moshi supply an adapter that decodes each element
   * as a BannerSize.
   */
  private val listOfBannerSizeAdapter: JsonAdapter<List<RemoteConfig.Advertising.Banner.BannerSize>>
      =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteConfig.Advertising.Banner.BannerSize::class.java), emptySet(), "sizes")

  /**
   * Caches the reflective constructor lookup. Volatile makes a value written by one thread visible
   * to the others, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RemoteConfig.Advertising.Banner>? = null

  public override fun fromJson(reader: JsonReader): RemoteConfig.Advertising.Banner {
    var enabled: Boolean? = null
    var unit: String? = null
    var fallback: String? = null
    var sizes: List<RemoteConfig.Advertising.Banner.BannerSize>? = null
    // false is a placeholder that keeps the value non-null. When the key is absent, the mask tells
    // the defaults constructor to ignore it.
    var hasConsent: Boolean? = false
    reader.beginObject()
    // All bits set means no defaulted parameter has been supplied yet. Bit 4 (0x10) stands for
    // hasConsent, the fifth parameter.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> enabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("enabled", "enabled",
            reader)
        1 -> unit = stringAdapter.fromJson(reader) ?: throw unexpectedNull("unit", "unit", reader)
        2 -> fallback = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fallback",
            "fallback", reader)
        3 -> sizes = listOfBannerSizeAdapter.fromJson(reader) ?: throw unexpectedNull("sizes",
            "sizes", reader)
        4 -> {
          hasConsent = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasConsent",
              "hasConsent", reader)
          // Clearing bit 4 records that hasConsent came from JSON: -1 and 0xffffffef gives -17.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals -17 only when hasConsent was read, so every constructor argument is known.
    // Example: {"enabled":true,"unit":"u","fallback":"f","sizes":[]} leaves the mask at -1 and
    // takes the reflective branch.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RemoteConfig.Advertising.Banner(
          enabled = enabled ?: throw missingProperty("enabled", "enabled", reader),
          unit = unit ?: throw missingProperty("unit", "unit", reader),
          fallback = fallback ?: throw missingProperty("fallback", "fallback", reader),
          sizes = sizes ?: throw missingProperty("sizes", "sizes", reader),
          hasConsent = hasConsent!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor with a mask and a marker
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The parameter types must match the synthetic constructor exactly: the five properties,
        // then the int mask, then the marker type.
        localConstructor = RemoteConfig.Advertising.Banner::class.java.getDeclaredConstructor(
            java.lang.Boolean.TYPE, String::class.java, String::class.java, List::class.java,
            java.lang.Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Required fields are still checked for absence before the call. The trailing null fills the
      // marker slot, and the set bit 4 in the mask makes Banner use its default hasConsent instead
      // of the placeholder.
      return localConstructor.newInstance(
          enabled ?: throw missingProperty("enabled", "enabled", reader),
          unit ?: throw missingProperty("unit", "unit", reader),
          fallback ?: throw missingProperty("fallback", "fallback", reader),
          sizes ?: throw missingProperty("sizes", "sizes", reader),
          hasConsent,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: RemoteConfig.Advertising.Banner?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value.enabled)
    writer.name("unit")
    stringAdapter.toJson(writer, value.unit)
    writer.name("fallback")
    stringAdapter.toJson(writer, value.fallback)
    writer.name("sizes")
    listOfBannerSizeAdapter.toJson(writer, value.sizes)
    writer.name("hasConsent")
    // hasConsent is always written, even when it came from the class default.
    booleanAdapter.toJson(writer, value.hasConsent)
    writer.endObject()
  }

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("RemoteConfig.Advertising.Banner").append(')') }
}
