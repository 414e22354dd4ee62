package app.state

/** The states GpaController's continuations keep across suspensions. */
object StateStore {
    /** One kept state. */
    interface StateHolder
}
