/*
 * Adapts a UrlDataSource to LabelFormatter: toLabel returns the data source's URL for the given
 * ApnRequest unchanged.
 */
package app.remote

import app.mapper2.LabelFormatter
import datasource.UrlDataSource
import app.apn.ApnRequest

class UrlRepositoryAdapter(val urlDataSource: UrlDataSource) :
    LabelFormatter {
    override fun toLabel(urlData: ApnRequest): String {
        return urlDataSource.getUrl(urlData)
    }
}
