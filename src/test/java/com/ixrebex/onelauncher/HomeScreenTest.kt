package com.ixrebex.onelauncher

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pressKey
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ixrebex.onelauncher.ui.viewmodel.LauncherViewModel
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule val rule = createEmptyComposeRule(StandardTestDispatcher())
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun install(pkg: String, label: String) {
        val pm = shadowOf(app.packageManager)
        val component = ComponentName(pkg, "$pkg.Main")
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Before fun launchHome() {
        TestServer.reset()
        fun app(name: String) = """{"name":"$name","package":"com.example.${name.lowercase()}","icon":""}"""
        TestServer.answers["get_launcher_config"] = TestServer.config(apps = "${app("Alpha")},${app("Beta")},${app("Gamma")}")
        TestServer.answers["check_device"] = """{"status":"active","message":"ok"}"""
        install("com.example.alpha", "Alpha")
        install("com.example.zeta", "Zeta")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitFor("Gamma")
    }

    private fun started() = shadowOf(app).nextStartedActivity?.`package`

    private fun left(text: String) = rule.onNodeWithText(text).getUnclippedBoundsInRoot().left

    @Test fun theClockShowsTheViewModelsTimeDayAndDate() {
        lateinit var vm: LauncherViewModel
        scenario.onActivity { vm = ViewModelProvider(it)[LauncherViewModel::class.java] }
        rule.onNodeWithText(vm.currentTime.value).assertExists()
        rule.onNodeWithText("${vm.currentDayOfWeek.value}, ${vm.currentDate.value}").assertExists()
    }

    @Test fun aTileClickStartsThatPackagesLaunchIntent() {
        rule.onNodeWithText("Alpha").performClick()
        rule.waitForIdle()
        assertEquals("com.example.alpha", started())
    }

    @Test fun aLongPressOpensTheMenuAndATapOutsideClosesIt() {
        rule.onNodeWithText("Beta").performTouchInput { longClick() }
        rule.waitFor("Mover")
        rule.onRoot().performTouchInput { click(Offset(2f, 2f)) }
        rule.waitGone("Mover")
    }

    @Test fun moveModeMovesTheAppWithTheArrowsOnly() {
        rule.onNodeWithText("Alpha").performTouchInput { longClick() }
        rule.waitFor("Mover")
        rule.onNodeWithText("Mover").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Alpha").performKeyInput { pressKey(Key.DirectionUp) }
        rule.waitForIdle()
        assertTrue(left("Alpha") < left("Beta"))
        rule.onNodeWithText("Alpha").performKeyInput { pressKey(Key.DirectionRight) }
        rule.waitForIdle()
        assertTrue(left("Beta") < left("Alpha") && left("Alpha") < left("Gamma"))
        rule.onNodeWithText("Alpha").performClick()
        rule.onNodeWithText("Alpha").performKeyInput { pressKey(Key.DirectionRight) }
        rule.waitForIdle()
        assertTrue(left("Alpha") < left("Gamma"))
    }

    @Test fun theSelectorDialogAddsTheChosenInstalledApp() {
        rule.onNodeWithText("+").performClick()
        rule.waitFor("Zeta")
        rule.onNodeWithText("Zeta").performClick()
        rule.waitGone("Adicionar app")
        assertTrue(left("Gamma") < left("Zeta"))
        rule.onNodeWithText("+").performClick()
        rule.waitFor("Adicionar app")
        rule.onNode(hasText("Alpha") and hasAnyAncestor(isDialog())).performClick()
        rule.waitGone("Adicionar app")
        rule.onNodeWithText("Alpha").assertExists()
    }

    @Test fun theAppsGridListsInstalledAppsAndLaunchesOne() {
        rule.onNodeWithText("Apps").performClick()
        rule.waitFor("Zeta")
        rule.onNodeWithText("Zeta").performClick()
        rule.waitForIdle()
        assertEquals("com.example.zeta", started())
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitFor("Gamma")
    }
}
