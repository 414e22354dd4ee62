package app.context

import android.content.Context

/** Holds the application context for the session's parts. */
class AppContextHolder(val context: Context)
