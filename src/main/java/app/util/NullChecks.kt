package app.util

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Reads as a condition at call sites; a true result smart-casts the receiver to non-null.
 */
@OptIn(ExperimentalContracts::class)
fun Any?.isNotNull(): Boolean {
    contract { returns(true) implies (this@isNotNull != null) }
    return this != null
}
