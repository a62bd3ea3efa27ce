// Stand-in for the exchange-rates web service (not called here): a tiny HTTP server on this machine
// answering GET <base>/latest?base=XXX like the real service, from rates it is given.
package exchange.rates.local

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/**
 * Serves `latest?base=CODE` under `/api/` on 127.0.0.1. [rates] maps a base currency to its rates
 * (currency code to rate as text). With [failing] set, every answer is the service's error answer.
 * The base URL to point the app at is [baseUrl].
 */
class LocalExchangeRatesServer(
    private val rates: Map<String, Map<String, String>>,
    private val date: String,
    port: Int = 0,
) : AutoCloseable {
    @Volatile var failing = false
    val requests = AtomicInteger()

    private val socket = ServerSocket(port, 50, InetAddress.getLoopbackAddress())
    val baseUrl: String get() = "http://127.0.0.1:${socket.localPort}/api/"

    init {
        thread(isDaemon = true, name = "local-exchange-rates") {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (e: Exception) { break }
                client.use {
                    val reader = BufferedReader(InputStreamReader(it.getInputStream()))
                    val requestLine = reader.readLine() ?: return@use
                    while (!reader.readLine().isNullOrEmpty()) { /* headers */ }
                    requests.incrementAndGet()
                    val (status, body) = answer(requestLine.split(" ").getOrElse(1) { "/" })
                    val bytes = body.toByteArray()
                    it.getOutputStream().apply {
                        write(("HTTP/1.1 $status\r\nContent-Type: application/json\r\n" +
                                "Content-Length: ${bytes.size}\r\nConnection: close\r\n\r\n").toByteArray())
                        write(bytes)
                        flush()
                    }
                }
            }
        }
    }

    private fun answer(target: String): Pair<String, String> {
        val path = target.substringBefore('?')
        val query = target.substringAfter('?', "").split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        if (path != "/api/latest") return "404 Not Found" to error(404, "not_found")
        val base = query["base"] ?: "EUR"
        val table = rates[base]
        if (failing || table == null) return "200 OK" to error(201, "invalid_base_currency")
        val ratesJson = table.entries.joinToString(",") { "\"${it.key}\":${it.value}" }
        return "200 OK" to "{\"success\":true,\"timestamp\":0,\"base\":\"$base\",\"date\":\"$date\",\"rates\":{$ratesJson}}"
    }

    private fun error(code: Int, type: String) =
        "{\"success\":false,\"error\":{\"code\":$code,\"type\":\"$type\"}}"

    override fun close() = socket.close()
}
