/*
 * Turns the app logger's stored error logs into error pings and queues them for upload.
 * sendErrorPings reads the error array, formats each entry, and packs entries into pipe-separated
 * batches whose length stays within a limit taken from the dictionary. Each batch goes through
 * sendPingMessage, which builds a URL from the dictionary's error template and inserts it into the
 * sender. The stored logs are removed only when the last batch is queued. The public fields are
 * null at construction and must be assigned before the task runs.
 */
package app.analytics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ErrorPingTask extends BaseTask.ScheduledTask
{
	 public Logger2 core = null;
	 public EventDatabase sender = null;
	 public AppConfig config = null;
	
	/**
	 * The qualified super call is needed because ScheduledTask is an inner class of BaseTask, so
	 * it needs the parent instance.
	 */
	public ErrorPingTask(BaseTask parent, String taskName, long initialDelayMs, long repeatIntervalMs) {
		parent.super(taskName, initialDelayMs, repeatIntervalMs);
	}

	/**
	 * Returns true on every path, including failures and caught exceptions.
	 */
	@Override
	public final boolean sendErrorPings()
	{
		try
		{
			Logger3 appLogger = core.appLogger;
			if (appLogger == null)
			{
				core.log('I',
						"There is no AppLogger object; hence Error Pings can't be generated.");
				return true;
			}

			JSONArray errorArray = appLogger.getErrorLogs();
			if (errorArray == null)
			{
				core.log('I',
						"No more error logs present to be sent as Error Pings to Census.");
				return true;
			}

			if (config == null)
			{
				core.log('E',
						"There is no config object. Hence Error Ping can't be generated.");
				return true;
			}
			
			if (config.dictionary == null)
			{
				core.log('E',
						"There is no dictionary object. Hence Error Ping can't be generated.");
				return true;
			}

			// Fetch maxErrorLimit for an Error Ping from the dictionary.
			int maxErrorLimit = 1800; // Default
			String maxErrorLen = config.dictionary
					.getValue("nol_errorPingMaxLength");
			
			if(maxErrorLen != null && !maxErrorLen.isEmpty())
			{
				// A non-numeric value throws NumberFormatException, which the outer catch handles,
				// so no pings are sent and the stored logs are kept.
				maxErrorLimit  = Integer.parseInt(maxErrorLen);
			}
			
			core.log('I', "Generating Error Pings and storing in UPLOAD table.");
			StringBuilder errorMessage = new StringBuilder("");
			StringBuilder currError = new StringBuilder("");
			boolean isErrorMsgEmpty = true;
			for (int idx = 0; idx < errorArray.length(); ++idx)
			{
				JSONObject item = errorArray.getJSONObject(idx);

				if (item == null)
				{
					continue;
				}

				// A missing key throws and aborts the whole run; batches already inserted stay
				// queued, but the stored logs are not removed.
				int code = item.getInt("Code");
				int count = item.getInt("Count");
				long timestamp1 = item.getLong("Timestamp");
				long timestamp2 = item.getLong("Timestamp2");
				long timestamp3 = item.getLong("Timestamp3");
				String description = item.getString("Description");
				// create one Error string for one error log.
				currError.append("code=");
				currError.append(code);
				currError.append(",count=");
				currError.append(count);
				currError.append(",t1=");
				currError.append(timestamp1);
				currError.append(",t2=");
				currError.append(timestamp2);
				currError.append(",t3=");
				currError.append(timestamp3);
				currError.append(",msg=");
				currError.append(description);

				// Compare error string length with maxErrorLimit value.
				if (!isErrorMsgEmpty && errorMessage.length() + currError.length() > maxErrorLimit)
				{
					// send the collected message before it exceeds the limit
					sendPingMessage(errorMessage.toString());
					errorMessage.setLength(0);
					isErrorMsgEmpty = true;
				}

				if (!isErrorMsgEmpty)
				{
					// Append pipe operator
					errorMessage.append("|");
				}
				// append one log string to a message string.
				errorMessage.append(currError.toString());
				// Cleared so the next entry is built from scratch.
				currError.setLength(0);
				// If previous currError has something then it won't be empty.
				isErrorMsgEmpty = false;
			}
			
			// To make sure all the logs are sent on Server.
			if (sendPingMessage(errorMessage.toString()))
			{
				// Remove the stored error logs once the ping was generated.
				final PrefsStore prefsData = appLogger.prefsStore;
				// Only the final batch's result decides this; results of earlier flushes are
				// ignored. An empty error array still sends one empty message.
				if (null != prefsData)
				{
					prefsData.removeKey(appLogger.logKey);
				}
			}
			else
			{
				Logger3.log('E',
						"Error Ping creation failed. Parsing and upload was not successful.");
			}
		}
		catch (Exception e)
		{
			core.logException(e, 6, "Error Ping creation failed.", new Object[0]);
		}
		// Cleanup runs whether or not the ping was generated.
		final Logger3 applogger = core.appLogger;
		// The early returns above skip this cleanup; only a finished or caught try reaches it.
		if (applogger != null && applogger.logDatabase != null)
		{
			applogger.logDatabase.cleanup();
		}

		return true;
	}

	public final boolean sendPingMessage(String message)
	{
		final long sendTime = AppState.currentTime();
		final Dictionary dictionary = config.dictionary;
		final AppState utils = core.utils;
		// Returns false without inserting anything, which keeps the stored logs when this is the
		// final batch.
		if ((null == dictionary) || (utils == null))
		{
			core.log('E',
					"There is no dictionary or utils object. Hence Error Ping can't be parsed.");
			return false;
		}

		// Both values are set on the dictionary before parse, so the error URL template can use
		// them.
		dictionary.setValue("nol_errorMessage", message);
		dictionary.setValue("nol_bldv", utils.getBuildVersion());
		final String urlTemplate = dictionary.getValue("nol_errorURL");
		final String builtUrl = dictionary.parse(urlTemplate);

		if (builtUrl.isEmpty())
		{
			return false;
		}

		core.log('I', "ErrorPing generated : (%s)", builtUrl);
		// The send time is taken when the call starts, before the URL is built.
		sender.insert(1, -1,
				13, sendTime, builtUrl, "GET", null);
		return true;
	}
}
