package com.ixrebex.onelauncher

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.ixrebex.onelauncher.ui.viewmodel.LauncherViewModel
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Runs the launcher under Robolectric, its host here (not a test: the plain test run skips it).
 * Starts MainActivity against the server at launcher.base_url, waits for its answers and prints
 * the screen's text; launcher.click, comma-separated texts, presses those buttons in turn.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherRun {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule val rule = createEmptyComposeRule(StandardTestDispatcher())

    private fun screen() = rule.onRoot().printToString(Int.MAX_VALUE)

    /** Waits until the screen has stayed the same for a second, then prints it and any toast. */
    private fun show(title: String) {
        var last = ""
        var since = System.currentTimeMillis()
        rule.waitUntil(60_000) {
            val now = screen()
            if (now != last) { last = now; since = System.currentTimeMillis() }
            System.currentTimeMillis() - since > 1000
        }
        println("=== $title\n$last")
        ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it"); ShadowToast.reset() }
    }

    @Test fun run() {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        lateinit var viewModel: LauncherViewModel
        scenario.onActivity { viewModel = ViewModelProvider(it)[LauncherViewModel::class.java] }
        rule.waitUntil(60_000) {
            viewModel.launcherData.value != null &&
                rule.onAllNodesWithText("Verificando", substring = true).fetchSemanticsNodes().isEmpty()
        }
        show("start")
        System.getProperty("launcher.click").orEmpty().split(',').filter { it.isNotBlank() }.forEach {
            rule.onNodeWithText(it.trim(), substring = true).performClick()
            show("after pressing ${it.trim()}")
        }
    }
}
