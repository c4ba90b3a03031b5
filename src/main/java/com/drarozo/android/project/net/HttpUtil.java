/*
 * Performs blocking HTTP GET requests with Apache HttpClient, either streaming the body into a
 * file or returning it as a byte array. Each public call builds its own client through
 * createHttpClient and shuts down that client's connection manager in finally, so nothing outlives
 * the call. Failures are logged and reported through the return value instead of being thrown.
 */
package com.drarozo.android.project.net;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {
	
	/**
	 * HTTP下载文件
	 * 
	 * @param url
	 *            HTTP url
	 * @param filename
	 *            文件名(包括路径名)
	 * @return 是否下载文件成功
	 */
	public static int downloadFile(final String url, final String filename) {
		// Becomes true only after the whole body has been written; the method maps it to 1 for
		// success and 0 otherwise.
		boolean ret = false;
		if (url == null || "".equals(url)) {
			Log.e("com.ecollection.mobile.utils,UtilHttp", "httpGet, url is null");
		} else if (filename == null || "".equals(filename)) {
			Log.e("com.ecollection.mobile.utils,UtilHttp", "httpGet, url is null");
		} else {
			File file = new File(filename);
			HttpClient client = createHttpClient();
			HttpGet get = new HttpGet(url);
			HttpResponse res = null;
			InputStream in = null;
			FileOutputStream out = null;
			BufferedInputStream bis = null;
			try {
				res = client.execute(get);
				// Any status other than 200 returns 0 before the target file is opened, so an
				// existing file at that path is left as it was.
				if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					Log.e("com.ecollection.mobile.utils,UtilHttp",
							"httpGet fail, status code = "
									+ res.getStatusLine().getStatusCode());
					return 0;
				}
				in = res.getEntity().getContent();
				out = new FileOutputStream(file);
				bis = new BufferedInputStream(in);
				byte[] buf = new byte[1024];
				while (true) {
					// read returns -1 at end of stream, and each pass copies at most 1024 bytes,
					// so a 2500-byte body is written as 1024, 1024 and 452.
					int len = bis.read(buf);
					if (len == -1)
						break;
					out.write(buf, 0, len);
				}
				ret = true;
			} catch (Exception e) {
				Log.v("com.ecollection.mobile.utils,UtilHttp", "httpGet fail", e);
				// Returning from catch still runs the finally block, so the streams are closed and
				// the client is shut down on every path.
				return 0;
			} finally {
				try {
					// Closes the buffered wrapper first and then the raw entity stream it wraps.
					if (bis != null)
						bis.close();
					if (out != null)
						out.close();
					if (in != null)
						in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				client.getConnectionManager().shutdown();
			}
		}
		return ret?1:0;
	}
	
	/**
	 * Builds a new client on each call, backed by a ThreadSafeClientConnManager with http on port
	 * 80 and https on 443; if any setup step throws, it falls back to a plain DefaultHttpClient
	 * without these timeouts or charset.
	 */
	private static HttpClient createHttpClient()
	{
	    HttpClient ret = null;
	    try
	    {
	        // default factory: checks certificates against the system trust store and verifies host names
	        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
	
	        // setup HttpClient for https support
	        HttpParams params = new BasicHttpParams();
	        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
	        // Both values are in milliseconds: 3000 to connect and 5000 of inactivity between
	        // reads, so a stalled transfer ends in an exception.
	        HttpConnectionParams.setConnectionTimeout(params, 3 * 1000);
	        HttpConnectionParams.setSoTimeout(params, 5 * 1000);
	
	        SchemeRegistry schemeRegistry = new SchemeRegistry();
	        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	        schemeRegistry.register(new Scheme("https", sf, 443));
	
	        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
	        ret = new DefaultHttpClient(manager, params);
	    }
	    catch (Exception e)
	    {
	        ret = new DefaultHttpClient();
	    }
	
	    return ret;
	}
	
	/**
	 * Returns the whole response body for a 200 reply, or null for an empty url, any other status
	 * or any exception; the body is held fully in memory.
	 */
	public static byte[] fetchBytes(String url) {
		byte[] body = null;
		if (url == null || url.length() == 0) {
            Log.e("com.ecollection.mobile.utils,UtilHttp", "httpGet, url is null");
            return null;
        }
		
		HttpClient client = createHttpClient();		
        HttpGet get = new HttpGet(url);
        HttpResponse res = null;
        try {
            res = client.execute(get);
            if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
                Log.e("com.ecollection.mobile.utils,UtilHttp", "httpGet fail, status code = "
                                    + res.getStatusLine().getStatusCode());
            }else {
            	body = EntityUtils.toByteArray(res.getEntity());
            }              
        } catch (Exception e) {
            Log.e("com.ecollection.mobile.utils,UtilHttp", "httpGet exception, e = " + e.getMessage());
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return body;
	}
	
}
