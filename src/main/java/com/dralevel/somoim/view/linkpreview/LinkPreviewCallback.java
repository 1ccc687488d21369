package com.dralevel.somoim.view.linkpreview;

/**
 * Told by TextCrawler before it fetches (onPre) and with what it read (onPos); isNull is true
 * when nothing could be read.
 */
public interface LinkPreviewCallback {

	void onPre();

	void onPos(SourceContent sourceContent, boolean isNull);
}
