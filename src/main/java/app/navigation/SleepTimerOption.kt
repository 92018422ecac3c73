package app.navigation

/**
 * A sleep timer choice. minutes is what SET_SLEEP_TIMER carries: -1 cancels, 0 stops at the end of
 * the content, any other value is a countdown. The sleep timer screen also calls "no timer"
 * SELECT_TIMER and "end of content" IN_FINE_CONTENUTO; they are the same choices.
 */
enum class SleepTimerOption(val minutes: Int) {
    DISABLED(-1),
    MIN_5(5),
    MIN_10(10),
    MIN_15(15),
    MIN_30(30),
    HOUR_1(60),
    MEDIA_END(0);

    companion object {
        val SELECT_TIMER = DISABLED
        val IN_FINE_CONTENUTO = MEDIA_END

        // By the duration the session command carries; an unknown duration maps to null.
        val byValue: Map<Int, SleepTimerOption> = values().associateBy { it.minutes }
    }
}
