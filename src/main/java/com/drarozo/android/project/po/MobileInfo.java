/*
 * Gathers a snapshot of screen, build, battery, SIM, network and app-list values in one
 * serializable object. Each field is set and read through its own accessor, clone makes a
 * field-by-field copy, and toString renders the values as labelled lines. Nothing is computed or
 * checked here; the values are whatever callers store.
 */
package com.drarozo.android.project.po;

import java.io.Serializable;

/**
 * 手机设备信息
 */
public class MobileInfo implements Serializable,Cloneable{
	/**
	 * (宽度widthPixels)
	 */
	private int widthPixels;
	/**
	 * （高度 heightPixels）
	 */
	private int heightPixels;
	/**
	 * （模型model）
	 */
	private String model;
	/**
	 * （系统版本sdk）
	 */
	private int sdk;
	/**
	 * （应用版本app_version）
	 */
	private int appVersion;
	/**
	 * （出产商manufacturer）
	 */
	private String manufacturer;
	/**
	 * 手机标识的唯一码，MoblieIMEI
	 */
	private String moblieIMEI;
	/**
	 * 唯一用户ID，MoblieIESI
	 */
	private String moblieIESI;
	/**
	 * 手机IP地址
	 */
	private String moblieIP;
	/**
	 * 手机MAC地址
	 */
	private String moblieMAC;
	/**
	 * 电池状态
	 */
	private int statusBattery;
	/**
	 * 电池的健康状态
	 */
	private int healthBattery;
	/**
	 * 电池量
	 */
	private int levelBattery;
	/**
	 * 电池的温度
	 */
	private int temperBattery;
	/**
	 * SIM卡状态
	 */
	private int simState;
	/**
	 * 当前使用的网络类型
	 */
	private int networkType;
	/**
	 * 移动终端的类型
	 */
	private int phoneType;
	/**
	 * 用户id
	 */
	private String subscriberId;
	/**
	 * 手机号
	 */
	private String line1Number;
	/**
	 * 服务商名称
	 */
	private String simOperatorName;
	/**
	 * 已安装的应用包名
	 */
	private String installedPackages;
	/**
	 * 正在运行的进程包名
	 */
	private String runningProcessPackages;
	
	/**
	 * Object.clone copies every field one to one; since all fields are ints or Strings, and
	 * Strings cannot change, the copy shares nothing mutable with the original.
	 */
	@Override
	public Object clone() {
		MobileInfo mi = null;
		// The class implements Cloneable, so super.clone does not throw here and the catch branch
		// is not reached in practice.
		try{mi = (MobileInfo)super.clone();}
		catch (CloneNotSupportedException e){
			// Only prints the stack trace; execution goes on to return mi, which would still be
			// null.
			e.printStackTrace();
		}
		
		// Returned as Object, so callers cast it back to MobileInfo.
		return mi;
	}
	
	/**
	 * Some accessor names keep underscores while the fields are camel case: getApp_version reads
	 * appVersion, getHealth_Battery reads healthBattery.
	 */
	public final int getApp_version() {
		return appVersion;
	}
	public final int getHealth_Battery() {
		return healthBattery;
	}
	
