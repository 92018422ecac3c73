package app.mapper2

import app.apn.ApnRequest

/** Converts a request into a label. */
interface LabelFormatter {
    fun toLabel(request: ApnRequest): String
}
