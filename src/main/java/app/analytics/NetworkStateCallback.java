/*
 * Keeps NetworkStateMonitor's network type, change flag and active-network set up to date from
 * system connectivity callbacks. onAvailable records networks that have internet capability and
 * classifies them as cellular 1, WiFi 2 or Ethernet 3, checked in that order. onLost removes a
 * network and reclassifies from one still active, or resets the type to 0 when none remain. The
 * change flag lets only one type change be recorded until a loss or a first connection clears it.
 */
package app.analytics;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback 
{
	public final NetworkStateMonitor monitor;

	public NetworkStateCallback(NetworkStateMonitor monitor) {
		this.monitor = monitor;
	}
	
	@Override
	public final void onAvailable(Network network) {
		Logger3.log('D', "AppNetworkStateMonitor: onAvailable()");
		ConnectivityManager connectivityManager = monitor.connectivityManager;
		NetworkCapabilities connCapabilities = connectivityManager.getNetworkCapabilities(network);
		// Networks without internet capability return here before being added to activeNetworks,
		// so they can never make isConnected true.
		if (connCapabilities == null || !connCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
			return;
		}

		// A network with none of the three transports stays at type 0.
		int typeNew = 0;
		
		if (connCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
			typeNew = 1;
		} else if (connCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
			typeNew = 2;
		} else if (connCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
			typeNew = 3;
		}
		
		int typeCurrent = monitor.networkType;
		
		// Example: from type 0, WiFi arriving gives type 2 with the flag false. From type 2,
		// cellular arriving gives type 1 with the flag true, and an Ethernet network arriving next
		// leaves type 1 unchanged.
		if (typeCurrent == 0) {
			String networkTypeName = NetworkStateMonitor.getNetworkTypeName(typeNew);
			Logger3.log('D', "AppNetworkStateMonitor: Network connection available. Network type - %s", networkTypeName);
			
			monitor.networkType = typeNew;
			monitor.networkChanged = false;
		} else if (typeNew != 0 && typeCurrent != typeNew && !monitor.networkChanged) {
			Logger3.log('D', "AppNetworkStateMonitor: Network connection type changed from %s to %s", NetworkStateMonitor.getNetworkTypeName(typeCurrent), NetworkStateMonitor.getNetworkTypeName(typeNew));
			
			monitor.networkType = typeNew;
			monitor.networkChanged = true;
		}
		
		// The network is added whether or not the type changed, so the set holds every
		// internet-capable network reported available and not yet lost.
		monitor.activeNetworks.add(network);
	}

	@Override
	public final void onLost(Network network) {
		Logger3.log('D', "AppNetworkStateMonitor: onLost()");
		// The flag is cleared first so that the reclassification below can record a new change.
		monitor.networkChanged = false;
		monitor.activeNetworks.remove(network);
		
		if (monitor.activeNetworks.size() > 0) {
			// HashSet order is unspecified, so when several networks remain, which one decides the
			// type is arbitrary.
			Network[] activeNetworkArray = monitor.activeNetworks.toArray(new Network[0]);
			NetworkCapabilities connCapabilities = monitor.connectivityManager.getNetworkCapabilities(activeNetworkArray[0]);
			
			// If that network's capabilities are unavailable or lack internet, the type stays as
			// it was.
			if (connCapabilities == null || !connCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
				return;
			}
				
			int typeCurrent = monitor.networkType;
			
			if (connCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
				monitor.networkType = 1;
			} else if (connCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
				monitor.networkType = 2;
			} else if (connCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
				monitor.networkType = 3;
			}
			
			int typeNew = monitor.networkType;

			// A remaining network with none of the three transports leaves the previous type in
			// place.
			if (typeNew != 0 && typeCurrent != 0 && typeCurrent != typeNew && !monitor.networkChanged) {
				Logger3.log('D', "AppNetworkStateMonitor: Network connection type changed from %s to %s", NetworkStateMonitor.getNetworkTypeName(typeCurrent), NetworkStateMonitor.getNetworkTypeName(monitor.networkType));
				monitor.networkChanged = true;
			}
			
		} else {
			Logger3.log('D', "AppNetworkStateMonitor: Network connection lost! Last known network type - %s", NetworkStateMonitor.getNetworkTypeName(monitor.networkType));

			monitor.networkType = 0;
			monitor.networkChanged = false;
		}
	}
}
