package security

import cryptography.CryptographyDataSource

/**
 * The cryptography source built for the activity, with the mode number its caller passes (3 at the
 * call site). Nothing in the tree calls through it.
 */
class CryptographyProvider(val mode: Int) : CryptographyDataSource
