package app.util

import app.date.ddMMMMyyyyFormatter
import app.date.ddMMyyyySlashFormatter
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

// The episode lists show an audio's "dd/MM/yyyy" date as "dd MMMM yyyy" in capitals; a date that
// does not parse shows nothing instead of failing the list.
class DateFormatTest {
    private val locale = Locale.getDefault()

    @Before
    fun italian() = Locale.setDefault(Locale.ITALY)

    @After
    fun restore() = Locale.setDefault(locale)

    @Test
    fun episodeDateIsShownInLongFormInCapitals() {
        assertEquals("05 MARZO 2021", "05/03/2021".reformatDate(ddMMyyyySlashFormatter, ddMMMMyyyyFormatter))
        assertEquals("05 MARZO 2021", reformatDate("05/03/2021", ddMMyyyySlashFormatter, ddMMMMyyyyFormatter))
    }

    @Test
    fun unreadableDateIsShownEmpty() {
        assertEquals("", "2021-03-05".reformatDate(ddMMyyyySlashFormatter, ddMMMMyyyyFormatter))
    }
}
