package com.jallelor.sdk.api

import android.content.Context
import android.util.Log
import app.capture.EventListener
import app.core.JalleLorException
import app.session.SessionFactory
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow

/**
 * The liveness SDK's entry point: one session per token, the options of its screen and the states it
 * reports.
 */
object JalleLor {

    /**
     * Creates a session against the server at [url] for [token]; nothing runs until [Session.start].
     */
    @JvmStatic
    fun createSession(context: Context, url: String, token: String, options: g_2): Session =
        SessionFactory(context.applicationContext).createSession(options, url, token, EventListener {
            Log.i("JalleLor", "session state $it")
        })

    interface Session {
        val baseUrl: String
        val token: String
        val uuid: UUID

        /** The session's states, starting with [i_2.g_2]; the last one is final ([i_2.a]). */
        val state: StateFlow<i_2>
        val uiState: StateFlow<UIState>

        /** Starts the session; a second call throws SessionStartedTwiceException. */
        fun start()
        fun cancel()
    }

    /** A signing key pair of the device: the public key goes to the server, the private key signs. */
    interface KeyPair {
        val publicKey: PublicKey
        fun sign(bytes: ByteArray): ByteArray
    }

    /** Options of the capture screen: its title and colours. */
    class g_2 {
        var title: String? = null
            private set
        var headerColor: Int? = null
            private set
        var backgroundColor: Int? = null
            private set
        var textColor: Int? = null
            private set
        var accentColor: Int? = null
            private set
        var headerTextColor: Int? = null
            private set

        fun a(title: String) = apply { this.title = title }
        fun a(color: Int) = apply { headerColor = color }
        fun b(color: Int) = apply { backgroundColor = color }
        fun c(color: Int) = apply { textColor = color }
        fun d(color: Int) = apply { accentColor = color }
        fun f(color: Int) = apply { headerTextColor = color }
    }

    /** Why the server judged a capture a failure; the screen maps the ordinals 1..10. */
    enum class FailureReason {
        UNKNOWN,
        TOO_MUCH_MOVEMENT,
        TOO_BRIGHT,
        TOO_DARK,
        MISALIGNED_FACE,
        EYES_CLOSED,
        FACE_TOO_FAR,
        FACE_TOO_CLOSE,
        SUNGLASSES,
        OBSCURED_FACE,
        MULTIPLE_FACES,
    }

    /** The reason of a failed session. */
    data class d_2(private val reason: FailureReason) {
        fun a(): FailureReason = reason
    }

    /** The session's states. */
    sealed class i_2 {
        /** True for the states that end a session. */
        open fun a(): Boolean = false

        /** Cancelled, by the user or the caller. */
        object a_2 : i_2() {
            override fun a() = true
        }

        /** Connected to the server. */
        object b_2 : i_2()

        /** Ended by an error. */
        class d_2(private val exception: JalleLorException) : i_2() {
            fun b(): JalleLorException = exception
            override fun a() = true
            override fun toString() = "Error($exception)"
        }

        /** Judged a failure by the server, for a reason. */
        class e_2(private val reason: JalleLor.d_2) : i_2() {
            fun b(): JalleLor.d_2 = reason
            override fun a() = true
            override fun toString() = "Failure($reason)"
        }

        /** The server is processing: progress in 0..1 and a text. */
        class f_2(private val progress: Double, private val text: String) : i_2() {
            fun b(): String = text
            fun c(): Double = progress
            override fun toString() = "Processing($progress, $text)"
        }

        /** Connecting: the session's first state. */
        object g_2 : i_2() {
            val b get() = this
        }

        /** Judged a success by the server. */
        object h_2 : i_2() {
            override fun a() = true
        }
    }

    /** The capture screen's states. */
    sealed class UIState {
        /** Not shown yet: the first UI state of a session. */
        object b_2 : UIState() {
            val a get() = this
        }
    }
}
