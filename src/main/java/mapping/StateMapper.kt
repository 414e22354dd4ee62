package mapping

import app.state.SessionStatus
import com.jallelor.sdk.api.JalleLor

/** The session's milestones as the public JalleLor states. */
object StateMapper {
    fun toJalleLorState(status: SessionStatus): JalleLor.i_2 = when (status) {
        SessionStatus.Claimed -> JalleLor.i_2.g_2
        SessionStatus.Connected -> JalleLor.i_2.b_2
        SessionStatus.Cancelled -> JalleLor.i_2.a_2
    }
}
