package app.send

/** How [RequestSender] sends one metric packet: whether it logs the exchange, and its timeouts. */
class SendOptions {
    var enableLog = false
    var connectTimeoutMillis = 15000
    var readTimeoutMillis = 15000
}
