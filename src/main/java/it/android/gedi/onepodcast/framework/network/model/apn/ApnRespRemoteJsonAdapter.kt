/*
 * Converts ApnRespRemote to and from JSON, handing each field to a Moshi adapter chosen by its
 * type. fromJson matches keys against a fixed name table and keeps the last value read for each
 * key. It then builds the object with no required checks, so an absent key and an explicit null
 * both end up as null. toJson writes the same five names in table order.
 */
package it.android.gedi.onepodcast.framework.network.model.apn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ApnRespRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApnRespRemote>() {

    /**
     * The index of each name is the branch it selects in fromJson, from 0 for is_subscriber to 4
     * for promo_id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "is_subscriber",
        "testata",
        "profile",
        "product_id",
        "promo_id",
    )

    /**
     * Boolean's object type is the boxed java.lang.Boolean, which can carry a null value, unlike
     * the primitive boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSubscriber")
    /**
     * Builds the List<String> type at runtime, because a parameterized type cannot be named with a
     * plain class literal.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "brand")
    private val profileRemoteAdapter: JsonAdapter<ProfileRemote?> =
        moshi.adapter(ProfileRemote::class.java, emptySet(), "profile")
    /**
     * A single adapter is shared by both string fields, product_id and promo_id.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    override fun fromJson(reader: JsonReader): ApnRespRemote {
        var isSubscriber: Boolean? = null
        var brand: List<String>? = null
        var profile: ProfileRemote? = null
        var productId: String? = null
        var promoId: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    isSubscriber = booleanAdapter.fromJson(reader)
                }

                1 -> {
                    brand = listOfStringAdapter.fromJson(reader)
                }

                2 -> {
                    profile = profileRemoteAdapter.fromJson(reader)
                }

                3 -> {
                    productId = stringAdapter.fromJson(reader)
                }

                4 -> {
                    promoId = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Nothing is checked here, because every property of ApnRespRemote accepts null.
        return ApnRespRemote(
            isSubscriber = isSubscriber,
            brand = brand,
            profile = profile,
            productId = productId,
            promoId = promoId,
        )
    }

    /**
     * All five names are written even when their values are null.
     */
    override fun toJson(writer: JsonWriter, value: ApnRespRemote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_subscriber")
        booleanAdapter.toJson(writer, value.isSubscriber)
        writer.name("testata")
        listOfStringAdapter.toJson(writer, value.brand)
        writer.name("profile")
        profileRemoteAdapter.toJson(writer, value.profile)
        writer.name("product_id")
        stringAdapter.toJson(writer, value.productId)
        writer.name("promo_id")
        stringAdapter.toJson(writer, value.promoId)
        writer.endObject()
    }

    /**
     * The capacity of 35 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 13 for
     * "ApnRespRemote" and 1 for the bracket.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ApnRespRemote").append(')')
    }
}
