package app.database.dao

/**
 * DAO type of the RemoteConfigEntity table. Nothing in the app queries that table through it
 * (RemoteConfigRoomSource declares no members), so neither this base nor RemoteConfigDaoImpl
 * declares methods.
 */
abstract class DaoImplBase
