/*
 * Runs getDynamicLanguage off the main thread with name, language and an optional customer hash as
 * params, then parses the body into a RenrirexLanguageModel. A cleared context, a missing required
 * param, a null body or a parse exception each give null.
 */
package vn.renrirex.ekyc.handlers

import android.content.Context
import android.os.AsyncTask
import java.lang.ref.WeakReference
import vn.renrirex.ekyc.models.RenrirexLanguageModel

internal class GetDynamicLanguageHandler(val context: WeakReference<Context>): AsyncTask<String, Void, RenrirexLanguageModel?>() {
    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: String?): RenrirexLanguageModel? {
        if (context.get() == null) return null
        try {
            // context.get() is read again for the call; if the context was collected after the
            // check above, the !! throws and the catch returns null.
            val result = getDynamicLanguage(
                context.get()!!,
                params[0]!!, params[1]!!, params[2]
            )
            result?.let {
                return RenrirexLanguageModel.fromJson(result)
            }
            return null
        } catch (_: Exception) {
            return null
        }
    }
}
