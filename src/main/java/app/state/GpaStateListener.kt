package app.state

/** Listens to the genuine-presence sequence; GpaController's start keeps one across suspensions. */
interface GpaStateListener
