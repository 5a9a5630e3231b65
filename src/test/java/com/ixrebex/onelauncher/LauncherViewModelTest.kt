package com.ixrebex.onelauncher

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.ixrebex.onelauncher.ui.viewmodel.LauncherViewModel
import com.ixrebex.onelauncher.utils.DotConfigManager
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = context.getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE)

    @Before fun setUp() = TestServer.reset()

    /** Fetches once and waits until that fetch, the clock aside, has finished. */
    private fun fetch(vm: LauncherViewModel, json: String) {
        TestServer.answers["get_launcher_config"] = json
        vm.fetchConfig(context, "dev-1")
        await { vm.viewModelScope.coroutineContext.job.children.count().takeIf { it == 1 } }
    }

    @Test fun fetchConfigLoadsSavesAndRestoresTheConfig() {
        val vm = LauncherViewModel()
        fetch(vm, TestServer.config(apps = """{"name":"Alpha","package":"com.example.alpha","icon":""}"""))
        val url = TestServer.sent("get_launcher_config").single().requestUrl!!
        assertEquals("dev-1", url.queryParameter("device_id"))
        assertEquals("com.example.alpha", vm.launcherData.value!!.appGrid.single().packageName)
        assert(prefs.getString("cached_launcher_config", "")!!.contains("com.example.alpha"))

        val restarted = LauncherViewModel()
        restarted.loadCachedConfig(context)
        assertEquals("Alpha", await { restarted.launcherData.value }.appGrid.single().name)
    }

    @Test fun dotConfigIsWrittenOnANewHashOnlyAndRemovedWhenDisabled() {
        val vm = LauncherViewModel()
        val file = DotConfigManager.dotConfigFile(context)
        fun dot(enabled: Boolean, content: String, hash: String) =
            TestServer.config(dot = ""","dot_config_enabled":$enabled,"dot_config_content":"$content","dot_config_hash":"$hash"""")
        fetch(vm, dot(true, "a=1", "h1"))
        assertEquals("a=1", file.readText())
        fetch(vm, dot(true, "a=2", "h1"))
        assertEquals("a=1", file.readText())
        fetch(vm, dot(true, "a=3", "h2"))
        assertEquals("a=3", file.readText())
        fetch(vm, dot(false, "", ""))
        assertFalse(file.exists())
    }
}
