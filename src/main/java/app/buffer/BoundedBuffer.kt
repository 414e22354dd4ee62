package app.buffer

// The latest samples of one sensor, at most maxSize of them (the oldest go first).
class BoundedBuffer(val name: String, private val maxSize: Int) {
    val items = ArrayList<Callbacks.FaceBox>()

    fun add(box: Callbacks.FaceBox) {
        items.add(box)
        if (items.size > maxSize) items.removeAt(0)
    }

    fun clear() = items.clear()
}
