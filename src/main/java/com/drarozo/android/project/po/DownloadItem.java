/*
 * Describes one downloadable file by name, URL and MD5 text; all three are set through setters,
 * and only the name can be read back from this class.
 */
package com.drarozo.android.project.po;

public final class DownloadItem {
	private String name;
	private String url;
	private String md5;

	//
	// ---------------------------------------------------------------------//

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setUrl(String url) {
		this.url = url;
	}
	
	public final void setMd5(String md5) {
		this.md5 = md5;
	}


	//
	// ---------------------------------------------------------------------//
}
