/*
 * Gives focus to the default button, but only while the list of available plans is empty.
 */
package com.ixrebex.onelauncher

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.ixrebex.onelauncher.data.api.Plan

internal fun requestDefaultButtonFocusIfNoPlans(
    defaultButtonFocusRequester: FocusRequester,
    availablePlans: MutableState<List<Plan>>
) {
    if (availablePlans.value.isEmpty()) {
        // Any exception thrown by requestFocus, such as when the requester is not yet attached, is
        // swallowed.
        try { defaultButtonFocusRequester.requestFocus() } catch (_: Exception) {}
    }
}
