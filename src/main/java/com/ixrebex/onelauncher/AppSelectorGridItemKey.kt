/*
 * Adapts an (index, item) key function to the index-only form by fetching items[index] itself.
 */
package com.ixrebex.onelauncher

import com.ixrebex.onelauncher.data.model.AppConfig

class AppSelectorGridItemKey(
    private val key: (index: Int, item: AppConfig) -> Any,
    private val items: List<AppConfig>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
