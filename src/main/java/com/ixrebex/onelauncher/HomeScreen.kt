package com.ixrebex.onelauncher

import androidx.compose.runtime.Composable
import com.ixrebex.onelauncher.data.model.LauncherResponse
import com.ixrebex.onelauncher.ui.viewmodel.LauncherViewModel

/**
 * The home screen, shown once the device is active.
 */
@Composable
internal fun HomeScreen(viewModel: LauncherViewModel, launcherData: LauncherResponse?, metrics: DraftMetrics) {
}
