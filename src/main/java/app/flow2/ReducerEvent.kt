package app.flow2

/** An event ScanSession pairs with its true UI states. */
interface ReducerEvent
