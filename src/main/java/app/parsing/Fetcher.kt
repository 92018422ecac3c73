package app.parsing

    interface Fetcher {
        suspend fun fetch(paymentSandboxEnabled: String, amount: Int)
    }
