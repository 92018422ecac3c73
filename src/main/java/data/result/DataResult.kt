/*
 * Wraps an operation's outcome as one of five cases: success with non-null data, an error with a
 * message and optional code, a throwable, loading, or empty. transform maps only success data,
 * turns a null mapping into an ExceptionResult, and passes every other case through unchanged.
 */
package data.result

/**
 * <p>
 * DataResult
 *
 * @param <T> - the type of the data field
 */
sealed class DataResult<out T> {
    class SuccessResult<T : Any>(val data: T) : DataResult<T>()
    class ErrorResult(val message: String, val code: Int? = null) : DataResult<Nothing>()
    class ExceptionResult(val throwable: Throwable) : DataResult<Nothing>()

    object LoadingResult : DataResult<Nothing>()
    object EmptyResult : DataResult<Nothing>()

    override fun toString(): String {
        val result = when (this) {
            is SuccessResult<*> -> data.toString()
            is ErrorResult -> "Error(message=$message, code=$code)"
            is ExceptionResult -> "Exception(throwable=$throwable)"
            is LoadingResult -> "Loading"
            is EmptyResult -> "Empty"
        }

        return "DataResult[$result]"
    }

    /**
     * Every non-success case extends DataResult<Nothing>, so reusing it as DataResult<R> is sound
     * at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <R : Any> transform(transform: suspend (T) -> R?): DataResult<R> = when (this) {
        is SuccessResult<*> -> transform(data as T)?.let { SuccessResult(it) } ?: ExceptionResult(NullTransformException())
        else -> this as DataResult<R>
    }


    internal class NullTransformException : Throwable() {
        override val message: String
            get() = "Received null from transformation"
    }
}
