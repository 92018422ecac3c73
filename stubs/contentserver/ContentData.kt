/*
 * Stand-in for the app's content API, which can't be had here: the data loader of the small local
 * content server (ContentServer.kt). It reads the made-up data set in stubs/contentserver/data/
 * (catalog.json, audios.json, radio.json) into plain objects and derives what the files leave
 * implicit (an audio's series from its season, its program season from its date, the parent's
 * genres and pay). No real station, host or person is named in the data.
 */
package contentserver

import com.squareup.moshi.JsonReader
import okio.buffer
import okio.source
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

class Song(val id: String, val title: String, val artist: String, val album: String?, val label: String?, val seconds: Int)

class Brand(
    val id: String, val name: String, val description: String?, val image: String?,
    val streamMp3: String?, val streamHls: String?,
    val whatsapp: String? = null, // the studio's number, sent with the on-air program
)

class Genre(val id: String, val name: String, val description: String?, val image: String?)

class Speaker(val id: Long, val idExt: String, val name: String, val description: String?, val image: String?)

class Rubric(val id: String, val name: String)

class ProgramSeason(val id: Long, val idExt: String, val name: String, val start: LocalDate?, val end: LocalDate?)

class Program(
    val id: Long, val idExt: String, val brand: String, val name: String, val description: String?,
    val shortDescription: String?, val genres: List<String>, val featured: Boolean, val mapping: String?,
    val image: String?, val speakers: List<Long>, val seasons: List<ProgramSeason>,
)

class SeriesSeason(val id: Long, val idExt: String, val name: String, val description: String?)

class Series(
    val id: Long, val idExt: String, val brand: String, val name: String, val description: String?,
    val genres: List<String>, val pay: String, val order: String?, val image: String?,
    val speakers: List<Long>, val authors: List<Long>, val seasons: List<SeriesSeason>,
)

class Playlist(
    val id: Long, val idExt: String, val brand: String, val name: String, val description: String?,
    val genres: List<String>, val image: String?, val audios: List<Long>,
)

/** An on-demand audio: a radio episode or pill of a program, or a podcast episode of a series season. */
class Audio(
    val id: Long, val idExt: String, val name: String, val type: String, val description: String?,
    val program: Long?, val programSeason: Long?, val series: Long?, val seriesSeason: Long?,
    val brand: String, val date: LocalDateTime, val duration: String?, val pay: String,
    val genres: List<String>, val rubrics: List<String>, val speakers: List<Long>, val image: String?,
)

class WebRadio(
    val id: Long, val idExt: String, val brand: String, val title: String, val content: String?,
    val image: String?, val songs: List<Song>,
)

/** A weekly schedule slot; days are ISO days of week (1 = Monday), end "24:00" means midnight. */
class Slot(
    val index: Int, val brand: String, val days: Set<Int>, val start: LocalTime, val end: LocalTime,
    val program: Long?, val title: String?, val description: String?, val type: String,
)

