/*
 * A Runnable that applies one loaded page of data to one of four screens, chosen by mode: 0 the
 * feed reply screen, 1 the NG article screen, 2 the neighbor tab, and any other value the trip
 * article screen. Each constructor stores its arguments in loosely typed fields, and run casts
 * them back by mode, so the constructor used and the mode value must agree or run throws
 * ClassCastException. A flag of 1 means a first page, which replaces the screen's lists; any other
 * flag appends to them. Every branch sets the screen's state first and only then calls its
 * reloadData.
 */
package app.handlers;

import app.base.BadgeUpdateTask;
import app.base.ToolbarActivity;
import app.base.ViewUpdateTask;
import app.model.Article2;
import app.model.Article3;
import app.model.ChannelInfoList;
import app.model.ItemList;
import app.model.UploadQueue;
import app.model.WriterComment;
import app.state.NoticeViewHolder;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCFeedReplyActivity;
import com.dralevel.somoim.ui.FCNGArticleActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.ui.FCTripArticleActivity;

import java.io.Serializable;
import java.util.ArrayList;

public final class ActivityUpdateRunnable implements Runnable {
    /**
     * Article2 in mode 0, Article3 in mode 1 and the default branch, and the ItemList of new
     * articles in mode 2.
     */
    public final Cloneable firstData;
    /**
     * WriterComment in mode 0, a String hint in mode 1, the attendee ArrayList in the default
     * branch, and an ItemList in mode 2.
     */
    public final Object secondData;
    /**
     * A String in modes 0, 1 and the default branch, but an ItemList batch in mode 2, hence the
     * Serializable type.
     */
    public final Serializable text;
    public final ToolbarActivity target;
    /**
     * New comments as an UploadQueue in mode 0, liked ids in mode 2, and the comment page in mode
     * 1 and the default branch.
     */
    public final ArrayList firstList;
    /**
     * The reply page in mode 0, the tei list in mode 2, and a ChannelInfoList of loves in mode 1
     * and the default branch.
     */
    public final ArrayList secondList;
    /**
     * 1 marks a first page, so lists are replaced rather than appended to.
     */
    public final int flag;
    public final int mode;

    /**
     * Always builds a mode 2 task for the neighbor tab.
     */
    public ActivityUpdateRunnable(
            FCTabNeighborActivity activity,
            int isFirstPage,
            ItemList itemList,
            ItemList articles,
            ArrayList likedIds,
            ArrayList teiList,
            ItemList batch) {
        this.mode = 2;
        this.target = activity;
        this.flag = isFirstPage;
        this.firstData = itemList;
        this.secondData = articles;
        this.firstList = likedIds;
        this.secondList = teiList;
        this.text = batch;
    }

    /**
     * Always builds a mode 0 task for the feed reply screen.
     */
    public ActivityUpdateRunnable(
            FCFeedReplyActivity activity,
            Article2 sequenceCode,
            WriterComment unique,
            UploadQueue arrayList,
            int isFirstPage,
            ItemList itemList,
            String text) {
        this.mode = 0;
        this.target = activity;
        this.firstData = sequenceCode;
        this.secondData = unique;
        this.firstList = arrayList;
        this.flag = isFirstPage;
        this.secondList = itemList;
        this.text = text;
    }

    /**
     * Takes mode from the caller; the Article3 and ChannelInfoList arguments match what mode 1 and
     * the default branch cast back. hintText goes into text and extra into secondData.
     */
    public ActivityUpdateRunnable(
            ToolbarActivity activity,
            int isFirstPage,
            Article3 article,
            String hintText,
            Serializable extra,
            ItemList arrayList,
            ChannelInfoList itemList,
            int mode) {
        this.mode = mode;
        this.target = activity;
        this.flag = isFirstPage;
        this.firstData = article;
        this.text = hintText;
        this.secondData = extra;
        this.firstList = arrayList;
        this.secondList = itemList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ItemList pageSR = (ItemList) secondList;
                UploadQueue newComments = (UploadQueue) firstList;
                FCFeedReplyActivity sc = (FCFeedReplyActivity) target;
                Article2 currentArticle = (Article2) firstData;

                // A null article or feed keeps whatever the screen already holds instead of
                // clearing it.
                if (currentArticle != null) {
                    sc.feedComment = currentArticle;
                }

                WriterComment currentFeed = (WriterComment) secondData;

                if (currentFeed != null) {
                    sc.feedArticle = currentFeed;
                }

                // An empty queue leaves the current loveList in place.
                if (!newComments.isEmpty()) {
                    sc.loveList = newComments;
                }

                // A first page replaces replyList; later pages append, so replyList must already
                // exist by then.
                if (flag == 1) {
                    sc.replyList = pageSR;
                } else {
                    sc.replyList.addAll(pageSR);
                }

                String savedText = (String) text;

                // A restored draft is written both to the field and into the input box so the two
                // match.
                if (savedText != null) {
                    sc.option1 = savedText;
                    sc.inputBar.editText.setText(savedText);
                }

                sc.reloadData();
                break;
            }

