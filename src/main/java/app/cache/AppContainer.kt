package app.cache

import app.checkpoint.CounterState
import app.checkpoint.FlagState
import app.checkpoint.IntPairState
import app.checkpoint.LongFlagState
import app.checkpoint.TimedGate
import app.checkpoint.ValueHolder
import app.geometry.Point3D
import app.source.CacheLayer
import app.source.CameraSource
import app.source.Container
import app.source.Dispatcher
import app.source.ItemSource
import app.source.OptionPairProvider
import app.source.PageSource
import app.source.PreviewSource
import app.source.SessionSource
import kotlinx.coroutines.flow.MutableStateFlow

// Takes the concrete holders but exposes them only through their interfaces.
class AppContainer(
    sessions: CameraStateHolder,
    cacheLayer: CameraStateBundle,
    pageLoader: SessionHolder,
    scrollState: ResolutionHolder,
    stateHolder: StateHolder,
    listHolder: ItemHolder,
    pageStore: PageCache,
    sessionStore: OptionPair,
) : Container {
    /**
     * Each property narrows its holder to one interface; the four that Container does not declare
     * are read by the session's camera parts and signals (EventReporter.Factory).
     */
    override val sessions: SessionSource = sessions
    override val cacheLayer: CacheLayer = cacheLayer
    val pageLoader: Dispatcher = pageLoader
    override val scrollState: PreviewSource = scrollState
    override val stateHolder: CameraSource = stateHolder
    val listHolder: ItemSource = listHolder
    val pageStore: PageSource = pageStore
    val sessionStore: OptionPairProvider = sessionStore

    object Factory {
        /**
         * Every call builds a new set of holders, so two containers never share state.
         */
        fun create(): AppContainer {
            val listHolder = ItemHolder(
                ValueHolder(
                    CounterState()
                )
            )
            // The two LongFlagState instances are separate, so first and second hold
            // independent values.
            val sessionStore = OptionPair(
                first = LongFlagState(),
                second = LongFlagState(),
            )
            val pageStore = PageCache(
                pendingPages = ValueHolder(0),
                readyPages = ValueHolder(0),
            )
            // Named sessionLoader here but passed as pageLoader, where it is seen only as a
            // Dispatcher.
            val sessionLoader = SessionHolder(
                primary = TimedGate(),
                secondary = TimedGate(),
                fallback = LongFlagState(),
            )
            // Each flow gets its own MutableStateFlow, so setting one camera state leaves the
            // others unchanged.
            val stateHolder = StateHolder(MutableStateFlow(Point3D.Factory.create()))
            val scrollState = ResolutionHolder(
                state = MutableStateFlow(Point3D.Factory.create()),
                sizes = ValueHolder(0),
                options = ValueHolder(0),
            )
            val cacheLayer = CameraStateBundle(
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
            // Named arguments keep each holder bound to its parameter whatever the order.
            return AppContainer(
                sessions = sessions,
                cacheLayer = cacheLayer,
                pageLoader = sessionLoader,
                scrollState = scrollState,
                stateHolder = stateHolder,
                listHolder = listHolder,
                pageStore = pageStore,
                sessionStore = sessionStore,
            )
        }
    }
}
