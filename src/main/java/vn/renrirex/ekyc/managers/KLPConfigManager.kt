package vn.renrirex.ekyc.managers

import android.app.Activity
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.handlers.GetConfigVersionHandler
import vn.renrirex.ekyc.handlers.GetDynamicLanguageHandler
import vn.renrirex.ekyc.handlers.GetLanguageVersionHandler

/**
 * Run when a flow starts: reads the configuration versions and the version of config.language's
 * pack, and loads the pack and the card model from the cache, downloading each only when the
 * server's version differs from the cached one. Offline or on an error answer, the versions last
 * loaded (KLPSharedPreferenceManager) stay in use from the cache.
 */
object KLPConfigManager {
    fun pull(activity: Activity) = runBlocking {
        val config = RenrirexSDK.config
        KLPSharedPreferenceManager.init(activity)
        val versions = GetConfigVersionHandler(activity).execute(config.baseUrl).get()
        val languageVersion = GetLanguageVersionHandler(activity).execute(config.baseUrl, config.language, "").get()
            ?.data?.version_id ?: KLPSharedPreferenceManager.getLanguageVersion()
        val language = KLPCDNManager.loadLanguageFromCache(activity, languageVersion)
            ?: GetDynamicLanguageHandler(WeakReference(activity)).execute("ekyc_mobile", config.language, null).get()
                ?.also { KLPCDNManager.saveJsonStringIntoFile(activity, it) }
            ?: KLPCDNManager.loadLanguageFromCache(activity, KLPSharedPreferenceManager.getLanguageVersion())
        language?.let {
            KLPLanguageManager.load(it)
            KLPSharedPreferenceManager.updateLanguageVersion(it.data?.version_id ?: "")
        }
        val modelVersion = versions?.card_model_version ?: KLPSharedPreferenceManager.getCardModelVersion()
        KLPCardModelManager.pullOrGetModel(activity, config.baseUrl, modelVersion)
        if (KLPCDNManager.loadModelFromCache(activity, modelVersion) != null) {
            KLPSharedPreferenceManager.updateModelVersion(modelVersion)
        } else {
            KLPCardModelManager.pullOrGetModel(activity, config.baseUrl, KLPSharedPreferenceManager.getCardModelVersion())
        }
    }
}
