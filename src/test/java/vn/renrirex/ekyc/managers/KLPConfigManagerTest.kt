/*
 * Starts the local BackendServer and a Robolectric activity for each test, runs startFullEKYC, and
 * counts the config routes the SDK calls. Together the tests check four things. On first start the
 * language pack and the card model are downloaded and cached under filesDir. They are fetched
 * again only when the server reports a new version, and the cached copies are read when the server
 * is down. The language request also carries device metadata headers.
 */
package vn.renrirex.ekyc.managers

import android.app.Activity
import android.os.Build
import android.provider.Settings
import android.util.Base64
import backend.BackendServer
import backend.ConfigRoutes
import java.io.File
import java.security.MessageDigest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import vn.renrirex.ekyc.DialogListener
import vn.renrirex.ekyc.RecordingHandler
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.models.RenrirexLanguageModel
import vn.renrirex.ekyc.startBackend
import vn.renrirex.ekyc.utils.Helpers

@RunWith(RobolectricTestRunner::class)
class KLPConfigManagerTest {
    private lateinit var server: BackendServer
    private lateinit var routes: ConfigRoutes
    private lateinit var host: Activity

    @Before
    fun setUp() {
        server = startBackend()
        routes = ConfigRoutes.of(server)
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A fixed ANDROID_ID, so the x-device-id header can be checked against its MD5 below.
        Settings.Secure.putString(host.contentResolver, Settings.Secure.ANDROID_ID, "8f2c1a9e0b7d4c3a")
        // Each test starts from a newly built language model rather than whatever an earlier test
        // loaded.
        KLPLanguageManager.load(RenrirexLanguageModel())
    }

    @After
    fun tearDown() = server.stop()

    private fun start(language: String = "vi") {
        RenrirexSDK.config.language = language
        RenrirexSDK(host).startFullEKYC("s1", RecordingHandler())
    }

    /**
     * Gives 0 for a route that was never called.
     */
    private fun hits(path: String) = routes.hits[path] ?: 0

    private fun leaveDialogMessage(): String {
        Helpers.showEndKYC(host, "test", object : DialogListener {
            override fun onYes() {}
            override fun onNo() {}
        })
        // Reads the latest dialog's message, so the text comes from whichever pack the SDK loaded.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
    }

    @Test
    fun firstStartDownloadsAndCachesThePackAndTheModel_andAScreenShowsTheText() {
        start("en")
        assertEquals(1, hits("/api/configuration/versions"))
        assertEquals(1, hits("/lang/get"))
        assertEquals(1, hits("/api/sdk-model/download"))
        assertTrue(File(host.filesDir, "language_en-1.json").exists())
        assertEquals("idcard_model 1", KLPCardModelManager.getModel()!!.readText())
        assertEquals("Do you want to leave the verification?", leaveDialogMessage())
    }

    @Test
    fun packAndModelAreDownloadedOnlyWhenTheServersVersionChanges() {
        start()
        start()
        // Both starts ask for versions, but the second sees the same versions and downloads
        // neither the pack nor the model.
        assertEquals(2, hits("/lang/versions"))
        assertEquals(1, hits("/lang/get"))
        assertEquals(1, hits("/api/sdk-model/download"))

        // A new pack version and text, and a new model version with new bytes; the third start
        // must download both.
        routes.packs["vi"]!!.addProperty("version_id", "vi-2")
        routes.packs["vi"]!!.getAsJsonObject("content").addProperty("ekyc_leave_yes", "Thoát ngay")
        routes.cardModelVersion = "2"
        routes.models["2"] = "idcard_model 2".toByteArray()
        start()
        assertEquals(2, hits("/lang/get"))
        assertEquals(2, hits("/api/sdk-model/download"))
        assertEquals("Thoát ngay", KLPLanguageManager.get("ekyc_leave_yes"))
        assertEquals("idcard_model 2", KLPCardModelManager.getModel()!!.readText())
    }

    @Test
    fun withTheServerDownTheCachedPackAndModelStayInUse() {
        start()
        server.stop()
        // A fresh model in memory with the server stopped, so the Vietnamese text below can only
        // come from the cached pack.
        KLPLanguageManager.load(RenrirexLanguageModel())
        start()
        assertEquals("Bạn có muốn thoát khỏi quá trình xác thực?", leaveDialogMessage())
        assertEquals("idcard_model 1", KLPCardModelManager.getModel()!!.readText())
    }

    @Test
    fun theLanguageRequestCarriesTheDeviceMetadataHeaders() {
        start()
        // single fails unless exactly one language request was made.
        val headers = routes.languageRequests.single()
        assertEquals(Build.MODEL, headers["x-device-model"])
        val digest = MessageDigest.getInstance("MD5").digest("8f2c1a9e0b7d4c3a".toByteArray())
        // Lowercase hex, two digits per byte, of the MD5 of the ANDROID_ID set in setUp.
        assertEquals(digest.joinToString("") { "%02x".format(it) }, headers["x-device-id"])
        assertEquals(headers["x-metadata"], headers["p93337"])
        // x-metadata is Base64 text holding model= and version_sdk= entries, and p93337 carries
        // the same value.
        val metadata = String(Base64.decode(headers["x-metadata"], Base64.DEFAULT))
        assertTrue(metadata, metadata.contains("model=${Build.MODEL}") && metadata.contains("version_sdk=${RenrirexSDK.getSDKVersion()}"))
    }
}