	/**
	 * Unlike the final accessors, this one and the other non-final ones can be overridden by a
	 * subclass.
	 */
	public int getHeightPixels() {
		return heightPixels;
	}
	/**
	 * All package names live in one String; how they are joined is decided by whoever calls the
	 * setter.
	 */
	public final String getInstalledPackages() {
		return installedPackages;
	}
	/**
	 * Returns levelBattery exactly as stored; the setter does no scaling, so its unit and range
	 * come from the caller.
	 */
	public int getLevel_Battery() {
		return levelBattery;
	}
	public final String getLine1Number() {
		return line1Number;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public String getMoblieIESI() {
		return moblieIESI;
	}
	public String getMoblieIMEI() {
		return moblieIMEI;
	}
	public String getMoblieIP() {
		return moblieIP;
	}
	public String getMoblieMAC() {
		return moblieMAC;
	}
	public String getModel() {
		return model;
	}
	public final int getNetworkType() {
		return networkType;
	}
	public final int getPhoneType() {
		return phoneType;
	}
	public final String getRunningProcessPackages() {
		return runningProcessPackages;
	}
	public int getSdk() {
		return sdk;
	}
	public final String getSimOperatorName() {
		return simOperatorName;
	}
	public final int getSimState() {
		return simState;
	}
	public int getStatus_Battery() {
		return statusBattery;
	}
	public final String getSubscriberId() {
		return subscriberId;
	}
	/**
	 * temperBattery is kept as a plain int with no unit conversion.
	 */
	public int getTemper_Battery() {
		return temperBattery;
	}
	
	public int getWidthPixels() {
		return widthPixels;
	}
	
	/**
	 * Assigns without range checks; any int, negatives included, is stored as given.
	 */
	public final void setApp_version(int app_version) {
		appVersion = app_version;
	}
	public final void setHealth_Battery(int health_Battery) {
		healthBattery = health_Battery;
	}
	
	public void setHeightPixels(int heightPixels) {
		this.heightPixels = heightPixels;
	}
	public final void setInstalledPackages(String installedPackages) {
		this.installedPackages = installedPackages;
	}
	public void setLevel_Battery(int level_Battery) {
		levelBattery = level_Battery;
	}
	public final void setLine1Number(String line1Number) {
		this.line1Number = line1Number;
	}
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	public void setMoblieIESI(String moblieIESI) {
		this.moblieIESI = moblieIESI;
	}
	public void setMoblieIMEI(String moblieIMEI) {
		this.moblieIMEI = moblieIMEI;
	}
	public void setMoblieIP(String moblieIP) {
		this.moblieIP = moblieIP;
	}
	public void setMoblieMAC(String moblieMAC) {
		this.moblieMAC = moblieMAC;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public final void setNetworkType(int networkType) {
		this.networkType = networkType;
	}
	public final void setPhoneType(int phoneType) {
		this.phoneType = phoneType;
	}
	public final void setRunningProcessPackages(String runningProcessPackages) {
		this.runningProcessPackages = runningProcessPackages;
	}
	public void setSdk(int sdk) {
		this.sdk = sdk;
	}
	public final void setSimOperatorName(String simOperatorName) {
		this.simOperatorName = simOperatorName;
	}
	public final void setSimState(int simState) {
		this.simState = simState;
	}
	public void setStatus_Battery(int status_Battery) {
		statusBattery = status_Battery;
	}
	public final void setSubscriberId(String subscriberId) {
		this.subscriberId = subscriberId;
	}
	public void setTemper_Battery(int temper_Battery) {
		temperBattery = temper_Battery;
	}
	public void setWidthPixels(int widthPixels) {
		this.widthPixels = widthPixels;
	}
	/**
	 * Builds one line per field, label then value, with null Strings printed as null;
	 * installedPackages and runningProcessPackages are not printed.
	 */
	public String toString(){
		String str = "";
		str += "宽度(widthPixels):"+ this.widthPixels+"\n";
		str += "高度(heightPixels):"+ this.heightPixels+"\n";
		str += "模型(model):"+ this.model+"\n";
		str += "系统版本(sdk):"+ this.sdk+"\n";
		str += "应用版本(app_version):"+ this.appVersion+"\n";
		str += "出产商(manufacturer):"+ this.manufacturer+"\n";
		str += "IMEI(moblieIMEI):"+ this.moblieIMEI+"\n";
		str += "IESI(moblieIESI):"+ this.moblieIESI+"\n";
		str += "IP(moblieIP):"+ this.moblieIP+"\n";
		str += "MAC(moblieMAC):"+ this.moblieMAC+"\n";
		str += "电池状态(status_Battery):"+ this.statusBattery+"\n";
		str += "电池的健康状态(health_Battery):"+ this.healthBattery+"\n";
		str += "电池量(level_Battery):"+ this.levelBattery+"\n";
		str += "电池温度(temper_Battery):"+ this.temperBattery+"\n";
		str += "手机SIM卡状态(simState):"+ this.simState+"\n";
		str += "前使用的网络类型(networkType):"+ this.networkType+"\n";
		str += "移动终端的类型(phoneType):"+ this.phoneType+"\n";
		str += "唯一的用户ID(subscriberId):"+ this.subscriberId+"\n";
		str += "手机号(line1Number):"+ this.line1Number+"\n";
		str += "服务商名称(simOperatorName):"+ this.simOperatorName+"\n";
		return str;
	}

	
}
