/*
 * Three singleton states with no data: idle, pending and ready.
 */
package data.result

/**
 * <p>
 * ResultState
 */
sealed class ResultState {
    object IdleState : ResultState()
    object PendingState : ResultState()
    object ReadyState : ResultState()
}
