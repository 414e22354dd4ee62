package app.core

/** Other names the capture code gives the SDK's top exception. */
typealias CaptureException = JalleLorException
typealias CoreException = JalleLorException
