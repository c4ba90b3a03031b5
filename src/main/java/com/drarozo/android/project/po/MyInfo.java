/*
 * Carries a user's account profile, including ids, contact fields, a balance string,
 * personal-image flags, a login flag and token-check settings, as one serializable object. Values
 * are set one by one and only a few have getters; toString lists all sixteen fields as labelled
 * lines.
 */
package com.drarozo.android.project.po;

import java.io.Serializable;

/**
 * 个人信息的抽象类
 */
public class MyInfo implements Serializable{
	/**
	 * 聊号
	 */
	private String myId;
	/**
	 * 个人昵称
	 */
	private String myName;
	/**
	 * 个人密保问题
	 */
	private String passwordSecurity;
	/**
	 * 用户邮箱
	 */
	private String email;
	/**
	 * 用户身份证号
	 */
	private String cardsId;
	/**
	 * 用户手机号
	 */
	private String mobile;
	/**
	 * QQ号
	 */
	private String qq;
	/**
	 * 最新余额字符串数值
	 */
	private String money;
	/**
	 * 个人形象的url
	 */
	private String qqshowUrl;
	/**
	 * 是否开通个人形象
	 */
	private int ishasMyImage;

	/**
	 * 是否具备开通个人形象的条件
	 */
	private int ishasMyImageCond;
	/**
	 * 要开通个人形象的条件描述
	 */
	private String myImageDesc;
	
	/**
	 * 是否已经登录
	 */
	private int islogin;
	/**
	 * 是否启用令牌校验机制
	 */
	private int isTokenMode = 0;
	/**
	 * 是否验证令牌
	 */
	private int isTokenOpt = 0;
	
	/**
	 * 令牌验证状态
	 */
	private int tokenState = -5;
	/**
	 * Sets the same start values the field initializers already give: token mode and token check
	 * 0, token state -5; the other ints start at 0 and the Strings at null.
	 */
	public MyInfo(){
		this.isTokenMode = 0;
		this.isTokenOpt = 0;
		tokenState = -5;
	}
	public final String getMyId() {
		return myId;
	}
	
	public final void setIshasMyImage(int ishasMyImage) {
		this.ishasMyImage = ishasMyImage;
	}
	public final void setMyId(String myId) {
		this.myId = myId;
	}
	public final String getMyName() {
		return myName;
	}
	public final void setIshasMyImageCond(int ishasMyImageCond) {
		this.ishasMyImageCond = ishasMyImageCond;
	}
	public final void setMyName(String myName) {
		this.myName = myName;
	}
	/**
	 * The balance is kept as a String, so callers parse it before any arithmetic; it is null if
	 * never set.
	 */
	public final String getMoney() {
		return money;
	}
	/**
	 * islogin, like the other int flags, is a plain int; no values are enforced, so what 0 and
	 * non-zero mean rests with callers.
	 */
	public final void setIslogin(int islogin) {
		this.islogin = islogin;
	}
	
	
	public final void setPasswordSecurity(String passwordSecurity) {
		this.passwordSecurity = passwordSecurity;
	}
	public final int getIslogin() {
		return islogin;
	}
	public final void setEmail(String email) {
		this.email = email;
	}
	public final void setIsTokenMode(int isTokenMode) {
		this.isTokenMode = isTokenMode;
	}
	public final int getIsTokenMode() {
		return isTokenMode;
	}
	public final void setCardsId(String cardsId) {
		this.cardsId = cardsId;
	}
	/**
	 * Has a setter but no getter; the only read of isTokenOpt in this class is in toString.
	 */
	public final void setIsTokenOpt(int isTokenOpt) {
		this.isTokenOpt = isTokenOpt;
	}
	public final int getTokenState() {
		return tokenState;
	}
	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * Nothing ties tokenState to isTokenMode; it can be set even when token mode is 0.
	 */
	public final void setTokenState(int tokenState) {
		this.tokenState = tokenState;
	}
	public final void setQq(String qq) {
		this.qq = qq;
	}
	
	public final void setMoney(String money) {
		this.money = money;
	}
	public final void setQqshowUrl(String qqshowUrl) {
		this.qqshowUrl = qqshowUrl;
	}
	public final void setMyImageDesc(String myImageDesc) {
		this.myImageDesc = myImageDesc;
	}
	
	/**
	 * Builds the text by repeated concatenation, one labelled line per field, printing null
	 * Strings as null; it includes the ID card number, phone and email as stored.
	 */
	public String toString(){
		String str = "";
		str += "聊号(my_id):"+this.myId+"\n";
		str += "昵称(my_name):"+this.myName+"\n";
		str += "密保问题(password_security):"+this.passwordSecurity+"\n";
		str += "邮箱(e_mail):"+this.email+"\n";
		str += "身份证(cards_id):"+this.cardsId+"\n";
		str += "手机号(moblie):"+this.mobile+"\n";
		str += "QQ号(qq):"+this.qq+"\n";
		str += "聊币(money):"+this.money+"\n";
		str += "qqshow的url(qqshow_url):"+this.qqshowUrl+"\n";
		str += "是否开通个人形象(ishasMyImage):"+this.ishasMyImage+"\n";
		str += "是否具备开通个人形象的条件(ishasMyImageCond):"+this.ishasMyImageCond+"\n";
		str += "要开通个人形象的条件描述(myImageDesc):"+this.myImageDesc+"\n";
		str += "是否已经登陆(islogin):"+this.islogin+"\n";
		str += "是否启用令牌校验机制(isTokenMode):"+this.isTokenMode+"\n";
		str += "操作是否验证令牌(isTokenOpt):"+this.isTokenOpt+"\n";
		str += "令牌验证状态(token_state):"+this.tokenState+"\n";
		return str;
	}
	
}
