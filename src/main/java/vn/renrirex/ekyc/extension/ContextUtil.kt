/*
 * Wraps Google Play services availability checks and a short toast helper.
 * promptEnableGooglePlayServices calls onGooglePlayEnabled at once when services are ready.
 * Otherwise it shows the library's resolution dialog and checks again when the dialog is
 * dismissed. When the error cannot be resolved by the user, it calls onGooglePlayNotSupported
 * instead.
 */
package vn.renrirex.ekyc.extension

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

internal object ContextUtil {
    fun toaster(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(context)
        return status == ConnectionResult.SUCCESS
    }

    fun promptEnableGooglePlayServices(
        activity: Activity,
        onGooglePlayEnabled: () -> Unit,
        onGooglePlayNotSupported: () -> Unit = { }
    ) {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(activity)

        // If Google Play services is available
        if (status == ConnectionResult.SUCCESS) {
            onGooglePlayEnabled()
        } else {
            // Google Play services is not available. Try to resolve the issue
            if (googleApiAvailability.isUserResolvableError(status)) {
                // getErrorDialog may return null, in which case the safe calls below skip
                // everything and neither callback runs.
                val dialog =
                    googleApiAvailability.getErrorDialog(
                        activity, status, 2404
                    )
                // The dialog can be dismissed without the problem being fixed, so availability is
                // checked again; if it is still unavailable, no callback is invoked.
                dialog?.setOnDismissListener {
                    if (isGooglePlayServicesAvailable(activity)) {
                        onGooglePlayEnabled()
                    }
                }
                dialog?.show()
            } else {
                // Google Play services is not available and cannot be resolved
                onGooglePlayNotSupported()
            }
        }
    }
}
