/*
 * Builds the app's shared state objects and hands them out behind interface types. Factory.create
 * constructs each concrete holder from fresh state objects and passes them into the AppContainer
 * constructor. The constructor's properties then retype each holder to a single source interface.
 * Four of those properties override Container. The other four are extra public members, reachable
 * only through an AppContainer reference. The holders are created once per create call, so every
 * reader of one container shares the same flows and counters.
 */
package app.cache

import app.checkpoint.CounterState
import app.checkpoint.FlagState
import app.checkpoint.IntPairState
import app.checkpoint.LongFlagState
import app.checkpoint.TimedGate
import app.checkpoint.ValueHolder
import app.geometry.Point3D
import app.source.CameraSource
import app.source.CheckpointSource
import app.source.Container
import app.source.Dispatcher
import app.source.FaceDetectionStats
import app.source.ItemSource
import app.source.PreviewSource
import app.source.SessionSource
import app.source.TimestampSource
import kotlinx.coroutines.flow.MutableStateFlow

// Takes the concrete holders but exposes them only through their interfaces.
class AppContainer(
    sessions: CameraStateHolder,
    faceDetectionStats: FaceDetectionStatsHolder,
    pageLoader: SessionHolder,
    preview: ResolutionHolder,
    stateHolder: StateHolder,
    itemCounter: ItemHolder,
    checkpoints: CheckpointHolder,
    timestamps: TimestampHolder,
) : Container {
    /**
     * Each property narrows its holder to one interface; the four that Container does not declare
     * are read by the session's camera parts and signals (EventReporter.Factory).
     */
    override val sessions: SessionSource = sessions
    override val faceDetectionStats: FaceDetectionStats = faceDetectionStats
    /**
     * The SessionHolder is seen here only as a Dispatcher, so its two gates and its fallback are
     * reached through that interface.
     */
    val pageLoader: Dispatcher = pageLoader
    override val preview: PreviewSource = preview
    override val stateHolder: CameraSource = stateHolder
    val itemCounter: ItemSource = itemCounter
    val checkpoints: CheckpointSource = checkpoints
    val timestamps: TimestampSource = timestamps

    object Factory {
        /**
         * Each call builds a new set of holders, flows and ValueHolders, so containers from
         * separate calls share none of them.
         */
        fun create(): AppContainer {
            val itemCounter = ItemHolder(
                ValueHolder(
                    CounterState()
                )
            )
            // The two LongFlagState instances are separate, so first and second hold
            // independent values.
            val timestamps = TimestampHolder(
                first = LongFlagState(),
                second = LongFlagState(),
            )
            // Both checkpoints start at 0 in separate ValueHolders, so changing one leaves the
            // other as it was.
            val checkpoints = CheckpointHolder(
                holdCheckpoint = ValueHolder(0),
                readyCheckpoint = ValueHolder(0),
            )
            val sessionLoader = SessionHolder(
                primary = TimedGate(),
                secondary = TimedGate(),
                fallback = LongFlagState(),
            )
            // Each holder gets its own MutableStateFlow seeded from Point3D.Factory.create(), so
            // an emission to one flow does not reach the others.
            val stateHolder = StateHolder(MutableStateFlow(Point3D.Factory.create()))
            val preview = ResolutionHolder(
                state = MutableStateFlow(Point3D.Factory.create()),
                sizes = ValueHolder(0),
                options = ValueHolder(0),
            )
            val faceDetectionStats = FaceDetectionStatsHolder(
                primaryState = MutableStateFlow(Point3D.Factory.create()),
                secondaryState = MutableStateFlow(Point3D.Factory.create()),
                config = FlagState(),
                option = LongFlagState(),
                extra = IntPairState()
            )
            val sessions = CameraStateHolder(
                state = MutableStateFlow(Point3D.Factory.create()),
                config = FlagState(),
            )
            // The local sessionLoader is passed as pageLoader. The named arguments keep each
            // holder in its matching slot even though the locals were declared in a different
            // order.
            return AppContainer(
                sessions = sessions,
                faceDetectionStats = faceDetectionStats,
                pageLoader = sessionLoader,
                preview = preview,
                stateHolder = stateHolder,
                itemCounter = itemCounter,
                checkpoints = checkpoints,
                timestamps = timestamps,
            )
        }
    }
}
