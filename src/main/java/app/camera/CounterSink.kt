package app.camera

import app.camera2.IntVisitor
import app.source.ItemSource

/** Adds each count to the item counter. */
class CounterSink(private val source: ItemSource) : IntVisitor {
    override fun visit(value: Int) {
        source.items.value?.add(value)
    }
}
