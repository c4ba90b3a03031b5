/*
 * Checks a payment result in the background for a Customer_LiaoShop_Confirm screen. onPreExecute
 * shows the screen's loading dialog. doInBackground builds a GET URL from the screen's order
 * fields and fetches it. onPostExecute dismisses the dialog and acts on the returned string. A
 * non-empty body is passed as "resp_json" to Customer_LiaoShop_Pay4Query and the confirm screen
 * finishes; the markers "-1" and "-2" show a toast instead.
 */
package com.drarozo.android.project;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.drarozo.android.project.net.HttpUtil;

/**
 * 查询是否付款成功
 */
final class PayQueryTask extends AsyncTask<Object, Integer, Object> {

    final Customer_LiaoShop_Confirm confirm;

    PayQueryTask(Customer_LiaoShop_Confirm confirm) {
        this.confirm = confirm;
    }

    /**
     * Returns "" when no base URL is set, "-1" for a null or empty body, "-2" when the fetch
     * throws, and otherwise the body decoded with the platform default charset.
     */
    private String requestPayQuery() {
        String payOkStr = "";
        String order_Url = confirm.orderModel.getText();
        if (order_Url == null || "".equals(order_Url)) {
            Log.d("com.drarozo.android.project.Customer_LiaoShop_Confirm", "[GetAccessPay4QueryTask]异常: 无法获取android_pay_query地址");
        } else {
            // Example: base "u" with fields P, O, S, T, N becomes
            // "u?prepayid=P&out_trade_no=O&sign=S&timestamp=T&noncestr=N".
            order_Url += "?prepayid=" + confirm.prepayId;
            order_Url += "&out_trade_no=" + confirm.outTradeNo;
            order_Url += "&sign=" + confirm.sign;
            order_Url += "&timestamp=" + confirm.timestamp;
            order_Url += "&noncestr=" + confirm.nonceStr;
            try {
                byte[] data = HttpUtil.fetchBytes(order_Url);
                if (data != null && data.length > 0) {
                    payOkStr = new String(data);
                } else {
                    Log.d("com.drarozo.android.project.Customer_LiaoShop_Confirm", "GetAccessPay4QueryTask服务器请求错误");
                    payOkStr = "-1";
                }
            } catch (Exception e) {
                Log.e("TASK_GET_TOKEN", "[GetAccessPay4QueryTask]异常：" + e.getMessage());
                payOkStr = "-2";
            }
        }
        return payOkStr;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestPayQuery();
    }

    @Override
    protected void onPostExecute(Object retObject) {
        String resp_str = (String) retObject;
        Customer_LiaoShop_Confirm.dismissLoadingDialog(confirm);
        if ("-1".equals(resp_str)) {
            Toast.makeText(confirm, "服务器请求错误", Toast.LENGTH_SHORT).show();
        } else if ("-2".equals(resp_str)) {
            Toast.makeText(confirm, "异常：服务器异常", Toast.LENGTH_SHORT).show();
        } else {
            // An empty result, from a missing base URL, leaves the confirm screen open with only
            // the loading dialog dismissed.
            if (resp_str != null && !"".equals(resp_str)) {
                Intent intent = new Intent();
                intent.putExtra("resp_json", resp_str);
                intent.setClass(confirm, Customer_LiaoShop_Pay4Query.class);
                confirm.startActivity(intent);
                confirm.finish();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        Customer_LiaoShop_Confirm.showLoadingDialog(confirm);
    }

}
