package input

/** Where an error or reset of the session's store comes from. */
interface InputSource
