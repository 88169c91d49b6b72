/*
 * Shows the pay WebView's load progress in the activity's progressDialog field. The dialog is
 * created on the first progress event, its message is updated on each event, and it is dismissed
 * at 100. JsObj.checkWx dismisses the same dialog.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.widget.ProgressDialog;

class PayWebChromeClient extends WebChromeClient
{
    final PayWebActivity activity;

    PayWebChromeClient(PayWebActivity payWebActivity)
    {
        super();
        activity = payWebActivity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onProgressChanged(WebView webView, int progress)
    {

        try
        {
            if (activity.progressDialog == null)
            {
                activity.progressDialog = new ProgressDialog(activity, progress, true);
            }
            // The dialog may already exist at this point, but it is never shown on a destroyed
            // activity.
            if (activity.isDestroyed())
            {
                return;
            }
            activity.progressDialog.show();
            activity.progressDialog
                    .setMessage(new StringBuilder(String.valueOf(progress)).toString());
            // For example, progress 45 shows "45" and keeps the dialog up; progress 100 dismisses
            // it unless the activity is finishing.
            if (progress == 100 && !activity.isFinishing())
            {
                activity.progressDialog.dismiss();
            }
        }
        catch (Exception e)
        {
            // A failure here is logged and swallowed, so the superclass still receives the
            // progress update.
            LogUtil.print("PayWebActivity", "进度条加载的出错："+e.getMessage());
            e.printStackTrace();
        }
        super.onProgressChanged(webView, progress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String s)
    {
        super.onReceivedTitle(webView, s);
    }
}
