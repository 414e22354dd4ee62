/*
 * A service built from CustomSdk's base URL, token and language sends the NFC check to a fixed
 * gateway path with bearer and language headers. A client carrying AuthenticateInterceptor lets a
 * connection failure reach the caller as an IOException.
 */
package app.api

import com.zenrador.nfc.sdk.nfc.stepNfc.model.request.NfcModel
import com.zenrador.nfc.sdk.nfc.util.CustomSdk
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ApiServiceHolderTest {
    @Test
    fun nfcCheckIsPostedWithTheSdkTokenAndLanguage() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("{\"code\":\"200\"}"))
            CustomSdk.baseUrl = server.url("/").toString()
            CustomSdk.accessToken = "token-1"
            CustomSdk.currentLanguage = "en"

            // blockingFirst waits for the first response body, so the server has recorded the
            // request before takeRequest runs.
            val body = ApiServiceHolder.service
                .checkNfcObjdg(NfcModel("s1", "ZGcx", "ZGcy", "ZGcxMw==", "c29k"))
                .blockingFirst()

            assertEquals("{\"code\":\"200\"}", body.string())
            val request = server.takeRequest()
            assertEquals("/real-id/v1/api-gateway/check-nfc-objdg", request.path)
            assertEquals("Bearer token-1", request.getHeader("Authorization"))
            assertEquals("en", request.getHeader("Accept-Language"))
            assertEquals(true, request.body.readUtf8().contains("\"session\":\"s1\""))
        }
    }

    @Test
    fun aServerThatCannotBeReachedFailsTheCallWithItsIOException() {
        val server = MockWebServer()
        val url = server.url("/")
        // Shutting the server down after taking its URL leaves an address with nothing listening,
        // so the call fails to connect.
        server.shutdown()
        val client = OkHttpClient.Builder().addInterceptor(AuthenticateInterceptor()).build()
        // execute runs the call on this thread, so its IOException reaches assertThrows directly.
        assertThrows(IOException::class.java) { client.newCall(Request.Builder().url(url).build()).execute() }
    }
}
