/*
 * Declares a DAO implementation that adds nothing to what DaoImplBase provides.
 */
package app.database.dao;

public final class RemoteConfigDaoImpl extends DaoImplBase {}
