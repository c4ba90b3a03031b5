/*
 * Holds three public static app id strings, which any code may reassign at run time.
 */
package com.drarozo.android.project.net;

public final class ApiKeys {
	public static String weixinAppId = "YOUR_WEIXIN_APP_ID";
	public static String qqAppId = "YOUR_QQ_APP_ID";
	
	public static String qqSecondAppId = "YOUR_SECOND_APP_ID";
}
