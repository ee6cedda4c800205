/*
 * Robolectric tests that drive the screens against a local HTTP server started on port 18080,
 * which serves config JSON and stores uploads under target/uploads. The pick helper builds the
 * chooser, puts in one picture, clicks it and returns whatever intent the chooser produced.
 * waitUntil pumps the main looper so posted network callbacks can run. The end-to-end test runs
 * home, category, chooser, editor, re-pick, failed upload, saved upload, cancel and unreachable
 * server, so its steps depend on each other in that order.
 */
import android.app.AlertDialog.*
import android.app.Activity.RESULT_OK
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.os.Looper.getMainLooper
import app.camera.listener.QueryResultListener
import app.delegates.NotNullVar
import app.runtime.*
import com.luck.picture.lib.entity.LocalMedia
import com.qb.camera.module.camera.ui.*
import com.qb.camera.module.compose.ui.LzpxfPictureActivity
import com.qb.camera.module.home.ui.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppTest {
    companion object {
        /**
         * Started when the test class loads and shared by all tests; the end-to-end test stops it
         * near its end.
         */
        val server = StubServer.start(18080, java.nio.file.Path.of("target/uploads"))
    }

    /**
     * Never assigned, so reading it checks that NotNullVar throws.
     */
    private var unset: String by NotNullVar()

    private fun waitUntil(condition: () -> Boolean) {
        // At most 400 rounds of 25 ms, about 10 seconds, before the test fails.
        for (i in 1..400) {
            // Runs callbacks posted to the main looper, such as those the repository posts from
            // its handler.
            shadowOf(getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail()
    }

    private fun pick(intent: Intent?, path: String = "src/test/resources/picture.jpg"): Intent? {
        val list = buildActivity(ChoosePictureActivity::class.java, intent).setup().get()
        // One picture is put straight into the adapter so that position 0 can be clicked.
        list.adapter.data.add(LocalMedia.create().apply { realPath = path })
        list.binding.grid.performItemClick(null, 0, 0)
        // Depending on how the chooser was opened, it either sets a result or starts the next
        // screen. Null means it did neither.
        return shadowOf(list).resultIntent ?: shadowOf(list).nextStartedActivity
    }

    /**
     * The template turns a missing toast into "null".
     */
    private fun toast() = "${ShadowToast.getTextOfLatestToast()}"

    private fun answerExitDialog(activity: EditPictureActivity, button: Int) {
        activity.onBackPressed()
        // The latest dialog is the one onBackPressed has just shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun runtimeClasses() {
        assertThrows(IllegalStateException::class.java) { unset }
        // For a one-element iterator, the second next must throw while the index stays at 1.
        val iterator = ArrayIterator(arrayOf("a"))
        iterator.next()
        assertThrows(NoSuchElementException::class.java) { iterator.next() }
        assertEquals(1, iterator.index)
        assertEquals(ClassReference(String::class.java), ClassReference(String::class.java))
        // Lambda.toString is expected to go through this factory. The factory is global, so it
        // stays replaced for any later test in the same JVM.
        LambdaRenderer.factory = LambdaRenderer { "arity ${it.arity}" }
        assertEquals("arity 1", object : Lambda<Unit>(1), (Int) -> Unit {
            override fun invoke(p1: Int) {}
        }.toString())
    }

    @Test
    fun aCategoryPictureIsCompressedChosenAgainAndSaved() {
        val home = buildActivity(MainActivity::class.java).setup().get()
        val sp = home.getSharedPreferences("config", MODE_PRIVATE)
        // The home config load counts as finished once the preferences hold COMMON_CONFIG_KEY.
        waitUntil { sp.contains("COMMON_CONFIG_KEY") }
        // Child 1 is the second category button, so the served common config must list at least
        // two categories.
        home.content.getChildAt(1).performClick()
        // The chooser was started from home, so pick returns the editor intent that the chooser
        // started.
        val edit = buildActivity(EditPictureActivity::class.java, pick(shadowOf(home).nextStartedActivity)).setup().get()
        val first = edit.compressPath
        // The first compression ran during setup, so the image is already set.
        assertNotNull(edit.image.drawable)
        // The title and the stored camera config together show that the camera config load has
        // completed.
        waitUntil { edit.title == "Security camera" && sp.contains("CAMERA_CONFIG_KEY") }
        edit.image.performClick()
        val request = shadowOf(edit).nextStartedActivityForResult
        // The chooser opened from the editor is expected to answer with a result intent, which is
        // fed back as the activity result.
        shadowOf(edit).receiveResult(request.intent, RESULT_OK, pick(request.intent))
        // The second compression writes a new nanoTime-named file.
        assertNotEquals(first, edit.compressPath)
        // A local file that does not exist must fail inside the OSS client and surface as a toast
        // naming ClientException.
        edit.presenter.uploadFile(edit, "lost.jpg", "lost.jpg")
        waitUntil { toast().contains("ClientException") }
        // Confirming exit uploads the current compressed file to the local server.
        answerExitDialog(edit, BUTTON_POSITIVE)
        waitUntil { toast().startsWith("Saved") }
        val compressed = File(edit.compressPath!!)
        // The server stores each PUT under its request path, so the upload must land under
        // security/photos/ with identical bytes.
        assertArrayEquals(compressed.readBytes(), File("target/uploads/security/photos/" + compressed.name).readBytes())
        answerExitDialog(edit, BUTTON_NEGATIVE)
        // Cancel is expected to lead back to the home screen.
        assertEquals(MainActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
        // With the server stopped, the next confirmed upload cannot connect and must show the
        // connection message.
        server.stop(0)
        answerExitDialog(edit, BUTTON_POSITIVE)
        waitUntil { toast() == "Could not reach the server" }
    }

    @Test
    fun batchesFillTheGridUntilAShortOne() {
        val activity = buildActivity(ChoosePictureActivity::class.java).setup().get()
        val listener = QueryResultListener(activity)
        val layout = activity.binding.refreshLayout
        // The same 60-item list is passed twice. Since 60 + 60 + 59 would be 179, the expected 119
        // means one of the two identical batches must add no rows.
        val batch = ArrayList(List(60) { LocalMedia.create() })
        listener.onComplete(batch, true)
        listener.onComplete(batch, true)
        listener.onComplete(ArrayList(List(59) { LocalMedia.create() }), false)
        assertEquals(119, activity.adapter.data.size)
        // A batch reported as the last one turns load-more off, which stops loadPage from querying
        // again.
        assertFalse(layout.loadMoreEnabled)
        layout.refreshing = true
        layout.loadingMore = true
        // Even a null batch must end both the refresh and the load-more state.
        listener.onComplete(null, false)
        assertFalse(layout.refreshing || layout.loadingMore)
    }

    @Test
    fun otherPagesAndUnreadablePictures() {
        // The intent returned here goes to LzpxfPictureActivity, which needs a media extra with a
        // readable compressPath.
        val old = pick(Intent().putExtra("fromPage", "xt").putExtra("categoryCode", "lzpxf"))
        val page = buildActivity(LzpxfPictureActivity::class.java, old).setup().get()
        assertNotNull(page.image.drawable)
        // The chooser is expected to pass reqWidth on into the intent it produces.
        assertEquals(20, pick(Intent().putExtra("fromPage", "home").putExtra("reqWidth", 20))!!.getIntExtra("reqWidth", 0))
        // pom.xml is not an image, so decode fails, compression reports an error and the chooser
        // produces no intent.
        assertNull(pick(null, "pom.xml"))
        assertEquals("Could not compress", toast())
    }
}
