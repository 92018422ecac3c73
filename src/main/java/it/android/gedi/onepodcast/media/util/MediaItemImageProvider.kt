/*
 * Serves remote artwork to other apps through content URIs. ContentUriMapper turns a remote image
 * URL into a content URI under a fixed authority and records the pair in uriMap. Later, openFile
 * looks up that content URI and, if no cached copy exists, downloads the image with Glide. It then
 * returns a read-only descriptor. toContentUri must run for a URI before openFile can serve it.
 * The query, insert, update and delete methods return empty results.
 */
package it.android.gedi.onepodcast.media.util

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.bumptech.glide.Glide
import logging.Logger
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class MediaItemImageProvider : ContentProvider() {
    companion object {
        /**
         * Maps each content URI to its original remote URI. Every read and write of this map is
         * wrapped in synchronized(uriMap).
         */
        val uriMap: LinkedHashMap<Uri, Uri> = LinkedHashMap<Uri, Uri>()
    }

    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String = "image"

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = 0

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        Logger.tag("MediaItemImageProvider")
        Logger.i("openFile uri: $uri")
        // Returns null if the provider has no context yet.
        val ctx = context ?: return null

        // A content URI that toContentUri never registered has no source to download, so it is
        // reported as a missing file.
        val origUri = synchronized(uriMap) { uriMap[uri] } ?: throw FileNotFoundException(uri.path)
        val cacheDir: File = ctx.cacheDir
        // The cache file is named by the content URI path. For example, the path /img:cover.jpg
        // gives cacheDir/img:cover.jpg.
        var file = File(cacheDir, uri.path)
        if (!file.exists()) {
            Logger.tag("MediaItemImageProvider")
            Logger.i("openFile - File DOES NOT exist")
            val downloaded = try {
                val future = Glide.with(ctx)
                    .asFile()
                    .load(origUri)
                    .submit()
                // Blocks the calling thread for up to 10 seconds while Glide fetches the image.
                val result: File = future.get(10, TimeUnit.SECONDS)
                result
            } catch (ee: ExecutionException) {
                Logger.tag("MediaItemImageProvider")
                Logger.i("Glide ExecutionException: ${ee.cause}")
                // A failed download yields null instead of throwing.
                return null
            } catch (te: TimeoutException) {
                Logger.tag("MediaItemImageProvider")
                Logger.i("Glide TimeoutException: $te")
                return null
            } catch (ie: InterruptedException) {
                // Restores the interrupt flag so the caller can still see the interruption.
                Thread.currentThread().interrupt()
                return null
            }
            // Move the download into the cache path; keep Glide's file if the move fails
            if (!downloaded.renameTo(file)) {
                file = downloaded
            }
        }
        Logger.tag("MediaItemImageProvider")
        Logger.i("openFile - File exists")
        // 0x10000000 is ParcelFileDescriptor.MODE_READ_ONLY, so callers can only read the image.
        return ParcelFileDescriptor.open(file, 0x10000000)
    }
    object ContentUriMapper {
        fun toContentUri(origUriString: String?): Uri  {
            if (origUriString == null) {
                // A null input maps to Uri.EMPTY.
                return Uri.EMPTY
            }
            val origUri = Uri.parse(origUriString)
            Logger.tag("MediaItemImageProvider")
            Logger.i("uri: $origUri")
            val contentUri = origUri?.encodedPath?.substring(startIndex = 1)?.replace('/', ':')
                ?.let {
                    Logger.tag("MediaItemImageProvider")
                    Logger.i("path: $it")
                    val mediaUriBuilder =
                        Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                            .authority("it.garsatix.radiodeejay.provider")
                    mediaUriBuilder.path(it)
                    val iconUri = mediaUriBuilder.build()
                    Logger.tag("MediaItemImageProvider")
                    Logger.i("contentUri: $iconUri")
                    // Records the pair so that openFile can later find the remote source for this
                    // content URI.
                    synchronized(uriMap) { uriMap[iconUri] = origUri }
                    iconUri
                } ?: Uri.EMPTY
            return contentUri
        }

    }
}
