package vn.renrirex.ekyc.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import vn.renrirex.R
import vn.renrirex.ekyc.DialogListener
import vn.renrirex.ekyc.managers.KLPLanguageManager

class Helpers {
    companion object {
        private const val TAG = "RenrirexSDK"
        private var prefs: SharedPreferences? = null

        fun init(context: Context) {
            prefs = context.applicationContext.getSharedPreferences("renrirex_sdk", Context.MODE_PRIVATE)
        }

        fun printLog(vararg messages: String?) {
            Log.d(TAG, messages.joinToString(" "))
        }

        fun savePrefs(key: String, value: String) {
            prefs?.edit()?.putString(key, value)?.apply()
        }

        fun getStringPreferences(key: String): String = prefs?.getString(key, "") ?: ""

        /**
         * A dialog built from [layoutId], which holds dialog_icon, dialog_title, dialog_message and
         * dialog_button; the button closes it and runs [onClose]. [isShowReason] shows the icon.
         */
        fun showDialog(
            activity: Activity,
            title: String,
            message: String,
            @DrawableRes iconId: Int = 0,
            isShowReason: Boolean = false,
            onClose: (() -> Unit)? = null,
            @LayoutRes layoutId: Int = R.layout.renrirex_dialog,
        ) {
            val view = LayoutInflater.from(activity).inflate(layoutId, null)
            view.findViewById<TextView>(R.id.dialog_title)!!.text = title
            view.findViewById<TextView>(R.id.dialog_message)!!.text = message
            view.findViewById<ImageView>(R.id.dialog_icon)!!.apply {
                if (isShowReason && iconId != 0) setImageResource(iconId) else visibility = android.view.View.GONE
            }
            val dialog = AlertDialog.Builder(activity).setView(view).setCancelable(false).create()
            view.findViewById<TextView>(R.id.dialog_button)!!.setOnClickListener {
                dialog.dismiss()
                onClose?.invoke()
            }
            dialog.show()
        }

        /** Asks whether to leave the eKYC flow; the answer goes to [listener]. */
        fun showEndKYC(activity: Activity, screenId: String, listener: DialogListener) {
            printLog("showEndKYC $screenId")
            AlertDialog.Builder(activity)
                .setMessage(KLPLanguageManager.get("ekyc_leave_message"))
                .setPositiveButton(KLPLanguageManager.get("ekyc_leave_yes")) { _, _ -> listener.onYes() }
                .setNegativeButton(KLPLanguageManager.get("ekyc_leave_no")) { _, _ -> listener.onNo() }
                .show()
        }
    }
}
