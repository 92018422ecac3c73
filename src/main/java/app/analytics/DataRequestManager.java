package app.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches key/value data by GET and caches it per key, so later requests for the same key are
 * answered from the cache. Defaults are returned when disabled, offline or failed.
 */
public class DataRequestManager
{
	/**
	 * Keeps the handler with the data so getHandler can find who asked for a key.
	 */
	public static final class CachedResponse
	{
		public final HashMap data;
		public final DataRequestHandler handler;

		public CachedResponse(HashMap data, DataRequestHandler handler)
		{
			this.data = data;
			this.handler = handler;
		}
	}

	public final Logger2 core;

	/**
	 * Overwritten by every requestData call. Background retries enqueue with the latest value.
	 */
	public int retryLimit = 3;

	public boolean stopped = false;

	/**
	 * Any entry here means the key is answered. This includes defaults stored after a first
	 * failure, which stop further fetches for that key.
	 */
	public HashMap cache = null;
	public AppRequestManager configStore = null;
	public AppConfig config = null;

	public final ArrayList listeners;

	public HashMap defaults = null;
	public String requestName = "";

	public MeterRequest httpRequest = null;

	public DataRequestManager(Logger2 core2)
	{
		core = core2;
		cache = new HashMap();
		configStore = core.requestManager;
		config = core.config;
		listeners = new ArrayList();
	}

	public final DataRequestHandler getHandler(String key)
	{
		CachedResponse cachedResponse;
		synchronized (cache)
		{
			cachedResponse = (CachedResponse) cache.get(key);
		}
		if (cachedResponse != null)
		{
			return cachedResponse.handler;
		}
		return null;
	}

	/**
	 * It also provides capability to save responses from data requests received
	 * from server. In case same data request is received again in the same
	 * session, data request is not send to server instead previous response is
	 * delivered back to the requesting module.
	 * 
	 * @param retryCount
	 *            number of data request retry counter.
	 * @param requestInfo
	 *            name tag of the occurred data request. Used for logging.
	 * @param key
	 *            keyword to be used in cache map for the data request
	 * @param dataRequest
	 *            formatted data URL request to be send to server
	 * @param handler
	 *            DataRequestHandler interface to be used to process the
	 *            response
	 * @param timeStamp
	 *            timestamp of the data request
	 * @return map with default data, if data available from server, then map with
	 *         server data is returned.
	 */
	public final Map<String, String> requestData(int retryCount, String requestInfo, String key, String dataRequest, DataRequestHandler handler, long timeStamp)
	{
		// Starts as the defaults map itself, which may be null. It is returned unchanged on every
		// early exit.
		Map<String, String> returnData = defaults;
		String returnString = AppState.mapToString(returnData);

		try
		{
			// check request manager availability
			if (configStore == null || config == null)
			{
				core.logError(9, 'E', "(%s) Data request aborted. No request manager and/or config objects", requestInfo);
				return defaults;
			}

			boolean isEnabled = config.enabled;
			boolean isConnected = NetworkStateMonitor.instance.isConnected();

			if (cache == null)
			{
				return returnData;
			}

			// Check cache for data. Data request returned from server is not in cache. Add it to cache when received.
			CachedResponse cached;
			synchronized (cache)
			{
				cached = (CachedResponse) cache.get(key);
			}
			if (cached != null)
			{
				returnData = cached.data;
				returnString = AppState.mapToString(returnData);
				core.log('I', "(%s) Data request response already available. Use data available (%s)", requestInfo, returnString);
			}
			else if (isEnabled && isConnected)
			{
				if (dataRequest.isEmpty())
				{
					core.log('I', "(%s) Failed data request. Empty URL. Use data available (%s)", requestInfo, returnString);
					return returnData;
				}

				// A new lock per call. Only the DataRequest's first attempt notifies it, on
				// success or on failure.
				Object requestLock = new Object();
				DataRequest asyncRequest = new DataRequest(requestName, handler, requestLock, key, dataRequest, timeStamp);

				int retry = 30000;
				int timeout = 30000;
				boolean cancel = false;

				httpRequest = new MeterRequest(requestName, asyncRequest, retry, timeout, cancel, core, configStore);

				httpRequest.postData = null;
				httpRequest.method = "GET";

				// add time parameter to data request
				String sendTime = "&sendTime=" + Long.toString(AppState.currentTime());
				String urlString = dataRequest + sendTime;
				urlString += AppState.urlSuffix();

				core.log('D', "(%s) Send message: %s", requestInfo, urlString);
				// Stored before enqueueing so background retries use the same count.
				retryLimit = retryCount;
				httpRequest.enqueue(retryCount, urlString);

				// wait for async
				synchronized (requestLock)
				{
					// Waits at most 30 seconds. The wake-up reason is not checked; the cache
					// decides the result.
					boolean answered;
					synchronized (cache)
					{
						answered = cache.containsKey(key);
					}
					if (!answered)
					{
						requestLock.wait(30000);
					}
				}

				// No entry after the wait means a timeout. The defaults then remain the result,
				// and no entry is cached.
				CachedResponse cachedResponse;
				synchronized (cache)
				{
					cachedResponse = (CachedResponse) cache.get(key);
				}
				if (cachedResponse != null)
				{
					returnData = cachedResponse.data;
				} else
				{
					core.log('D', "Response is null for key: %s", key);
				}
			} else
			{
				core.log('I', "(%s) Offline. No config file yet received or AppSdk offline. Use data available (%s)", requestInfo, returnString);
			}
		} catch (InterruptedException e)
		{
			// returnData keeps whatever it held before the wait, normally the defaults.
			core.logException(e, 9, "InterruptedException while waiting for response", new Object[]{});
		} catch (RuntimeException e)
		{
			core.logException(e, 9, "RuntimeException occurred. (%s) Data request aborted. Use data available (%s)", requestInfo, returnString);
			returnData = defaults;
		} catch (Exception e)
		{
			core.logException(e, 9, "Exception occurred. (%s) Data request aborted. Use data available (%s)", requestInfo, returnString);
			returnData = defaults;
		}
		return returnData;
	}

