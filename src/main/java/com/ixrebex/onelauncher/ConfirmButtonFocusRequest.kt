/*
 * Moves focus to the confirm button by calling requestFocus on its FocusRequester.
 */
package com.ixrebex.onelauncher

import androidx.compose.ui.focus.FocusRequester

internal fun requestConfirmButtonFocus(confirmButtonRequester: FocusRequester) { confirmButtonRequester.requestFocus() }
