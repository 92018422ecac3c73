/*
 * Converts between stored audio and parent entities and the domain Audio, Playlist, Program and
 * Series. Images and Triton data are stored as encoded strings and decoded on the way back. The
 * parent kind of an entity decides which parent fields the domain audio gets. Each mapper back to
 * the domain takes a suspend brand lookup and returns null when it finds no brand. Domain fields
 * the entities do not store are refilled with empty lists, -1L ids, nulls or an empty idExt.
 */
package app.mapper

import app.content.parseImages
import app.content.serializeImages
import app.content.Playlist
import database.AudioEntity
import database.AudioParentEntity
import app.model.ParentRow
import app.navigation.ParentType
import app.navigation.PayType
import it.android.gedi.onepodcast.domain.model.content.Audio
import it.android.gedi.onepodcast.domain.model.content.Brand
import it.android.gedi.onepodcast.domain.model.content.Program
import it.android.gedi.onepodcast.domain.model.content.Series
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import tracking2.Triton

/**
 * Returns null for a null receiver or when getBrandById returns null. Example: parentType SERIES,
 * parentId 7 and parentName "X" give seriesId 7 and seriesName "X", with programId and playlistId
 * left at -1L.
 */
suspend fun AudioEntity?.toDomain(getBrandById: suspend (String) -> Brand?): Audio? {
    if (this == null) {
        return null
    }
    // The parent id and name go to the fields matching the parent's kind.
    var parentProgramId = -1L
    var parentProgramTitle: String? = null
    var parentSeriesId = -1L
    var parentSeriesTitle: String? = null
    var parentPlaylistId = -1L
    var parentPlaylistTitle: String? = null
    // A null or unmatched parentType leaves all three ids at -1L and all titles null. A matched
    // kind with a null parentId also yields -1L.
    when (parentType) {
        AudioParentEntity.ParentKind.PROGRAM -> {
            parentProgramId = parentId ?: -1L
            parentProgramTitle = parentName
        }
        AudioParentEntity.ParentKind.SERIES -> {
            parentSeriesId = parentId ?: -1L
            parentSeriesTitle = parentName
        }
        AudioParentEntity.ParentKind.PLAYLIST -> {
            parentPlaylistId = parentId ?: -1L
            parentPlaylistTitle = parentName
        }
        else -> { /* intentionally empty */
        }
    }
    // A missing brand discards the whole audio instead of building one without a brand.
    val brand = getBrandById(brandId) ?: return null
    val mappedImages = encodedImages?.let { it.parseImages() }
    // Only SerializationException is caught: malformed JSON prints a stack trace and gives a null
    // triton instead of failing. The nullable serializer also decodes a literal JSON null to null.
    val tritonObj = encodedTriton?.let { json ->
        try {
            Json.decodeFromString(Triton.serializer().nullable, json)
        } catch (e: SerializationException) {
            e.printStackTrace()
            null
        }
    }
    // The stored parent fills only one of the series, program or playlist slots. Season ids are
    // -1L, hlsUrl is null and every list is empty.
    return Audio(
            id = id,
            idExt = "",
            type = type,
            name = name,
            description = description,
            seriesId = parentSeriesId,
            seriesName = parentSeriesTitle,
            seriesSeasonId = -1L,
            programId = parentProgramId,
            playlistId = parentPlaylistId,
            playlistName = parentPlaylistTitle,
            programName = parentProgramTitle,
            programSeasonId = -1L,
            brand = brand,
            pay = pay,
            speakers = emptyList(),
            authors = emptyList(),
            date = date,
            pillsIds = emptyList(),
            images = mappedImages,
            categories = emptyList(),
            mp3Url = mp3Url,
            hlsUrl = null,
            url = url,
            tags = emptyList(),
            duration = duration,
            triton = tritonObj
        )
}

fun Audio.toEntity(): AudioEntity {
    val tritonJson = triton?.let { Json.encodeToString(Triton.serializer(), it) }
    val imagesJson = images?.let { it.serializeImages() }
    val parentType = when (parentInfo?.type) {
        ParentType.SERIES -> AudioParentEntity.ParentKind.SERIES
        ParentType.PLAYLIST -> AudioParentEntity.ParentKind.PLAYLIST
        ParentType.PROGRAM -> AudioParentEntity.ParentKind.PROGRAM
        null -> null
    }

    val parentId = parentInfo?.id
    val audioCollectionTitle = collectionName

    return AudioEntity(
        id = id,
        type = type,
        brandId = brand.id,
        name = name,
        description = description,
        encodedImages = imagesJson,
        parentId = parentId,
        parentName = audioCollectionTitle,
        parentType = parentType,
        date = date,
        duration = duration,
        mp3Url = mp3Url,
        url = url,
        encodedTriton = tritonJson,
        pay = pay
    )
}

