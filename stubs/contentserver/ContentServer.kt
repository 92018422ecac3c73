/*
 * Stand-in for the app's content API (and the small sign-in, event and subscription services
 * beside it), which can't be had here: a plain HTTP server on 127.0.0.1 built on the JDK's
 * com.sun.net.httpserver. It loads the made-up data set of stubs/contentserver/data/ (see
 * ContentData.kt) and computes every answer from it: lookups by id, filters (brand, program,
 * series, season, playlist, rubric, genre, type, pay, dates), sort, pages with a total count,
 * keyword search over titles, the days on which a program has audios, the on-air slot and songs
 * from the schedule and the rotations. The JSON follows the app's *Remote models and their
 * *JsonAdapters; the paths are those of the Retrofit interfaces in app/api.
 *
 * Every API family is served under one root. Paths are matched from the first segment that names
 * an endpoint (home, onair, programs, search, jwt, login, consumption, iid, ...), so any base path
 * in front (for example "api/v1/") is accepted.
 *
 * Items of a mixed list (search results, home blocks) carry "kind" (Audio, Program, ProgramSeason,
 * Serie, SerieSeason, Playlist, Speaker) so that one reader can pick the model class; the models'
 * own keys (an audio's "type" is episode, pill or podcast) stay as they are.
 *
 * Start: ContentServer.main([port] [dataDir]) prints the base URL; tests use start(0)/stop().
 */
