/*
 * Process-wide singleton created in the static initializer with type 0 and an empty network set;
 * NetworkStateCallback writes its state. register must be called with a context before any state
 * changes, since it obtains the ConnectivityManager the callback uses and subscribes for networks
 * with internet capability.
 */
package app.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import java.util.HashSet;

public final class NetworkStateMonitor {
	public ConnectivityManager connectivityManager;
	public NetworkStateCallback networkCallback;
	public int networkType;
	public boolean networkChanged;
	public HashSet<Network> activeNetworks;

	public static NetworkStateMonitor getInstance() {
		return instance;
	}

	public final void register(Context applicationContext) {
		connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkRequest.Builder builder = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
		networkCallback = new NetworkStateCallback(this);
		NetworkRequest request = builder.build();
		connectivityManager.registerNetworkCallback(request, networkCallback);
	}
	
	/**
	 * Connected only when at least one network is active and the type is 1, 2 or 3; a false result
	 * also resets the type to 0 as a side effect.
	 */
	public final boolean isConnected() {
		boolean isConnected = false;
		
		if (activeNetworks.size() > 0) {
			int typeCurrent = networkType;
			if ((typeCurrent == 1) || (typeCurrent == 2) || (typeCurrent == 3)) {
				isConnected = true;
			}
		}
		
		if (!isConnected) {
			networkType = 0;
		}
		
		return isConnected;
	}

	/**
	 * Any code other than 1, 2 or 3, including 0, maps to Unavailable.
	 */
	public static String getNetworkTypeName(int code) {
		String type;
		
		if (1 == code) {
			type = "Cellular";
		} else if (2 == code) {
			type = "WiFi";
		} else if (3 == code) {
			type = "Ethernet";
		} else {
			type = "Unavailable";
		}
		
		return type;
	}

	public static final NetworkStateMonitor instance;

	static {
		NetworkStateMonitor networkStateMonitor = new NetworkStateMonitor();
		networkStateMonitor.networkType = 0;
		networkStateMonitor.networkChanged =  false;
		networkStateMonitor.activeNetworks = new HashSet<Network>();
		instance =  networkStateMonitor;
	}
}
