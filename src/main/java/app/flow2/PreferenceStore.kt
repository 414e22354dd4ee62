package app.flow2

import android.graphics.RectF
import java.util.concurrent.atomic.AtomicLong

/**
 * What LayoutBoxCollector keeps each layout box in: the bounds, two counters, a cursor against its
 * limit and deadline, and the verify or refresh the box leads to.
 */
interface PreferenceStore {
    fun storeBounds(bounds: RectF)
    fun counterA(): AtomicLong
    fun counterB(): AtomicLong
    fun offset(): Long
    fun cursor(): Int
    fun limit(): Int
    fun deadline(): Long
    suspend fun verifyStore(box: LayoutBox, active: Boolean)
    suspend fun refresh(box: LayoutBox)
}
