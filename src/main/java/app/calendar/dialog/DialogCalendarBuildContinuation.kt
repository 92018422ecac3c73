package app.calendar.dialog

/**
 * Runs the calendar selection callback on the dialog, if one is set.
 */
suspend fun DialogBuilder.ResumeDialogOwner.buildCalendar() {
    // Does nothing when calendarSelection is null.
    calendarSelection?.invoke(dialog)
}
