/*
 * Lets the user report a member, article, photo or comment, picking one of six fixed reasons. The
 * intent supplies the report type, the writer, and optionally the reported object and group id.
 * reportByType turns the type into task id 1–4 for executeCancellable, and runTask posts the
 * matching report endpoint. A result code of 100 shows a confirmation toast and closes the screen;
 * other failures show the server-error message.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dralevel.somoim.R;

import java.util.ArrayList;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.Article;
import app.model.PhotoComment;
import app.model.CommentItem;
import app.model.ChatMessage;

import org.json.JSONObject;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;

import app.handlers.MultiTypeAdapter;
import app.handlers.FinishRunnable;
import app.handlers.MultiListener;

public class FCReportContentActivity extends ToolbarActivity {
    public static final int initialValue = 0;
    /**
     * Six labels built in onCreate; the last means "other (enter directly)".
     */
    public ArrayList reasons;
    public String articleContent;
    public String writerId;
    public String writerName;
    public Article article;
    public PhotoComment photo;
    public CommentItem comment;
    public ChatMessage chat;
    public String groupId;
    /**
     * Selects which report is sent: 1 member, 2 article, 3 photo, 4 comment; 0 when the "type"
     * extra is missing.
     */
    public int reportType;
    public final MultiListener listener = new MultiListener(5, this);

    /**
     * Only the writer fields, content, type and fromType are put here; the "article", "photo",
     * "comment", "chat" and "groupId" extras read by handleIntent must be added separately for
     * report types 2–4.
     */
    public static Intent createIntent(Activity activity, int fromType, int reportType,
    String writerId, String writerName, String articleContent) {
        Intent intent = new Intent(activity, FCReportContentActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("type", reportType);
        intent.putExtra("KEY_WRITER_ID", writerId);
        intent.putExtra("KEY_WRITER_NAME", writerName);
        intent.putExtra("KEY_ARTICLE_CONTENT", articleContent);
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportcontent);

        try {
            (reasons = new ArrayList<>()).add("불건전한 내용");
            reasons.add("스팸 및 부적절한 홍보");
            reasons.add("명예훼손 및 비방");
            reasons.add("초상권 및 저작권 침해");
            reasons.add("개인정보 도용");
            reasons.add("기타 (직접입력)");
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }

        try {
            initActionBar("신고하기", true);
            setRecyclerAdapter(new MultiTypeAdapter(this), false);
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        // fromType is read but not stored.
        intent.getIntExtra("fromType", 0);
        reportType = intent.getIntExtra("type", 0);
        articleContent = intent.getStringExtra("KEY_ARTICLE_CONTENT");
        writerId = intent.getStringExtra("KEY_WRITER_ID");
        writerName = intent.getStringExtra("KEY_WRITER_NAME");
        if(intent.hasExtra("article")) article = intent.getParcelableExtra("article");
        if(intent.hasExtra("photo")) photo = intent.getParcelableExtra("photo");
        if(intent.hasExtra("comment")) comment = intent.getParcelableExtra("comment");
        if(intent.hasExtra("chat")) chat = intent.getParcelableExtra("chat");
        if(intent.hasExtra("groupId")) groupId = intent.getStringExtra("groupId");
    }

    @Override
    public final void runTask(final int taskId, final Object... params) {
        // Member report. The text sent as "rc" prefers the chat message, then the article content,
        // then the bare reason. For example, with reason "R", no chat and articleContent "hi", it
        // becomes "R\nhi".
        if (taskId == 1) {
            final String reason = (String) params[initialValue];
            try {
                final String reportString = chat != null ?
            reason + "\n(채팅)" + chat.msg : (articleContent != null ? reason + "\n" + articleContent : reason);
                JSONObject jparam = ApiRequest.buildDeviceParams();
                jparam.put("rc", reportString);

                jparam.put("wid", writerId);
                // "gid" is sent only when a groupId extra was supplied; the writer id is always
                // sent, even if null.
                if (groupId != null) jparam.put("gid", groupId);

                final ApiRequest request = ApiRequest.create("report_group/report_member", jparam, this);
                final ApiResponse response = ApiClient.performRequest(request);
                // A response with hasError returns without showing the server-error message,
                // unlike a non-100 code or an exception, which both fall through to it.
                if (response.hasError) return;
                if (response.resultCode == 100) {
                    PurchaseHelper.showToastOnUi(0, this, "신고가 접수되었습니다.");
                    // Each task finishes the screen through FinishRunnable with its own code, 0 to
                    // 3 for tasks 1 to 4.
                    runOnUiThread(new FinishRunnable(this, 0));
                    return;
                }
            } catch (final Exception e) {
                SomoimHelper.logException(e);
            }
            PurchaseHelper.showServerError(this);
        } else if (taskId == 2) {
            final String reason = (String) params[0];
            try {
                JSONObject jparam = ApiRequest.buildDeviceParams();
                jparam.put("rc", reason);
                // Needs the "article" extra; if it was absent, article is null, the exception is
                // logged and the server-error message is shown.
                jparam.put("gid", article.groupId);
                jparam.put("w_t", article.writeTime);

                final ApiRequest request = ApiRequest.create("report_group/report_article", jparam, this);
                final ApiResponse response = ApiClient.performRequest(request);
                if (response.hasError) return;
                if (response.resultCode == 100) {
                    PurchaseHelper.showToastOnUi(0, this, "신고가 접수되었습니다.");
                    runOnUiThread(new FinishRunnable(this, 1));
                    return;
                }
            } catch (final Exception e) {
                SomoimHelper.logException(e);
            }
            PurchaseHelper.showServerError(this);
        } else if (taskId == 3) {
            final String reason = (String) params[0];
            try {
                JSONObject jparam = ApiRequest.buildDeviceParams();
                jparam.put("rc", reason);
                // Relies on the "photo" extra the same way task 2 relies on "article".
                jparam.put("gid", photo.groupId);
                jparam.put("w_t", photo.writeTime);

                final ApiRequest request = ApiRequest.create("report_group/report_photo", jparam, this);
                final ApiResponse response = ApiClient.performRequest(request);
                if (response.hasError) return;
                if (response.resultCode == 100) {
                    PurchaseHelper.showToastOnUi(0, this, "신고가 접수되었습니다.");
                    runOnUiThread(new FinishRunnable(this, 2));
                    return;
                }
            } catch (final Exception e) {
                SomoimHelper.logException(e);
            }
            PurchaseHelper.showServerError(this);
        } else if (taskId == 4) {
            final String reason = (String) params[0];
            try {
                JSONObject jparam = ApiRequest.buildDeviceParams();
                jparam.put("rc", reason);
                // A comment is identified by its article key and the comment's write time rather
                // than by group id.
                jparam.put("a_pk", comment.articlePk);
                jparam.put("cw_t", comment.commentWriteTime);

                final ApiRequest request = ApiRequest.create("report_group/report_comment", jparam, this);
                final ApiResponse response = ApiClient.performRequest(request);
                if (response.hasError) return;
                if (response.resultCode == 100) {
                    PurchaseHelper.showToastOnUi(0, this, "신고가 접수되었습니다.");
                    runOnUiThread(new FinishRunnable(this, 3));
                    return;
                }
            } catch (final Exception e) {
                SomoimHelper.logException(e);
            }
            PurchaseHelper.showServerError(this);
        }
    }

    /**
     * Passes the reason under a task id equal to reportType; runTask handles ids 1 to 4, and any
     * other type, including the default 0, sends nothing.
     */
    public static void reportByType(final FCReportContentActivity activity, final String reason) {
        try {
            final int reportType = activity.reportType;
            if (reportType == 1) activity.executeCancellable(1, reason);
            else {
                if (reportType == 2) activity.executeCancellable(2, reason);
                else {
                    if (reportType == 3) activity.executeCancellable(3, reason);
                    else {
                        if (reportType == 4) activity.executeCancellable(4, reason);
                    }
                }
            }
        } catch (final Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
