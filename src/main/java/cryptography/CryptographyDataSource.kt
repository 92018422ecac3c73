package cryptography

/**
 * Source of the app's cryptography; the initializer only takes it, nothing is called through it.
 */
interface CryptographyDataSource
