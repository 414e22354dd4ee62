package app.cache

import app.checkpoint.LongFlagState
import app.source.OptionPairProvider

/**
 * first and second may be one instance; nothing here requires them to differ.
 */
class OptionPair(
    override val first: LongFlagState,
    override val second: LongFlagState
) : OptionPairProvider
