/*
 * Stores an ad-style record with style, id, display time, content, font style and link, filled
 * through setters only.
 */
package com.drarozo.android.project.po;

import java.io.Serializable;

public class RecordZhanWuResult   implements Serializable {
	
	/**
	 * Fixed so the serialized form stays compatible while this number is unchanged.
	 */
	private static final long serialVersionUID = -9081560444206403180L;
	
	private int style;
	private String ad_id;
	private int ad_time;
	private String content;

	private String fontStyle;
	
	private String link;
	
	public final void setStyle(int style) {
		this.style = style;
	}
	public final void setAdId(String ad_id) {
		this.ad_id = ad_id;
	}
	public final void setAdTime(int ad_time) {
		this.ad_time = ad_time;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final void setFontStyle(String fontStyle) {
		this.fontStyle = fontStyle;
	}
	
	public final void setLink(String link) {
		this.link = link;
	}
}
