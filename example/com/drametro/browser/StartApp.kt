package com.drametro.browser

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubFeedServer

/**
 * The start: does the host's part and no more. With the news stand-in (stubs/server) running, it
 * starts the launcher activity that the manifest names, as Android would, waits for the news to
 * load and saves the screen to target/screenshot.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val server = StubFeedServer.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val info = app.packageManager.resolveActivity(launch, 0)!!.activityInfo
            launch.setClassName(info.packageName, info.name)
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, launch).setup().get()
            val news = activity.findViewById<RecyclerView>(R.id.home_news_recycler)
            val until = System.currentTimeMillis() + 20_000
            while ((news.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < until) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val out = File("target/screenshot.png")
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${out.absolutePath}")
        } finally {
            server.stop()
        }
    }
}