	/**
	 * One HTTP attempt. Each retry builds a new DataRequest that copies the retry state of the
	 * previous one.
	 */
	public final class DataRequest extends AsyncRequest
	{
		public HashMap results = null;
		public DataRequestHandler handler = null;
		public Object lock = null;
		public String url = "";

		public String key = "";
		public int retryCount = 0;
		public long timestamp = -1;
		public String source = "";

		/**
		 * Handles async data request
		 *
		 */
		public DataRequest(String tag, DataRequestHandler requestHandler, Object requestLock, String requestKey, String requestUrl, long requestTimestamp)
		{
			super(core, tag);

			// create data result map
			results = new HashMap();

			// On this early return key, url and lock keep their initial values.
			if (requestHandler == null)
			{
				core.log('E', "(%s) There should be a data request handler interface", tag);
				return;
			}

			handler = requestHandler;

			if(handler instanceof ParamHandler)
			{
				source = ((ParamHandler)handler).source;
			}

			if (requestKey == null || requestKey.isEmpty())
			{
				core.log('E', "(%s) There should be a valid key string for retry", tag);
				return;
			}

			if (requestUrl.isEmpty())
			{
				core.log('E', "(%s) There should be a valid URL string for retry", tag);
				return;
			}

			key = requestKey;
			url = requestUrl;
			lock = requestLock;
			timestamp = requestTimestamp;
		}

		/**
		 * Object based async data request.
		 *
		 */
		public DataRequest(String tag, DataRequestHandler requestHandler, DataRequest requestObject)
		{
			super(core, tag);

			// create data result map
			results = new HashMap();

			if (requestHandler == null)
			{
				core.log('E', "(%s) There should be data request handler interface", tag);
				return;
			}

			handler = requestHandler;

			if (requestObject != null)
			{
				retryCount = requestObject.retryCount;
				url = requestObject.url;
				key = requestObject.key;
				lock = requestObject.lock;
				timestamp = requestObject.timestamp;
				source = requestObject.source;
			} else
			{
				core.log('E', "(%s) There should be data request handler object", tag);
				return;
			}
		}

