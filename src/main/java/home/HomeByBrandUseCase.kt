package home

import app.repository.HomeRepository

/**
 * The station's home page (featured programs, podcast series); callers read
 * repository.getHomeContent().
 */
class HomeByBrandUseCase(val repository: HomeRepository)
