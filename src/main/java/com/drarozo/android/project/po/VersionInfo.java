/*
 * Holds app update information and a group of vm settings, filled by setters, with getters for
 * only some fields. toString writes one labelled line per field, each label giving a Chinese
 * description and the raw key, and leaves out vmFlag.
 */
package com.drarozo.android.project.po;

public final class VersionInfo {

	private String versionCode;
	private String versionName;
	private String versionDate;
	private String updateUrl;
	/**
	 * Kept as a double, so toString prints it in Java's default double form, e.g. 12.5 stays
	 * "12.5" and 3 prints as "3.0".
	 */
	private double versionSize;
	private String versionDesc;

	/**
	 * Stored as an int and printed as-is; no value range is checked.
	 */
	private int needUpdate;

	/**
	 * 是否显示最新功能提示
	 */
	private int lotteryMarkNew;

	//渠道下载地址
	private String updatePath;


	//vm相关
	private int vmCode;
	/**
	 * getVmIsOpen hands back this raw int; no boolean conversion happens here.
	 */
	private int vmIsOpen;
	private String vmPoses;
	private String vmUpdatePath;
	private String vmLicense;
	//存放VM文件的物理地址
	private String vmFilePath;
	/**
	 * vmFlag starts at 0 and is the only field toString does not print.
	 */
	private int vmFlag = 0;

	public final String getVersionCode() {
		return versionCode;
	}

	public final void setVersionSize(double versionSize) {
		this.versionSize = versionSize;
	}

	public final void setNeedUpdate(int needUpdate) {
		this.needUpdate = needUpdate;
	}

	public final void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public final String getVmUpdatePath() {
		return vmUpdatePath;
	}

	public final void setVmCode(int vmCode) {
		this.vmCode = vmCode;
	}

	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public final String getVmLicense() {
		return vmLicense;
	}

	public final void setVmIsOpen(int vmIsOpen) {
		this.vmIsOpen = vmIsOpen;
	}

	/**
	 * The parameter name differs from the field, but the value lands in versionDate.
	 */
	public final void setVersionDate(String verDate) {
		this.versionDate = verDate;
	}

	public final int getVmIsOpen(){
		return vmIsOpen;
	}

	public final void setVmFlag(int vmFlag) {
		this.vmFlag = vmFlag;
	}

	public final void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public final String getVmPoses() {
		return vmPoses;
	}

	public final void setLotteryMarkNew(int lotteryMarkNew){
		this.lotteryMarkNew = lotteryMarkNew;
	}

	public final void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}

	public final String getVmFilePath() {
		return vmFilePath;
	}

	public final void setVmUpdatePath(String vmUpdatePath) {
		this.vmUpdatePath = vmUpdatePath;
	}

	public final int getVmFlag() {
		return vmFlag;
	}

	public final void setVmLicense(String vmLicense) {
		this.vmLicense = vmLicense;
	}
	public final int getLotteryMarkNew(){
		return lotteryMarkNew;
	}

	public final void setVmPoses(String vmPoses) {
		this.vmPoses = vmPoses;
	}

	public final void setVmFilePath(String vmFilePath) {
		this.vmFilePath = vmFilePath;
	}

	public final void setUpdatePath(String updatePath) {
		this.updatePath = updatePath;
	}

	@Override
	public final String  toString(){
		// Fields are appended in declaration order, so the dump lines up with the field list; null
		// strings print as null.
		String ret="";
		ret += "版本code(ver_Code):"+ versionCode +"\n";
		ret += "版本名称(ver_Name):"+ versionName +"\n";
		ret += "版本时间(ver_Data):"+ versionDate +"\n";
		ret += "APK下载地址(ver_update):"+ updateUrl +"\n";
		ret += "版本大小(ver_Size):"+ versionSize +"\n";
		ret += "版本更新描述(ver_desc):"+ versionDesc +"\n";
		ret += "是否是必须更新的app(ver_isneed):"+ needUpdate +"\n";
		ret += "是否显示最新功能提示(ver_islottery_mark_new):"+ lotteryMarkNew +"\n";
		ret += "渠道下载地址(ver_update_path):"+ updatePath +"\n";
		ret += "VM版本Code(ver_vm_Code):"+ vmCode +"\n";
		ret += "VM版本isOpen(ver_vm_isOpen):"+ vmIsOpen +"\n";
		ret += "VM版本poses(ver_vm_poses):"+ vmPoses +"\n";
		ret += "VM下载地址(ver_vm_updatepath):"+ vmUpdatePath +"\n";
		ret += "VM文件MD5(ver_vm_license):"+ vmLicense +"\n";
		ret += "存放VM文件的物理地址[ver_vm_file_path]:"+ vmFilePath +"\n";

		return ret;
	}
}
