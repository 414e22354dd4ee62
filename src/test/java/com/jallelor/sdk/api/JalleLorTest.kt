/*
 * Checks that a second start() of the same session throws SessionStartedTwiceException. It then
 * waits until the holder records the session, cancels it, and waits until the holder's result
 * state belongs to this session with a() true, so that no session is still running when the next
 * test begins.
 */
package com.jallelor.sdk.api

import app.capture.ProovSessionHolder
import app.core.SessionStartedTwiceException
import device.keystore.DeviceKeyStore
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.renrirex.ekyc.waitUntil

@RunWith(RobolectricTestRunner::class)
class JalleLorTest {
    @Test
    fun aSessionStartsOnce() {
        DeviceKeyStore.install()
        val session = JalleLor.createSession(RuntimeEnvironment.getApplication(), "ws://127.0.0.1:1/ws", "token", JalleLor.g_2())
        session.start()
        assertThrows(SessionStartedTwiceException::class.java) { session.start() }
        waitUntil { ProovSessionHolder.session == session }
        // No server listens there: the session ends, in an error or cancelled, before the next one starts.
        session.cancel()
        waitUntil { ProovSessionHolder.resultState.value?.let { it.session == session && it.state.a() } == true }
    }
}
