package com.ixrebex.onelauncher.data.model

/**
 * The server's message block; no code reads its keys, so Gson skips them.
 */
class MessageData
