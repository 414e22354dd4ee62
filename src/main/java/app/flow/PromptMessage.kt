/*
 * Holds an optional text to show and an optional text to be heard.
 */
package app.flow

data class PromptMessage(
    val visual: String?,
    val audible: String?
)
