package app.ui;

import com.dralevel.somoim.view.linkpreview.LinkPreviewCallback;
import com.dralevel.somoim.view.linkpreview.TextCrawler;

/**
 * Reads the preview of the first link in a text in the background (TextCrawler) and hands it to
 * the callback. listener is whoever is told of the tab picked after it (UiActionTask kind 6).
 */
public final class DelayedTask {
    public Object listener;

    public void execute(LinkPreviewCallback callback, String text) {
        new TextCrawler().previewLink(callback, text);
    }
}
