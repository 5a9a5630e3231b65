/*
 * Suspending task that waits 150 ms before asking firstButtonFocus for focus. Any exception from
 * requestFocus is printed rather than rethrown.
 */
package com.ixrebex.onelauncher

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedFocusRequest(
    private val firstButtonFocus: FocusRequester
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(150)

        try {
            firstButtonFocus.requestFocus()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
