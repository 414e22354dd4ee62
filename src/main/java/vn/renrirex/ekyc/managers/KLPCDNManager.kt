/*
 * Keeps the language JSON and the card model file in the app's private files directory, one file
 * per version. Each save writes the file and then records its version in preferences. Each load
 * returns a result only when the requested version equals that recorded version and the file
 * exists, so a version mismatch reads as a cache miss.
 */
package vn.renrirex.ekyc.managers

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.renrirex.ekyc.models.RenrirexLanguageModel
import vn.renrirex.ekyc.utils.Helpers

object KLPCDNManager {
    /**
     * A known version is inserted before ".json" as "_<version>": version "5" gives
     * "language_5.json", and an empty version keeps "language.json".
     */
    private val FILE_LANGUAGE = "language.json"
    /**
     * These preference keys hold the last saved versions, and the loaders compare against them, so
     * saves and loads must keep using the same key.
     */
    private val KEY_LANGUAGE_VERSION = "klp_version_language"

    private val KEY_CARD_MODEL_VERSION = "klp_version_card_model"
    /**
     * The version is appended with no separator: version "2" gives "card_model2.tflite".
     */
    private val FILE_CARD_MODEL = "card_model.tflite"


    /**
     * The file is returned only if it already exists, so callers treat null as a cache miss.
     */
    private fun findCachedFile(context: Context, fileName: String): File? {
        val file = File(context.filesDir, fileName)
        Helpers.printLog("File: $fileName exists? ${file.exists()}")
        if(file.exists()) {
            return file
        }
        return null
    }

    fun saveJsonStringIntoFile(context: Context, model: RenrirexLanguageModel) {
        val jsonString = Gson().toJson(model)
        // A missing data or version_id falls back to an empty version, which maps to the plain
        // "language.json" name.
        val version = model.data?.version_id ?: ""
        val fileName = "_$version"
        val file = File(context.filesDir, FILE_LANGUAGE.replace(".json", "${if (version.isNotEmpty()) fileName else ""}.json"))
        file.writeText(jsonString)
        // The version is recorded only after writeText returns, so a write that throws leaves the
        // previous version in preferences.
        Helpers.savePrefs(KEY_LANGUAGE_VERSION, version)
    }

    suspend fun saveModelIntoFile(context: Context, version: String? = "", stream: InputStream) {
        return withContext(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()
            val file = File(context.filesDir, FILE_CARD_MODEL.replace(".tflite", "$version.tflite"))
            try {
                val outputStream = FileOutputStream(file)
                outputStream.use { stream.copyTo(it) }
                Helpers.printLog("KLPCardModelManager Saved to cache ${file.name}" +
                        ": ${file.length() * 1.0f / (1024 * 1024)} MB" +
                        " in ${System.currentTimeMillis() - startTime}")
                // The preference is updated only for a non-null version and only when the copy did
                // not throw. An IOException is printed and swallowed, so callers get no error.
                version?.let {
                    Helpers.savePrefs(KEY_CARD_MODEL_VERSION, version)
                }
                Thread.sleep(200)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun loadModelFromCache(context: Context, version: String?): File? {
        version?.let {
            val cachedVersion = Helpers.getStringPreferences(KEY_CARD_MODEL_VERSION)
            Helpers.printLog("loadModelFromCache cachedVersion $cachedVersion - $version")
            // A null version or a mismatch with the stored version returns null, which sends
            // callers to a download.
            if (cachedVersion == version) {
                return findCachedFile(context, FILE_CARD_MODEL.replace(".tflite", "$version.tflite"))
            }
        }
        return null
    }

    fun loadLanguageFromCache(context: Context, version: String?): RenrirexLanguageModel? {
        version?.let {
            val cachedVersion = Helpers.getStringPreferences(KEY_LANGUAGE_VERSION)
            Helpers.printLog("loadLanguageFromCache cachedVersion $cachedVersion - $version")
            if (cachedVersion == version) {
                val fileName = "_$version"
                val file = findCachedFile(context, FILE_LANGUAGE.replace(".json", "${if (version.isNotEmpty()) fileName else ""}.json"))
                if (file != null) {
                    // Any read or parse exception becomes a null result instead of propagating.
                    return try {
                        val jsonString = file.readText()
                        Helpers.printLog("Load language from cache $jsonString")
                        RenrirexLanguageModel.fromJson(jsonString)
                    } catch (e: Exception) {
                        Helpers.printLog("Cache file not found "+ e.localizedMessage)
                        null
                    }
                }
            }
        }
        return null
    }
}