/**
 * Picks the kind from the runtime class and throws NotImplementedError for a ParentRow that is not
 * a Series, Playlist or Program.
 */
fun ParentRow.toParentEntity(): AudioParentEntity {
    val parentType = when (this) {
        is Series -> AudioParentEntity.ParentKind.SERIES
        is Playlist -> AudioParentEntity.ParentKind.PLAYLIST
        is Program -> AudioParentEntity.ParentKind.PROGRAM
        else -> throw NotImplementedError("Missing entity for $this")
    }

    // This dispatches on the kind computed from the is-checks above, so each cast below matches
    // its check.
    return when (parentType) {
        AudioParentEntity.ParentKind.SERIES -> {
            val series = this as Series
            AudioParentEntity(
                id = series.id,
                brandId = series.brand.id,
                name = series.name,
                description = series.description,
                encodedImages = series.images?.let { it.serializeImages() },
                pay = series.pay,
                type = parentType
            )
        }
        // Only series keep their pay value; playlists and programs store null.
        AudioParentEntity.ParentKind.PLAYLIST -> {
            val playlist = this as Playlist
            AudioParentEntity(
                id = playlist.id,
                brandId = playlist.brand.id,
                name = playlist.name,
                description = playlist.description,
                encodedImages = playlist.images?.let { it.serializeImages() },
                pay = null,
                type = parentType
            )
        }
        AudioParentEntity.ParentKind.PROGRAM -> {
            val program = this as Program
            AudioParentEntity(
                id = program.id,
                brandId = program.brand.id,
                name = program.name,
                description = program.description,
                encodedImages = program.images?.let { it.serializeImages() },
                pay = null,
                type = parentType
            )
        }
    }
}

/**
 * Any entity becomes a Playlist, since its type is not checked. Audios and audiosIds are empty,
 * lastEpisodeId is null, and orderAsc and isFavorite are false.
 */
suspend fun AudioParentEntity.toPlaylistDomain(
    getBrandById: suspend (String) -> Brand?
): Playlist? {
    val brand = getBrandById(this.brandId) ?: return null

    return Playlist(
        id = id,
        idExt = "",
        name = name,
        description = description,
        audiosIds = emptyList(),
        audios = emptyList(),
        brand = brand,
        images = encodedImages?.let { it.parseImages() },
        tags = emptyList(),
        lastEpisodeId = null,
        orderAsc = false,
        isFavorite = false
    )
}

/**
 * Season ids become an empty map, coverAppImages, mapping and url are null, and shortDescription
 * is empty.
 */
suspend fun AudioParentEntity.toProgramDomain(
    getBrandById: suspend (String) -> Brand?
): Program? {
    val brand = getBrandById(brandId) ?: return null
    return Program(
        id = id,
        idExt = "",
        name = name,
        description = description,
        brand = brand,
        programSeasonsIds = emptyMap(),
        images = this.encodedImages?.let { it.parseImages() },
        coverAppImages = null,
        tags = emptyList(),
        mapping = null,
        shortDescription = "",
        url = null
    )
}

/**
 * A null stored pay becomes PayType.FREE. Seasons, speakers, authors and tags come back empty, and
 * url and coverAppImages are null.
 */
suspend fun AudioParentEntity.toSeriesDomain(
    getBrandById: suspend (String) -> Brand?
): Series? {
    val brand = getBrandById(brandId) ?: return null
    return Series(
        id = id,
        idExt = "",
        name = name,
        description = description,
        seriesSeasonsIds = emptyList(),
        brand = brand,
        images = encodedImages?.let { it.parseImages() },
        coverAppImages = null,
        speakers = emptyList(),
        authors = emptyList(),
        tags = emptyList(),
        pay = pay ?: PayType.FREE,
        orderAsc = false,
        seasons = emptyList(),
        url = null
    )
}
