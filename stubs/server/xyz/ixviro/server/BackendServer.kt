// Stand-in for the app's backend, which can't be had here: a small HTTP server (com.sun.net.httpserver,
// JSON with Gson) that keeps its state from a data file (stubs/data.json) and computes each answer from
// the request. Started by the tests and by Launch.
package xyz.ixviro.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class BackendServer(dataFile: File) {
    private val gson = Gson()
    private val data = gson.fromJson(dataFile.readText(), JsonObject::class.java)
    private val bills: List<JsonObject> = data.getAsJsonArray("bills").map { it.asJsonObject }
    private val telegram = data.getAsJsonObject("telegram")
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    val url get() = "http://localhost:${server.address.port}"

    init {
        route("/wallet/bonus") { bonus() }
        route("/wallet/bonus/bills") { query ->
            val size = data["pageSize"].asInt
            val page = query["page"]!!.toInt()
            bills.filter { it["withdrawalDate"].asString.startsWith(query["month"].orEmpty()) }.drop((page - 1) * size).take(size)
        }
        route("/telegram/state") { telegram }
        route("/telegram/unlink") {
            synchronized(telegram) {
                check(telegram["linked"].asBoolean) { "Telegram is not linked" }
                telegram.addProperty("linked", false)
                telegram.addProperty("account", "")
                telegram
            }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    /** The totals are summed from the bills: all rebates, the waiting ones (state 0), and each tool's share. */
    private fun bonus(): Map<String, Any> {
        fun sum(of: List<JsonObject>, field: String) = of.sumOf { it[field].asDouble }
        val waiting = bills.filter { it["state"].asInt == 0 }
        val total = mapOf("walletBouns" to sum(bills, "rebateAmount"), "waittingAmount" to sum(waiting, "rebateAmount"), "ruleUrl" to data["ruleUrl"])
        val tools = data.getAsJsonArray("tools").map { element ->
            element.asJsonObject.deepCopy().apply {
                val own = bills.filter { it["toolType"] == this["toolType"] }
                addProperty("rebateAmount", sum(own, "rebateAmount"))
                addProperty("withdrawalAmount", sum(own, "withdrawalAmount"))
            }
        }
        return mapOf("rewardsTime" to data["rewardsTime"], "total" to total, "tools" to tools)
    }

    /** Answers [path] with [answer]'s JSON; a failed check answers 400 with its message. */
    private fun route(path: String, answer: (Map<String, String>) -> Any) = server.createContext(path) { exchange ->
        val query = exchange.requestURI.query.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to it.substringAfter("=") }
        val (code, body) = try {
            200 to answer(query)
        } catch (e: IllegalStateException) {
            400 to mapOf("msg" to e.message)
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
