/*
 * Takes a CryptographyDataSource when built but keeps it in no property and declares no members.
 */
package crypto

import cryptography.CryptographyDataSource

class CryptographyInitializer(
    cryptographyDataSource: CryptographyDataSource
) {
}
