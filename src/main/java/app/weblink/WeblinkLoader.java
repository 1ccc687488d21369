package app.weblink;

import app.model.SavedLink;
import app.util.ItemPresenter;
import app.util.ResultListener;
import app.util.SomoimUtil;

import com.dralevel.somoim.view.linkpreview.LinkPreviewCallback;
import com.dralevel.somoim.view.linkpreview.SourceContent;
import com.dralevel.somoim.view.linkpreview.TextCrawler;

/**
 * Reads the link preview (title, description, image) of the first web address in a chat message
 * or an article, once per item, and hands it to the screen's listener as a SavedLink whose tag is
 * the item's id (getTitle) and whose url is the address.
 */
public final class WeblinkLoader {
    public final ResultListener listener;
    private final TextCrawler mCrawler = new TextCrawler();

    public WeblinkLoader(ResultListener listener) {
        this.listener = listener;
    }

    public void request(final ItemPresenter item) {
        if (item == null || item.isReady()) {
            return;
        }
        // Marked first, so a row bound again while the page is read does not ask twice.
        item.start();
        final String url = SavedLink.extractUrl(item.getMessage());
        if (url == null) {
            return;
        }
        mCrawler.previewLink(new LinkPreviewCallback() {
            @Override
            public void onPre() {
            }

            @Override
            public void onPos(SourceContent content, boolean isNull) {
                if (isNull) {
                    return;
                }
                SavedLink link = toSavedLink(url, content, item.getTitle());
                if (listener != null) {
                    listener.onResult(link);
                }
            }
        }, url);
    }

    /** What a page's preview keeps: read now, under the given address and tag. */
    public static SavedLink toSavedLink(String url, SourceContent content, String tag) {
        SavedLink link = new SavedLink();
        link.url = url;
        link.title = content.getTitle();
        link.description = content.getDescription();
        link.imageUrl = content.image;
        link.hostUrl = content.getCannonicalUrl();
        link.metatagUrl = content.metatagUrl;
        link.insertTime = SomoimUtil.nowTimeInt();
        link.tag = tag;
        return link;
    }
}
