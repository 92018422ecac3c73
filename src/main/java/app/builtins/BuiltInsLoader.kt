/*
 * Declares how a package fragment provider is built from storage, module, package names, a
 * declaration filter and a class-parts provider. The companion locates one implementation at
 * runtime through the Java service mechanism.
 */
package app.builtins

import java.util.ServiceLoader
import kg.D_2
import kg.J_2

interface BuiltInsLoader {
    fun createPackageFragmentProvider(
        storageManager: Zg.d_2,
        module: D_2,
        packageFqNames: Iterable<*>,
        platformDependentDeclarationFilter: mg.c_2,
        additionalClassPartsProvider: mg.a_2,
        isFallback: Boolean,
    ): J_2

    companion object {
        /**
         * PUBLICATION lets several threads run the lookup at once, but only the first result is
         * kept; a thrown exception is not cached, so the next access retries.
         */
        val builtInsLoader: BuiltInsLoader by lazy(LazyThreadSafetyMode.PUBLICATION) {
            // Searches with the interface's own class loader and takes the first registered
            // implementation; none found throws IllegalStateException.
            ServiceLoader.load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader)
                .firstOrNull() ?: throw IllegalStateException(
                "No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ " +
                        "is not stripped from your application and that the Java virtual machine is not " +
                        "running under a security manager",
            )
        }
    }
}
