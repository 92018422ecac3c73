/*
 * Converts between JSON objects and RemoteConfig values, reading eighteen named properties through
 * one Moshi adapter per property type. fromJson fills local variables as names arrive and tracks
 * in an int bit mask which of the six defaultable properties were present. If all six were present
 * it calls the constructor directly. Otherwise it calls, through reflection, the Kotlin
 * default-argument constructor, which is looked up once and cached in constructorRef. toJson
 * writes every property back in a fixed order.
 */
package it.android.gedi.onepodcast.domain.model.remote_config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class RemoteConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteConfig>() {
  /**
   * selectName returns a name's position in this list, and fromJson branches on that position, so
   * reordering or inserting names here shifts every branch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version",
      "createdAt", "appEndpoints", "appEndpoints2", "lambdaJwtEndpoints", "advertising", "privacy",
      "content", "remoteBrands", "triton", "froomle", "contactEndpoint", "talkEndpoint",
      "gameEndpoint", "authWebViewEndpoints", "iubendaConfig", "newVersionPopup", "accessibility")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  /**
   * Primitive long adapter, so a JSON null for createdAt comes back as null and is rejected in
   * fromJson rather than defaulted.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "createdAt")

  /**
   * Shared by appEndpoints and lambdaJwtEndpoints, both of which reject null in fromJson.
   */
  private val endpointsAdapter: JsonAdapter<RemoteConfig.Endpoints> =
      moshi.adapter(RemoteConfig.Endpoints::class.java, emptySet(), "appEndpoints")

  /**
   * Shared by appEndpoints2 and authWebViewEndpoints, which accept null.
   */
  private val nullableEndpointsAdapter: JsonAdapter<RemoteConfig.Endpoints?> =
      moshi.adapter(RemoteConfig.Endpoints::class.java, emptySet(), "appEndpoints2")

  private val advertisingAdapter: JsonAdapter<RemoteConfig.Advertising> =
      moshi.adapter(RemoteConfig.Advertising::class.java, emptySet(), "advertising")

  private val privacyAdapter: JsonAdapter<RemoteConfig.Privacy> =
      moshi.adapter(RemoteConfig.Privacy::class.java, emptySet(), "privacy")

  private val contentAdapter: JsonAdapter<RemoteConfig.Content> =
      moshi.adapter(RemoteConfig.Content::class.java, emptySet(), "content")

  private val remoteBrandsAdapter: JsonAdapter<RemoteConfig.RemoteBrands> =
      moshi.adapter(RemoteConfig.RemoteBrands::class.java, emptySet(), "remoteBrands")

  private val tritonAdapter: JsonAdapter<RemoteConfig.Triton> =
      moshi.adapter(RemoteConfig.Triton::class.java, emptySet(), "triton")

  private val froomleAdapter: JsonAdapter<RemoteConfig.Froomle> =
      moshi.adapter(RemoteConfig.Froomle::class.java, emptySet(), "froomle")

  /**
   * One instance serves contactEndpoint, talkEndpoint and gameEndpoint, all nullable.
   */
  private val nullableSingleEndpointAdapter: JsonAdapter<RemoteConfig.SingleEndpoint?> =
      moshi.adapter(RemoteConfig.SingleEndpoint::class.java, emptySet(), "contactEndpoint")

  /**
   * Same underlying String adapter as stringAdapter, but typed nullable so iubendaConfig may be
   * null without an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "iubendaConfig")

  private val newVersionPopupAdapter: JsonAdapter<RemoteConfig.NewVersionPopup> =
      moshi.adapter(RemoteConfig.NewVersionPopup::class.java, emptySet(), "newVersionPopup")

  private val accessibilityAdapter: JsonAdapter<RemoteConfig.Accessibility> =
      moshi.adapter(RemoteConfig.Accessibility::class.java, emptySet(), "accessibility")

  /**
   * Filled on the first fromJson call that needs defaults and reused afterwards; marked volatile
   * so other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<RemoteConfig>? = null

  /**
   * A required property that is missing or explicitly null throws, so no partially built
   * RemoteConfig is ever returned.
   */
  override fun fromJson(reader: JsonReader): RemoteConfig {
    // Bit mask of defaulted parameters; a cleared bit means the value was read
    var localVersion = -1

    // Null here means the property has not been seen yet, so a missing required property can be
    // told apart after the loop.
    var version: String? = null
    var createdAt: Long? = null
    var appEndpoints: RemoteConfig.Endpoints? = null
    var appEndpoints2: RemoteConfig.Endpoints? = null
    var lambdaJwtEndpoints: RemoteConfig.Endpoints? = null
    var advertising: RemoteConfig.Advertising? = null
    var privacy: RemoteConfig.Privacy? = null
    var content: RemoteConfig.Content? = null
    var remoteBrands: RemoteConfig.RemoteBrands? = null
    var triton: RemoteConfig.Triton? = null
    var froomle: RemoteConfig.Froomle? = null
    var contactEndpoint: RemoteConfig.SingleEndpoint? = null
    var talkEndpoint: RemoteConfig.SingleEndpoint? = null
    var gameEndpoint: RemoteConfig.SingleEndpoint? = null
    var authWebViewEndpoints: RemoteConfig.Endpoints? = null
    var iubendaConfig: String? = null
    var newVersionPopup: RemoteConfig.NewVersionPopup? = null
    var accessibility: RemoteConfig.Accessibility? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Names not in options are skipped together with their whole value, so extra keys in the
          // payload are ignored.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null on a non-null property fails at once with unexpectedNull, before
        // the rest of the object is read.
        0 -> version = stringAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version",
            reader)
        1 -> createdAt = longAdapter.fromJson(reader) ?: throw unexpectedNull("createdAt",
            "createdAt", reader)
        2 -> appEndpoints = endpointsAdapter.fromJson(reader) ?: throw unexpectedNull("appEndpoints",
            "appEndpoints", reader)
        3 -> {
          appEndpoints2 = nullableEndpointsAdapter.fromJson(reader)
          // Bit 3 matches appEndpoints2's position among the constructor parameters (zero-based).
          // Clearing it even when the value read is null keeps an explicit null rather than the
          // constructor default.
          localVersion = localVersion and 8.inv()
        }
        4 -> lambdaJwtEndpoints = endpointsAdapter.fromJson(reader) ?: throw unexpectedNull(
            "lambdaJwtEndpoints", "lambdaJwtEndpoints", reader)
        5 -> advertising = advertisingAdapter.fromJson(reader) ?: throw unexpectedNull("advertising",
            "advertising", reader)
        6 -> privacy = privacyAdapter.fromJson(reader) ?: throw unexpectedNull("privacy", "privacy",
            reader)
        7 -> content = contentAdapter.fromJson(reader) ?: throw unexpectedNull("content", "content",
            reader)
        8 -> remoteBrands = remoteBrandsAdapter.fromJson(reader) ?: throw unexpectedNull(
            "remoteBrands", "remoteBrands", reader)
        9 -> triton = tritonAdapter.fromJson(reader) ?: throw unexpectedNull("triton", "triton",
            reader)
        10 -> froomle = froomleAdapter.fromJson(reader) ?: throw unexpectedNull("froomle", "froomle",
            reader)
        11 -> {
          contactEndpoint = nullableSingleEndpointAdapter.fromJson(reader)
          // 0x800 is bit 11, contactEndpoint's parameter position; talkEndpoint, gameEndpoint,
          // authWebViewEndpoints and iubendaConfig follow with bits 12 to 15.
          localVersion = localVersion and 0x800.inv()
        }
        12 -> {
          talkEndpoint = nullableSingleEndpointAdapter.fromJson(reader)
          localVersion = localVersion and 0x1000.inv()
        }
        13 -> {
          gameEndpoint = nullableSingleEndpointAdapter.fromJson(reader)
          localVersion = localVersion and 0x2000.inv()
        }
        14 -> {
          authWebViewEndpoints = nullableEndpointsAdapter.fromJson(reader)
          localVersion = localVersion and 0x4000.inv()
        }
        15 -> {
          iubendaConfig = nullableStringAdapter.fromJson(reader)
          localVersion = localVersion and 0x8000.inv()
        }
        16 -> newVersionPopup = newVersionPopupAdapter.fromJson(reader) ?: throw unexpectedNull(
            "newVersionPopup", "newVersionPopup", reader)
        17 -> accessibility = accessibilityAdapter.fromJson(reader) ?: throw unexpectedNull(
            "accessibility", "accessibility", reader)
      }
    }
    reader.endObject()
    // -1 with bits 3 and 11 to 15 cleared equals 0xffff07f7. If, say, talkEndpoint was absent, bit
    // 12 stays set, the mask is 0xffff17f7, and the reflective path runs so the constructor
    // applies talkEndpoint's default.
    if (localVersion == 0xffff07f7L.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RemoteConfig(
        version = version ?: throw missingProperty("version", "version", reader),
        createdAt = createdAt ?: throw missingProperty("createdAt", "createdAt", reader),
        appEndpoints = appEndpoints ?: throw missingProperty("appEndpoints", "appEndpoints", reader),
        appEndpoints2 = appEndpoints2,
        lambdaJwtEndpoints = lambdaJwtEndpoints ?: throw missingProperty("lambdaJwtEndpoints",
            "lambdaJwtEndpoints", reader),
        advertising = advertising ?: throw missingProperty("advertising", "advertising", reader),
        privacy = privacy ?: throw missingProperty("privacy", "privacy", reader),
        content = content ?: throw missingProperty("content", "content", reader),
        remoteBrands = remoteBrands ?: throw missingProperty("remoteBrands", "remoteBrands", reader),
        triton = triton ?: throw missingProperty("triton", "triton", reader),
        froomle = froomle ?: throw missingProperty("froomle", "froomle", reader),
        contactEndpoint = contactEndpoint,
        talkEndpoint = talkEndpoint,
        gameEndpoint = gameEndpoint,
        authWebViewEndpoints = authWebViewEndpoints,
        iubendaConfig = iubendaConfig,
        newVersionPopup = newVersionPopup ?: throw missingProperty("newVersionPopup",
            "newVersionPopup", reader),
        accessibility = accessibility ?: throw missingProperty("accessibility", "accessibility",
            reader)
      )
    }
    // Some defaults are needed: use the synthetic defaults constructor via reflection
    var localConstructorRef = this.constructorRef
    if (localConstructorRef == null) {
      // The parameter types must match RemoteConfig's constructor in order, followed by the Int
      // mask and the marker type that Kotlin's default-argument constructor adds. Any change to
      // RemoteConfig's parameters must be mirrored here.
      localConstructorRef = RemoteConfig::class.java.getDeclaredConstructor(String::class.java,
          Long::class.javaPrimitiveType, RemoteConfig.Endpoints::class.java,
          RemoteConfig.Endpoints::class.java, RemoteConfig.Endpoints::class.java,
          RemoteConfig.Advertising::class.java, RemoteConfig.Privacy::class.java,
          RemoteConfig.Content::class.java, RemoteConfig.RemoteBrands::class.java,
          RemoteConfig.Triton::class.java, RemoteConfig.Froomle::class.java,
          RemoteConfig.SingleEndpoint::class.java, RemoteConfig.SingleEndpoint::class.java,
          RemoteConfig.SingleEndpoint::class.java, RemoteConfig.Endpoints::class.java,
          String::class.java, RemoteConfig.NewVersionPopup::class.java,
          RemoteConfig.Accessibility::class.java, Int::class.javaPrimitiveType,
          DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // Required properties are still checked here, so defaults only ever fill the six nullable
    // ones. Passing localVersion tells the constructor which arguments to replace with defaults,
    // and the trailing null fills the marker slot.
    return localConstructorRef!!.newInstance(
        version ?: throw missingProperty("version", "version", reader),
        createdAt ?: throw missingProperty("createdAt", "createdAt", reader),
        appEndpoints ?: throw missingProperty("appEndpoints", "appEndpoints", reader),
        appEndpoints2,
        lambdaJwtEndpoints ?: throw missingProperty("lambdaJwtEndpoints", "lambdaJwtEndpoints",
            reader),
        advertising ?: throw missingProperty("advertising", "advertising", reader),
        privacy ?: throw missingProperty("privacy", "privacy", reader),
        content ?: throw missingProperty("content", "content", reader),
        remoteBrands ?: throw missingProperty("remoteBrands", "remoteBrands", reader),
        triton ?: throw missingProperty("triton", "triton", reader),
        froomle ?: throw missingProperty("froomle", "froomle", reader),
        contactEndpoint,
        talkEndpoint,
        gameEndpoint,
        authWebViewEndpoints,
        iubendaConfig,
        newVersionPopup ?: throw missingProperty("newVersionPopup", "newVersionPopup", reader),
        accessibility ?: throw missingProperty("accessibility", "accessibility", reader),
        localVersion,
        null
    )
  }

  /**
   * Writes all eighteen names in a fixed order. Whether a null value's name appears depends on the
   * writer's serializeNulls setting. If it is dropped, reading the output back treats that
   * property as absent, so its default is used.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteConfig?) {
    if (value_ == null) {
      // Only a null RemoteConfig is rejected; nullable properties inside it are handled by their
      // own adapters.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("createdAt")
    longAdapter.toJson(writer, value_.createdAt)
    writer.name("appEndpoints")
    endpointsAdapter.toJson(writer, value_.appEndpoints)
    writer.name("appEndpoints2")
    nullableEndpointsAdapter.toJson(writer, value_.appEndpoints2)
    writer.name("lambdaJwtEndpoints")
    endpointsAdapter.toJson(writer, value_.lambdaJwtEndpoints)
    writer.name("advertising")
    advertisingAdapter.toJson(writer, value_.advertising)
    writer.name("privacy")
    privacyAdapter.toJson(writer, value_.privacy)
    writer.name("content")
    contentAdapter.toJson(writer, value_.content)
    writer.name("remoteBrands")
    remoteBrandsAdapter.toJson(writer, value_.remoteBrands)
    writer.name("triton")
    tritonAdapter.toJson(writer, value_.triton)
    writer.name("froomle")
    froomleAdapter.toJson(writer, value_.froomle)
    writer.name("contactEndpoint")
    nullableSingleEndpointAdapter.toJson(writer, value_.contactEndpoint)
    writer.name("talkEndpoint")
    nullableSingleEndpointAdapter.toJson(writer, value_.talkEndpoint)
    writer.name("gameEndpoint")
    nullableSingleEndpointAdapter.toJson(writer, value_.gameEndpoint)
    writer.name("authWebViewEndpoints")
    nullableEndpointsAdapter.toJson(writer, value_.authWebViewEndpoints)
    writer.name("iubendaConfig")
    nullableStringAdapter.toJson(writer, value_.iubendaConfig)
    writer.name("newVersionPopup")
    newVersionPopupAdapter.toJson(writer, value_.newVersionPopup)
    writer.name("accessibility")
    accessibilityAdapter.toJson(writer, value_.accessibility)
    writer.endObject()
  }

  /**
   * Capacity 34 is exactly the length of the appended text.
   */
  override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(RemoteConfig)") }
}
