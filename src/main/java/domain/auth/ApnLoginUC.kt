package domain.auth

interface ApnLoginUC {
    // Logs the device in to the APN gateway; true when a profile bound to it comes back.
    suspend operator fun invoke(): Boolean
}
