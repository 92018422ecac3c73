/*
 * bootstrap runs every registered Bootstrapper on the caller's thread. scheduleStart starts each
 * registered MediaPlayerServiceConnection, one after another, on a single new thread.
 */
package app.startup

import registry.ServiceRegistry

class ServiceStarter(private val services: ServiceRegistry) {

    fun bootstrap() {
        for(bootstrapper in services.getAllServices(Bootstrapper::class.java).iterator()) {
            bootstrapper.bootstrap()
        }
    }

    // Starts all registered services on a background thread.
    fun scheduleStart() {
        val lambdaProxy = Thread {
            for (service in services.getAllServices(MediaPlayerServiceConnection::class.java).iterator()) {
                service.start()
            }
        }
        // The thread is not joined, so services may still be starting after scheduleStart returns.
        lambdaProxy.start()
    }
}
