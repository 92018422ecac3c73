package app.usecase

import app.brand.BrandSection
import app.domain.repository.BrandRepository
import app.remoteconfig.RemoteConfigSource
import it.android.gedi.onepodcast.domain.model.content.Brand

/**
 * The brands shown in one section: those remote config allows there (flag 1), in the order of
 * the brand list. No brand list gives no brands.
 */
class GetBrandsBySection(
    private val brandRepository: BrandRepository,
    private val remoteConfig: RemoteConfigSource,
) {
    suspend operator fun invoke(section: BrandSection): List<Brand> {
        val allowed = remoteConfig.getRemoteBrands()?.allowed.orEmpty()
            .filter { section.flag(it.sections) == 1 }
            .mapTo(HashSet()) { it.id }
        return brandRepository.getBrandList().orEmpty().filter { it.id in allowed }
    }
}
