/*
 * One Comparator whose id decides how untyped values are ordered: resume entries, class
 * descriptors by fully qualified name, longs, or allowed brands. Both values must have the type
 * that id expects, or the cast throws ClassCastException.
 */
package app.resume

import audio.state.LastAudioResume
import it.android.gedi.onepodcast.domain.model.remote_config.RemoteConfig
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

class MultiComparator(val id: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        // id 2 is ascending, unlike id 0; any id above 2 compares allowed brands by their podcast section.
        return when (id) {
            // newest first
            0 -> compareValuesBy(second as LastAudioResume, first as LastAudioResume) { it.timeStamp }
            // The names are compared as plain strings, so the order is lexicographic.
            1 -> compareValues(DescriptorUtilsKt.getFqNameSafe(first as ClassDescriptor).asString(), DescriptorUtilsKt.getFqNameSafe(second as ClassDescriptor).asString())
            2 -> (first as Long).compareTo(second as Long)
            else -> compareValuesBy(
                (first as RemoteConfig.RemoteBrands.AllowedBrand).sections,
                (second as RemoteConfig.RemoteBrands.AllowedBrand).sections
            ) { it.podcast }
        }
    }
}
