package com.ixrebex.onelauncher

import android.content.Context
import android.provider.Settings
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ixrebex.onelauncher.ui.viewmodel.LauncherViewModel
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule val rule = createEmptyComposeRule(StandardTestDispatcher())
    private val blocked = """{"status":"blocked","message":"Dispositivo bloqueado","activation_code":"AB12",
        "plans":[{"id":7,"name":"Mensal","price":19.9},{"id":8,"name":"Anual","price":99.0}]}"""

    @Before fun setUp() {
        TestServer.reset()
        TestServer.answers["get_launcher_config"] = TestServer.config()
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "dev-42")
    }

    private fun launch(device: String?): ActivityScenario<MainActivity> {
        device?.let { TestServer.answers["check_device"] = it }
        return ActivityScenario.launch(MainActivity::class.java)
    }

    private fun click(text: String) = rule.onNodeWithText(text, substring = true).performClick()

    private fun choosePlan() {
        launch(blocked)
        rule.waitFor("Mensal")
        click("Mensal")
    }

    private fun waitForToast(text: String) = rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == text }

    @Test fun startSendsTheConfigRequestAndTheDeviceCheckWithTheDeviceId() {
        launch(blocked)
        rule.waitUntil(10_000) { TestServer.sent("get_launcher_config").isNotEmpty() && TestServer.sent("check_device").isNotEmpty() }
        assertEquals("dev-42", TestServer.sent("get_launcher_config")[0].requestUrl!!.queryParameter("device_id"))
        assertEquals("dev-42", TestServer.sent("check_device")[0].requestUrl!!.queryParameter("device_id"))
    }

    @Test fun blockedShowsTheMessageTheActivationCodeAndThePlans() {
        launch(blocked)
        rule.waitFor("Dispositivo bloqueado")
        rule.onNodeWithText("AB12", substring = true).assertExists()
        rule.onNodeWithText("Mensal - R$ 19,90").assertExists()
        rule.onNodeWithText("Anual - R$ 99,00").assertExists()
    }

    @Test fun plansHiddenByTheConfigLeaveTheDefaultButtonFocused() {
        TestServer.answers["get_launcher_config"] = TestServer.config(dot = ""","show_plans_on_block":false""")
        val scenario = launch(blocked)
        lateinit var vm: LauncherViewModel
        scenario.onActivity { vm = ViewModelProvider(it)[LauncherViewModel::class.java] }
        rule.waitUntil(10_000) { vm.launcherData.value != null }
        rule.waitFor("Dispositivo bloqueado")
        rule.onNodeWithText("Mensal", substring = true).assertDoesNotExist()
        rule.onNodeWithText("Verificar novamente").assertIsFocused()
    }

    @Test fun aFailedCheckShowsAConnectionErrorAndAnActiveAnswerShowsHome() {
        launch(null)
        rule.waitFor("Erro de conex\u00e3o. Tente novamente.")
        TestServer.answers["check_device"] = """{"status":"active","message":"ok"}"""
        click("Verificar novamente")
        rule.waitGone("Verificar novamente")
    }

    @Test fun pixPaymentShowsTheCodeAndConfirmChecksThePayment() {
        choosePlan()
        rule.onNodeWithText("Gerar PIX").assertIsFocused()
        TestServer.answers["generate_pix"] = """{"status":"success","payment_id":"p-1","qr_code":"PIXCODE-7","amount":19.9}"""
        click("Gerar PIX")
        rule.waitFor("PIXCODE-7")
        assertEquals("7", TestServer.sent("generate_pix").single().requestUrl!!.queryParameter("plan_id"))
        rule.onNodeWithText("J\u00e1 paguei").assertIsFocused()

        TestServer.answers["check_payment"] = """{"status":"pending","message":"Aguardando pagamento"}"""
        click("J\u00e1 paguei")
        waitForToast("Aguardando pagamento")
        assertEquals("p-1", TestServer.sent("check_payment").single().requestUrl!!.queryParameter("payment_id"))

        TestServer.answers["check_payment"] = """{"status":"approved","message":"ok"}"""
        TestServer.answers["check_device"] = """{"status":"active","message":"ok"}"""
        click("J\u00e1 paguei")
        rule.waitGone("PIXCODE-7")
    }

    @Test fun pixErrorsShowTheServerMessageOrAConnectionError() {
        choosePlan()
        TestServer.answers["generate_pix"] = """{"status":"error","message":"Plano inv\u00e1lido"}"""
        click("Gerar PIX")
        waitForToast("Plano inv\u00e1lido")
        TestServer.answers.remove("generate_pix")
        rule.waitFor("Gerar PIX")
        click("Gerar PIX")
        waitForToast("Erro de conex\u00e3o. Tente novamente.")
    }
}
