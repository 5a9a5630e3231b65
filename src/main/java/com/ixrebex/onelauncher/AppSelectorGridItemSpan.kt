/*
 * Adapts an (index, item) span lambda that has a LazyGridItemSpanScope receiver into a plain
 * two-argument function. It looks the item up by index.
 */
package com.ixrebex.onelauncher

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.ixrebex.onelauncher.data.model.AppConfig

class AppSelectorGridItemSpan(
    private val span: (LazyGridItemSpanScope.(index: Int, item: AppConfig) -> GridItemSpan),
    private val items: List<AppConfig>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override fun invoke(itemScope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // The scope is passed as the receiver, so the span lambda can read values such as
        // maxLineSpan.
        return itemScope.span(index, items[index])
    }
}
