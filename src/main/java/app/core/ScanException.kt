package app.core

/**
 * Thrown if a scan fails; the error a ScanListener.ScanCallback receives.
 */
class ScanException(reason: String, message: String?) : JalleLorException(reason, message)
