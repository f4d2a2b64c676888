/*
 * Stand-in for the central server (the app's REST backend), for runs and tests on this machine only.
 * The real server commands the showcases and is not rebuilt here: this small HTTP server on 127.0.0.1
 * answers the six calls of ru.brivora.rest.RetailRotorRestApi from the data file data/central.json,
 * serves the files under data/files/, and keeps what it receives (statistics bodies, download reports)
 * in `received`.
 */
package centralserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.LongNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.Collections

class CentralServer(private val port: Int, private val dataDir: File = File("stubs/centralserver/data")) {
    data class Received(val path: String, val body: String)

    private val mapper = ObjectMapper()
    /** Read on every request, so a run or a test may change the data file while the server runs. */
    private val data: JsonNode get() = mapper.readTree(File(dataDir, "central.json"))
    private val screens = Collections.synchronizedMap(HashMap<String, Pair<String, String>>())
    private var server: HttpServer? = null
    val received: MutableList<Received> = Collections.synchronizedList(ArrayList())
    val baseUrl get() = "http://127.0.0.1:$port/"

    fun start(): CentralServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { ex -> ex.use { handle(it) } }
            start()
        }
        return this
    }

    /** Registers a screen as `screen/create` does, for a run that starts with a device already bound; gives its code. */
    fun addScreen(showcase: String, product: String): String {
        val code = "S" + (screens.size + 1)
        screens[code] = showcase to product
        return code
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (ex.requestMethod == "POST") received.add(Received(path, body))
        val parts = path.split('/')
        when {
            path.isEmpty() || path == " " -> json(ex, 200, "{}")
            parts[0] == "files" && parts.size == 2 -> file(ex, File(dataDir, "files/" + parts[1]))
            path == "suggest" || path == "suggest/" -> json(ex, 200, mapper.writeValueAsString(
                    (data["suggest"].deepCopy<ObjectNode>()).put("ban_message", data["ban_message"].asText())))
            path == "screen/create" -> {
                val req = mapper.readTree(body)
                val error = unknown(req["showcase"].asText(), req["product"].asText())
                if (error != null) return json(ex, 404, error)
                val code = addScreen(req["showcase"].asText(), req["product"].asText())
                json(ex, 200, mapper.writeValueAsString(mapper.createObjectNode().put("code", code)))
            }
            path == "screen/bind" -> {
                val req = mapper.readTree(body)
                val error = unknown(req["showcase"].asText(), req["product"].asText())
                when {
                    error != null -> json(ex, 404, error)
                    req["screen"].asText() !in screens -> json(ex, 404, errorCode("SCREEN_NOT_FOUND"))
                    else -> {
                        screens[req["screen"].asText()] = req["showcase"].asText() to req["product"].asText()
                        json(ex, 200, "{}")
                    }
                }
            }
            parts[0] == "screen" && parts.size == 2 -> {
                val (showcase, product) = screens[parts[1]] ?: return json(ex, 404, errorCode("SCREEN_NOT_FOUND"))
                val error = unknown(showcase, product)
                if (error != null) return json(ex, 404, error)
                json(ex, 200, mapper.writeValueAsString(screenInfo(showcase, product)))
            }
            parts[0] == "content" && parts.size == 3 && parts[2] == "downloaded" -> json(ex, 200, "{}")
            else -> json(ex, 404, "{}")
        }
    }

    private fun unknown(showcase: String, product: String): String? = when {
        !data["showcases"].has(showcase) -> errorCode("SHOWCASE_NOT_FOUND")
        !data["showcases"][showcase]["products"].has(product) -> errorCode("PRODUCT_NOT_FOUND")
        else -> null
    }

    private fun errorCode(code: String) = mapper.writeValueAsString(mapper.createObjectNode().put("error_code", code))

    /** The product's answer: "files/…" values become this server's URLs, "now" the current local time,
     *  "now_secs" the current local time in seconds as the update schedule's timestamp, and each content
     *  item without a checksum gets the MD5 of the first file that one of its "files/" links names. */
    private fun screenInfo(showcase: String, product: String): JsonNode {
        val entry = data["showcases"][showcase]["products"][product]
        val info = resolve(entry["product_info"].deepCopy()) as ObjectNode
        for (list in listOf("content", "special_content")) for (item in info.withArray(list)) {
            val file = item["links"].filter { it.asText().startsWith(baseUrl + "files/") }
                    .map { File(dataDir, "files/" + it.asText().removePrefix(baseUrl + "files/")) }
                    .firstOrNull { it.isFile } ?: continue
            if (!item.has("checksum")) (item as ObjectNode).put("checksum", md5(file))
        }
        val binding = mapper.createObjectNode()
        binding.putObject("screen").put("showcase", showcase)
        binding.set<JsonNode>("pricetags", resolve(entry["pricetags"]?.deepCopy() ?: mapper.createArrayNode()))
        return mapper.createObjectNode().also {
            it.set<JsonNode>("product_info", info)
            it.set<JsonNode>("binding", binding)
        }
    }

    private fun resolve(node: JsonNode): JsonNode {
        if (node is TextNode) return when {
            node.asText().startsWith("files/") -> TextNode(baseUrl + node.asText())
            node.asText() == "now" -> TextNode(OffsetDateTime.now().truncatedTo(ChronoUnit.MILLIS).toString())
            node.asText() == "now_secs" -> OffsetDateTime.now().let { LongNode(it.toEpochSecond() + it.offset.totalSeconds) }
            else -> node
        }
        if (node is ObjectNode) node.fields().forEach { it.setValue(resolve(it.value)) }
        else for (i in 0 until node.size()) (node as com.fasterxml.jackson.databind.node.ArrayNode).set(i, resolve(node[i]))
        return node
    }

    private fun md5(file: File) =
            MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }

    private fun file(ex: HttpExchange, file: File) {
        if (!file.isFile) return json(ex, 404, "{}")
        ex.sendResponseHeaders(200, file.length())
        ex.responseBody.use { it.write(file.readBytes()) }
    }

    private fun json(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
