package app.frame

import androidx.annotation.StringRes

// A prompt: the text shown and the text read out for accessibility.
data class ResourceChange(@StringRes val text: Int, @StringRes val accessibilityText: Int)
