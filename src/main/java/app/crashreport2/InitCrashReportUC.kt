package app.crashreport2

interface InitCrashReportUC {
    // Hands the device id and the current user to the crash reporter.
    suspend operator fun invoke()
}
