package app.effects

import android.content.Context

/** Holds the context the session's store works in; the store builds a new one for each run. */
class ContextStarter(val context: Context)
