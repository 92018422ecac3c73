/*
 * Maps an argument index to an Unavailable. An entry in the argument map wins, then fallbackArgs
 * at that position, then the shared placeholder when the index is out of range.
 */
package types.resolve

import runtime.LambdaBase

class ArgumentLookup(
    val argumentMap: ArgumentMap?,
    val fallbackArgs: Array<Unavailable>,
) : LambdaBase(1), (Int) -> Unavailable {
    override fun invoke(intArg: Int): Unavailable {
        if (argumentMap != null) {
            argumentMap.byIndex[intArg]?.let { return it }
        }
        return fallbackArgs.getOrElse(intArg) { Unavailable.placeholder }
    }
}
