package auth2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class AuthJwtTest {
    // The token and the user hash must never reach a log line in clear.
    @Test
    fun toStringMasksTokenAndHash() {
        val text = AuthJwt(jwt = "eyJhbGciOiJIUzI1NiJ9.payload.sig", hashId = "abcde").toString()
        assertEquals("AuthJwt(jwt=ey" + ".".repeat(28) + "ig, hashId=a...e)", text)
        assertFalse(text.contains("payload"))
    }
}
