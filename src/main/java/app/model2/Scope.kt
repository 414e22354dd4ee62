/*
 * Scope cases: a singleton holder, a labelled code, plain text, a counter, and a Codec linked at a
 * level.
 */
package app.model2

interface Scope {

    object Holder
        : Scope

    class Flagged(
        val label: String,
        val code: Int
    ) : Scope {

        /**
         * Fixed at false for every instance, since no constructor argument sets it.
         */
        val enabled: Boolean = false

        companion object {
            private var lastIndex = 0
            private var nextIndex = 1
        }
    }

    class Text(
        val text: String
    ) : Scope {
        companion object {
            private var counter = 0
        }
    }

    class Counter
        : Scope {
        val index: Int = 0
    }

    class Link(
        val codec: Codec,
        val level: Int
    ) : Scope
}
