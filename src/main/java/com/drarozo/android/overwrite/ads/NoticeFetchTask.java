/*
 * Runs in the background and turns one HTTP response into a readable notice. fetchNotice downloads
 * the body and hands it to AdRotator.parseGiftItem. It then reads poller.giftText as "key=value&"
 * fields in a fixed order: type10, name10, room10, item10, name20, item20 and say10. From those
 * values it builds a sentence chosen by type10; type 30 also looks up an action in poller.params
 * by poller.giftId. giftText is consumed in place, so it is shared state that this task changes.
 * onPostExecute hands a non-empty result to the poller's listener and clears giftText.
 */
package com.drarozo.android.overwrite.ads;

import android.os.AsyncTask;

import com.drarozo.android.project.po.CarGiftInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

final class NoticeFetchTask extends AsyncTask<String, Void, String>
{
  final AdRotator poller;

  private NoticeFetchTask(AdRotator paramAdRotator)
  {
    this.poller = paramAdRotator;
  }

  NoticeFetchTask(AdRotator paramAdRotator, byte paramByte)
  {
    this(paramAdRotator);
  }

  // Value after the key up to the next '&', or up to the end when paramInt is 1
  private static String extractParam(String paramString1, String paramString2, int paramInt)
  {
    if (paramInt == 1)
      return paramString1.substring(paramString2.length());
    // The key text is never compared; only its length is skipped, so the fields must arrive in the
    // fixed order. indexOf finds the first '&' in the whole string, which is why the caller cuts
    // off each field before the next call. If no '&' is left, substring throws and the caller
    // returns null.
    return paramString1.substring(paramString2.length(), paramString1.indexOf("&"));
  }

  private String fetchNotice(String[] paramArrayOfString)
  {
    BufferedReader localBufferedReader = null;
    try
    {
      // Appending the current time in milliseconds as the t parameter makes every request use a
      // different URL.
      URL localURL = new URL(paramArrayOfString[0] + "?t=" + System.currentTimeMillis());
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)localURL.openConnection();
      // The connect and read timeouts are set.
      localHttpURLConnection.setConnectTimeout(5000);
      // A timeout on either step raises an exception, which the catch below turns into a null
      // result.
      localHttpURLConnection.setReadTimeout(5000);
      localBufferedReader = new BufferedReader(new InputStreamReader(localHttpURLConnection.getInputStream()));
      String str2 = "";
      while (true)
      {
        String str5 = localBufferedReader.readLine();
        if (str5 == null)
          break;
        // Lines are joined with no separator, so the response's line breaks are gone before
        // parsing.
        str2 = str2 + str5;
      }
      // The steps below read poller.giftText, giftId and params after this call.
      AdRotator.parseGiftItem(this.poller, str2);
      // Stays empty when giftText is null or empty, or when type10 matches none of the four cases.
      // onPostExecute then shows nothing.
      String str3 = "";
      if ((this.poller.giftText != null) && (!"".equals(this.poller.giftText)))
      {
        String str4 = extractParam(this.poller.giftText, "type10=", 0);
        // Each cut drops the field just read plus its '&', so the next extractParam starts at the
        // next key. After the last cut, giftText holds only the say10 field.
        this.poller.giftText = this.poller.giftText.substring(1 + this.poller.giftText.indexOf("&"));
        String str8 = extractParam(this.poller.giftText, "name10=", 0);
        this.poller.giftText = this.poller.giftText.substring(1 + this.poller.giftText.indexOf("&"));
        String str9 = extractParam(this.poller.giftText, "room10=", 0);
        this.poller.giftText = this.poller.giftText.substring(1 + this.poller.giftText.indexOf("&"));
        String str10 = extractParam(this.poller.giftText, "item10=", 0);
        this.poller.giftText = this.poller.giftText.substring(1 + this.poller.giftText.indexOf("&"));
        String str11 = extractParam(this.poller.giftText, "name20=", 0);
        this.poller.giftText = this.poller.giftText.substring(1 + this.poller.giftText.indexOf("&"));
        String str12 = extractParam(this.poller.giftText, "item20=", 0);
        this.poller.giftText = this.poller.giftText.substring(1 + this.poller.giftText.indexOf("&"));
        // say10 is last and is read to the end of the string, so its value may itself contain '&'.
        String str13 = extractParam(this.poller.giftText, "say10=", 1);
        // Example: "type10=0&name10=A&room10=R&item10=P&name20=B&item20=G&say10=x" yields str8 A,
        // str9 R, str11 B and str12 G. Type 0 gives "A在R赠送BG".
        if ("0".equals(str4))
        {
          str3 = str8 + "在" + str9 + "赠送" + str11 + str12;
        }
        else if ("10".equals(str4))
        {
          str3 = str8 + "在" + str9 + "赠送" + str11 + str12 + "一个月使用权限。";
        }
        else if ("20".equals(str4))
        {
          str3 = str8 + " 购买了" + str12 + "一个月使用权限。";
        }
        else if ("30".equals(str4))
        {
          String str14 = "";
          if ((this.poller.giftId != null) && (!"".equals(this.poller.giftId)))
          {
            // A giftId that is not a number throws here, and the whole call returns null.
            int i = Integer.valueOf(this.poller.giftId).intValue();
            Iterator localIterator = this.poller.params.keySet().iterator();
            while (localIterator.hasNext())
            {
              Integer localInteger = (Integer)localIterator.next();
              // The first entry whose car gift id equals giftId supplies the action text. With no
              // match, str14 stays empty.
              if (((CarGiftInfo)this.poller.params.get(localInteger)).getCarGiftId() == i)
              {
                str14 = ((CarGiftInfo)this.poller.params.get(localInteger)).getAction();
                break;
              }
            }
          }
          str3 = str8 + str14 + "车牌" + str10 + "的" + str12 + str13;
        }
      }
      return str3;
    }
    catch (Exception localException2)
    {
      // Any failure, from the network or from parsing, is printed and yields null rather than a
      // partial text.
      localException2.printStackTrace();
      return null;
    }
    finally
    {
      // The reader is closed on every path, including both returns above.
      if (localBufferedReader != null)
      {
        try
        {
          localBufferedReader.close();
        }
        catch (IOException localIOException2)
        {
          localIOException2.printStackTrace();
        }
      }
    }
  }

  @Override
  protected final String doInBackground(String... paramArrayOfString)
  {
    // Runs on the background thread, and only the first argument is used, as the base URL.
    return fetchNotice(paramArrayOfString);
  }

  @Override
  protected final void onPostExecute(String paramString)
  {
    // Runs on the UI thread. Null (failure) and empty (nothing to show) are both skipped, so
    // giftText is cleared only after a notice was delivered.
    if ((paramString != null) && (!paramString.equals("")))
    {
      this.poller.listener.onNotice(paramString);
      this.poller.giftText = "";
    }
  }
}
