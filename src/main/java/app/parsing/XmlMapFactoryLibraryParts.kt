package app.parsing

// The play-services-measurement branch the shrinker merged into XmlMapFactory: its flag suppliers
// (the library's package-private zzfx<V> with zza()). The served library holds the original;
// nothing in the app reads it, so this file stays out of the build.
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.measurement.zzqb
import com.google.android.gms.internal.measurement.zzrl

import measurement.ValueProvider

class XmlMapFactoryLibraryParts(@JvmField val kind: Int) : ValueProvider<Any?> {
    override fun zza(): Any? {
        return when (kind) {
            3 -> zzow.zze()
            4 -> zzow.zzn().toInt()
            5 -> zzqb.zzb()
            else -> zzrl.zzh()
        }
    }
}
