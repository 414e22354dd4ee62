package vn.renrirex.ekyc.handlers;

import android.content.Context;
import android.os.AsyncTask;

import vn.renrirex.ekyc.utils.Common;

public class GetModelPositionHandler extends AsyncTask<String, Void, String> {

    public Context c;

    public GetModelPositionHandler(Context c) {
        this.c = c;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... param) {
        // Catching every exception also covers a missing param[0], so callers always get a
        // non-null string.
        try {
            Common.Companion common = Common.Companion;
            String result = "";
            // An offline device skips the lookup and returns an empty string.
            if (common.isOnline(c))
                result = common.getModelPosition(param[0]);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
