/*
 * Suspend Retrofit calls that each GET api.php and pick the server operation through a per-method
 * default action query; generatePix returns the payment_id that checkPayment takes.
 */
package com.ixrebex.onelauncher.data.api

import com.ixrebex.onelauncher.data.model.LauncherResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface LauncherApiService {
    
    @GET("api.php")
    suspend fun checkDevice(
        @Query("action") action: String = "check_device",
        @Query("device_id") deviceId: String?
    ): DeviceResponse
    
    @GET("api.php")
    suspend fun getLauncherConfig(
        @Query("action") action: String = "get_launcher_config",
        @Query("device_id") deviceId: String?
    ): LauncherResponse
    
    @GET("api.php")
    suspend fun generatePix(
        @Query("action") action: String = "generate_pix",
        @Query("device_id") deviceId: String?,
        @Query("plan_id") planId: Int
    ): PaymentResponse
    
    /**
     * Retrofit leaves a null query value out of the URL, so a null paymentId sends no payment_id.
     */
    @GET("api.php")
    suspend fun checkPayment(
        @Query("action") action: String = "check_payment",
        @Query("payment_id") paymentId: String?
    ): PaymentCheckResponse
}
