/*
 * Holds the launcher's screen state as StateFlows: a remote launcher configuration plus time, date
 * and weekday strings. fetchConfig may first start loadCachedConfig to restore the last saved
 * response from shared preferences. It then retries the network request every 10 seconds until it
 * succeeds, publishing the result only after the cache read finishes. The response is then saved
 * back and passed to DotConfigManager.syncDotConfig. A clock loop, started at construction,
 * refreshes the time strings every 30 seconds.
 */
package com.ixrebex.onelauncher.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrebex.onelauncher.data.api.NetworkClient
import com.ixrebex.onelauncher.data.model.LauncherResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LauncherViewModel : ViewModel() {

    private val _launcherData = MutableStateFlow<LauncherResponse?>(null)
    val launcherData: StateFlow<LauncherResponse?> = _launcherData

    /**
     * Seeded with the current time at construction, so collectors never see an empty string before
     * the clock loop's first update.
     */
    private val _currentTime = MutableStateFlow(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()))
    val currentTime: StateFlow<String> = _currentTime

    private val _currentDate = MutableStateFlow(SimpleDateFormat("dd/MM", Locale.getDefault()).format(Date()))
    val currentDate: StateFlow<String> = _currentDate

    private val _currentDayOfWeek = MutableStateFlow(getTodayDayOfWeek())
    val currentDayOfWeek: StateFlow<String> = _currentDayOfWeek

    companion object {
        /**
         * Reads Calendar in the default time zone; the else branch cannot be reached because
         * DAY_OF_WEEK always holds one of the seven constants.
         */
        fun getTodayDayOfWeek(): String {
            val calendar = java.util.Calendar.getInstance()
            return when (calendar.get(java.util.Calendar.DAY_OF_WEEK)) {
                java.util.Calendar.SUNDAY -> "Dom"
                java.util.Calendar.MONDAY -> "Seg"
                java.util.Calendar.TUESDAY -> "Ter"
                java.util.Calendar.WEDNESDAY -> "Qua"
                java.util.Calendar.THURSDAY -> "Qui"
                java.util.Calendar.FRIDAY -> "Sex"
                java.util.Calendar.SATURDAY -> "Sáb"
                else -> "Qui"
            }
        }
    }

    init {
        startClock()
    }

    /**
     * Returns the Job so fetchConfig can wait on it. A missing or blank entry leaves the data
     * untouched, and any parse or read exception is swallowed, so the Job still completes
     * normally.
     */
    fun loadCachedConfig(context: android.content.Context): kotlinx.coroutines.Job {
        return viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            try {
                val sharedPrefs = context.getSharedPreferences("launcher_prefs", android.content.Context.MODE_PRIVATE)
                val cachedJson = sharedPrefs.getString("cached_launcher_config", null)
                if (!cachedJson.isNullOrBlank()) {
                    val cachedData = com.google.gson.Gson().fromJson(cachedJson, LauncherResponse::class.java)
                    cachedData?.let { data ->
                        _launcherData.value = data
                        // Sincroniza imediatamente com os dados do cache
                        com.ixrebex.onelauncher.utils.DotConfigManager.syncDotConfig(context, data.config)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun fetchConfig(context: android.content.Context? = null, deviceId: String) {
        // Passo 1: Tenta carregar rápido do local (cache)
        var cacheLoad: kotlinx.coroutines.Job? = null
        // The cache is read only while nothing is loaded, so calling fetchConfig again after a
        // success never puts an older cached copy back.
        if (context != null && _launcherData.value == null) {
            // The cache read runs in its own coroutine; the network result waits for it, so the
            // cached copy never overwrites fresher data.
            cacheLoad = loadCachedConfig(context)
        }

        // Passo 2: Faz a busca real na internet em background, tentando de novo a cada 10s em caso de erro
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            // Loops only on failure; it stops after the first successful fetch or when
            // viewModelScope is cancelled.
            while (true) {
                try {
                    val response = NetworkClient.instance.getLauncherConfig(deviceId = deviceId)
                    // Waits only after the request succeeds, so the cache read and the network
                    // call overlap; a cached value set first is then replaced.
                    cacheLoad?.join()
                    _launcherData.value = response
                    
                    // Salva e sincroniza os novos dados na memória persistente
                    context?.let { ctx ->
                        saveCachedConfig(ctx, response)
                        com.ixrebex.onelauncher.utils.DotConfigManager.syncDotConfig(ctx, response.config)
                    }
                    break // Sucesso!
                } catch (e: Exception) {
                    e.printStackTrace()
                    kotlinx.coroutines.delay(10000)
                }
            }
        }
    }

    /**
     * Writes under the same preferences file and key that loadCachedConfig reads. apply() commits
     * asynchronously, so the write is not guaranteed on disk when this returns.
     */
    private fun saveCachedConfig(context: android.content.Context, response: LauncherResponse) {
        try {
            val sharedPrefs = context.getSharedPreferences("launcher_prefs", android.content.Context.MODE_PRIVATE)
            val json = com.google.gson.Gson().toJson(response)
            sharedPrefs.edit().putString("cached_launcher_config", json).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startClock() {
        viewModelScope.launch {
            // A 30-second period lets the shown minute lag by up to 30 seconds, e.g. a tick at
            // 10:00:45 shows 10:01 only from 10:01:15.
            while (true) {
                val now = Date()
                val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                val dateFormat = SimpleDateFormat("dd/MM", Locale.getDefault())
                _currentTime.value = timeFormat.format(now)
                _currentDate.value = dateFormat.format(now)
                _currentDayOfWeek.value = getTodayDayOfWeek()
                delay(30000)
            }
        }
    }
}
