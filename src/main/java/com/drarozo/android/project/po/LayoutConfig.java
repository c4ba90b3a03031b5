/*
 * Holds a set of display settings: text fields, three width and height pairs, several integer
 * counters, and x and y offsets and margins. Values are filled one field at a time through setters
 * and read back through getters, and setIndex alone parses its input from a String. toString
 * returns an empty string, so logging an instance shows nothing.
 */
package com.drarozo.android.project.po;

public final class LayoutConfig {

	private String name;
	private String caption;
	private String title;
	private String subtitle;
	private String content;
	private String message;
	private String hint;
	private String label;
	private String text;
	private String tip;
	private String extra;
	private String note;
	/**
	 * rank is the only int among the text fields and reads 0 until setRank runs.
	 */
	private int rank;
	private String code;

	/**
	 * Each of the three size pairs starts at 212 by 172 until a setter overrides it; only the
	 * third pair has getters in this class.
	 */
	private int firstWidth = 212;
	private int firstHeight = 172;
	private int secondWidth = 212;
	private int secondHeight = 172;
	private int thirdWidth = 212;
	private int thirdHeight = 172;

	//
	private int mode = 0;
	/**
	 * mode, index, status and the three state values all start at 0 until set.
	 */
	private int index = 0;
	private int status = 0;
	private int stateA = 0;
	private int stateB = 0;
	private int stateC = 0;

	/**
	 * Offsets and margins have no initialiser, so they read 0 until their setters run; no range is
	 * enforced, so negative values are stored as given.
	 */
	private int offsetX;
	private int offsetY;

	private int marginX;
	private int marginY;

	public final void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public final void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public final void setMarginX(int marginX) {
		this.marginX = marginX;
	}

	public final void setMarginY(int marginY) {
		this.marginY = marginY;
	}

	public final int getOffsetX() {
		return this.offsetX;
	}

	public final int getOffsetY() {
		return this.offsetY;
	}

	public final int getMarginX() {
		return this.marginX;
	}

	public final int getMarginY() {
		return this.marginY;
	}

	//
	// ---------------------------------------------------------------------//

	public final String getName() {
		return name;
	}

	/**
	 * Plain store; the value is not checked against any range.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getMode() {
		return mode;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}

	public final void setStateA(int stateA) {
		this.stateA = stateA;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setStateB(int stateB) {
		this.stateB = stateB;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getContent() {
		return content;
	}

	public final void setStateC(int stateC) {
		this.stateC = stateC;
	}

	/**
	 * Parses the text with Integer.valueOf and unboxes it, so "3" stores 3; a null, empty or
	 * non-numeric string such as "3a" or " 3" throws NumberFormatException and leaves the old
	 * index in place.
	 */
	public final void setIndex(String index) {
		this.index = Integer.valueOf(index);
	}

	/**
	 * Returns the parsed number, not the original text, so "007" reads back as 7.
	 */
	public final int getIndex() {
		return index;
	}

	public final void setThirdWidth(int thirdWidth) {
		this.thirdWidth = thirdWidth;
	}

	public final void setTip(String tip) {
		this.tip = tip;
	}

	public final int getStatus() {
		return status;
	}

	public final void setThirdHeight(int thirdHeight) {
		this.thirdHeight = thirdHeight;
	}

	public final void setHint(String hint) {
		this.hint = hint;
	}

	public final int getStateA() {
		return stateA;
	}

	public final void setFirstWidth(int firstWidth) {
		this.firstWidth = firstWidth;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final int getStateB() {
		return stateB;
	}

	public final void setFirstHeight(int firstHeight) {
		this.firstHeight = firstHeight;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final int getStateC() {
		return stateC;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final void setSecondWidth(int secondWidth) {
		this.secondWidth = secondWidth;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getHint() {
		return hint;
	}

	public final void setSecondHeight(int secondHeight) {
		this.secondHeight = secondHeight;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final String getLabel() {
		return label;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final String getNote() {
		return note;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final String getCode() {
		return code;
	}

	public final void setCaption(String caption) {
		this.caption = caption;
	}

	public final String getText() {
		return text;
	}

	public final String getExtra() {
		return extra;
	}

	public final int getThirdWidth() {
		return thirdWidth;
	}

	public final int getThirdHeight() {
		return thirdHeight;
	}

	public final String getCaption() {
		return caption;
	}

	public final int getRank() {
		return rank;
	}

	//
	// ---------------------------------------------------------------------//

	@Override
	public final String toString() {
		// Always empty: no field is appended.
		String ret = "";

		return ret;
	}

	//
	// ---------------------------------------------------------------------//
}
