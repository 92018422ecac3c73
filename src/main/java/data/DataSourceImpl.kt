package data

import remote.FroomleDataSource
import source.DataSource

/**
 * DataSource implementation that holds the Froomle data source.
 */
class DataSourceImpl(
    val froomleDataSource: FroomleDataSource
) : DataSource
