package com.ixrebex.onelauncher.data.model

/**
 * One entry of the server's layout map; no code reads its keys, so Gson skips them.
 */
class LayoutConfig
