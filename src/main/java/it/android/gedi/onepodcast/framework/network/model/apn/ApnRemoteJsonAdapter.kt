/*
 * Converts ApnRemote to and from JSON through Moshi's streaming reader and writer, with every
 * field read and written as a plain string by one shared String adapter. Reading matches each key
 * against a fixed table of names and assigns the value to a nullable local. Once the object is
 * closed, every local is checked and the object is built. The name table, the index branches in
 * fromJson and the key order in toJson must be kept in step with the property list of ApnRemote.
 */
package it.android.gedi.onepodcast.framework.network.model.apn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApnRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApnRemote>() {

    /**
     * The position of each name here is the index that selectName returns and the when branches
     * switch on, so lang is 0 and testata is 12. Inserting or reordering a name without
     * renumbering the branches would send values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "lang",
        "hash",
        "dev_type",
        "dev_id",
        "publication_id",
        "issue_id",
        "time_zone",
        "app_id",
        "app_version",
        "os_name",
        "os_version",
        "connection_type",
        "testata",
    )

    /**
     * All thirteen properties are strings, so this single adapter serves every field in both
     * directions.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "lang")

    override fun fromJson(reader: JsonReader): ApnRemote {
        // Every local starts as null, so a key that never appears in the input is still null after
        // the loop and is caught when the object is built.
        var lang: String? = null
        var hash: String? = null
        var deviceType: String? = null
        var deviceId: String? = null
        var publicationId: String? = null
        var issueId: String? = null
        var timeZone: String? = null
        var appId: String? = null
        var appVersion: String? = null
        var osName: String? = null
        var osVersion: String? = null
        var connectionType: String? = null
        var brand: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            // If a key appears twice, its branch runs again and the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value are consumed so that the reader stays aligned on
                    // the next key; skipping only the name would leave the unknown value to be
                    // read as a key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is rejected here, at the point it is read, with both
                    // the Kotlin name and the JSON name in the error; an absent key is handled
                    // later, by missingProperty.
                    lang = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("lang", "lang", reader)
                }

                1 -> {
                    hash = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("hash", "hash", reader)
                }

                2 -> {
                    deviceType = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("deviceType", "dev_type", reader)
                }

                3 -> {
                    deviceId = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("deviceId", "dev_id", reader)
                }

                4 -> {
                    publicationId = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("publicationId", "publication_id", reader)
                }

                5 -> {
                    issueId = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("issueId", "issue_id", reader)
                }

                6 -> {
                    timeZone = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("timeZone", "time_zone", reader)
                }

                7 -> {
                    appId = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("appId", "app_id", reader)
                }

                8 -> {
                    appVersion = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("appVersion", "app_version", reader)
                }

                9 -> {
                    osName = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("osName", "os_name", reader)
                }

                10 -> {
                    osVersion = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("osVersion", "os_version", reader)
                }

                11 -> {
                    connectionType = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("connectionType", "connection_type", reader)
                }

                12 -> {
                    brand = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("brand", "testata", reader)
                }
            }
        }
        // Consumes the closing brace; it must follow the loop, because hasNext turns false only at
        // the end of the object.
        reader.endObject()
        // The required checks run in argument order, so when several keys are absent the error
        // names the first one. For example, the input {"lang":"it"} gets past lang and fails on
        // hash.
        return ApnRemote(
            lang = lang ?: throw missingProperty("lang", "lang", reader),
            hash = hash ?: throw missingProperty("hash", "hash", reader),
            deviceType = deviceType
                ?: throw missingProperty("deviceType", "dev_type", reader),
            deviceId = deviceId ?: throw missingProperty("deviceId", "dev_id", reader),
            publicationId = publicationId
                ?: throw missingProperty("publicationId", "publication_id", reader

                ),
            issueId = issueId ?: throw missingProperty("issueId", "issue_id", reader),
            timeZone = timeZone ?: throw missingProperty("timeZone", "time_zone", reader),
            appId = appId ?: throw missingProperty("appId", "app_id", reader),
            appVersion = appVersion ?: throw missingProperty("appVersion", "app_version", reader),
            osName = osName ?: throw missingProperty("osName", "os_name", reader),
            osVersion = osVersion ?: throw missingProperty("osVersion", "os_version", reader),
            connectionType = connectionType
                ?: throw missingProperty("connectionType", "connection_type", reader),
            brand = brand ?: throw missingProperty("brand", "testata", reader
            ),
        )
    }

    /**
     * Writes all thirteen keys in a fixed order that mirrors the option table. A null object is
     * refused outright rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ApnRemote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lang")
        stringAdapter.toJson(writer, value.lang)
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.name("dev_type")
        stringAdapter.toJson(writer, value.deviceType)
        writer.name("dev_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("publication_id")
        stringAdapter.toJson(writer, value.publicationId)
        writer.name("issue_id")
        stringAdapter.toJson(writer, value.issueId)
        writer.name("time_zone")
        stringAdapter.toJson(writer, value.timeZone)
        writer.name("app_id")
        stringAdapter.toJson(writer, value.appId)
        writer.name("app_version")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("os_name")
        stringAdapter.toJson(writer, value.osName)
        writer.name("os_version")
        stringAdapter.toJson(writer, value.osVersion)
        writer.name("connection_type")
        stringAdapter.toJson(writer, value.connectionType)
        writer.name("testata")
        stringAdapter.toJson(writer, value.brand)
        writer.endObject()
    }

    /**
     * The buffer capacity of 31 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 9 for "ApnRemote" and 1 for the closing bracket.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ApnRemote").append(')')
    }
}
