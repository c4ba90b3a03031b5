/*
 * Carries the outcome of one command: a numeric result, the command number and a description, set
 * after construction and read through getResult and getDescription. toString prints every field on
 * its own labelled line, with null fields shown as the word null.
 */
package com.drarozo.android.project.po;

/**
 * Description : 命令详细返回结果<br/>
 */
public final class CmdResult {
	// ---------------------------------------------------------------------//
	// 结果
	private int result;
	// 请求命令
	private int command;
	// 操作人
	private String operator;
	// 对象
	private String target;
	// 描述
	private String description;

	//
	// ---------------------------------------------------------------------//

	public final void setResult(final int result) {
		this.result = result;
	}

	public final int getResult() {
		return this.result;
	}

	public final void setCommand(final int command) {
		this.command = command;
	}

	public final void setDescription(final String description) {
		this.description = description;
	}

	public final String getDescription() {
		return this.description;
	}

	// ---------------------------------------------------------------------//

	@Override
	public final String toString() {
		// Labels and values are joined with a colon, e.g. result 0 and command 12 give the lines
		// "结果:0" and "请求命令:12".
		String ret = "";

		ret += "结果" + ":" + this.result + "\n";
		ret += "请求命令" + ":" + this.command + "\n";
		ret += "操作人" + ":" + this.operator + "\n";
		ret += "对象" + ":" + this.target + "\n";
		ret += "描述" + ":" + this.description + "\n";

		return ret;
	}

	// ---------------------------------------------------------------------//
}
