package com.ixrebex.onelauncher

import com.ixrebex.onelauncher.data.model.AppConfig

class AppSelectorGridItemType(
    private val items: List<AppConfig>
) : (Int) -> Any? {

    // Items have no distinct content type.
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index, even though the result is not used.
        items[index]
        return null
    }
}
