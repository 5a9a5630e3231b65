/*
 * Requests a PIX payment for the selected plan and device, stores a successful response in
 * paymentData, and shows a toast for anything else; isGeneratingPix is reset to false whenever the
 * call finishes.
 */
package com.ixrebex.onelauncher

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ixrebex.onelauncher.data.api.NetworkClient
import com.ixrebex.onelauncher.data.api.PaymentResponse
import com.ixrebex.onelauncher.data.api.Plan
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun generatePixPayment(
    androidId: String?,
    context: Context,
    selectedPlan: MutableState<Plan?>,
    paymentData: MutableState<PaymentResponse?>,
    isGeneratingPix: MutableState<Boolean>
) {
    // selectedPlan must be non-null; otherwise the !! throws inside this try, and the error is
    // shown as a connection error.
    try {
        // The first parameter of generatePix is left at its default
        val response =
            NetworkClient.instance.generatePix(
                deviceId = androidId ?: "",
                planId = selectedPlan.value!!.id
            )
        if (response.status == "success") {
            paymentData.value = response
        } else {
            Toast.makeText(context, response.message ?: "Erro ao gerar PIX", Toast.LENGTH_LONG).show()
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that a cancelled coroutine ends quietly instead of being
        // reported as a connection error.
        throw e
    } catch (e: Exception) {
        Toast.makeText(context, "Erro de conex\u00e3o. Tente novamente.", Toast.LENGTH_SHORT).show()
    } finally {
        isGeneratingPix.value = false
    }
}