            case 1: {
                ItemList pageArr = (ItemList) firstList;
                FCNGArticleActivity selfNGAA = (FCNGArticleActivity) target;

                if (flag == 1) {
                    Article3 currentArticle = (Article3) firstData;

                    // Only a first page with an article resets it: checked and extra are cleared,
                    // and hasNeighborSetting follows isNoticeBoard for that article.
                    if (currentArticle != null) {
                        selfNGAA.article = currentArticle;
                        selfNGAA.article.checked = false;
                        selfNGAA.article.extra = null;
                        selfNGAA.hasNeighborSetting = NoticeViewHolder.isNoticeBoard(selfNGAA.article);
                        String savedText2 = (String) text;

                        if (savedText2 == null) {
                            savedText2 = null;
                        }

                        // Unlike the hint, savedText is assigned even when null, which clears any
                        // earlier draft.
                        selfNGAA.savedText = savedText2;
                        String savedText3 = (String) secondData;

                        if (savedText3 != null) {
                            selfNGAA.hintText = savedText3;
                        }

                        // The hint is refreshed before the options menu, and both after the
                        // article has been set.
                        selfNGAA.updateHintText();
                        selfNGAA.refreshOptionsMenu();
                    }

                    // comments and loves are replaced on a first page even when no
                    // article came with it.
                    selfNGAA.comments = pageArr;
                    selfNGAA.loves = (ChannelInfoList) secondList;
                } else {
                    selfNGAA.comments.addAll(pageArr);
                }

                selfNGAA.reloadData();

                // Only a first page chooses a follow-up: if the viewer wrote the article or any
                // comment is flagged, the screen is marked to ask the server again and redrawn;
                // otherwise the list is refreshed when ready.
                if (flag == 1) {
                    if ((selfNGAA.article != null && selfNGAA.article.isWriter()) || selfNGAA.comments.anyFlagged()) {
                        selfNGAA.dataModel.shouldRequestToServer = true;
                        selfNGAA.refreshView();
                    } else {
                        selfNGAA.refreshListWhenReady();
                    }
                }
                break;
            }

            case 2: {
                int renewal3 = flag;
                ItemList articles = (ItemList) firstData;
                ItemList teis = (ItemList) secondData;
                ArrayList likedIdList = firstList;
                ArrayList teiList2 = secondList;
                ItemList batch = (ItemList) text;
                FCTabNeighborActivity sc1 = (FCTabNeighborActivity) target;

                // removeCurrentTei runs after teiList has been replaced, so it acts on the new
                // list.
                if (renewal3 == 1) {
                    sc1.articles = articles;
                    sc1.itemBuffer = teis;
                    sc1.likedIds = likedIdList;
                    sc1.teiList = teiList2;
                    sc1.removeCurrentTei();
                    sc1.pendingItems = batch;
                } else {
                    // Later pages append to all lists except teiList, and they set pageNumber to 1.
                    sc1.articles.addAll(articles);
                    sc1.itemBuffer.addAll(teis);
                    sc1.likedIds.addAll(likedIdList);
                    sc1.pageNumber = 1;
                    sc1.pendingItems.addAll(batch);
                }

                // Only the default board feeds typedHolder, and only from this page's articles.
                // With 12 new articles the loop stops after 5; with 3 it hands over all 3. An
                // error in the loop is logged, and the batch is still processed.
                if (Article3.isDefaultBoard(sc1.boardId)) {
                    int count = 0;

                    try {
                        // hands over at most the first five articles one by one
                        for (int n = articles.size(), i = 0; i < n; i++) {
                            Article3 o = (Article3) articles.get(i);
                            sc1.typedHolder.processMessage(o);
                            count++;

                            if (count >= 5) {
                                break;
                            }
                        }
                    } catch (Exception e2) {
                        SomoimHelper.logException(e2);
                    }

                    sc1.typedHolder.processBatch(batch);
                }

                sc1.reloadData();

                // The flag is cleared before posting, so one pending update queues exactly one
                // task. A list-view screen gets a ViewUpdateTask; a recycler screen gets a
                // BadgeUpdateTask scrolling to section 8.
                if (sc1.pageLoadingWaitFlag) {
                    sc1.pageLoadingWaitFlag = false;

                    if (!sc1.usingRecycler) {
                        sc1.runOnUiThread(new ViewUpdateTask(sc1, 1));
                    } else {
                        sc1.runOnUiThread(new BadgeUpdateTask(sc1, 8, 0, 0));
                    }
                }
                break;
            }

            // Any mode other than 0, 1 and 2 ends up here and treats target as the trip article
            // screen.
            default: {
                ItemList page = (ItemList) firstList;
                FCTripArticleActivity selfTAA = (FCTripArticleActivity) target;

                if (flag == 1) {
                    Article3 currentArticle = (Article3) firstData;

                    if (currentArticle != null) {
                        selfTAA.article = currentArticle;
                        // ready follows isNoticeBoard, and attendees are replaced only when a new
                        // article arrives with the page.
                        selfTAA.ready = NoticeViewHolder.isNoticeBoard(selfTAA.article);
                        String savedText = (String) text;

                        if (savedText != null) {
                            selfTAA.commentHint = savedText;
                        }

                        selfTAA.attendees = (ArrayList) secondData;
                    }

                    // On a first page, comments and loves are replaced, and the input view and
                    // options menu are rebuilt before reloadData.
                    selfTAA.comments = page;
                    selfTAA.loves = (ChannelInfoList) secondList;
                    selfTAA.initInputView();
                    selfTAA.refreshOptionsMenu();
                } else {
                    selfTAA.comments.addAll(page);
                }

                selfTAA.reloadData();

                // The same first-page rule as mode 1 applies: the writer or a flagged comment
                // triggers a server request and refreshView, and otherwise the list is refreshed
                // when ready.
                if (flag == 1) {
                    if (selfTAA.article.isWriter() || selfTAA.comments.anyFlagged()) {
                        selfTAA.dataModel.shouldRequestToServer = true;
                        selfTAA.refreshView();
                    } else {
                        selfTAA.refreshListWhenReady();
                    }
                }
                break;
            }
        }
    }
}
