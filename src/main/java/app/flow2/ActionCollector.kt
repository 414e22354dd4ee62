/*
 * Dispatches one GpaController.FlashEvent to the matching method or state of its GpaController
 * holder, and does nothing when no event is set.
 */
package app.flow2

class ActionCollector(private var action: GpaController.FlashEvent?, private val holder:GpaController) {

    suspend fun collect(){
        // A null action returns before any dispatch. Because action is a mutable property, the
        // branches below cast it explicitly instead of relying on a smart cast.
        when(action ?: return) {
            is GpaController.FlashEvent.SendView ->{
                holder.messageState.emit((action as GpaController.FlashEvent.SendView).name)
            }
            is GpaController.FlashEvent.ProcessAligningFrame ->{
                holder.processAligningFrame((action as GpaController.FlashEvent.ProcessAligningFrame).data)
            }
            is GpaController.FlashEvent.ProcessFlashingFrame ->{
                holder.processFlashingFrame()
            }
            is GpaController.FlashEvent.FlashWithColor ->{
                holder.flashWithColor((action as GpaController.FlashEvent.FlashWithColor).data)
            }
            is GpaController.FlashEvent.Idle ->{
                // the state is only collected once a slot could be acquired
                if (holder.navigator.acquireSlot()) {
                    // When acquireSlot returns false, this collect drops the Idle event without
                    // retrying.
                    holder.collectState()
                }
            }
        }
    }

}
