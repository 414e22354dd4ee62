package app.geometry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// Log tags: the simple class name of an object, passed as itself or in the dispatch form (an array
// holding it first).
object ClassNames {
    @JvmStatic
    fun simpleNameOf(target: Any?): String {
        val owner = if (target is Array<*>) target.firstOrNull() else target
        return owner?.javaClass?.simpleName ?: "null"
    }

    fun tag(target: Any?): String = simpleNameOf(target)

    fun tagOf(target: Any?): String = simpleNameOf(target)

    fun getClassName(target: Any?): String = simpleNameOf(target)

    fun NAME(target: Any?): String = simpleNameOf(target)

    fun asPrivateVal(target: Any?): String = simpleNameOf(target)
}

val CoroutineScope.className: String get() = ClassNames.simpleNameOf(this)

val CoroutineScope.classNames: String get() = ClassNames.simpleNameOf(this)

// Throws CancellationException once the scope has been cancelled.
fun checkScope(scope: CoroutineScope) = scope.ensureActive()
