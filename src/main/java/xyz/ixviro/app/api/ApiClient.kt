/*
 * A blocking JSON client for the backend at AppConfig.baseUrl. Each public method names a path and
 * a result class, and call handles the request, error mapping, logging and Gson parsing. Callers
 * must keep it off the main thread, as the view model's threads do.
 */
package xyz.ixviro.app.api

import b9.AppConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import xyz.ixviro.app.api.model.TelegramState
import xyz.ixviro.app.api.model.WalletBonus
import xyz.ixviro.app.api.model.WalletBonusBill
import xyz.ixviro.app.core.ui.page.log.AppLog

/** The app's HTTP client, blocking. Every call is written to the in-app log. */
class ApiClient {
    private val gson = Gson()

    fun walletBonus(): WalletBonus = call("GET", "/wallet/bonus", WalletBonus::class.java)

    fun bills(page: Int, month: String): List<WalletBonusBill> =
        call("GET", "/wallet/bonus/bills?page=$page&month=$month", Array<WalletBonusBill>::class.java).toList()

    fun telegramState(): TelegramState = call("GET", "/telegram/state", TelegramState::class.java)

    fun telegramUnlink(): TelegramState = call("POST", "/telegram/unlink", TelegramState::class.java)

    /** A failed call throws with the server's message. */
    private fun <T> call(method: String, path: String, type: Class<T>): T {
        try {
            // baseUrl is read on every call, so changing AppConfig.baseUrl redirects all later
            // calls.
            val connection = URL(AppConfig.baseUrl + path).openConnection() as HttpURLConnection
            connection.requestMethod = method
            // Only status 200 counts as success; any other code, 201 or 204 included, takes the
            // error path.
            val ok = connection.responseCode == HttpURLConnection.HTTP_OK
            val body = (if (ok) connection.inputStream else connection.errorStream).bufferedReader().use { it.readText() }
            // An error body must be a JSON object with a string msg. If it is not, that parse or
            // lookup throws instead, and its exception is the one logged and rethrown.
            if (!ok) throw IOException(gson.fromJson(body, JsonObject::class.java)["msg"].asString)
            // The success line is written before the body is parsed, so a parse failure afterwards
            // adds an E line as well.
            AppLog.d("$method $path")
            return gson.fromJson(body, type)
        } catch (e: Exception) {
            // Every failure, from the network or the server, is logged and then rethrown unchanged
            // to the caller.
            AppLog.e("$method $path: ${e.message}")
            throw e
        }
    }
}
