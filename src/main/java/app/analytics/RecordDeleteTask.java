/*
 * Deletes rows from one of three event tables, bounded by an ID ceiling and/or a timestamp, then
 * lowers the EventDatabase's cached per-table counts. call builds the WHERE clause from the two
 * bounds and reuses argument arrays owned by the EventDatabase. It opens a writable database and
 * closes it in finally. Failures are logged rather than thrown, and call returns null in every
 * case.
 */
package app.analytics;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

public final class RecordDeleteTask implements Callable
{
  /**
   * Inclusive upper ID bound; a negative value leaves ID unconstrained.
   */
  public final long maxId;
  /**
   * Exclusive timestamp bound; a negative value means unused. With both bounds negative, every row
   * in the table is deleted.
   */
  public final long maxTimestamp;
  public final int tableIndex;
  public final EventDatabase database;

  public RecordDeleteTask(EventDatabase paramEventDatabase, int paramInt, long paramLong1, long paramLong2)
  {
    this.database = paramEventDatabase;
    this.tableIndex = paramInt;
    this.maxId = paramLong1;
    this.maxTimestamp = paramLong2;
  }

  @Override
  public final Object call()
  {
    EventDatabase eventDatabase = this.database;
    int index = this.tableIndex;
    // An index outside 0 to 2 is only logged here, not rejected; execution continues.
    if ((index != 0) && (index != 1) && (index != 2))
      eventDatabase.logger.logWithCode(13, 'E', util.Messages.surround(index, "Unknown table index (", ")"));
    SQLiteDatabase db = null;
    long deletedCount = 0L;
    try
    {
      db = eventDatabase.openWritableDatabase();
      DebugLogger logger = eventDatabase.logger;
      if (db == null)
      {
        logger.log('W', "Delete record failed due to un availability of writable database !");
        return null;
      }
      String selection = "";
      String[] selectionArgs = eventDatabase.selectionArgsBuffer;
      int argCount = 0;
      // maxId 50 with maxTimestamp 1000 gives "ID <= ? AND TIMESTAMP < ?" with args "50" and
      // "1000". maxId -1 with 1000 gives "TIMESTAMP < ?" with "1000".
      if (this.maxId >= 0L)
      {
        selection = "ID <= ?";
        selectionArgs[0] = String.valueOf(this.maxId);
        argCount = 1;
      }
      if (this.maxTimestamp >= 0L)
      {
        if (!selection.isEmpty())
          selection = selection.concat(" AND ");
        selection = selection + "TIMESTAMP < ?";
        selectionArgs[argCount] = String.valueOf(this.maxTimestamp);
        argCount++;
      }
      // "1" matches every row
      if (selection.isEmpty())
        selection = "1";
      // hand SQLite an argument array of exactly the used length
      if (argCount == 1)
      {
        String[] oneArg = eventDatabase.oneSelectionArg;
        oneArg[0] = selectionArgs[0];
        selectionArgs = oneArg;
      }
      else if (argCount == 2)
      {
        String[] twoArgs = eventDatabase.twoSelectionArgs;
        twoArgs[0] = selectionArgs[0];
        twoArgs[1] = selectionArgs[1];
        selectionArgs = twoArgs;
      }
      else if (argCount != 3)
      {
        selectionArgs = null;
      }
      String[] tableNames = EventDatabase.TABLE_NAMES;
      deletedCount = db.delete(tableNames[index], selection, selectionArgs);
      if (deletedCount < 0L)
        logger.logWithCode(13, 'E', "Delete on table (%s) failed", tableNames[index]);
      else
        logger.log('D', "Deleted (%d) record(s) successfully on table(%s)", deletedCount, tableNames[index]);
    }
    catch (RuntimeException e)
    {
      eventDatabase.logger.logExceptionWithCode(e, 13, "RuntimeException occurred. Failed to delete records on table %s", EventDatabase.TABLE_NAMES[index]);
    }
    catch (Exception e)
    {
      eventDatabase.logger.logExceptionWithCode(e, 13, "Exception occurred. Failed to delete records on table %s", EventDatabase.TABLE_NAMES[index]);
    }
    finally
    {
      if (db != null)
        db.close();
      // keep the cached record counts in step with the deleted rows
      if (deletedCount > 0L)
      {
        if (index == 0)
        {
          if ((eventDatabase.firstTableCount -= deletedCount) < 0L)
            eventDatabase.firstTableCount = 0L;
        }
        else if (index == 1)
        {
          if ((eventDatabase.secondTableCount -= deletedCount) < 0L)
            eventDatabase.secondTableCount = 0L;
        }
        else if (index == 2)
        {
          if ((eventDatabase.thirdTableCount -= deletedCount) < 0L)
            eventDatabase.thirdTableCount = 0L;
        }
      }
    }
    return null;
  }
}
