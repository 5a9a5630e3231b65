package com.ixrebex.onelauncher

import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.ViewModelProvider
import com.ixrebex.onelauncher.data.api.DeviceResponse
import com.ixrebex.onelauncher.data.api.NetworkClient
import com.ixrebex.onelauncher.data.api.PaymentResponse
import com.ixrebex.onelauncher.data.api.Plan
import com.ixrebex.onelauncher.ui.viewmodel.LauncherViewModel
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The launcher's start: loads the config and checks the device; the home screen shows only once
 * check_device answers "active", the block screen until then.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this)[LauncherViewModel::class.java]
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        viewModel.fetchConfig(this, deviceId)
        setContent {
            // Sizes are drawn for a 1920 px wide screen and scaled to this one.
            val metrics = DraftMetrics(resources.displayMetrics.widthPixels / 1920f, LocalDensity.current)
            MaterialTheme(colorScheme = darkColorScheme()) {
                Surface(Modifier.fillMaxSize()) { LauncherScreen(viewModel, deviceId, metrics) }
            }
        }
    }
}

private const val CONNECTION_ERROR = "Erro de conex\u00e3o. Tente novamente."

private fun formatPrice(value: Double) = String.format(Locale("pt", "BR"), "R$ %.2f", value)

@Composable
private fun LauncherScreen(viewModel: LauncherViewModel, deviceId: String, metrics: DraftMetrics) {
    val launcherData by viewModel.launcherData.collectAsState()
    var device by remember { mutableStateOf<DeviceResponse?>(null) }
    var checkFailed by remember { mutableStateOf(false) }
    var checks by remember { mutableIntStateOf(0) }
    LaunchedEffect(checks) {
        checkFailed = try {
            device = NetworkClient.instance.checkDevice(deviceId = deviceId)
            false
        } catch (e: Exception) {
            true
        }
    }
    if (device?.status == "active") {
        HomeScreen(viewModel, launcherData, metrics)
    } else {
        val message = if (checkFailed) CONNECTION_ERROR else device?.message ?: "Verificando dispositivo..."
        val plans = if (launcherData?.config?.showPlansOnBlock != false) device?.plans.orEmpty() else emptyList()
        BlockScreen(deviceId, message, device?.activation_code, plans, metrics) { checks++ }
    }
}

@Composable
private fun BlockScreen(
    deviceId: String,
    message: String,
    activationCode: String?,
    plans: List<Plan>,
    metrics: DraftMetrics,
    onCheckAgain: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val availablePlans = remember(plans) { mutableStateOf(plans) }
    val selectedPlan = remember { mutableStateOf<Plan?>(null) }
    val paymentData = remember { mutableStateOf<PaymentResponse?>(null) }
    val isGeneratingPix = remember { mutableStateOf(false) }
    val defaultButton = remember { FocusRequester() }
    val pixButton = remember { FocusRequester() }
    val confirmButton = remember { FocusRequester() }
    LaunchedEffect(availablePlans) { requestDefaultButtonFocusIfNoPlans(defaultButton, availablePlans) }
    LaunchedEffect(selectedPlan.value) { if (selectedPlan.value != null) requestPixButtonFocus(pixButton) }
    LaunchedEffect(paymentData.value) { if (paymentData.value != null) requestConfirmButtonFocus(confirmButton) }

    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(metrics.dp(24f), Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(message, fontSize = metrics.sp(36f))
        activationCode?.let { Text("C\u00f3digo de ativa\u00e7\u00e3o: $it", fontSize = metrics.sp(30f)) }
        val payment = paymentData.value
        if (payment != null) {
            payment.qr_code_base64?.let { encoded ->
                val qr = remember(encoded) {
                    runCatching {
                        Base64.decode(encoded, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size).asImageBitmap() }
                    }.getOrNull()
                }
                qr?.let { Image(it, "QR Code PIX", Modifier.size(metrics.dp(360f))) }
            }
            payment.qr_code?.let { Text(it, fontSize = metrics.sp(22f)) }
            payment.amount?.let { Text("Valor: ${formatPrice(it)}", fontSize = metrics.sp(30f)) }
            Button(
                onClick = {
                    scope.launch {
                        try {
                            val result = NetworkClient.instance.checkPayment(paymentId = payment.payment_id)
                            if (result.status == "approved") onCheckAgain()
                            else Toast.makeText(context, result.message, Toast.LENGTH_LONG).show()
                        } catch (e: Exception) {
                            Toast.makeText(context, CONNECTION_ERROR, Toast.LENGTH_SHORT).show()
                        }
                    }
                },
                modifier = Modifier.focusRequester(confirmButton)
            ) { Text("J\u00e1 paguei") }
        } else if (availablePlans.value.isNotEmpty()) {
            Text("Escolha um plano:", fontSize = metrics.sp(30f))
            Row(horizontalArrangement = Arrangement.spacedBy(metrics.dp(20f))) {
                availablePlans.value.forEach { plan ->
                    Button(onClick = { selectedPlan.value = plan }) { Text("${plan.name} - ${formatPrice(plan.price)}") }
                }
            }
            if (selectedPlan.value != null) {
                Button(
                    onClick = {
                        isGeneratingPix.value = true
                        scope.launch { generatePixPayment(deviceId, context, selectedPlan, paymentData, isGeneratingPix) }
                    },
                    enabled = !isGeneratingPix.value,
                    modifier = Modifier.focusRequester(pixButton)
                ) { Text(if (isGeneratingPix.value) "Gerando PIX..." else "Gerar PIX") }
            }
        }
        Button(onClick = onCheckAgain, modifier = Modifier.focusRequester(defaultButton)) { Text("Verificar novamente") }
    }
}
