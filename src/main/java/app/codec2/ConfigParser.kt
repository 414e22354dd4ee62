/*
 * Turns a JSON configuration object, plus overrides from a SettingsStore, into a Profile and the
 * parameter objects it holds. ConfigParser keeps no state of its own, so every input arrives
 * through an Array<Any?> whose slot order each branch relies on. dispatch picks a branch from x +
 * y. Branch 3 is the main path: it parses each JSON section, then sends some results back through
 * dispatch so settings can override them, with branch 4 or parseParams feeding branch 1, branch 2
 * feeding branch 5, and branch 0 giving the adaptive flag. Helper objects such as FlowDispatcher,
 * FieldLookup and CodecMapper are called with the same array-plus-three-integers form.
 */
package app.codec2

import app.capture.LivenessParameters
import app.colour.parse.ColourSequence
import app.colour.parse.GpaParameters
import app.codec.CodecConfig
import app.codec.VideoCodec
import app.codec.util.CodecMapper
import app.codec.util.JsonParser
import app.frame.SettingsStore
import app.geometry.FieldLookup
import app.geometry.ClassNames
import app.image.ExtraParams
import app.log.LogDispatcher
import app.model.AssuranceType
import app.model.ConfigLoader
import app.model.FlowAction
import app.model.LoadResult
import app.model.Profile
import app.model.QualityFrameParameters
import app.buffer.ScanPolicy
import nfc.verification.FlowDispatcher
import nfc.verification.PresenceDispatcher
import org.json.JSONObject
import android.content.Context

/**
 * A singleton with no fields, so calls from any thread share nothing here; each result is built
 * only from the array passed in and the objects it references.
 */
object ConfigParser {
    /**
     * Each field uses an opt* read, which returns the stated default when the key is absent or its
     * value cannot be converted. For example, "frc": 15 gives 15, while a missing "frc" gives 10.
     */
    fun parseParams(os: Array<Any?>): LivenessParameters {
        // os[0] must be a JSONObject or the cast throws. A missing "lvn_parameters" object is not
        // an error; its fields take the defaults below (the pause flag is still read from "flags").
        val jsonObject: JSONObject = os[0] as JSONObject
        // optJSONObject returns null both when the key is missing and when its value is not an
        // object, so either case takes the fallback at the return below.
        val lvnJson: JSONObject? = jsonObject.optJSONObject("lvn_parameters")
        // The "wgv" array is read by position. An array of two numbers keeps those two and takes
        // defaultWeights[2] for the third, and a missing array gives defaultWeights itself.
        val livenessParameters: LivenessParameters? =
            lvnJson?.let {
                LivenessParameters(
                    /* lui */ it.optDouble("lui", 0.05),
                    /* frc */ it.optInt("frc", 10),
                    /* fdt */ it.optDouble("fdt", 0.1),
                    /* fsr */ it.optDouble("fsr", 1.25),
                    /* wgv */
                        it.optJSONArray("wgv")?.let { ja ->
                            doubleArrayOf(
                                ja.optDouble(0, LivenessParameters.defaultWeights[0]),
                                ja.optDouble(1, LivenessParameters.defaultWeights[1]),
                                ja.optDouble(2, LivenessParameters.defaultWeights[2]),
                            )
                        } ?: LivenessParameters.defaultWeights,
                    /* vps */ it.optDouble("vps", 0.8),
                    /* set */ it.optDouble("set", 0.15),
                    /* lft */ it.optDouble("lft", 0.77),
                    /* frw */ it.optInt("frw", 5),
                    /* mmx */ it.optInt("mmx", 50),
                    /* fof */ it.optDouble("fof", 0.2),
                    /* mlt */ it.optDouble("mlt", 0.6),
                    /* mst */ it.optDouble("mst", 0.9),
                    /* crs */ it.optDouble("crs", 0.9),
                    /* enableLongerLAPause */ jsonObject.optJSONObject("flags")?.let { flagJson -> flagJson.optBoolean("enable_longer_pause", false) } ?: false,
                    /* durationOfPause */ it.optInt("dop", 1000),
                )
            }
        // This fallback repeats the defaults used above, so changing a default means changing it
        // in both places or the two paths will disagree.
        return livenessParameters ?: LivenessParameters(
            /* lui */ 0.05,
            /* frc */ 10,
            /* fdt */ 0.1,
            /* fsr */ 1.25,
            /* wgv */ LivenessParameters.defaultWeights,
            /* vps */ 0.8,
            /* set */ 0.15,
            /* lft */ 0.77,
            /* frw */ 5,
            /* mmx */ 50,
            /* fof */ 0.2,
            /* mlt */ 0.6,
            /* mst */ 0.9,
            /* crs */ 0.9,
            /* enableLongerLAPause */ jsonObject.optJSONObject("flags")?.optBoolean("enable_longer_pause", false) ?: false,
            /* durationOfPause */ 1000,
        )
    }

