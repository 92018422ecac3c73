package app.calendar.dialog

import com.kizitonwose.calendarview.model.CalendarDay

/**
 * Passes the picked day and the dialog to the confirm handler, if one is set.
 */
suspend fun DialogBuilder.ResumeDialogOwner.bindCalendarDay(day: CalendarDay) {
    // Does nothing when calendarConfirm is null, so the click has no effect.
    calendarConfirm?.invoke(day, dialog)
}
