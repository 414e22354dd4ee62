/*
 * Holds the current card model file in a singleton. pullOrGetModel first tries the versioned
 * cache; otherwise it downloads the model, saves it and reads it back through the cache. getModel
 * only returns what the last successful pull set, so it returns null before any pull succeeds.
 */
package vn.renrirex.ekyc.managers

import android.app.Activity
import java.io.File
import vn.renrirex.ekyc.handlers.GetCardModelHandler
import vn.renrirex.ekyc.utils.Helpers

object KLPCardModelManager {
    private var modelFile: File? = null

    /**
     * Loads the card model file from cache, otherwise downloads it and stores it in the cache.
     */
    suspend fun pullOrGetModel(activity: Activity, baseUrl: String, version: String?) {
        val cachedFile = KLPCDNManager.loadModelFromCache(activity, version)
        if(cachedFile != null) {
            modelFile = cachedFile
            Helpers.printLog("KLPCardModelManager Loaded CardModel from cached successfully")
            return
        } else {
            val startTime = System.currentTimeMillis()
            // The get() call waits for the handler's result, so this line does not return until a
            // stream or null is available.
            val stream = GetCardModelHandler().execute(baseUrl, version).get()
            if(stream != null) {
                Helpers.printLog("KLPCardModelManager Get CardModel from cloud successfully, after ${System.currentTimeMillis() - startTime}")
                KLPCDNManager.saveModelIntoFile(activity, version, stream)
                // Reading back through the cache sets modelFile only if the file was written and
                // its version recorded. A null stream leaves modelFile unchanged.
                modelFile = KLPCDNManager.loadModelFromCache(activity, version)
                Helpers.printLog("KLPCardModelManager Save CardModel to cache successfully, after ${System.currentTimeMillis() - startTime}")
            }
        }
    }

    fun getModel(): File? {
        Helpers.printLog("KLPCardModelManager getModel ${modelFile?.exists()}")
        return modelFile
    }
}
