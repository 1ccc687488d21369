/*
 * Builds link previews for articles. It finds the first URL in an item's text and reuses a preview
 * cached in the local web-link table when its metatag URL passes isValidURL. Otherwise it crawls
 * the page on a background executor, stores the result and reports it to the Listener. Items
 * implement FCWebLinkUsable, whose checked flag makes each item go through the check only once
 * while the flag is set. The static methods bind a stored FCWebLink to a preview view built by
 * initWebLinkView, and skip showing links that are out-links.
 */
package com.dralevel.somoim.helper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseRunnable;
import com.dralevel.somoim.data.FCArticle;
import com.dralevel.somoim.data.FCArticleArrayList;
import com.dralevel.somoim.data.FCNGArticle;
import com.dralevel.somoim.data.FCNGArticleArrayList;
import com.dralevel.somoim.data.FCWebLink;
import com.dralevel.somoim.database.DBWebLinkTempHelper;
import com.dralevel.somoim.libs.volley.FCVolley;
import com.dralevel.somoim.view.FCView;
import com.dralevel.somoim.view.linkpreview.LinkPreviewCallback;
import com.dralevel.somoim.view.linkpreview.SourceContent;
import com.dralevel.somoim.view.linkpreview.TextCrawler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FCWebLinkPreview {
    /**
     * Contract for items whose text may hold a link; the checked flag is set before any lookup, so
     * an item is examined once until the flag is cleared.
     */
    public interface FCWebLinkUsable {
        String getParentId();

        String getFullContent();

        FCWebLink getWebLink();

        void setWebLink(FCWebLink webLink);

        boolean hasWebLink();

        boolean isCheckedWebLink();

        void setCheckedWebLink(boolean checked);

        void deleteWebLink();

    }

    // methodCode
    private final int METHOD_CHECK_WEBLINK = 1;

    /**
     * Receives only previews fetched in the background; cache hits are set on the item directly
     * and are not reported.
     */
    private Listener mListener;
    // 1이면 metatagUrl이 없어도 유효한 링크로 본다
    private int mShowURL;
    /**
     * Created lazily by getDefaultQueue and shared by every check from this instance.
     */
    private ThreadPoolExecutor mOperationQueue;

    public FCWebLinkPreview(Listener listener, int showUrl) {
        mListener = listener;
        mShowURL = showUrl;
    }

    /**
     * synchronized so that concurrent first callers get the same executor; core threads time out
     * after 30 idle seconds, so no thread stays alive between bursts.
     */
    private synchronized ThreadPoolExecutor getDefaultQueue() {
        if (mOperationQueue == null) {

            int max = 2;
            if (FCApp.hasMarshmallow()) {
                max = 3;
            }
            mOperationQueue = new ThreadPoolExecutor(1, max, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue());
            mOperationQueue.allowCoreThreadTimeOut(true);
        }
        return mOperationQueue;
    }

    public void runThread(int methodCode, Object... params) {
        // Returns at once; the work runs later on the executor and its Future is dropped, so
        // failures show up only through the method's own logging.
        getDefaultQueue().submit(new FCRunnable(methodCode, params));
    }

    /**
     * Runs on the executor thread. For METHOD_CHECK_WEBLINK the params are content then parentId;
     * other codes do nothing, and the result is always true.
     */
    public boolean runMethodOnThread(int methodCode, Object... params) {
        switch (methodCode) {
            case METHOD_CHECK_WEBLINK:
                checkWebLinkInternal((String) params[0], (String) params[1]);
                break;
        }
        return true;
    }

    /**
     * Checks at most the first five articles of the list, whether or not they were checked before.
     */
    public void checkWebLinkAll(FCNGArticleArrayList fcngArticleArrayList) {
        int count = 0;
        try {
            for (FCNGArticle article : fcngArticleArrayList) {
                checkWebLink(article);

                count++;
                if (count == 5) {
                    return;
                }
            }
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Applies the same five-article limit as the other overload.
     */
    public void checkWebLinkAll(FCArticleArrayList fcArticleArrayList) {
        int count = 0;
        try {
            for (FCArticle article : fcArticleArrayList) {
                checkWebLink(article);

                count++;
                if (count == 5) {
                    return;
                }
            }
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * fcWebLinkUsable = article 등
     *
     */
    public void checkWebLink(FCWebLinkUsable fcWebLinkUsable) {
        try {

            if (fcWebLinkUsable == null) return;

            // 이미 체크를 했으면
            if (fcWebLinkUsable.isCheckedWebLink()) {
                return;
            }

            // 체크 한다
            fcWebLinkUsable.setCheckedWebLink(true);

            // The flag is already set at this point, so a missing URL, an out-link or a failed
            // fetch is not retried for this item.
            String content = fcWebLinkUsable.getFullContent();
            String parentId = fcWebLinkUsable.getParentId();

            // URL 추출 부터
            String url = FCWebLink.extractWebLink(content);
            if (url == null) {
                return;
            }

            // 아웃링크 가 있으면
            // 링크 정보를 만들곤 하지 않는다
            if (FCGroupInfoSubHelper.isExistOutLink(url)) {
                FCLog.dLog("outlink exist!! : " + url);
                return;
            }

            // DB에 저장된 링크를 먼저 확인한다
            FCWebLink webLink = DBWebLinkTempHelper.getWebLink(url);
            // A cached row counts only when its metatagUrl passes isValidURL, so a cached failure
            // is fetched again.
            boolean isValidUrl = webLink == null ? false : isValidURL(webLink.metatagUrl);
            if (webLink != null && isValidUrl) {
                // The cached row is given this item's parentId before being attached.
                webLink.parentId = parentId;
                fcWebLinkUsable.setWebLink(webLink);
                return;
            }

            // 없으면
            // background 에서 만든다
            runThread(METHOD_CHECK_WEBLINK, content, parentId);
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Crawls the first link found in content, and on success writes the row and notifies the
     * listener; parentId is captured by the callback.
     */
    private void checkWebLinkInternal(String content, final String parentId) {
        try {
            // 링크 미리보기를 가져와 DB에 저장하고 callback한다

            TextCrawler textCrawler = new TextCrawler();
            LinkPreviewCallback callback = new LinkPreviewCallback() {
                @Override
                public void onPre() {

                }

                @Override
                public void onPos(SourceContent sourceContent, boolean isNull) {
                    try {
                        if (isNull) {
                            // On a null result nothing is stored and the listener is not called.
                            FCLog.eLog("load failed!! : isNull = " + sourceContent.getFinalUrl());
                            return;
                        }

                        // The row is stored even when the metatag check below fails, so later
                        // lookups find it but treat it as invalid.
                        FCWebLink webLink = new FCWebLink(sourceContent);
                        webLink.parentId = parentId;

                        // 실패해도 넣는다
                        DBWebLinkTempHelper.insertWebLinkRow(webLink);
                        FCLog.tLog("web_link = " + webLink);

                        // metaTagUrl 로 체크한다
                        // 이상한거 제거
                        String url = sourceContent.metatagUrl;
                        boolean isValidUrl = isValidURL(url);
                        if (!isValidUrl) {
                            FCLog.dLog("load failed!! : isInvalidUrl = " + sourceContent.getFinalUrl());
                            return;
                        }

                        // Only previews that pass isValidURL reach the listener.
                        if (mListener != null) {
                            mListener.onComplete(webLink);
                        }
                    }

                    catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
            };

            textCrawler.previewLink(callback, content);
        }

        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private boolean isValidURL(String content) {
        // Valid means at least five characters, or any value, null included, when mShowURL is 1: a
        // four-character string fails unless mShowURL is 1.
        return ((content != null && content.length() >= 5) || mShowURL == 1);
    }

    public static void setWebLinkView(FCWebLink webLink, FCView fcWebLinkView, View.OnClickListener listener) {
        // Returns without touching the view for a null link or view, an empty url or an out-link,
        // so the view keeps its previous visibility.
        if (webLink == null || fcWebLinkView == null) return;

        try {
            String url = webLink.url;
            if (url == null || url.length() == 0) {
                return;
            }

            // 아웃 링크가 있으면 보여주지 않는다
            if (FCGroupInfoSubHelper.isExistOutLink(url)) {
                FCLog.dLog("outlink exist!! : " + url);
                return;
            }

            fcWebLinkView.view.setVisibility(View.VISIBLE);

            fcWebLinkView.textView.setText(webLink.title);
            fcWebLinkView.textView2.setText(webLink.descript);
            fcWebLinkView.textView3.setText(webLink.hostUrl);

            if (webLink.imageUrl != null) {
                // The bitmap is cleared first so the previous image is not shown while the new one
                // loads.
                fcWebLinkView.imageView.setVisibility(View.VISIBLE);
                // 먼저 null로 설정
                fcWebLinkView.imageView.setImageBitmap(null);

                FCImageFetcherParams fcImageFetcherParams =
                        FCImageFetcherParams.getWebUrlParams(webLink.imageUrl);
                FCVolley.getInstance().getImageLoader().get(fcImageFetcherParams, fcWebLinkView.imageView);
            }

            else {
                fcWebLinkView.imageView.setVisibility(View.GONE);
            }

            // click
            fcWebLinkView.view.setTag(webLink.url);
            // The URL is stored as the view tag, so the click listener can read it from the view.
            fcWebLinkView.view.setOnClickListener(listener);
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static FCView initWebLinkView(View view) {
        // Always returns an FCView; if a lookup throws, the fields assigned so far stay set and
        // the rest stay unset.
        FCView fcWebLinkView = new FCView();
        try {
            fcWebLinkView.view = view;
            fcWebLinkView.imageView = (ImageView) view.findViewById(R.id.weblink_image);
            fcWebLinkView.textView = (TextView) view.findViewById(R.id.weblink_title_text);
            fcWebLinkView.textView2 = (TextView) view.findViewById(R.id.weblink_content_text);
            fcWebLinkView.textView3 = (TextView) view.findViewById(R.id.weblink_url_text);
            fcWebLinkView.button = (Button) view.findViewById(R.id.weblink_button);
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
        return fcWebLinkView;
    }

    /**
     * 백그라운드 Thread에서 메서드를 수행한다
     *
     */
    private class FCRunnable extends FCBaseRunnable {
        public FCRunnable(int methodCode, Object... params) {
            super(methodCode, params);
        }

        @Override
        public void run() {
            // As an inner, non-static class it calls the owning instance's runMethodOnThread with
            // the stored code and params.
            runMethodOnThread(mMethodCode, mParams);
        }
    }

    /**
     * Called from the crawler callback with a preview that passed isValidURL.
     */
    public interface Listener {
        void onComplete(FCWebLink webLink);
    }
}