class ContentData(
    val brands: List<Brand>,
    val genres: List<Genre>,
    val speakers: List<Speaker>,
    val rubrics: List<Rubric>,
    val programs: List<Program>,
    val series: List<Series>,
    val playlists: List<Playlist>,
    val audios: List<Audio>,
    val rotations: Map<String, List<Song>>,
    val webRadios: List<WebRadio>,
    val slots: List<Slot>,
    /** The moment from which every song rotation runs, in Europe/Rome wall-clock time. */
    val rotationEpoch: LocalDateTime,
    /** One picture per kind of image the answers name (images/<kind>.png: programs, podcasts, ...), by kind. */
    val images: Map<String, ByteArray> = emptyMap(),
) {
    val brandById = brands.associateBy { it.id }
    val speakerById = speakers.associateBy { it.id }
    val rubricById = rubrics.associateBy { it.id }
    val programById = programs.associateBy { it.id }
    val seriesById = series.associateBy { it.id }
    val playlistById = playlists.associateBy { it.id }
    val audioById = audios.associateBy { it.id }
    val webRadioById = webRadios.associateBy { it.id }
    // A season id used twice keeps only its last owner, since toMap lets later pairs win.
    val programSeasonById = programs.flatMap { p -> p.seasons.map { it.id to (p to it) } }.toMap()
    val seriesSeasonById = series.flatMap { s -> s.seasons.map { it.id to (s to it) } }.toMap()

    companion object {
        val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

        /**
         * The data folder: the system property contentserver.data, else the environment variable
         * CONTENT_SERVER_DATA, else stubs/contentserver/data found from the working directory or
         * one of its parents (so it works from the repository root and from stubs/contentserver).
         */
        @JvmStatic
        fun defaultDir(): File {
            val set = System.getProperty("contentserver.data") ?: System.getenv("CONTENT_SERVER_DATA")
            if (!set.isNullOrBlank()) return File(set)
            var dir: File? = File("").absoluteFile
            while (dir != null) {
                for (candidate in listOf(File(dir, "stubs/contentserver/data"), File(dir, "contentserver/data"), File(dir, "data"))) {
                    if (File(candidate, "catalog.json").isFile) return candidate
                }
                dir = dir.parentFile
            }
            // When no candidate folder holds catalog.json, this relative path is returned anyway,
            // and load then stops in readFile's require, naming the absolute path it looked for.
            return File("stubs/contentserver/data")
        }

        @JvmStatic
        fun load(dir: File = defaultDir()): ContentData {
            val catalog = readFile(File(dir, "catalog.json"))
            val audioFile = readFile(File(dir, "audios.json"))
            val radio = readFile(File(dir, "radio.json"))

            val brands = catalog.list("brands").map {
                Brand(it.s("id")!!, it.s("name")!!, it.s("description"), it.s("image"), it.s("streamMp3"), it.s("streamHls"), it.s("whatsapp"))
            }
            val genres = catalog.list("genres").map { Genre(it.s("id")!!, it.s("name")!!, it.s("description"), it.s("image")) }
            val speakers = catalog.list("speakers").map {
                Speaker(it.l("id")!!, it.s("idExt")!!, it.s("name")!!, it.s("description"), it.s("image"))
            }
            val rubrics = catalog.list("rubrics").map { Rubric(it.s("id")!!, it.s("name")!!) }
            val programs = catalog.list("programs").map { p ->
                Program(
                    p.l("id")!!, p.s("idExt")!!, p.s("brand")!!, p.s("name")!!, p.s("description"),
                    p.s("shortDescription"), p.strings("genres"), p["featured"] == true, p.s("mapping"),
                    p.s("image"), p.longs("speakers"),
                    p.list("seasons").map {
                        ProgramSeason(
                            it.l("id")!!, it.s("idExt")!!, it.s("name")!!,
                            it.s("start")?.let(LocalDate::parse), it.s("end")?.let(LocalDate::parse),
                        )
                    },
                )
            }
            val series = catalog.list("series").map { s ->
                Series(
                    s.l("id")!!, s.s("idExt")!!, s.s("brand")!!, s.s("name")!!, s.s("description"),
                    s.strings("genres"), s.s("pay") ?: "free", s.s("order"), s.s("image"),
                    s.longs("speakers"), s.longs("authors"),
                    s.list("seasons").map { SeriesSeason(it.l("id")!!, it.s("idExt")!!, it.s("name")!!, it.s("description")) },
                )
            }
            val playlists = catalog.list("playlists").map {
                Playlist(
                    it.l("id")!!, it.s("idExt")!!, it.s("brand")!!, it.s("name")!!, it.s("description"),
                    it.strings("genres"), it.s("image"), it.longs("audios"),
                )
            }
            val programById = programs.associateBy { it.id }
            val seasonOwner = series.flatMap { s -> s.seasons.map { it.id to s } }.toMap()
            val audios = audioFile.list("audios").map { a ->
                val id = a.l("id")!!
                val date = LocalDateTime.parse(a.s("date")!!, DATE_TIME)
                val program = a.l("program")?.let { programById[it] ?: error("audio $id: no program ${a["program"]}") }
                val seasonId = a.l("season")
                val owner = seasonId?.let { seasonOwner[it] ?: error("audio $id: no series season $it") }
                require((program == null) != (owner == null)) { "audio $id needs either a program or a series season" }
                // The first season, in file order, whose start and end (each optional, both
                // inclusive) enclose the audio's date; an audio outside every season keeps a null
                // program season.
                val programSeason = program?.seasons?.firstOrNull { s ->
                    (s.start == null || !date.toLocalDate().isBefore(s.start)) && (s.end == null || !date.toLocalDate().isAfter(s.end))
                }
                Audio(
                    id = id, idExt = a.s("idExt")!!, name = a.s("name")!!, type = a.s("type") ?: "episode",
                    description = a.s("description"), program = program?.id, programSeason = programSeason?.id,
                    series = owner?.id, seriesSeason = seasonId, brand = program?.brand ?: owner!!.brand,
                    date = date, duration = a.s("duration"), pay = a.s("pay") ?: owner?.pay ?: "free",
                    genres = a.strings("genres").ifEmpty { program?.genres ?: owner!!.genres },
                    rubrics = a.strings("rubrics"),
                    speakers = a.longs("speakers").ifEmpty { program?.speakers ?: owner!!.speakers },
                    image = a.s("image"),
                )
            }
            val songs: (Any?) -> List<Song> = { list ->
                (list as? List<*>).orEmpty().map {
                    val m = it as Map<*, *>
                    Song(m.s("id")!!, m.s("title")!!, m.s("artist")!!, m.s("album"), m.s("label"), m.l("seconds")!!.toInt())
                }
            }
            val rotations = (radio["rotations"] as Map<*, *>).entries.associate { (k, v) -> k as String to songs(v) }
            val webRadios = radio.list("webradios").map {
                WebRadio(it.l("id")!!, it.s("idExt")!!, it.s("brand")!!, it.s("title")!!, it.s("content"), it.s("image"), songs(it["songs"]))
            }
            val slots = radio.list("schedule").mapIndexed { i, it ->
                val end = it.s("end")!!
                Slot(
                    i, it.s("brand")!!, it.longs("days").map(Long::toInt).toSet(), LocalTime.parse(it.s("start")!!),
                    if (end == "24:00") LocalTime.MIDNIGHT else LocalTime.parse(end),
                    it.l("program"), it.s("title"), it.s("description"), it.s("type") ?: "live",
                )
            }
            return ContentData(
                brands, genres, speakers, rubrics, programs, series, playlists, audios, rotations, webRadios, slots,
                LocalDateTime.parse(radio.s("epoch") ?: "2024-01-01 00:00:00", DATE_TIME),
                File(dir, "images").listFiles { f -> f.name.endsWith(".png") }.orEmpty().associate { it.nameWithoutExtension to it.readBytes() },
            )
        }

        private fun readFile(file: File): Map<*, *> {
            require(file.isFile) { "content server data file not found: ${file.absolutePath}" }
            return file.source().buffer().use { JsonReader.of(it).readJsonValue() } as Map<*, *>
        }

        private fun Map<*, *>.s(key: String): String? = this[key] as String?
        private fun Map<*, *>.l(key: String): Long? = (this[key] as Number?)?.toLong()
        private fun Map<*, *>.list(key: String): List<Map<*, *>> = (this[key] as List<*>?).orEmpty().map { it as Map<*, *> }
        private fun Map<*, *>.strings(key: String): List<String> = (this[key] as List<*>?).orEmpty().map { it as String }
        private fun Map<*, *>.longs(key: String): List<Long> = (this[key] as List<*>?).orEmpty().map { (it as Number).toLong() }
    }
}
