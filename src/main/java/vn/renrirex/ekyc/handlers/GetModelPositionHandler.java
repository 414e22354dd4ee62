/*
 * Fetches a model position string on a background AsyncTask thread for the first parameter, but
 * only when the device is online. Otherwise, or when anything throws, the task returns an empty
 * string, so callers cannot tell offline from failure by the result alone.
 */
package vn.renrirex.ekyc.handlers;

import android.content.Context;
import android.os.AsyncTask;

import vn.renrirex.ekyc.utils.Common;

public class GetModelPositionHandler extends AsyncTask<String, Void, String> {

    public Context context;

    public GetModelPositionHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... param) {
        try {
            String result = "";
            // When offline, getModelPosition is never called. A call with no parameters throws
            // inside the try block, so it also returns an empty string.
            if (Common.Companion.isOnline(context))
                result = Common.Companion.getModelPosition(param[0]);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
