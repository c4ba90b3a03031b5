/*
 * Turns a SlotTable into an XML command string and hands it to LiaoNetCmd. buildCommandXml wraps
 * the table size in an ID tag and each non-null slot in an ITEM tag inside a CMD element.
 * sendCommand sends just that string through ask, while sendRequest and sendRequestWithTimeout
 * also pass the callback, the size, the command number and an array of the slot texts to request
 * or request4TimeOut. sendTestCommand runs the path with a size of 10 and no slots.
 */
package com.drarozo.android.project.po;

import android.util.Log;

import com.drarozo.android.LiaoNetCmd;
import com.drarozo.android.listener.BaseCallback;

/**
 * Description : 命令发送类！<br/>
 */
public final class CommandSender {
	// ---------------------------------------------------------------------//

	/**
	 * 测试命令！
	 */
	public static void sendTestCommand() {
		// With slots null, the slot loop in buildCommandXml is skipped and the string sent is
		// "<CMD><ID>10</ID></CMD>".
		final SlotTable slotTable = new SlotTable();
		{
			slotTable.setSize(10);
			slotTable.setSlots(null);
		}
		sendCommand(slotTable);
	}

	// ---------------------------------------------------------------------//

	/**
	 * @param callback
	 *            回调
	 * @param cmd
	 *            命令
	 * @param table
	 *            命令表
	 */
	public static void sendRequest(final BaseCallback callback, final int cmd,
			final SlotTable table) {
		if (table != null) {
			final String head = buildCommandXml(table);
			final Object[] slots = table.getSlots();
			String[] closure = null;
			// Non-null slots are packed to the front of closure and null slots are skipped, so
			// slots ["a", null, "b"] give closure ["a", "b", null]; closure stays null when slots
			// is null or empty.
			if (slots != null && slots.length > 0) {
				closure = new String[slots.length];
				int index = 0;
				for (final Object slot : slots) {
					if (slot != null) {
						closure[index++] = slot.toString();
					}
				}
			}
			LiaoNetCmd.request(callback, head, table.getSize(), cmd, closure);
		}
	}

	// ---------------------------------------------------------------------//
	// UTILITIES

	/**
	 * 创建命令XML。
	 * 
	 * @param slotTable
	 *            命令表
	 * @return 命令XML
	 */
	private static synchronized String buildCommandXml(
			final SlotTable slotTable) {
		// Example: size 5 and slots ["x", null] yield "<CMD><ID>5</ID><ITEM>x</ITEM></CMD>"; a
		// slot whose text equals the marker literal below becomes an empty <ITEM/> tag instead.
		String result = "";

		result = result + "<CMD>";
		result = result + wrapTag(0, slotTable.getSize());

		final Object[] slots = slotTable.getSlots();
		if (slots != null && slots.length > 0) {
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] != null) {
					if (slots[i].toString().equals("<\u00b1>")) {
						// 空标签
						result = result + wrapTag(-1, slots[i].toString());
					} else {
						result = result + wrapTag(1, slots[i].toString());
					}
				}
			}
		}
		result = result + "</CMD>";
		return result;
	}

	/**
	 * @param tagType
	 *            -1是空标签，0是id标签，1是slot
	 * @param origin
	 *            标签内容
	 * @return 标签文本，类型未知时为null
	 */
	private static String wrapTag(final int tagType, final Object origin) {
		if (tagType == 0) {
			return "<ID>" + origin.toString() + "</ID>";
		} else if (tagType == 1) {
			return "<ITEM>" + origin.toString() + "</ITEM>";
		} else if (tagType == -1) {
			return "<ITEM/>";
		}
		// buildCommandXml only passes -1, 0 or 1, so this null is not reached from this class.
		return null;
	}

	// ---------------------------------------------------------------------//

	/**
	 * 启动请求命令，请求数据！
	 * 
	 * @param slotTable
	 *            命令表
	 */
	public static void sendCommand(final SlotTable slotTable) {
		if (slotTable != null) {
			final String cmd = buildCommandXml(slotTable);
			LiaoNetCmd.ask(cmd, null);
		} else {
			Log.e("anti",
					"project.po.Anti_decipherPars.anti_decipherEmpty is null");
		}
	}

	// ---------------------------------------------------------------------//

	/**
	 * 启动请求命令，请求数据！
	 * 
	 * @param callback
	 *            回调
	 * @param cmd
	 *            命令
	 * @param table
	 *            命令表
	 */
	public static void sendRequestWithTimeout(final BaseCallback callback,
			final int cmd, final SlotTable table) {
		// table is dereferenced at once, so it must be non-null here.
		final String head = buildCommandXml(table);
		final Object[] slots = table.getSlots();
		String[] closure = null;
		if (slots != null && slots.length > 0) {
			closure = new String[slots.length];
			int index = 0;
			for (final Object slot : slots) {
				if (slot != null) {
					closure[index++] = slot.toString();
				}
			}
		}
		LiaoNetCmd.request4TimeOut(callback, head, table.getSize(), cmd,
				closure);
	}

	// ---------------------------------------------------------------------//

}
