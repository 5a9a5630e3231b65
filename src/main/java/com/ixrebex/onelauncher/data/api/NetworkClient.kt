package com.ixrebex.onelauncher.data.api

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkClient {
    // A setting, so that runs and tests can point the app at a server on this machine.
    private val BASE_URL = System.getProperty("launcher.base_url") ?: "https://launcher-host.example/"
    
    // Interceptor para retry automático em caso de falha
    private val retryInterceptor = Interceptor { chain ->
        var lastException: Exception? = null
        var response: Response? = null
        
        // Up to 3 attempts in total; only thrown exceptions wait first, 1 s then 2 s, so the worst
        // case adds 3 s on top of the timeouts.
        for (attempt in 1..3) {
            try {
                // The previous unsuccessful response must be closed before proceeding again, or
                // its connection is leaked.
                response?.close()
                response = null
                response = chain.proceed(chain.request())
                
                if (response.isSuccessful) {
                    return@Interceptor response
                }
            } catch (e: Exception) {
                lastException = e
                if (attempt < 3) {
                    // Aguarda um pouco mais a cada tentativa antes de tentar novamente
                    Thread.sleep(1000L * attempt)
                }
            }
        }
        
        // The last attempt decides: its non-success HTTP reply is returned as is, or its exception
        // is rethrown.
        response ?: throw lastException!!
    }
    
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BASIC
    }
    
    private val okHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(retryInterceptor)
            .addInterceptor(loggingInterceptor)
            .followRedirects(true)
            .followSslRedirects(true)
            .build()
    
    // Método público para obter o OkHttpClient
    fun getOkHttpClient(): OkHttpClient = okHttpClient
    
    val instance: LauncherApiService by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        
        retrofit.create(LauncherApiService::class.java)
    }
}
