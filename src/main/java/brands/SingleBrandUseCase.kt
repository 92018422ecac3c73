package brands

import app.domain.repository.BrandRepository

/**
 * The station's own brand; callers read repository.getGarsatixBrand(skipCache).
 */
class SingleBrandUseCase(val repository: BrandRepository)