		@Override
		public void onFailure(HttpResponse response, Exception ex)
		{
			// data request failed, send default array in the results to the requestor
			try
			{
				// check if first retry, set data to default value
				if (retryCount == 0 && results != null && handler != null)
				{
					// clear result and return data
					results.clear();
					results.putAll(defaults);

					// put data in cache
					String keyTemp = key;
					HashMap dataTemp = results;
					DataRequestHandler handlerTemp = handler;
					synchronized (cache)
					{
						cache.put(keyTemp, new CachedResponse(dataTemp, handlerTemp));
					}

					synchronized (lock)
					{
						lock.notifyAll();
					}
				}

				// check if data request retries continue
				if (stopped || retryCount >= 5)
				{
					return;
				}

				// Blocks the callback thread for the whole delay.
				Thread.sleep(30000);

				// retry data request
				retryCount++;

				if (configStore != null)
				{
					DataRequest asyncRequest = new DataRequest(requestName, handler, this);

					httpRequest = new MeterRequest(requestName, asyncRequest, 30000, 30000, false, core, configStore);

					httpRequest.postData = null;
					httpRequest.method = "GET";

					// add time parameter to data request
					String sendTime = "&sendTime=" + Long.toString(AppState.currentTime());
					// The stored url is extended, and the next retry copies the extended url.
					url += sendTime;
					url += AppState.urlSuffix();

					core.log('I', "(%s) Retry(%s). Data request (%s)", requestName, retryCount, url);
					httpRequest.enqueue(retryLimit, url);
				} else
				{
					core.logError(9, 'E', "(%s) Could not retry. No request manager object", requestName);
				}

			} catch (UnsupportedOperationException ex2)
			{
				Logger2 logger = core;
				String error = ex2.getMessage();
				logger.logException(ex2, 9, "(%s) UnsupportedOperationException while responding request. Failed setting result. %s", requestName, error);
			} catch (IllegalArgumentException ex2)
			{
				Logger2 logger = core;
				String error = ex2.getMessage();
				logger.logException(ex2, 9, "(%s) IllegalArgumentException while responding request. Failed setting result. %s", requestName, error);
			} catch (Exception ex2)
			{
				Logger2 logger = core;
				String error = ex2.getMessage();
				logger.logException(ex2, 9, "(%s) Error responding request. Failed setting result. %s", requestName, error);
			}
		}

		@Override
		public void onResponse(String requestName, long requestId, HttpResponse response)
		{
			try
			{
				// check data request error only for valid response
				int responseCode = -1;
				String responseString = null;
				if (response != null)
				{
					responseCode = response.code;
					responseString = response.body;
				}

				// A missing response has code -1, so it also takes the failure path. Only codes 0
				// to 299 count as success.
				if (responseCode < 0 || responseCode >= 300)
				{
					onFailure(response, null);
					return;
				}

				// no data received
				if (responseString == null || responseString.isEmpty())
				{
					// An empty body counts as a failure, so on the first attempt the defaults get
					// cached.
					onFailure(null, null);
					return;
				}

				JSONObject dataObject = new JSONObject(responseString);

				// parse the keys and add to result
				// send request data back to the requesting module
				if (results != null && handler != null)
				{
					results.clear();

					Iterator keys = dataObject.keys();

					while (keys.hasNext())
					{
						String keyName = (String) keys.next();
						String valueName = dataObject.getString(keyName);
						results.put(keyName, valueName);
					}

					// put data in cache
					String keyTemp = key;
					HashMap dataTemp = results;
					DataRequestHandler handlerTemp = handler;
					// Replaces any defaults cached after an earlier failure.
					synchronized (cache)
					{
						cache.put(keyTemp, new CachedResponse(dataTemp, handlerTemp));
					}

					//notify listener
					String key = this.key;
					String source = this.source;
					long timestamp = this.timestamp;
					HashMap data = results;
					for (Object listenerObj : listeners)
					{
						EventCallback listener = (EventCallback) listenerObj;
						if (listener != null)
						{
							listener.onEvent(AppState.currentTime(), key, source, timestamp, data);
						}
					}

					// first request: wake up the thread waiting in requestData
					if (retryCount == 0)
					{
						synchronized (lock)
						{
							lock.notifyAll();
						}
					} else
					{
						// return the results to the requestor
						handler.onDataReceived(results);
					}
				}

				core.log('I', "(%s) : Data request response received and parsed (%s)", DataRequestManager.this.requestName, responseString);
			} catch (Exception ex)
			{
				// Parse errors use the failure path, which may schedule a retry.
				onFailure(null, ex);
			}
		}
	}

	public interface DataRequestHandler
	{
		void onDataReceived(Map<String, String> data);
	}
}
