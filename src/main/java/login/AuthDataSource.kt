package login

/**
 * A source the sign-in reads the device's account state from (the APN gateway).
 */
interface AuthDataSource
