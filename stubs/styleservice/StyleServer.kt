// Local replacement for the styles/tasks web service (HttpConstant.API_SERVER_HOST), for this
// machine's loopback address only: GET /v1/styles lists the styles, POST /v1/img2img starts a
// task for {qr_code_text, style}, GET /v1/tasks?ids= tells the tasks' states (a task is done once
// asked about), and the images they name are served under /images. The "styled" image is a plain
// QR code of the posted text; the style generator itself is not rebuilt.
package styleservice

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

class StyleServer private constructor(private val server: HttpServer) {
    private val gson = Gson()
    private val texts = ConcurrentHashMap<Int, String>()
    private val nextId = AtomicInteger(1)

    /** The API base that HttpConstant.API_SERVER_HOST is set to. */
    val apiHost: String
        get() = "http://127.0.0.1:${server.address.port}/api"

    init {
        server.createContext("/api/v1/styles") { exchange ->
            val styles = STYLES.map { (id, name) -> mapOf("id" to id, "displayName" to name, "iconUrl" to "$apiHost/images/style-$id.png") }
            respond(exchange, 200, "application/json", gson.toJson(styles).toByteArray())
        }
        server.createContext("/api/v1/img2img") { exchange ->
            val body = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
            val text = body?.get("qr_code_text")?.asString
            if (exchange.requestMethod != "POST" || text.isNullOrEmpty() || body.get("style") == null) {
                respond(exchange, 400, "text/plain", "bad request".toByteArray())
                return@createContext
            }
            val id = nextId.getAndIncrement()
            texts[id] = text
            val task = mapOf("id" to id.toString(), "status" to "generating", "urls" to listOf("$apiHost/images/task-$id.png"))
            respond(exchange, 200, "application/json", gson.toJson(task).toByteArray())
        }
        server.createContext("/api/v1/tasks") { exchange ->
            val ids = exchange.requestURI.query.orEmpty().removePrefix("ids=").split(',').mapNotNull { it.trim().toIntOrNull() }
            val tasks = ids.filter { texts.containsKey(it) }.map { mapOf("id" to it, "priority" to 0, "status" to "done") }
            respond(exchange, 200, "application/json", gson.toJson(tasks).toByteArray())
        }
        server.createContext("/api/images/") { exchange ->
            val name = exchange.requestURI.path.substringAfterLast('/').removeSuffix(".png")
            val image = when {
                name.startsWith("style-") -> square(STYLES.keys.indexOf(name.removePrefix("style-")))
                name.startsWith("task-") -> texts[name.removePrefix("task-").toIntOrNull()]?.let { qrCode(it) }
                else -> null
            }
            if (image == null) respond(exchange, 404, "text/plain", "not found".toByteArray()) else respond(exchange, 200, "image/png", image)
        }
        server.start()
    }

    private fun respond(exchange: HttpExchange, code: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun png(image: BufferedImage) = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    /** One solid square a style, each in its own colour. */
    private fun square(index: Int): ByteArray? {
        if (index < 0) return null
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, COLORS[index % COLORS.size])
        return png(image)
    }

    private fun qrCode(text: String): ByteArray {
        val matrix = MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix.get(x, y)) 0x000000 else 0xFFFFFF)
        return png(image)
    }

    companion object {
        private val STYLES = linkedMapOf("ink" to "Ink", "garden" to "Garden", "neon" to "Neon", "paper" to "Paper")
        private val COLORS = intArrayOf(0x393AB4, 0x26A45E, 0xDB4437, 0xF9A825)

        /** Starts on the loopback address, on a free port. */
        @JvmStatic
        fun start() = StyleServer(HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0))
    }
}