    // The operation is selected by an encoded expression that resolves to x + y.
    fun dispatch(os: Array<Any?>, x: Int, y: Int, z: Int): Any =when (((x.inv() or (y.inv() or z.inv()).inv()) * 68) + ((x.inv() or z.inv() or y).inv() * -68) + (((x.inv() or y.inv() or z.inv()).inv() or (x or y).inv() or (y or z).inv()) * -68) + (y * -67 + x * 69)) {
            // Overlays settings on already parsed liveness parameters. Each nullable settings
            // value, when non-null, is converted and replaces the JSON-derived value. For example,
            // settings.frameCount null and a parsed frameCount of 15 keeps 15.
            1 ->
                {
                    // Slot order is parameters first, settings second; a swapped array fails with
                    // ClassCastException.
                    val parameters: LivenessParameters = os[0] as LivenessParameters
                    val settings: SettingsStore = os[1] as SettingsStore
                    // The lft and crs fields are overridden by settings.minSize and
                    // settings.scale, which are not named after those fields, so check this
                    // mapping before renaming either setting.
                    LivenessParameters(
                        /* lui */ settings.locoUpdateInterval?.toDouble() ?: parameters.locoUpdateInterval,
                        /* frc */ settings.frameCount?.toInt() ?: parameters.frameCount,
                        /* fdt */ settings.finalDistanceFromTarget?.toDouble() ?: parameters.finalDistanceFromTarget,
                        /* fsr */ settings.finalSizeRatio?.toDouble() ?: parameters.finalSizeRatio,
                        /* wgv */ settings.weightsVector ?: parameters.weightsVector,
                        /* vps */ settings.vectorProgressScale?.toDouble() ?: parameters.vectorProgressScale,
                        /* set */ settings.finalSizeErrorFromTarget?.toDouble() ?: parameters.finalSizeErrorFromTarget,
                        /* lft */ settings.minSize?.toDouble() ?: parameters.largeFaceThreshold,
                        /* frw */ settings.frameSelectionWindow?.toInt() ?: parameters.frameSelectionWindow,
                        /* mmx */ settings.maximumMotionUpdatesPerCheckpoint?.toInt() ?: parameters.maximumMotionUpdatesPerCheckpoint,
                        /* fof */ settings.faceOffset?.toDouble() ?: parameters.faceOffset,
                        /* mlt */ settings.minLargerTarget?.toDouble() ?: parameters.minLargerTarget,
                        /* mst */ settings.maxSmallerTarget?.toDouble() ?: parameters.maxSmallerTarget,
                        /* crs */ settings.scale?.toDouble() ?: parameters.cropRectScale,
                        /* enableLongerLAPause */ settings.enableLongerLAPause ?: parameters.enableLongerLAPause,
                        /* durationOfPause */ settings.durationOfPause?.toInt() ?: parameters.durationOfPause,
                    )
                }
            // Reads GPA parameters from a JSON object that may be null; with null, every field is
            // its default.
            2 ->
                {
                    // The cast is to a nullable type, so a null slot is accepted, but a non-null
                    // value that is not a JSONObject throws.
                    val gpaJson: JSONObject? = os[0] as JSONObject?
                    val f = lm@{ key: String, default: Any ->
                        if (gpaJson == null) return@lm default
                        // The runtime type of the default chooses the opt method. All defaults
                        // below are Int literals, so optInt runs and each "as Int" cast holds:
                        // "frs": 4000 gives cdr 4000.0f, and a missing "frs" gives 3500.0f.
                        when (default) {
                            is Boolean -> gpaJson.optBoolean(key, default)
                            is Double -> gpaJson.optDouble(key, default)
                            is Long -> gpaJson.optLong(key, default)
                            is Int -> gpaJson.optInt(key, default)
                            else -> gpaJson.optString(key, default.toString())
                        }
                    }
                    // Constructor parameter names differ from the JSON keys they come from (cdr
                    // from "frs", cbc from "fpf" and so on), so map by key, not by name, when
                    // changing either side.
                    GpaParameters(
                        cdr = (f("frs", 3500) as Int).toFloat(),
                        cbc = f("fpf", 2) as Int,
                        frd = f("cfc", 1) as Int,
                        leadingBlackCount = f("pfc", 2) as Int,
                        trailingBlackCount = f("afc", 2) as Int,
                        flashDurationMillis = f("lfd", 250) as Int,
                        heightScale = f("ufd", 800) as Int,
                        widthScale = f("mid", 200) as Int,
                        mxd = f("mxd", 350) as Int,
                    )
                }
            // Builds the complete Profile from the top-level config JSON. Slots are parser,
            // context and settings, then json; the context slot is cast but not otherwise read
            // here.
            3 ->
                {
                    val parser: ConfigParser = os[0] as ConfigParser
                    val context: Context = os[1] as Context
                    val settings: SettingsStore = os[2] as SettingsStore
                    val json: JSONObject = os[3] as JSONObject
                    // The loader is built from settings and used later for the "qlf_parameters"
                    // section.
                    val loader: ConfigLoader = ConfigLoader(settings)
                    // optString returns an empty string when "token" is absent, so a Profile can
                    // be built with an empty token.
                    val token: String = json.optString("token")
                    // The "type" string goes through FlowDispatcher to get a FlowAction. When the
                    // key is absent, the fallback is the string FlowDispatcher produces from
                    // FlowAction.ENROL; a non-FlowAction result throws at the cast.
                    val type: FlowAction = FlowDispatcher.resolveResult(arrayOf(json.optString("type", FlowDispatcher.resolveResult(arrayOf(FlowAction.ENROL), -1148523676, 1148523676, System.currentTimeMillis().toInt()) as String?)), -1996319859, 1996319860, System.currentTimeMillis().toInt()) as FlowAction
                    val sequence: ColourSequence =
                        json.let {
                            // isNull is true for a missing key and for JSON null, and both fall to
                            // "flash_code". A present "flash_pattern" that is not an array throws
                            // from getJSONArray.
                            if (!it.isNull("flash_pattern")) {
                                ColourSequence(it.getJSONArray("flash_pattern"))
                            } else {
                                ColourSequence(it.optString("flash_code"))
                            }
                        }
                    // userName may be null, as the nullable cast allows.
                    val userName: String? = FieldLookup.lookup(arrayOf(json, "user_name"), 874044880, -874044874, System.currentTimeMillis().toInt()) as String?
                    val spName: String = json.optString("sp_name")
                    // Extra parameters combine settings with the optional "clux_parameters"
                    // object, which may be null.
                    val params: ExtraParams = ExtraParams.create(arrayOf(settings, json.optJSONObject("clux_parameters")), -1059642696, 1059642703, System.currentTimeMillis().toInt()) as ExtraParams
                    val deprecationWarning: String? = FieldLookup.lookup(arrayOf(json, "deprecation_warning"), 1588829012, -1588828982, System.currentTimeMillis().toInt()) as String?
                    val sim: Boolean = json.optBoolean("sim", false)
                    // These three flags default to false when absent or not boolean.
                    val rtf: Boolean = json.optBoolean("rtf", false)
                    val slg: Boolean = json.optBoolean("slg", false)
                    // "assurance_type" is looked up and then resolved by PresenceDispatcher. A
                    // null result falls back to GENUINE_PRESENCE.
                    val assuranceType: AssuranceType =
                        PresenceDispatcher.resolvePresence(arrayOf(FieldLookup.lookup(arrayOf(json, "assurance_type"), 1588829012, -1588828982, System.currentTimeMillis().toInt())), -1874181254, 1874181255, System.currentTimeMillis().toInt()) as AssuranceType?
                            ?: AssuranceType.GENUINE_PRESENCE
                    // parseParams reads the JSON, then selector -1437027630 + 1437027631 = 1
                    // applies the settings overlay from branch 1.
                    val livenessParameters: LivenessParameters = dispatch(arrayOf(parseParams(arrayOf(json)), settings), -1437027630, 1437027631, System.currentTimeMillis().toInt()) as LivenessParameters
                    // The codec name defaults to the name CodecMapper gives for VideoCodec.AVC,
                    // and is then mapped back to a VideoCodec. A result of another type throws at
                    // the cast.
                    val codecConfig: CodecConfig =
                        CodecConfig(
                            codec =
                                CodecMapper.codecFromName(
                                    arrayOf(
                                        json.optString(
                                            "codec",
                                            CodecMapper.codecFromName(arrayOf(VideoCodec.AVC), 623732944, -623732940, System.currentTimeMillis().toInt()) as String?,
                                        ),
                                    ),
                                    -1447609434,
                                    1447609439,
                                    System.currentTimeMillis().toInt(),
                                ) as VideoCodec,
                            params =
                                JsonParser.parseJson(
                                    arrayOf(json.optJSONObject("factors")),
                                ),
                        )
                    // The selector sums to 2, which parses "gpa_parameters". The next call sums to
                    // 525128907 - 525128902 = 5, which applies settings. Only widthScale and
                    // mxd can be overridden there, and the Profile receives gpaParameters.
                    val parsedGpa: GpaParameters = dispatch(arrayOf(json.optJSONObject("gpa_parameters")), 1682261241, -1682261239, System.currentTimeMillis().toInt()) as GpaParameters
                    val gpaParameters: GpaParameters = dispatch(arrayOf(parsedGpa, settings), 525128907, -525128902, System.currentTimeMillis().toInt()) as GpaParameters
                    // A missing "motion_parameters" object may yield null here, which the nullable
                    // cast permits.
                    val parsedMotion: ScanPolicy? =
                        ScanPolicy.JsonParser.fromJson(arrayOf(json.optJSONObject("motion_parameters")), 1304949779, -1304949777, System.currentTimeMillis().toInt()) as ScanPolicy?
                    val motionPolicy: ScanPolicy = ScanPolicy.JsonParser.fromJson(arrayOf(parsedMotion, settings), -1306717044, 1306717045, System.currentTimeMillis().toInt()) as ScanPolicy
                    // The selector sums to 0, which reaches the else branch with settings first
                    // and json second.
                    val adaptiveEnabled: Boolean = dispatch(arrayOf(settings, json), -1156364649, 1156364649, System.currentTimeMillis().toInt()) as Boolean
                    // A missing "qlf_parameters" passes null to the loader.
                    val loadResult =
                        loader.load(
                            json.optJSONObject("qlf_parameters"),
                        )
                    // Only the Rejected and Invalid cases pass a message, tagged with the parser's
                    // simple class name, to LogDispatcher.buildMessage.
                    when (loadResult) {
                        is LoadResult.Success -> {
                            ClassNames.simpleNameOf(arrayOf(parser))
                            "Quality Frame enabled with parameters: " + loadResult.parameters
                        }

                        is LoadResult.Rejected -> {
                            LogDispatcher.buildMessage(
                                arrayOf(
                                    ClassNames.simpleNameOf(arrayOf(parser)),
                                    "QualityFrameParameters: values out of range",
                                ),
                                -1726928247,
                                1726928247,
                                System.currentTimeMillis().toInt(),
                            )
                        }

                        is LoadResult.Invalid -> {
                            LogDispatcher.buildMessage(
                                arrayOf(
                                    ClassNames.simpleNameOf(arrayOf(parser)),
                                    "QualityFrameParameters: Incomplete or Invalid JSON",
                                ),
                                -1726928247,
                                1726928247,
                                System.currentTimeMillis().toInt(),
                            )
                        }

                        is LoadResult.Missing -> {
                            ClassNames.simpleNameOf(arrayOf(parser))
                        }
                    }
                    // The parameters are taken from loadResult whatever its case and may be null.
                    val qfpValues: QualityFrameParameters? = loadResult.parameters
                    // Arguments are positional, so their order must match Profile's constructor;
                    // note that rtf is passed before sim.
                    Profile(
                        token,
                        type,
                        sequence,
                        userName,
                        spName,
                        params,
                        assuranceType,
                        codecConfig,
                        gpaParameters,
                        livenessParameters,
                        motionPolicy,
                        deprecationWarning,
                        rtf,
                        sim,
                        slg,
                        settings,
                        adaptiveEnabled,
                        qfpValues,
                    )
                }
            // Same as calling parseParams directly; os[0] must be the config JSONObject.
            4 ->
                {
                    parseParams(os)
                }
            5 ->
                {
                    // cdr through heightScale are copied unchanged. A non-null settings widthScale or
                    // mxdOverride replaces widthScale or mxd.
                    val gpaParameters: GpaParameters = os[0] as GpaParameters
                    // The slot order is parameters then settings, matching branch 1.
                    val settingsStore: SettingsStore = os[1] as SettingsStore
                    GpaParameters(
                        cdr = gpaParameters.cdr,
                        cbc = gpaParameters.cbc,
                        frd = gpaParameters.frd,
                        leadingBlackCount = gpaParameters.leadingBlackCount,
                        trailingBlackCount = gpaParameters.trailingBlackCount,
                        flashDurationMillis = gpaParameters.flashDurationMillis,
                        heightScale = gpaParameters.heightScale,
                        widthScale = settingsStore.widthScale?.toInt() ?: gpaParameters.widthScale,
                        mxd = settingsStore.mxdOverride?.toInt() ?: gpaParameters.mxd,
                    )
                }
            else ->
                {
                    // The slot order here is settings first and json second, the reverse of branch
                    // 1's data-then-settings order.
                    val settingsStore: SettingsStore = os[0] as SettingsStore
                    val jsonObject: JSONObject = os[1] as JSONObject
                    // A missing "flags" object, or a missing or non-boolean "enable_gce", gives
                    // false.
                    val gceFlag: Boolean = jsonObject.optJSONObject("flags")?.optBoolean("enable_gce", false) ?: false
                    // When the settings store has GCE enabled, the result is true regardless of the
                    // JSON flag.
                    if (settingsStore.isGceEnabled()) {
                        true
                    } else {
                        gceFlag
                    }
                }
        }
}
