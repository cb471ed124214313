package cz.zendavan.sdk.network

import java.net.HttpURLConnection
import java.net.URL

internal class HttpResponse(val statusCode: Int, val body: String)

/**
 * Minimal HTTP client | Minimalni HTTP klient
 *
 * Network failures surface as IOException; HTTP error codes are returned, not thrown.
 */
internal class HttpClient {

    fun get(url: String, headers: Map<String, String>, timeoutMs: Int): HttpResponse {
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = timeoutMs
            conn.readTimeout = timeoutMs
            headers.forEach { (name, value) -> conn.setRequestProperty(name, value) }
            val code = conn.responseCode
            // Error statuses carry their body on the error stream.
            val stream = if (code >= 400) conn.errorStream else conn.inputStream
            val body = stream?.bufferedReader()?.use { it.readText() } ?: ""
            return HttpResponse(code, body)
        } finally {
            conn.disconnect()
        }
    }
}
