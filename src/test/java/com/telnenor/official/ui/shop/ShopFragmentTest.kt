/*
 * Checks the Shop tab end to end. A local HttpServer returns the same 4x4 PNG for every path, and
 * two FeaturedProduct rows are created on the backend with image URLs on that server. A fresh
 * MainActivity then lists the rows, draws them and opens one of them. The backend is next set to
 * refuse finds and the tab is reopened, to show that the cached list stays. The finally block
 * lifts the refusal, deletes both rows and stops the server.
 */
package com.telnenor.official.ui.shop

import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.sun.net.httpserver.HttpServer
import com.telnenor.official.MainActivity
import com.telnenor.official.R
import com.telnenor.official.TestBackend
import com.telnenor.official.TestBackend.idleUntil
import com.telnenor.official.databinding.FeaturedProductItemBinding

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.time.Duration
import java.util.UUID
import javax.imageio.ImageIO

/**
 * The Shop tab lists the FeaturedProduct rows by orderIndex, loads their images and opens a
 * product's link when it is tapped.
 */
@RunWith(RobolectricTestRunner::class)
class ShopFragmentTest {

    @Test
    fun shopShowsProductsByOrderIndexWithImagesAndOpensTheLink() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { out -> out.write(png) } }
        server.start()
        // Ranked before any other product, so both rows are on screen.
        val index = -1_000_000_000 + (Math.random() * 1000).toInt() * 10
        val suffix = UUID.randomUUID()
        // Created in the order 1, 0. ids[0] therefore has orderIndex index+1 and ids[1] has index,
        // so the screen, sorted by orderIndex, should show the ids reversed.
        val ids = listOf(1, 0).map {
            TestBackend.create("FeaturedProduct", """{"orderIndex":${index + it},
                "imageUrlString":"http://localhost:${server.address.port}/$suffix-$it.png",
                "linkUrlString":"http://localhost:8089/product-$suffix-$it.html"}""")
        }
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.findViewById<View>(R.id.tab_shop).performClick()
            var recycler: RecyclerView? = null
            idleUntil {
                recycler = activity.findViewById(R.id.shop_recycler)
                // The list is measured and laid out at 1080x1920 on each check so that it creates
                // the child rows that getChildAt returns.
                recycler?.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
                (recycler?.adapter?.itemCount ?: 0) >= 2
            }
            val rows = (0..1).map { recycler!!.getChildAt(it) as ImageView }
            // Each row's data binding holds its FeaturedProduct, so comparing objectIds checks the
            // order.
            assertEquals(ids.reversed(), rows.map { DataBindingUtil.getBinding<FeaturedProductItemBinding>(it)!!.product!!.objectId })
            idleUntil { rows.all { it.drawable != null } }
            // The app's Glide module gives the bitmap pool 1.5 times its default size.
            assertEquals((MemorySizeCalculator.Builder(activity).build().bitmapPoolSize * 1.5).toLong(), Glide.get(activity).bitmapPool.maxSize)

            // rows[1] holds the product with orderIndex index+1, whose link ends in -1.
            rows[1].performClick()
            val opened: Intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(Uri.parse("http://localhost:8089/product-$suffix-1.html"), opened.data)

            // Opened again while the server refuses the query: the cached products stay.
            TestBackend.permit("FeaturedProduct", forbidden = "find")
            ShadowLog.clear()
            activity.findViewById<View>(R.id.tab_news).performClick()
            activity.findViewById<View>(R.id.tab_shop).performClick()
            // One refusal shows that the reopened tab did query. The 100 ms then lets the
            // failure's handling reach the list before the count is read.
            idleUntil { TestBackend.refusals() == 1 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertTrue(activity.findViewById<RecyclerView>(R.id.shop_recycler).adapter!!.itemCount >= 2)
        } finally {
            TestBackend.permit("FeaturedProduct")
            ids.forEach { TestBackend.delete("FeaturedProduct", it) }
            server.stop(0)
        }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
