// A working local replacement of the news feed servers that NewsSources.ALL names and a plain
// stand-in for the ad service (AdManager's ads.php): it serves the files in stubs/server/data,
// data/<host><path>, on 127.0.0.1 (https on 443, http on 80 for CNN's feed). Anything else is a
// 404, as a dead feed would answer. stubs/server/hosts points the host names here.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class StubFeedServer private constructor(private val data: File, keystore: File) {

    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val https = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0)
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 80), 0)

    init {
        val keys = KeyStore.getInstance("PKCS12")
        FileInputStream(keystore).use { keys.load(it, PASSWORD) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keys, PASSWORD)
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(kmf.keyManagers, null, null)
        https.httpsConfigurator = HttpsConfigurator(ssl)
        for (server in listOf(https, http)) {
            server.createContext("/") { serve(it) }
            server.executor = executor
            server.start()
        }
    }

    /** data/<host><path>; a path ending in "/" serves its index.xml. The query is ignored. */
    private fun serve(exchange: HttpExchange) {
        val host = exchange.requestHeaders.getFirst("Host").substringBefore(':')
        val path = exchange.requestURI.path
        val file = File(data, host + if (path.endsWith("/")) path + "index.xml" else path)
        exchange.use {
            if (it.requestMethod != "GET" || !file.isFile) {
                it.sendResponseHeaders(404, -1)
                return
            }
            val body = file.readBytes()
            // ads.php answers JSON, as the real ad service does; the feeds are XML.
            val type = if (file.extension in listOf("php", "json")) "application/json" else "application/xml"
            it.responseHeaders.add("Content-Type", "$type; charset=utf-8")
            it.sendResponseHeaders(200, body.size.toLong())
            it.responseBody.write(body)
        }
    }

    fun stop() {
        https.stop(0)
        http.stop(0)
        executor.shutdownNow()
    }

    companion object {
        private val PASSWORD = "changeit".toCharArray()

        /** Serves System property stub.data with the certificate in stub.keystore. */
        fun start(): StubFeedServer =
            StubFeedServer(File(System.getProperty("stub.data")), File(System.getProperty("stub.keystore")))
    }
}
