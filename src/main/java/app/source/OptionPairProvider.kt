package app.source

import app.checkpoint.LongFlagState

interface OptionPairProvider {
    val first: LongFlagState
    val second: LongFlagState
}
