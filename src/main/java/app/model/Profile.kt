package app.model

import app.buffer.ScanPolicy
import app.capture.LivenessParameters
import app.colour.parse.ColourSequence
import app.colour.parse.GpaParameters
import app.image.ExtraParams
import app.session3.SessionResult
import sources.AppScope

/**
 * equals and hashCode cover every constructor property, including the var ones, so changing label,
 * tag, description, alias or settingsStore alters the hash of an instance already held in a hash-based
 * set or map.
 */
data class Profile constructor(
    var label: String,
    val identifier: FlowAction,
    val source: ColourSequence,
    var tag: String?,
    var description: String,
    val filter: ExtraParams,
    val options: AssuranceType,
    val handler: SessionResult,
    val target: GpaParameters,
    val registry: LivenessParameters,
    val session: ScanPolicy,
    var alias: String?,
    val enabled: Boolean,
    val visible: Boolean,
    val active: Boolean,
    var settingsStore: AppScope?,
    val ready: Boolean,
    val listener: QualityFrameParameters?
) {
    /**
     * Replaces the generated toString: each property prints under the key written here, not its
     * own name, and null values print as null.
     */
    override fun toString(): String {
        var result = ""
        result += "if(class=$label, "
        result += "const=$identifier, "
        result += "int=$source, "
        result += "float=$tag, "
        result += "break=$description, "
        result += "try=$filter, "
        result += "if=$options, "
        result += "do=$handler, "
        result += "new=$target, "
        result += "byte=$registry, "
        result += "char=$session, "
        result += "for=$alias, "
        result += "goto=$enabled, "
        result += "else=$visible, "
        result += "this=$active, "
        result += "void=$settingsStore, "
        result += "case=$ready, "
        result += "long=$listener)"
        return result
    }

    companion object {
        /** Selector 8 reads the profile's assurance type (PresenceChecker). */
        @JvmStatic
        fun resolve(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? = when (left + right) {
            8 -> (args[0] as Profile).options
            else -> null
        }
    }
}
