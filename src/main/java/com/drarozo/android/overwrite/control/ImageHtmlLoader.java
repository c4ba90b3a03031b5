package com.drarozo.android.overwrite.control;

/**
 * Loads an image into the web view as HTML
 */
final class ImageHtmlLoader implements Runnable {
	ImageHtmlLoader(LiaoShowPageView view, int pageIndex, String imagePath) {
		this.owner = view;
		this.position = pageIndex;
		this.imagePath = imagePath;
	}

	private final int position;
	private final String imagePath;

	@Override
	public final void run() {
		// Does nothing when there is no web view. Position 0 resolves imagePath under
		// show_general/ in the app assets; other positions resolve it against the file system
		// root.
		if(owner.webView != null){
			String imageHtml;
			// Position 0 loads from the bundled assets, others from the file system
			if(position == 0){
				imageHtml = "<html><body style='margin:0; padding:0'>" +
				"<img src='show_general/"+imagePath+"'></img>" +
				"</body></html>";

				owner.webView.loadDataWithBaseURL("file:///android_asset/", imageHtml,
						"text/html", "utf-8", null);

			}else{
				imageHtml = "<html><body style='margin:0; padding:0'>" +
				"<img src='"+imagePath+"'></img>" +
				"</body></html>";
				owner.webView.loadDataWithBaseURL("file:///", imageHtml,
						"text/html", "utf-8", null);
			}
		}

	}
	
	final LiaoShowPageView owner;
}
