package it.android.gedi.onepodcast.framework.network.model.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.date.DateFormats
import id.AuthImpl
import org.joda.time.DateTime

/**
 * a representation of the content of a onAirRadio as it is provided remotely.
 *
 * @property id The id of the onAirRadio, provided in the json as "id". May be null if not provided.
 * @property idExt The external id of the onAirRadio, provided in the json as a `String` for keyword "id_ext".
 *                May be null if not provided.
 * @property title The title of the onAirRadio, provided in the json as a `String` for keyword "title".
 *                May be null if not provided.
 * @property description The description of the onAirRadio, provided in the json as a `String` for keyword "description".
 *                May be null if not provided.
 * @property type The type of the onAirRadio, provided in the json as a `String` for keyword "type".
 *                May be null if not provided.
 * @property status The status of the onAirRadio, provided in the json as a `String` for keyword "status".
 *                May be null if not provided.
 * @property start The start date of the onAirRadio time span, provided as a `String` for keyword "start".
 *                Defaults to the current date and time.
 * @property end The end date of the onAirRadio time span, provided as a `String` for keyword "end".
 *                Defaults to 15 days from now.
 * @property featuredImage The featured image of the radio, provided in the json
 *                         as "featuredImage"
 * @property cover_app_images The cover images, provided in the json as "cover_app_images"
 * @property streamingUrlMP3 url to .mp3 audio stream of the radio on air program, if available,
 *                         provided in the json as a `String` for keyword "streamingUrlMP3"
 * @property streamingUrlHLS url to HLS stream of the radio onAir program, if available,
 *                         provided in the json as a `String` for keyword "streamingUrlHLS"
 * @property speakers the speakers of the program, if available, provided in the json
 *                         as "speakers"
 * @property fieldsToValidate The fields to validate; defaults to the id, when present.
 * @property ga The analytics hierarchy levels, provided in the json as "ga"
 * @property whatsapp The whatsapp value, provided in the json as a `String` for keyword "whatsapp"
 */
@JsonClass(generateAdapter = true)
data class OnAirRadioRemote(
    val id: Long?,
    @Json(name = "id_ext") val idExt: String?,
    val title: String?,
    val description: String?,
    val type: String?,
    val status: String?,
    val start: String? = DateFormats.DATE_TIME_FORMAT.print(DateTime()),
    val end: String? = DateTime().let {
        /**
         * This reads the clock again, separately from the start default, so end can exceed start
         * plus 15 days by the time between the two reads. Both defaults are recomputed on every
         * construction that uses them, so decoding the same JSON twice can give different values.
         * For example, a start of 10:00 on the 1st gives an end of 10:00 on the 16th.
         */
        DateFormats.DATE_TIME_FORMAT.print(it.plusDays(15))
    },
    val featuredImage: FeaturedImageRemote?,
    val cover_app_images: ImageSizesRemote?,
    val streamingUrlMP3: String?,
    val streamingUrlHLS: String?,
    val speakers: List<SpeakerRemote>?,
    val fieldsToValidate: List<Any?> = listOfNotNull(id),
    val ga: HierarchyLevelsRemote?,
    val whatsapp: String?
): AuthImpl()
