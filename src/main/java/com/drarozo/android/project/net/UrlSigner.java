/*
 * Builds signed login URLs from a user id and an encrypted password. The constructor derives an
 * AES key seed from ServerConfig.signKey, the user id and a device identifier, and decrypts the
 * password once. Each build call then hashes that password with a fixed suffix, stamps the current
 * local time and signs id, password and time with MD5 in the query string.
 */
package com.drarozo.android.project.net;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.drarozo.android.cache.ServerConfig;

/**
 * URL签名工具
 *
 */
public final class UrlSigner {
	private String userId;
	/**
	 * 本地时间格式化器
	 */
	private SimpleDateFormat timeFormat;
	/**
	 * 默认登录地址
	 */
	private String loginUrl;
	
	/**
	 * 座驾页面
	 */
	private String confCarPage;
	/**
	 * 购买页面
	 */
	private String buyCarPage;
	
	/**
	 * 页面类型
	 * 0 座驾页面   1 购买页面
	 */
	private int pageType;
	
	/**
	 * 参数默认是加密的，这里需要解密一次
	 */
	private String hashedPassword;
	
	private Md5Util signer;
	
	private ServerConfig appContext;
	
	public UrlSigner(String userId, String password, int pageType){
		timeFormat = new SimpleDateFormat("yyyy/MM/dd_HH:mm:ss");
		loginUrl =  "http://login.example/LoginVal.aspx";
		confCarPage = "ConfCarApp.aspx";
		buyCarPage = "BuyCarApp.aspx";
		this.pageType = 0;
		appContext = ServerConfig.getInstance();
		signer = new Md5Util();
		// A null or empty id or password returns before userId, pageType and hashedPassword are
		// set, so they stay null, 0 and null.
		if (userId == null || "".equals(userId)) {
			return;
		}
		if (password == null || "".equals(password)) {
			return;
		}
		
		this.userId = userId;
		this.pageType = pageType;
		
		initHashedPassword(password);
	}
	
	/**
	 * Behaves like the three-argument form, with pageType kept at 0.
	 */
	public UrlSigner(String userId, String password){
		timeFormat = new SimpleDateFormat("yyyy/MM/dd_HH:mm:ss");
		loginUrl =  "http://login.example/LoginVal.aspx";
		confCarPage = "ConfCarApp.aspx";
		buyCarPage = "BuyCarApp.aspx";
		this.pageType = 0;
		appContext = ServerConfig.getInstance();
		signer = new Md5Util();
		if (userId == null || "".equals(userId)) {
			return;
		}
		if (password == null || "".equals(password)) {
			return;
		}
		
		this.userId = userId;
		
		initHashedPassword(password);
	}
	
	private void initHashedPassword(String password) {
		String keySeed = ServerConfig.signKey;
		// Keeps the last userId.length() characters of signKey, so a 10-character id keeps the
		// last 10; signKey must be at least that long, or substring throws.
		keySeed = keySeed.substring(keySeed.length() - userId.length());
		
		ServerConfig appContext = ServerConfig.getInstance();
		String imei = appContext.getMobileInfo().getMoblieIMEI();
		if (imei == null) {
			appContext = ServerConfig.getInstance();
			imei = appContext.getMobileInfo().getMoblieMAC();
		} 
		keySeed = keySeed + userId + imei;
		// The seed is set through a static call, so it has to come right before decrypt, which
		// uses it.
		AesCipher.setKeySeed(keySeed);
		
		hashedPassword = AesCipher.decrypt(password);
		
	}
	
	//密码就是在后面加上一串字符串，然后做md5，进行16位加密
	private String computePassword() {
		char[] raw = "63662a2e2d2340736b75653837636b6c".toCharArray();
		String left = new String(Codec.decode(raw));
		String t0 = hashedPassword + left;
		// If md5String returns 32 hex characters, the cut below keeps the 16 at indexes 8 to 23,
		// which are then lowercased and hashed again.
		String pwd = signer.md5String(t0);
		//取部分字符串
		pwd = pwd.substring(8, pwd.length() - 8);
		//再MD5处理
		return signer.md5String(pwd.toLowerCase()).toLowerCase();
	}	
	
	private String computeSignature(final String password, final String ts) {
		char[] raw = "3536373861736632383734393238616c6b77716f".toCharArray();
		String end = new String(Codec.decode(raw));
		// The signature covers the derived password, not the decrypted one, together with the same
		// timestamp that is sent as posttime.
		String src = userId + password + ts + end;
		return signer.md5String(src).toLowerCase();
	}
	
	//获取当前时间
	private String currentTimestamp() {
		Date now = Calendar.getInstance().getTime();
		String ts = timeFormat.format(now);
		return ts;
	}
	
	/**
	 * 
	 * 创建登录网络地址
	 */
	public final String buildUrl() {
		
		//登录地址动态推送获取
		String urlAddress = appContext.getNoticeInfo().getLabel();
		if (urlAddress == null || "".equals(urlAddress))
		{
			urlAddress = loginUrl;
		}				
		
		String pwd = computePassword();
		String ts = currentTimestamp();
		String sign = computeSignature(pwd, ts);
		
		String format = "?sid=%s&pwd=%s&posttime=%s&signStr=%s";
		urlAddress += String.format(format, userId, pwd, ts, sign);
		
		//根据页面类型判断
		if (pageType == 0) {
			urlAddress += "&page=" + confCarPage;
		} else if (pageType == 1) {
			urlAddress += "&page=" + buyCarPage;
		}
		// With any pageType other than 0 or 1, no page parameter is added.
		return urlAddress;
	}	
	
	/**
	 * Works like buildUrl, but takes the base address from the caller, falls back to loginUrl
	 * instead of the pushed notice label, and appends point instead of page.
	 */
	public final String buildPointUrl(String url, String point) {
		String pwd = computePassword();
		String ts = currentTimestamp();
		String sign = computeSignature(pwd, ts);
		
		//未指定地址时使用默认登录地址
		if (url == null || "".equals(url))
		{
			url = loginUrl;
		}
		
		String format = "?sid=%s&pwd=%s&posttime=%s&signStr=%s";
		url += String.format(format, userId, pwd, ts, sign);
		url += "&point=" + point;
		return url;
	}
}
