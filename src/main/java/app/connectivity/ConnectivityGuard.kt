/*
 * Keeps the NetworkConnectivityRepository given at construction; declares nothing else.
 */
package app.connectivity

import connectivity.NetworkConnectivityRepository

class ConnectivityGuard(val networkConnectivity: NetworkConnectivityRepository) {
}
