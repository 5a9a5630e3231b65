package com.ixrebex.onelauncher

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf

/**
 * The tests' own launcher server: NetworkClient reads launcher.base_url once, so one server serves
 * every test; each test sets the JSON answered per action (none gives HTTP 500).
 */
object TestServer {
    val answers = java.util.concurrent.ConcurrentHashMap<String, String>()
    val requests = java.util.Collections.synchronizedList(mutableListOf<RecordedRequest>())
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val body = answers[request.requestUrl?.queryParameter("action")]
                return if (body == null) MockResponse().setResponseCode(500) else MockResponse().setBody(body)
            }
        }
        start()
        System.setProperty("launcher.base_url", url("/").toString())
    }

    fun reset() { answers.clear(); requests.clear() }

    fun sent(action: String) = requests.filter { it.requestUrl?.queryParameter("action") == action }

    fun config(apps: String = "", dot: String = "") =
        """{"status":"success","config":{"app_name":"T","logo":"","background":"","primary_color":"","version_code":1,
        "apk_url":"","show_plans_on_block":true$dot},"propaganda":[],"vertical_buttons":[],"app_grid":[$apps]}"""
}

/** Runs the main looper until [value] gives non-null, or fails after 10 s. */
fun <T> await(value: () -> T?): T {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

fun ComposeTestRule.waitFor(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitGone(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }
