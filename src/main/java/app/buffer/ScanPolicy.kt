/*
 * Builds a ScanPolicy of six scan settings from a JSON object and can then overlay values from a
 * SettingsStore while that store is in preview. The two steps are independent. fromJson yields a
 * base policy, and dispatch takes that policy plus the settings, so a caller parses first and
 * applies overrides second. The array-taking fromJson picks one of these steps from the sum of two
 * integers.
 */
package app.buffer

import app.frame.SettingsStore
import org.json.JSONObject

/**
 * Scan configuration, read from JSON and optionally overridden by the values in [SettingsStore].
 */
data class ScanPolicy(
    @get:JvmName("qB")
    val signalRate: Int,
    @get:JvmName("qz")
    val trackRate: Int,
    @get:JvmName("qD")
    val peakPeriod: Int,
    @get:JvmName("qA")
    val emdEnabled: Boolean,
    @get:JvmName("qC")
    val minMeasure: Int,
    @get:JvmName("qE")
    val fmpEnabled: Boolean
) {
    companion object {
        /**
         * DEFAULT is used in full when the JSON object is null, and field by field for each key
         * missing from a present object.
         */
        @JvmField
        val DEFAULT = ScanPolicy(
            signalRate = 15,
            trackRate = 2000,
            peakPeriod = 134,
            emdEnabled = false,
            minMeasure = 60,
            fmpEnabled = false
        )
    }

    override fun toString(): String
        = "new(do=$signalRate, new=$trackRate, for=$peakPeriod, if=$emdEnabled, int=$minMeasure, else=$fmpEnabled)"

    object JsonParser {
        fun fromJson(json: org.json.JSONObject?): ScanPolicy
        {
            if (json == null) return DEFAULT
            // Each key falls back on its own, so {"msr": 30} gives a signalRate of 30 while the
            // other five fields keep their DEFAULT values.
            return ScanPolicy(
                signalRate = json.optInt("msr", DEFAULT.signalRate),
                trackRate = json.optInt("mtr", DEFAULT.trackRate),
                peakPeriod = json.optInt("mpp", DEFAULT.peakPeriod),
                emdEnabled = json.optBoolean("emd", DEFAULT.emdEnabled),
                minMeasure = json.optInt("mmp", DEFAULT.minMeasure),
                fmpEnabled = json.optBoolean("fmp", DEFAULT.fmpEnabled)
            )
        }

        // The dispatch form: selector 2 (left + right) reads args {json}, 1 applies args {policy,
        // settings}.
        fun fromJson(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? = when (left + right) {
            // Only the sum counts, so left 1 with right 1 and left 2 with right 0 both select
            // parsing.
            2 -> fromJson(args[0] as JSONObject?)
            1 -> dispatch(args[0] as ScanPolicy, args[1] as SettingsStore)
            else -> null
        }

        /**
         * Returns [policy] unchanged unless [settings] is in preview; then each value set in
         * [settings] replaces the policy's one.
         */
        fun dispatch(policy: ScanPolicy, settings: SettingsStore): ScanPolicy
        {
            // A null preview flag is treated like false, and every override is skipped.
            if (settings.isPreview != true) return policy

            // Each field is overridden separately, so a null signalRate in settings keeps the
            // policy's value, such as 15 from DEFAULT.
            return ScanPolicy(
                signalRate = settings.signalRate?.toInt() ?: policy.signalRate,
                trackRate = settings.trackRate?.toInt() ?: policy.trackRate,
                peakPeriod = settings.peakPeriod?.toInt() ?: policy.peakPeriod,
                emdEnabled = settings.isEmdEnabled ?: policy.emdEnabled,
                minMeasure = settings.minMeasure?.toInt() ?: policy.minMeasure,
                fmpEnabled = settings.isFmpEnabled ?: policy.fmpEnabled
            )
        }
    }
}
