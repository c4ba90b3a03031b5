/*
 * Background task that fetches a payment order for Customer_LiaoShop_Confirm and passes the result
 * to the WeChat API object. onPreExecute shows the loading dialog. doInBackground builds a URL
 * from the order model's code and the first argument, then downloads it. It returns the body, ""
 * when there is no pay address, "-1" for an empty reply, or "-2" on an exception. onPostExecute
 * hides the dialog and shows a toast for each error code. Otherwise it parses the body as JSON
 * into the activity's response field, asks the activity for a request, and hands that request to
 * wxApi.a when wxApi.b() is true.
 */
package com.drarozo.android.project;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.drarozo.android.project.net.HttpUtil;
import com.tencent.mm.sdk.f.a;

import org.json.JSONException;
import org.json.JSONObject;

final class PayRequestTask extends AsyncTask<String, Void, String>
{
  final Customer_LiaoShop_Confirm activity;

  PayRequestTask(Customer_LiaoShop_Confirm paramCustomer_LiaoShop_Confirm)
  {
    this.activity = paramCustomer_LiaoShop_Confirm;
  }

  private String requestPayOrder(String[] paramArrayOfString)
  {
    String payUrl = this.activity.orderModel.getCode();
    // The empty string is returned when no pay URL exists; onPostExecute ignores empty results
    // apart from closing the loading dialog.
    String str1 = "";
    if ((payUrl == null) || ("".equals(payUrl)))
    {
      Log.d("com.drarozo.android.project.Customer_LiaoShop_Confirm", "[GetPayReqTask]异常: 无法获取android_pay地址");
      return str1;
    }
    // Only the first argument is used. Executing with no arguments throws here, before the try
    // block can catch it.
    String str2 = this.activity.requestModel.buildPointUrl(payUrl, paramArrayOfString[0]);
    try
    {
      byte[] arrayOfByte = HttpUtil.fetchBytes(str2);
      if ((arrayOfByte == null) || (arrayOfByte.length <= 0))
      {
        Log.d("com.drarozo.android.project.Customer_LiaoShop_Confirm", "[GetPayReqTask]服务器请求错误");
        str1 = "-1";
      }
      else
      {
        // The bytes are decoded with the platform default charset.
        str1 = new String(arrayOfByte);
      }
    }
    catch (Exception localException)
    {
      Log.e("com.drarozo.android.project.Customer_LiaoShop_Confirm", "[GetPayReqTask]异常：" + localException.getMessage());
      // Any exception from the fetch or the decoding becomes "-2", which onPostExecute reports as
      // a server error.
      str1 = "-2";
    }
    return str1;
  }

  @Override
  protected final String doInBackground(String... paramArrayOfString)
  {
    return requestPayOrder(paramArrayOfString);
  }

  @Override
  protected final void onPostExecute(String paramString)
  {
    // The loading dialog is dismissed first, so it closes on every outcome, including empty and
    // null results.
    Customer_LiaoShop_Confirm.dismissLoadingDialog(this.activity);
    if ("-1".equals(paramString))
    {
      Toast.makeText(this.activity, "服务器请求错误", Toast.LENGTH_SHORT).show();
      return;
    }
    if ("-2".equals(paramString))
    {
      Toast.makeText(this.activity, "异常：服务器异常", Toast.LENGTH_SHORT).show();
      return;
    }
    // A null or empty body ends here with no toast and no payment attempt.
    if ((paramString != null) && (!"".equals(paramString)))
    {
      try
      {
        this.activity.response = new JSONObject(paramString);
        // response is set on the activity before buildPayRequest is called. A null request leads
        // to no action and no message.
        a request = this.activity.buildPayRequest();
        if (request != null)
        {
          if (this.activity.wxApi.b())
            this.activity.wxApi.a(request);
          else
            Toast.makeText(this.activity, "支付失败,您还没有安装微信应用!", Toast.LENGTH_SHORT).show();
        }
      }
      catch (JSONException localJSONException)
      {
        // Malformed JSON is printed and reported to the user as a server error.
        localJSONException.printStackTrace();
        Toast.makeText(this.activity, "异常：服务器异常", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  protected final void onPreExecute()
  {
    Customer_LiaoShop_Confirm.showLoadingDialog(this.activity);
  }
}