package contentserver

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okio.Buffer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets.UTF_8
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ContentServer @JvmOverloads constructor(
    val data: ContentData = ContentData.load(),
    private val clock: Clock = Clock.systemUTC(),
) {
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    private val eventBatches = CopyOnWriteArrayList<Map<String, Any?>>()
    private val topicsByToken = ConcurrentHashMap<String, MutableMap<String, String>>()
    private val profileByDevice = ConcurrentHashMap<String, String>()

    /** Port the server listens on, or -1 when stopped. */
    val port: Int get() = server?.address?.port ?: -1

    /** "http://127.0.0.1:PORT/": every API family is served below it. */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Starts on 127.0.0.1; port 0 picks a free port. Returns the bound port. */
    @Synchronized
    @JvmOverloads
    fun start(port: Int = 0): Int {
        check(server == null) { "already started on ${this.port}" }
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "contentserver").apply { isDaemon = true } }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { exchange -> handle(exchange) }
        s.executor = pool
        s.start()
        server = s
        executor = pool
        return s.address.port
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /**
     * Base of the audios' file URLs (mp3_url; hls_url below it). The default names no reachable host;
     * set it to baseUrl + "media" to have this server serve each audio's mp3 (a second of silence).
     */
    @Volatile
    var mediaUrl: String = MEDIA

    /** Base of the image URLs the answers name: this server's images/, one picture per kind (data/images). */
    private val images: String get() = "${baseUrl}images"

    /** Event batches posted to consumption/events/, oldest first, each with its organizationId. */
    fun recordedEvents(): List<Map<String, Any?>> = eventBatches.toList()

    /** The profile (Gigya id) each device was bound to through binddevice2profile, by device id. */
    fun boundProfiles(): Map<String, String> = profileByDevice.toMap()

    /** Subscribes an instance token to a topic, as the messaging back end would; read back by iid/info. */
    fun subscribe(token: String, topic: String) {
        topicsByToken.getOrPut(token) { ConcurrentHashMap() }[topic] = LocalDate.now(clock.withZone(ROME)).toString()
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private class Reply(val status: Int, val body: Any?)

    private class HttpError(val status: Int, message: String) : RuntimeException(message)

    private class Request(
        val method: String,
        val prefix: List<String>,
        val head: String,
        val rest: List<String>,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: String,
    ) {
        fun q(name: String): String? = query[name]?.takeIf { it.isNotEmpty() }
        fun int(name: String): Int? = q(name)?.let { it.toIntOrNull() ?: throw HttpError(400, "$name is not a number: $it") }
        /**
         * Only the exact strings "true" and "false" parse; any other value, "TRUE" included, gives
         * null, so the pay filter is dropped rather than rejected with a 400 as int does.
         */
        fun bool(name: String): Boolean? = q(name)?.toBooleanStrictOrNull()
        fun list(name: String): List<String>? = q(name)?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            route(parse(exchange))
        } catch (e: HttpError) {
            Reply(e.status, mapOf("error" to e.message))
        } catch (e: Exception) {
            Reply(500, mapOf("error" to e.toString()))
        }
        val file = reply.body as? ByteArray
        // A ByteArray body is sent as is: the silent MP3 as audio/mpeg and any other bytes as
        // image/png; every other body becomes JSON.
        val bytes = file ?: json.toJson(reply.body).toByteArray(UTF_8)
        val type = if (file == null) "application/json; charset=utf-8" else if (file === SILENT_MP3) "audio/mpeg" else "image/png"
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parse(exchange: HttpExchange): Request {
        val uri = exchange.requestURI
        val segments = (uri.rawPath ?: "").removePrefix("/").removeSuffix("/")
            .let { if (it.isEmpty()) emptyList() else it.split('/') }
            .map { URLDecoder.decode(it.replace("+", "%2B"), UTF_8) }
        val query = LinkedHashMap<String, String>()
        uri.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach { pair ->
            val eq = pair.indexOf('=')
            val key = URLDecoder.decode(if (eq < 0) pair else pair.substring(0, eq), UTF_8)
            query[key] = if (eq < 0) "" else URLDecoder.decode(pair.substring(eq + 1), UTF_8)
        }
        val at = segments.indexOfFirst { it in HEADS }
        return Request(
            method = exchange.requestMethod.uppercase(),
            prefix = if (at < 0) segments else segments.subList(0, at),
            head = if (at < 0) "" else segments[at],
            rest = if (at < 0) emptyList() else segments.subList(at + 1, segments.size),
            query = query,
            headers = exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.firstOrNull().orEmpty() },
            body = exchange.requestBody.use { it.readBytes().toString(UTF_8) },
        )
    }

    private fun route(r: Request): Reply {
        fun get(vararg shapes: Int, answer: () -> Any?): Reply {
            if (r.method != "GET") throw HttpError(405, "${r.method} not allowed on ${r.head}")
            // GET checks the method before the path shape, and post does the reverse, so a wrong
            // method on a wrong path gives 405 here and 404 there.
            if (r.rest.size !in shapes.toList()) throw HttpError(404, "no such path: ${r.head}/${r.rest.joinToString("/")}")
            return Reply(200, answer())
        }
        return when (r.head) {
            "" -> if (r.prefix.isEmpty()) Reply(200, index()) else throw HttpError(404, "no such path: /${r.prefix.joinToString("/")}")
            "home" -> get(1) { home(r.rest[0]) }
            "onair" -> get(1) { onAir(r.rest[0]) }
            "broadcast_airplay" -> get(2) {
                when (r.rest[1]) {
                    "now" -> mapOf("result" to brandSongs(r.rest[0], 0, 0).single())
                    "playlist" -> mapOf("result" to brandSongs(r.rest[0], r.int("pagination_rows") ?: 10, 0).drop(1))
                    else -> throw HttpError(404, "no such path: broadcast_airplay/${r.rest.joinToString("/")}")
                }
            }
            "schedule" -> get(1) { schedule(r.rest[0]) }
            "programs" -> get(0, 1) { if (r.rest.isEmpty()) programs(r) else programJson(program(r.rest[0])) }
            "calendar" -> get(2, 4) { calendar(r.rest[0], r.rest[1], r.rest.getOrNull(2), r.rest.getOrNull(3)) }
            "search" -> get(0) { search(r) }
            "series" -> get(0, 1) { if (r.rest.isEmpty()) seriesList(r) else seriesJson(series(r.rest[0])) }
            "serie-seasons" -> get(1) { seriesSeasonJson(r.rest[0]) }
            "audios" -> get(0, 1) { if (r.rest.isEmpty()) audiosOfSeason(r) else audioJson(audio(r.rest[0])) }
            "playlists" -> get(1) { playlistJson(playlist(r.rest[0])) }
            "brands" -> get(0, 1) {
                if (r.rest.isEmpty()) mapOf("count" to data.brands.size, "results" to data.brands.map(::brandJson))
                else brandJson(brand(r.rest[0]))
            }
            "genres" -> get(0) { mapOf("count" to data.genres.size, "results" to data.genres.map(::genreJson)) }
            "webradios" -> get(1, 2) { webRadios(r) }
            "webradio-metadata" -> get(1) { webRadioMetadata(r.rest[0]) }
            "jwt" -> post(r, "check-auth") { checkAuth(r.body) }
            "login" -> post(r, null) { apnLogin(r.body) }
            "binddevice2profile" -> post(r, null) { apnBind(r.body) }
            "unbinddevice2profile" -> post(r, null) { apnUnbind(r.body) }
            "consumption" -> events(r)
            "iid" -> subscriptions(r)
            "media" -> get(2) { audio(r.rest[1].removeSuffix(".mp3")).let { SILENT_MP3 } }
            "images" -> get(2) { data.images[r.rest[0]] ?: throw HttpError(404, "no images of ${r.rest[0]}") }
            else -> throw HttpError(404, "no such path: ${r.head}")
        }
    }

    private fun post(r: Request, sub: String?, answer: () -> Reply): Reply {
        if (r.rest != listOfNotNull(sub)) throw HttpError(404, "no such path: ${r.head}/${r.rest.joinToString("/")}")
        if (r.method != "POST") throw HttpError(405, "${r.method} not allowed on ${r.head}")
        return answer()
    }

    private fun index(): Map<String, Any?> = obj(
        "name" to "contentserver (local stand-in for the content API)",
        "brands" to data.brands.size, "programs" to data.programs.size, "series" to data.series.size,
        "audios" to data.audios.size, "webradios" to data.webRadios.size,
        "endpoints" to HEADS.sorted(),
    )

    // ---------------------------------------------------------------- lookups

    private fun brand(id: String) = data.brandById[id] ?: throw HttpError(404, "no brand $id")

    private fun <T> byId(what: String, key: String, byId: Map<Long, T>, all: List<T>, idExt: (T) -> String): T =
        key.toLongOrNull()?.let { byId[it] } ?: all.firstOrNull { idExt(it) == key } ?: throw HttpError(404, "no $what $key")

    private fun program(key: String) = byId("program", key, data.programById, data.programs) { it.idExt }
    private fun series(key: String) = byId("series", key, data.seriesById, data.series) { it.idExt }
    private fun audio(key: String) = byId("audio", key, data.audioById, data.audios) { it.idExt }
    private fun playlist(key: String) = byId("playlist", key, data.playlistById, data.playlists) { it.idExt }

    private fun audiosOf(p: Program) = data.audios.filter { it.program == p.id }
    private fun audiosOf(s: Series) = data.audios.filter { it.series == s.id }
    private fun audiosOf(p: Playlist) = p.audios.mapNotNull { data.audioById[it] }

    // ---------------------------------------------------------------- content endpoints

    private fun home(brandId: String): Map<String, Any?> {
        val b = brand(brandId)
        val programs = data.programs.filter { it.brand == b.id && it.featured }
            .sortedByDescending { latest(audiosOf(it)) }
        val series = data.series.filter { it.brand == b.id }.sortedByDescending { latest(audiosOf(it)) }
        val latest = data.audios.filter { it.brand == b.id }.sortedByDescending { it.date }.take(5)
        return obj(
            "zones" to listOf(
                obj("name" to "programs_featured", "blocks" to programs.map(::programJson)),
                obj("name" to "podcast", "blocks" to series.map(::seriesJson)),
                obj("name" to "latest", "blocks" to latest.map(::audioJson)),
            ),
        )
    }

    private fun programs(r: Request): Map<String, Any?> {
        val brandId = r.q("brand_id")
        val list = data.programs.filter { brandId == null || it.brand == brandId }
            .let { sortByDate(it, r.q("sort")) { p -> latest(audiosOf(p)) } }
        return paged(list, r) { programJson(it) }
    }

    private fun seriesList(r: Request): Map<String, Any?> {
        val brandId = r.q("brand_id")
        val genres = r.list("genres")
        val publishedOn = r.q("published_on")
        val list = data.series.filter { s ->
            (brandId == null || s.brand == brandId) &&
                (genres == null || s.genres.any { it in genres }) &&
                (publishedOn == null || audiosOf(s).any { it.date.toString().startsWith(publishedOn) })
        }.let { sortByDate(it, r.q("sort")) { s -> latest(audiosOf(s)) } }
        return paged(list, r) { seriesJson(it) }
    }

    /** The days of a month (or of all time) on which a program has audios, with counts per kind. */
    private fun calendar(service: String, programKey: String, first: String?, second: String?): Map<String, Any?> {
        val p = data.programs.firstOrNull { it.id.toString() == programKey || it.idExt == programKey || it.mapping == programKey }
            ?: throw HttpError(404, "no program $programKey")
        var month = first?.toIntOrNull()
        var year = second?.toIntOrNull()
        if (first != null && (month == null || year == null)) throw HttpError(400, "month and year must be numbers")
        // Year-first paths are accepted: month 2024 and year 5 swap to month 5 of 2024.
        if (month != null && year != null && month > 12 && year in 1..12) month = year.also { year = month }
        if (month != null && month !in 1..12) throw HttpError(400, "no month $month")
        // A service that names another brand has no days for this program.
        val otherBrand = data.brandById.containsKey(service) && service != p.brand
        val days = audiosOf(p)
            .filter { !otherBrand && (month == null || (it.date.monthValue == month && it.date.year == year)) }
            .groupBy { it.date.toLocalDate() }
            .toSortedMap()
            .map { (day, audios) ->
                obj(
                    "datePublished" to day.toString(),
                    "countOnDemand" to audios.size,
                    "countEpisode" to audios.count { it.type == "episode" },
                    "countPodcast" to audios.count { it.type != "episode" },
                )
            }
        return obj("data" to days)
    }

    private fun audiosOfSeason(r: Request): Map<String, Any?> {
        val season = r.q("season_id")?.toLongOrNull()
        val list = data.audios.filter { season == null || it.seriesSeason == season || it.programSeason == season }
            .let { sortByDate(it, r.q("sort")) { a -> a.date } }
        return paged(list, r) { audioJson(it) }
    }

    /** The mixed search: every filter given narrows the candidates; then sort and one page. */
    private fun search(r: Request): Map<String, Any?> {
        val kinds = (r.list("type") ?: DEFAULT_KINDS).map(::kindOf).toSet()
        // Asterisks are read as spaces, and every remaining word must occur, case-insensitively,
        // somewhere in the item's name; descriptions are not searched.
        val words = r.q("keyword")?.replace("*", " ")?.lowercase()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }
        val url = r.q("url")
        val brandId = r.q("brand_id")
        val audioTypes = r.list("audio_type")?.map(::audioTypeOf)?.toSet()
        val genres = r.list("genres")
        val pay = r.bool("pay")
        val programId = r.q("program_id")
        val serieId = r.q("serie_id")
        val playlistId = r.q("playlist_id")
        val rubrics = r.list("categories")
        val start = r.q("start")?.let(::parseBound)
        val end = r.q("end")?.let { parseBound(it, endOfDay = true) }
        val publishedOn = r.q("published_on")
        // Any audio-only filter drops every non-audio candidate, whatever type was asked for.
        val audioOnly = listOf(audioTypes, programId, serieId, playlistId, rubrics, start, end).any { it != null }

        val candidates = buildList<Item> {
            if ("Audio" in kinds) data.audios.forEach { add(Item("Audio", it.id, it.brand, it.name, it.genres, listOf(it.date), it.pay, audioUrl(it), it)) }
            // Programs and playlists always count as free here, so pay=true never returns them.
            if ("Program" in kinds) data.programs.forEach { add(Item("Program", it.id, it.brand, it.name, it.genres, audiosOf(it).map(Audio::date), "free", programUrl(it), it)) }
            if ("Serie" in kinds) data.series.forEach { add(Item("Serie", it.id, it.brand, it.name, it.genres, audiosOf(it).map(Audio::date), it.pay, seriesUrl(it), it)) }
            if ("Playlist" in kinds) data.playlists.forEach { add(Item("Playlist", it.id, it.brand, it.name, it.genres, audiosOf(it).map(Audio::date), "free", playlistUrl(it), it)) }
            if ("ProgramSeason" in kinds) data.programs.forEach { p ->
                p.seasons.forEach { s -> add(Item("ProgramSeason", s.id, p.brand, s.name, p.genres, audiosOf(p).filter { it.programSeason == s.id }.map(Audio::date), "free", programUrl(p) + "/" + s.idExt, p to s)) }
            }
            if ("SerieSeason" in kinds) data.series.forEach { se ->
                se.seasons.forEach { s -> add(Item("SerieSeason", s.id, se.brand, s.name, se.genres, audiosOf(se).filter { it.seriesSeason == s.id }.map(Audio::date), se.pay, seriesUrl(se) + "/" + s.idExt, se to s)) }
            }
            // Speakers have no brand, genres or dates, so a brand_id, genres or published_on
            // filter removes them, and date sorting puts them last.
            if ("Speaker" in kinds) data.speakers.forEach { add(Item("Speaker", it.id, null, it.name, emptyList(), emptyList(), "free", "$SITE/people/${it.idExt}", it)) }
        }
        val found = candidates.filter { item ->
            val a = item.value as? Audio
            (words == null || words.all { item.name.lowercase().contains(it) }) &&
                (url == null || sitePath(item.url) == sitePath(url)) &&
                (brandId == null || item.brand == brandId) &&
                (genres == null || item.genres.any { it in genres }) &&
                (pay == null || (item.pay == "premium") == pay) &&
                (publishedOn == null || item.dates.any { it.toString().startsWith(publishedOn) }) &&
                (!audioOnly || a != null) &&
                (a == null || (
                    (audioTypes == null || a.type in audioTypes) &&
                        (programId == null || a.program.toString() == programId) &&
                        (serieId == null || a.series.toString() == serieId) &&
                        (playlistId == null || data.playlists.any { it.id.toString() == playlistId && a.id in it.audios }) &&
                        (rubrics == null || a.rubrics.any { it in rubrics }) &&
                        (start == null || !a.date.isBefore(start)) &&
                        (end == null || !a.date.isAfter(end))
                    ))
        }.let { sortByDate(it, r.q("sort")) { item -> item.dates.maxOrNull() } }
        return paged(found, r) { item ->
            when (val v = item.value) {
                is Audio -> audioJson(v)
                is Program -> programJson(v)
                is Series -> seriesJson(v)
                is Playlist -> playlistJson(v)
                is Speaker -> speakerJson(v)
                is Pair<*, *> -> if (v.first is Program) programSeasonJson(v.first as Program, v.second as ProgramSeason)
                else seriesSeasonJson((v.second as SeriesSeason).id.toString())
                else -> error("unexpected $v")
            }
        }
    }

    private class Item(
        val kind: String, val id: Long, val brand: String?, val name: String, val genres: List<String>,
        val dates: List<LocalDateTime>, val pay: String, val url: String, val value: Any,
    )

    private fun kindOf(type: String): String = when (type.lowercase().removeSuffix("s")) {
        "audio", "episode", "pill", "podcast" -> "Audio"
        "program" -> "Program"
        "serie" -> "Serie"
        "playlist" -> "Playlist"
        "programseason", "program_season", "program-season" -> "ProgramSeason"
        "serieseason", "serie_season", "serie-season", "seriesseason" -> "SerieSeason"
        "speaker", "author" -> "Speaker"
        else -> throw HttpError(400, "unknown type $type")
    }

    private fun audioTypeOf(type: String): String = when (type.lowercase().removeSuffix("s")) {
        "episode", "radio_episode" -> "episode"
        "pill", "radio_pill" -> "pill"
        "podcast", "podcast_episode", "serie" -> "podcast"
        else -> type.lowercase()
    }

    private fun parseBound(value: String, endOfDay: Boolean = false): LocalDateTime {
        val v = value.trim().replace(' ', 'T')
        return try {
            if (v.length <= 10) LocalDate.parse(v).let { if (endOfDay) it.atTime(23, 59, 59) else it.atStartOfDay() }
            else LocalDateTime.parse(v)
        } catch (e: Exception) {
            throw HttpError(400, "not a date: $value")
        }
    }

    // ---------------------------------------------------------------- radio: schedule, on air, songs

    private class Occurrence(val slot: Slot, val start: LocalDateTime, val end: LocalDateTime) {
        /**
         * The start day as yyyyMMdd, times 100, plus the slot's index; the ids are distinct only
         * while there are fewer than 100 slots.
         */
        val id: Long get() = start.toLocalDate().toString().replace("-", "").toLong() * 100 + slot.index
    }

    private fun occurrences(brandId: String, from: LocalDate, days: Int): List<Occurrence> =
        (0 until days).flatMap { d ->
            val day = from.plusDays(d.toLong())
            data.slots.filter { it.brand == brandId && day.dayOfWeek.value in it.days }.map {
                val start = day.atTime(it.start)
                var end = day.atTime(it.end)
                // A slot whose end is not after its start, such as 22:00 to 02:00 or an end of
                // 24:00 read as midnight, ends on the next day.
                if (!end.isAfter(start)) end = end.plusDays(1)
                Occurrence(it, start, end)
            }
        }.sortedBy { it.start }

    private fun now(): LocalDateTime = LocalDateTime.now(clock.withZone(ROME)).withNano(0)

    private fun currentSlot(brandId: String, at: LocalDateTime): Occurrence? =
        occurrences(brandId, at.toLocalDate().minusDays(1), 2).firstOrNull { !at.isBefore(it.start) && at.isBefore(it.end) }

    private fun slotTitle(o: Occurrence): String =
        o.slot.title ?: o.slot.program?.let { data.programById[it]?.name } ?: "On air"

    private fun schedule(brandId: String): Map<String, Any?> {
        brand(brandId)
        val items = occurrences(brandId, now().toLocalDate(), 7).map { o ->
            val p = o.slot.program?.let { data.programById[it] }
            obj(
                // The app keys schedule rows by program (the on-air program is looked up in it);
                // slots without a program keep their own id.
                "id" to (p?.id ?: o.id),
                "title" to slotTitle(o),
                "type" to o.slot.type,
                "episodeId" to p?.id,
                "hasDetail" to if (p != null) 1 else 0,
                "start" to o.start.format(ContentData.DATE_TIME),
                "end" to o.end.format(ContentData.DATE_TIME),
                "description" to (o.slot.description ?: p?.description),
                "speakers" to p?.speakers.orEmpty().mapNotNull { data.speakerById[it] }.map { obj("name" to it.name) },
            )
        }
        return obj("data" to items)
    }

    private fun onAir(brandId: String): Map<String, Any?> {
        val b = brand(brandId)
        val o = currentSlot(b.id, now()) ?: return obj("data" to emptyList<Any>())
        val p = o.slot.program?.let { data.programById[it] }
        val cover = "$images/programs/${p?.idExt ?: slug(slotTitle(o))}.png"
        return obj(
            "data" to listOf(
                obj(
                    "id" to (p?.id ?: o.id),
                    "id_ext" to (p?.idExt ?: slug(slotTitle(o))),
                    "title" to slotTitle(o),
                    "description" to (o.slot.description ?: p?.description),
                    "type" to o.slot.type,
                    "status" to "onair",
                    "start" to o.start.format(ContentData.DATE_TIME),
                    "end" to o.end.format(ContentData.DATE_TIME),
                    "streamingUrlMP3" to b.streamMp3,
                    "streamingUrlHLS" to b.streamHls,
                    "whatsapp" to b.whatsapp,
                    "featuredImage" to obj("sizes" to sizes(cover)),
                    "cover_app_images" to sizes(cover),
                    "speakers" to p?.speakers.orEmpty().mapNotNull { data.speakerById[it] }.map(::speakerJson),
                ),
            ),
        )
    }

    private class Played(val song: Song, val start: LocalDateTime)

    /**
     * The songs of a rotation around a moment: index 0 is the song playing then, followed by
     * [back] earlier songs (latest first); with [ahead] > 0 the next songs come instead.
     */
    private fun rotation(songs: List<Song>, at: LocalDateTime, back: Int, ahead: Int): Pair<Played, List<Played>> {
        if (songs.isEmpty()) throw HttpError(404, "no songs")
        val cycle = songs.sumOf { it.seconds }.toLong()
        val epoch = data.rotationEpoch.atZone(ROME).toEpochSecond()
        val t = at.atZone(ROME).toEpochSecond()
        /**
         * Example: songs of 180, 200 and 220 seconds make a 600-second loop, so 1050 seconds after
         * the epoch the offset is 450. The walk skips 180 and 200 and lands on the third song, 70
         * seconds in. floorMod keeps moments before the epoch in range. An all-zero rotation makes
         * cycle zero, so the call throws, and handle answers with a 500.
         */
        var offset = Math.floorMod(t - epoch, cycle)
        var i = 0
        while (offset >= songs[i].seconds) { offset -= songs[i].seconds; i++ }
        val startOf = { sec: Long -> LocalDateTime.ofEpochSecond(sec, 0, ROME.rules.getOffset(java.time.Instant.ofEpochSecond(sec))) }
        val currentStart = t - offset
        val current = Played(songs[i], startOf(currentStart))
        val others = mutableListOf<Played>()
        var j = i
        var s = currentStart
        /**
         * Earlier songs are found by stepping back around the loop; each starts its own length
         * before the song that follows it.
         */
        repeat(back) {
            j = Math.floorMod(j - 1, songs.size)
            s -= songs[j].seconds
            others += Played(songs[j], startOf(s))
        }
        j = i
        s = currentStart + songs[i].seconds
        repeat(ahead) {
            j = (j + 1) % songs.size
            others += Played(songs[j], startOf(s))
            s += songs[j].seconds
        }
        return current to others
    }

    /** The live channel's song now, then [back] songs played before it, latest first. */
    private fun brandSongs(brandId: String, back: Int, ahead: Int): List<Map<String, Any?>> {
        val b = brand(brandId)
        // A brand with no rotation gives an empty list, and so the 404 from rotation.
        val (current, others) = rotation(data.rotations[b.id].orEmpty(), now(), back, ahead)
        return (listOf(current) + others).map { played ->
            val o = currentSlot(b.id, played.start)
            obj(
                "songHash" to "${b.id}-${played.song.id}-${played.start.format(ContentData.DATE_TIME).filter(Char::isDigit)}",
                "programId" to o?.slot?.program?.toString(),
                "programName" to o?.let(::slotTitle),
                "datePlay" to played.start.format(ContentData.DATE_TIME),
                "artist" to played.song.artist,
                "title" to played.song.title,
                "coverUrl" to "$images/covers/${played.song.id}.png",
            )
        }
    }

    private fun webRadios(r: Request): Map<String, Any?> {
        val service = r.rest[0]
        val list = data.webRadios.filter { it.brand == service }
        val selected = if (r.rest.size == 1) list else {
            val key = r.rest[1]
            listOf(list.firstOrNull { it.id.toString() == key || it.idExt == key } ?: throw HttpError(404, "no web radio $key for $service"))
        }
        // The metadata link is built from the request's Host header and the path before the
        // endpoint, so it points back at this server through whatever base the app used.
        val root = "http://" + (r.headers["host"]?.takeIf { it.isNotBlank() } ?: "127.0.0.1:$port") + "/" +
            r.prefix.joinToString("") { "$it/" }
        return obj("data" to selected.map { w ->
            obj(
                "id" to w.id,
                "id_ext" to w.idExt,
                "title" to w.title,
                "content" to w.content,
                "streamingUrlHDS" to null,
                "streamingUrlHLS" to "https://streams.example.invalid/webradio/${w.idExt}/index.m3u8",
                "featuredImage" to (w.image ?: "$images/webradios/${w.idExt}.png"),
                "metadataUrl" to "${root}webradio-metadata/${w.id}",
                "permalink" to "$SITE/webradio/${w.id}", // the app's link plays a web radio by its id
            )
        })
    }

    /** Now, the next three and the last five songs of a web radio's rotation. */
    private fun webRadioMetadata(key: String): Map<String, Any?> {
        val w = data.webRadios.firstOrNull { it.id.toString() == key || it.idExt == key } ?: throw HttpError(404, "no web radio $key")
        val at = now()
        val (current, before) = rotation(w.songs, at, 5, 0)
        // Both calls use the same moment, so now, next and the played list all come from one
        // position in the loop.
        val (_, after) = rotation(w.songs, at, 0, 3)
        fun song(p: Played) = obj(
            "id" to "${w.id}-${p.song.id}-${p.start.format(ContentData.DATE_TIME).filter(Char::isDigit)}",
            "title" to p.song.title, "artist" to p.song.artist, "album" to p.song.album, "label" to p.song.label,
            "datePlay" to p.start.format(ContentData.DATE_TIME), "coverUrl" to "$images/covers/${p.song.id}.png",
        )
        return obj("json" to obj("now" to song(current), "next" to after.map(::song), "playlist" to before.map(::song)))
    }

    // ---------------------------------------------------------------- sign-in, events, subscriptions

    private fun readBody(body: String): Map<*, *> = try {
        JsonReader.of(Buffer().writeUtf8(body)).readJsonValue() as? Map<*, *>
    } catch (e: Exception) {
        null
    } ?: throw HttpError(400, "body is not a JSON object")

    private fun Map<*, *>.need(key: String): String =
        (this[key] as? String) ?: throw HttpError(400, "missing $key")

    /** Trades the caller's token for a custom sign-in token naming the same user (unsigned). */
    private fun checkAuth(body: String): Reply {
        val input = readBody(body)
        val jwt = input.need("jwt")
        val hashId = input.need("hash_id")
        if (jwt.isBlank() || hashId.isBlank()) return Reply(401, obj("jwt" to null, "error" to "jwt and hash_id must not be empty"))
        // The payload is decoded without checking any signature; its sub is copied when present,
        // and hash_id is used otherwise.
        val claims = jwt.split('.').getOrNull(1)?.let {
            try {
                JsonReader.of(Buffer().write(Base64.getUrlDecoder().decode(it))).readJsonValue() as? Map<*, *>
            } catch (e: Exception) {
                null
            }
        }
        val b64 = { v: Any -> Base64.getUrlEncoder().withoutPadding().encodeToString(json.toJson(v).toByteArray(UTF_8)) }
        // With alg none and an empty part after the last dot, the token carries no signature, so
        // any verifier that checks signatures refuses it.
        val token = b64(obj("alg" to "none", "typ" to "JWT")) + "." +
            b64(obj("uid" to hashId, "sub" to (claims?.get("sub") ?: hashId), "iat" to clock.instant().epochSecond)) + "."
        return Reply(200, obj("jwt" to token, "error" to null))
    }

    private fun profile(gigyaId: String) = obj("gigyaId" to gigyaId, "user_type" to "registered")

    /** A plain device login: never a subscriber; the profile is the one the device was bound to. */
    private fun apnLogin(body: String): Reply {
        val input = readBody(body)
        val device = input.need("dev_id")
        return Reply(200, obj(
            "is_subscriber" to false,
            "testata" to listOfNotNull(input["testata"] as? String),
            "profile" to profileByDevice[device]?.let(::profile),
            "product_id" to null,
            "promo_id" to null,
        ))
    }

    private fun apnBind(body: String): Reply {
        val input = readBody(body)
        val device = input.need("dev_id")
        val gigyaId = input.need("gigyaId")
        profileByDevice[device] = gigyaId
        return Reply(200, obj("profile" to profile(gigyaId), "status" to 200, "message" to "device bound"))
    }

    private fun apnUnbind(body: String): Reply {
        val device = readBody(body).need("dev_id")
        // An unknown device still gets HTTP 200; only the status in the body says 404.
        return if (profileByDevice.remove(device) != null) Reply(200, obj("status" to 200, "message" to "device unbound"))
        else Reply(200, obj("status" to 404, "message" to "device was not bound"))
    }

    /** POST records a batch of consumption events; GET reads the batches back (by organizationId). */
    private fun events(r: Request): Reply {
        if (r.rest != listOf("events")) throw HttpError(404, "no such path: consumption/${r.rest.joinToString("/")}")
        val org = r.q("organizationId")
        return when (r.method) {
            "POST" -> {
                if (org == null) throw HttpError(400, "missing organizationId")
                val input = readBody(r.body)
                val events = input["Events"] as? List<*> ?: throw HttpError(400, "missing Events")
                eventBatches += obj(
                    "organizationId" to org, "Source" to input["Source"], "Completed" to input["Completed"], "Events" to events,
                )
                Reply(200, obj("Enabled" to true))
            }
            "GET" -> eventBatches.filter { org == null || it["organizationId"] == org }
                .let { Reply(200, obj("count" to it.size, "results" to it)) }
            else -> throw HttpError(405, "${r.method} not allowed on consumption/events")
        }
    }

    /** GET iid/info/{token} reads a token's topics; POST/DELETE iid/v1/{token}/rel/topics/{topic} change them. */
    private fun subscriptions(r: Request): Reply {
        // Only the header's presence is checked; its value is never read.
        if (r.headers["authorization"].isNullOrBlank()) throw HttpError(401, "missing Authorization")
        val rest = r.rest
        return when {
            rest.size == 2 && rest[0] == "info" && r.method == "GET" -> {
                val topics = topicsByToken[rest[1]].orEmpty().toSortedMap().mapValues { (_, date) -> obj("addDate" to date) }
                Reply(200, obj("rel" to obj("topics" to topics)))
            }
            rest.size == 5 && rest[0] == "v1" && rest[2] == "rel" && rest[3] == "topics" && r.method == "POST" -> {
                subscribe(rest[1], rest[4])
                Reply(200, obj())
            }
            rest.size == 5 && rest[0] == "v1" && rest[2] == "rel" && rest[3] == "topics" && r.method == "DELETE" -> {
                // Removing a topic the token never had, or one from an unknown token, still
                // answers 200.
                topicsByToken[rest[1]]?.remove(rest[4])
                Reply(200, obj())
            }
            else -> throw HttpError(404, "no such path: iid/${rest.joinToString("/")}")
        }
    }

    // ---------------------------------------------------------------- JSON shapes (*Remote models)

    private fun brandJson(b: Brand) = obj("id" to b.id, "name" to b.name, "description" to b.description, "image" to (b.image ?: "$images/brands/${b.id}.png"))

    private fun genreJson(g: Genre) = obj("id" to g.id, "name" to g.name, "description" to g.description, "image" to g.image)

    private fun speakerJson(s: Speaker) = obj(
        "kind" to "Speaker", "id" to s.id, "id_ext" to s.idExt, "name" to s.name, "description" to s.description,
        *picture(s.image ?: "$images/people/${s.idExt}.png", "images"), "is_author" to data.series.any { s.id in it.authors },
        "is_speaker" to (data.programs.any { s.id in it.speakers } || data.series.any { s.id in it.speakers }),
    )

    private fun link(id: Long, name: String, link: String, start: LocalDate? = null, end: LocalDate? = null) =
        obj("id" to id, "name" to name, "link" to link, "start" to start?.toString(), "end" to end?.toString())

    /** The path of a site URL: the app asks by a link's full URL or by its path alone, on any of the station's hosts. */
    private fun sitePath(url: String) = if ("://" in url) "/" + url.substringAfter("://").substringAfter('/', "") else url
    private fun programUrl(p: Program) = "$SITE/programmi/${p.idExt}" // the station site's folder, as the app's links read it
    private fun seriesUrl(s: Series) = "$SITE/podcast/${s.idExt}"
    private fun playlistUrl(p: Playlist) = "$SITE/playlists/${p.idExt}"
    // A program's episodes (puntate) and pills (highlights); a podcast episode under its series and season.
    private fun audioUrl(a: Audio): String = when {
        a.program != null -> programUrl(data.programById.getValue(a.program)) + (if (a.type == "pill") "/highlights/" else "/puntate/") + a.idExt
        else -> data.seriesSeasonById.getValue(a.seriesSeason!!).let { (s, season) -> seriesUrl(s) + "/" + season.idExt + "/" + a.idExt }
    }

    private fun programJson(p: Program) = obj(
        "kind" to "Program", "id" to p.id, "id_ext" to p.idExt, "name" to p.name, "description" to p.description,
        "brand" to brandJson(brand(p.brand)),
        "program_seasons" to p.seasons.map { link(it.id, it.name, programUrl(p) + "/" + it.idExt, it.start, it.end) },
        *picture(p.image ?: "$images/programs/${p.idExt}.png", "images", "cover_app_images"), "genres" to p.genres,
        "short_app_description" to p.shortDescription, "mapping" to p.mapping, "url" to programUrl(p),
    )

    private fun programSeasonJson(p: Program, s: ProgramSeason) = obj(
        "kind" to "ProgramSeason", "id" to s.id, "id_ext" to s.idExt, "name" to s.name, "brand" to brandJson(brand(p.brand)),
        "description" to p.description, *picture("$images/programs/${p.idExt}.png", "images"),
        "speakers" to p.speakers.mapNotNull { data.speakerById[it] }.map(::speakerJson),
        "program" to link(p.id, p.name, programUrl(p)),
        "audios" to audiosOf(p).filter { it.programSeason == s.id }.sortedByDescending { it.date }.map { link(it.id, it.name, audioUrl(it)) },
        "start" to s.start?.toString(), "end" to s.end?.toString(),
    )

    private fun seriesJson(s: Series) = obj(
        "kind" to "Serie", "id" to s.id, "id_ext" to s.idExt, "name" to s.name, "description" to s.description,
        "serie_seasons" to s.seasons.map { link(it.id, it.name, seriesUrl(s) + "/" + it.idExt) },
        "brand" to brandJson(brand(s.brand)), *picture(s.image ?: "$images/podcasts/${s.idExt}.png", "images", "cover_app_images"),
        "genres" to s.genres, "pay" to s.pay,
        "speakers" to s.speakers.mapNotNull { data.speakerById[it] }.map(::speakerJson),
        "authors" to s.authors.mapNotNull { data.speakerById[it] }.map(::speakerJson),
        "order" to s.order, "url" to seriesUrl(s),
    )

    private fun seriesSeasonJson(key: String): Map<String, Any?> {
        val (s, season) = key.toLongOrNull()?.let { data.seriesSeasonById[it] }
            ?: data.series.flatMap { se -> se.seasons.map { se to it } }.firstOrNull { it.second.idExt == key }
            ?: throw HttpError(404, "no series season $key")
        // Only order "desc" sorts newest first; any other or missing order lists the season's
        // audios oldest first.
        val order = if (s.order == "desc") compareByDescending<Audio> { it.date } else compareBy { it.date }
        return obj(
            "kind" to "SerieSeason", "id" to season.id, "id_ext" to season.idExt, "name" to season.name,
            "description" to season.description, "serie" to link(s.id, s.name, seriesUrl(s)),
            *picture("$images/podcasts/${s.idExt}.png", "images"), "brand" to brandJson(brand(s.brand)),
            "audios" to audiosOf(s).filter { it.seriesSeason == season.id }.sortedWith(order).map { link(it.id, it.name, audioUrl(it)) },
        )
    }

    private fun playlistJson(p: Playlist) = obj(
        "kind" to "Playlist", "id" to p.id, "id_ext" to p.idExt, "brand" to brandJson(brand(p.brand)),
        "audios" to audiosOf(p).map { link(it.id, it.name, audioUrl(it)) }, "genres" to p.genres,
        "name" to p.name, "description" to p.description, *picture(p.image ?: "$images/playlists/${p.idExt}.png", "images"),
        "order" to "custom",
    )

    private fun audioJson(a: Audio): Map<String, Any?> {
        val program = a.program?.let { data.programById[it] }
        val programSeason = a.programSeason?.let { data.programSeasonById[it]?.second }
        val series = a.series?.let { data.seriesById[it] }
        val season = a.seriesSeason?.let { data.seriesSeasonById[it]?.second }
        val playlist = data.playlists.firstOrNull { a.id in it.audios }
        // An episode's pills are the program's pills published the same day.
        val pills = if (a.type != "episode" || program == null) emptyList() else
            audiosOf(program).filter { it.type == "pill" && it.date.toLocalDate() == a.date.toLocalDate() }
        return obj(
            "kind" to "Audio", "id" to a.id, "id_ext" to a.idExt, "name" to a.name, "type" to a.type,
            "description" to (a.description ?: "${a.name} (${program?.name ?: series?.name})"),
            "serie" to series?.let { link(it.id, it.name, seriesUrl(it)) },
            "serie_season" to season?.let { link(it.id, it.name, seriesUrl(series!!) + "/" + it.idExt) },
            "program" to program?.let { link(it.id, it.name, programUrl(it)) },
            "program_season" to programSeason?.let { link(it.id, it.name, programUrl(program!!) + "/" + it.idExt, it.start, it.end) },
            "playlist" to playlist?.let { link(it.id, it.name, playlistUrl(it)) },
            "categories" to a.rubrics.map { obj("id" to it, "link" to "$SITE/rubrics/$it") },
            "brand" to brandJson(brand(a.brand)),
            "pay" to a.pay,
            "datePublished" to a.date.format(AUDIO_DATE), // the app reads it as dd/MM/yyyy (DateFormats.DATE_SLASH_FORMAT)
            "pills" to pills.map { link(it.id, it.name, audioUrl(it)) },
            "speakers" to a.speakers.mapNotNull { data.speakerById[it] }.map(::speakerJson),
            "authors" to (series?.authors.orEmpty()).mapNotNull { data.speakerById[it] }.map(::speakerJson),
            *picture(a.image ?: "$images/audios/${a.idExt}.png", "images"),
            "mp3_url" to "$mediaUrl/audio/${a.idExt}.mp3",
            "hls_url" to "$mediaUrl/audio/${a.idExt}/index.m3u8",
            "url" to audioUrl(a),
            "genres" to a.genres,
            "duration" to a.duration,
            "triton" to triton(a, series),
        )
    }

    /** Podcast episodes are distributed through Triton: its clip, the brand's organization, the hosted file. */
    private fun triton(a: Audio, series: Series?) = if (a.type != "podcast") null else obj(
        "Clip_Id" to "clip-${a.idExt}", "content_type" to "podcast", "Organization_Id" to "org-${a.brand}",
        "Program_Id" to series?.idExt, "Audio_URL" to "${MEDIA.removePrefix("https://")}/triton/${a.idExt}.mp3",
        "AdFreeAudioUrl" to "${MEDIA.removePrefix("https://")}/triton/${a.idExt}-adfree.mp3",
        "DurationSeconds" to a.duration?.split(':')?.map { it.toInt() }?.fold(0) { acc, v -> acc * 60 + v }?.toString(),
    )

    // ---------------------------------------------------------------- helpers

    private fun latest(audios: List<Audio>): LocalDateTime? = audios.maxOfOrNull { it.date }

    /** Newest first unless sort=asc; undated items last; ties by id in the same direction. */
    private fun <T : Any> sortByDate(list: List<T>, sort: String?, date: (T) -> LocalDateTime?): List<T> {
        val id = { t: T -> (t as? Item)?.id ?: idOf(t) }
        val asc = sort.equals("asc", ignoreCase = true)
        val dates: Comparator<LocalDateTime> = if (asc) naturalOrder() else reverseOrder()
        val byDate = compareBy<T, LocalDateTime?>(nullsLast(dates)) { date(it) }
        return list.sortedWith(byDate.thenComparator { a, b -> if (asc) id(a).compareTo(id(b)) else id(b).compareTo(id(a)) })
    }

    private fun idOf(t: Any): Long = when (t) {
        is Audio -> t.id
        is Program -> t.id
        is Series -> t.id
        is Playlist -> t.id
        else -> 0
    }

    /** One page (1-based page, pagination_rows per page, 15 by default) and the total count. */
    private fun <T> paged(list: List<T>, r: Request, toJson: (T) -> Any?): Map<String, Any?> {
        val rows = (r.int("pagination_rows") ?: 15).coerceIn(1, 100)
        val page = (r.int("page") ?: 1).coerceAtLeast(1)
        // Rows are held to 1 through 100. Example: with 40 items, 15 rows and page 3, the page
        // starts at 30 and holds 10 items; page 9 starts past the end and gives empty results,
        // with the count still 40.
        val from = ((page - 1).toLong() * rows).coerceAtMost(list.size.toLong()).toInt()
        val slice = list.subList(from, minOf(list.size, from + rows))
        return obj("count" to list.size, "results" to slice.map(toJson))
    }

    /** An image in each size the app picks from (ImageSizesRemote's "WxH" keys): here all the same picture. */
    private fun sizes(url: String) = SIZES.associateWith { url }

    /** An item's "image" and the same picture in every size under each of [sizeKeys] ("images", "cover_app_images"). */
    private fun picture(url: String, vararg sizeKeys: String): Array<Pair<String, Any?>> =
        arrayOf<Pair<String, Any?>>("image" to url) + sizeKeys.map { it to sizes(url) }

    private fun slug(text: String) = text.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')

    private fun obj(vararg pairs: Pair<String, Any?>): Map<String, Any?> = linkedMapOf(*pairs)

    companion object {
        val ROME: ZoneId = ZoneId.of("Europe/Rome")
        private const val SITE = "https://www.station.example" // the host of the app's links (the manifest's)
        private val AUDIO_DATE: java.time.format.DateTimeFormatter = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")
        private const val MEDIA = "https://media.example.invalid"
        private val SIZES = listOf(
            "150x150", "160x160", "200x200", "242x242", "300x300", "320x320", "390x390", "640x640", "800x800",
            "1200x1200", "640x360", "800x450", "1200x675", "800x1200",
        )
        private val DEFAULT_KINDS = listOf("Audio", "Program", "Serie", "Playlist")
        private val HEADS = setOf(
            "home", "onair", "broadcast_airplay", "schedule", "programs", "calendar", "search", "series",
            "serie-seasons", "audios", "playlists", "brands", "genres", "webradios", "webradio-metadata",
            "jwt", "login", "binddevice2profile", "unbinddevice2profile", "consumption", "iid", "media", "images",
        )

        /** One second of silence: 38 MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, mono) of zeros. */
        private val SILENT_MP3: ByteArray = ByteArray(38 * 417).also { mp3 ->
            for (frame in 0 until 38) byteArrayOf(-1, -5, -112, -64).copyInto(mp3, frame * 417)
        }

        /**
         * Starts the server on 127.0.0.1 and prints its base URL. Arguments: [port] [dataDir]; the
         * port may also come from -Dcontentserver.port or CONTENT_SERVER_PORT (default 3051, 0 for
         * any free port), the data folder from -Dcontentserver.data or CONTENT_SERVER_DATA.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            // A port argument that is not a number throws here, before anything starts.
            val port = args.getOrNull(0)?.toInt()
                ?: (System.getProperty("contentserver.port") ?: System.getenv("CONTENT_SERVER_PORT"))?.toInt()
                ?: 3051
            val dir = args.getOrNull(1)?.let(::File) ?: ContentData.defaultDir()
            val server = ContentServer(ContentData.load(dir))
            server.start(port)
            println("contentserver: serving ${dir.absolutePath} at ${server.baseUrl}")
            val done = CountDownLatch(1)
            Runtime.getRuntime().addShutdownHook(Thread { server.stop(); done.countDown() })
            // The main thread waits here until the JVM shuts down; the shutdown hook stops the
            // server first.
            done.await()
        }
    }
}
