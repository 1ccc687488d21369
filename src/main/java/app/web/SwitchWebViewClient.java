package app.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.richeditor.FCRichEditor;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCCreateArticleActivity;
import com.dralevel.somoim.ui.FCHelpServiceWebActivity;
import com.dralevel.somoim.ui.FCInformServiceWebActivity;
import com.dralevel.somoim.ui.FCShowTermsActivity;
import com.dralevel.somoim.ui.FCSurveyActivity;
import com.dralevel.somoim.ui.FCTabSettingActivity;
import com.dralevel.somoim.ui.FCWebAdContactActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.util.TextHelper;
import app.util.IntentHelper;
import app.util.SomoimHelper;
import app.util.GroupLinkHelper;
import app.util.ActionRunnable;

import app.handlers.DrariRexAdapter;
import app.handlers.RichEditorStyleMap;
import app.handlers.ArticleCallbacks;
import app.handlers.MentionCallback;
import app.handlers.ScreenAdapter;
import app.handlers.DrariRexAdapter2;
import app.handlers.UiUpdateTask;

/**
 * One WebViewClient shared by several screens; {@code kind} selects the behaviour
 * and {@code target} is the owning editor, activity or adapter.
 */
public final class SwitchWebViewClient extends WebViewClient {
  /**
   * Any kind that a callback's switch does not list falls through to the WebViewClient default.
   * The values used here are 0 to 9.
   */
  public final int kind;
  /**
   * The cast type depends on kind: 0 FCRichEditor, 1 help, 2 inform, 3 terms, 4 survey, 5
   * DrariRexAdapter2, 6 DrariRexAdapter, 7 a ScreenAdapter whose activity is an
   * FCTabSettingActivity, 8 ad contact, 9 web browser. If target has the wrong type, a
   * ClassCastException is thrown in the first callback that casts it.
   */
  public final Object target;

  public SwitchWebViewClient(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onLoadResource(WebView webView, String url) {
    // Kinds 1, 2, 3, 8 and 9 return without calling super, so they ignore resource loads. Only
    // kind 0 does any work here.
    switch (kind) {
      case 0: // FCRichEditor
        // The suffix test is case-sensitive and covers the whole URL, so "a.PNG" or "a.jpg?w=100"
        // is not counted as an image.
        if ((!TextHelper.isBlank(url)) && (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".webp") || url.endsWith(".gif"))) {
          // eventListener must be a MentionCallback, because the next line casts it.
          if (((FCRichEditor)target).eventListener != null) {
            MentionCallback callback = (MentionCallback)((FCRichEditor)target).eventListener;
            // A failure while logging the event is caught and logged, so it does not propagate out
            // of the WebView callback.
            try {
              callback.activity.analytics.logEvent("fc_image_loading", SomoimHelper.buildFcTestOnlyBundle("Article_Medium"));
            } catch (Exception e) {
              SomoimHelper.logException(e);
            }
          }
        }
        break;
      case 1: break; // FCHelpServiceWebActivity
      case 2: break; // FCInformServiceWebActivity
      case 3: break; // FCShowTermsActivity
      case 8: break; // FCWebAdContactActivity
      case 9: break; // FCWebBrowserActivity
      default:
        super.onLoadResource(webView, url);
    }
  }

  @Override
  public void onPageCommitVisible(WebView webView, String url) {
    // Kinds 1, 2, 3 and 8 refresh their header when the new page is first drawn. Kind 0 skips
    // super entirely.
    switch (kind) {
      case 0: break; // FCRichEditor
      case 1: ((FCHelpServiceWebActivity)target).refreshHeader(); break; // FCHelpServiceWebActivity
      case 2: ((FCInformServiceWebActivity)target).refreshHeader(); break; // FCInformServiceWebActivity
      case 3: ((FCShowTermsActivity)target).refreshHeader(); break; // FCShowTermsActivity
      case 8: ((FCWebAdContactActivity)target).refreshHeader(); break; // FCWebAdContactActivity
      default:
        super.onPageCommitVisible(webView, url);
    }
  }

  @Override
  public void onPageFinished(WebView webView, String url) {
    switch (kind) {
      case 0: // FCRichEditor
        ((FCRichEditor)target).isReady = url.equalsIgnoreCase("file:///android_asset/rich_editor.html");
        if (((FCRichEditor)target).loadListener != null) {
          // The load listener is notified 200 ms later on the main looper through ActionRunnable
          // code 4. The listener must be an ArticleCallbacks.
          new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(4, (ArticleCallbacks)((FCRichEditor)target).loadListener), 200L);
        }
        // This runs after every finished page, not only the editor page, and its result is
        // discarded through the null callback.
        webView.evaluateJavascript("javascript: initPasteHandler();", null);
        break;
      case 4:  // FCSurveyActivity
        ((FCSurveyActivity)target).refreshHeader();
        if (url != null) {
          url.contains("formResponse");
        }
        super.onPageFinished(webView, url);
        break;
      default:
        super.onPageFinished(webView, url);
    }
  }

  @Override
  public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    // As in onLoadResource, the listed kinds skip super, so page-start events are dropped for
    // them.
    switch (kind) {
      case 0: break; // FCRichEditor
      case 1: break; // FCHelpServiceWebActivity
      case 2: break; // FCInformServiceWebActivity
      case 3: break; // FCShowTermsActivity
      case 8: break; // FCWebAdContactActivity
      case 9: break; // FCWebBrowserActivity
      default:
        super.onPageStarted(webView, url, favicon);
    }
  }

  @Override
  public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
    // WebView calls this overload for failures of subresources as well as the main page, so the
    // header refreshes below can also run when a single image fails.
    switch (kind) {
      case 0: // FCRichEditor
        SomoimHelper.logError("request: " + request.getUrl() + ", error: " + error);
        if (((FCRichEditor)target).eventListener != null) {
          FCArticleActivity activity = ((MentionCallback)((FCRichEditor)target).eventListener).activity;
          // The failure reaches the article activity as UiUpdateTask(activity, false, 0), run on
          // that activity's UI thread.
          activity.runOnUiThread(new UiUpdateTask(activity, false, 0));
        }
        break;
      case 1: // FCHelpServiceWebActivity
        ((FCHelpServiceWebActivity)target).refreshHeader();
        break;
      case 2: // FCInformServiceWebActivity
        ((FCInformServiceWebActivity)target).refreshHeader();
        break;
      case 3: // FCShowTermsActivity
        ((FCShowTermsActivity)target).refreshHeader();
        break;
      // Kinds 5 to 7 only log the error and skip super.
      case 5:
        SomoimHelper.logError("error = " + error);
        break;
      case 6:
        SomoimHelper.logError("error = " + error);
        break;
      case 7:
        SomoimHelper.logError("error = " + error);
        break;
      case 8: // FCWebAdContactActivity
        ((FCWebAdContactActivity)target).refreshHeader();
        break;
      // Errors are ignored for the in-app browser.
      case 9: // FCWebBrowserActivity
        break;
      default:
        super.onReceivedError(webView, request, error);
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
    switch (kind) {
      case 0: // FCRichEditor
        String url = request.getUrl().toString();
        String decodedUrl = Uri.decode(url);

        // An indexOf result of 0 means the scheme is at the very start. The decoded text after the
        // prefix becomes the editor's contents.
        if (TextUtils.indexOf(url, "re-callback://") == 0) {
          ((FCRichEditor)target).contents = decodedUrl.replaceFirst("re-callback://", "");
        } else if (TextUtils.indexOf(url, "re-state://") == 0) {

          // The English locale keeps the upper-casing stable on any device locale, so
          // "bold,italic" becomes "BOLD,ITALIC" and can match the enum names.
          String stateString = decodedUrl.replaceFirst("re-state://", "").toUpperCase(Locale.ENGLISH);
          ArrayList<FCRichEditor.EditorStyle> stateList = new ArrayList<>();

          // First pass: a style with r == -1 is matched by searching for its name as a substring
          // anywhere in the state text, not token by token.
          for (FCRichEditor.EditorStyle state : FCRichEditor.EditorStyle.values()) {
            if (state.r == -1) {
              if (TextUtils.indexOf(stateString, state.name()) != -1) {
                stateList.add(state);
              }
            } else {
              // Only colour styles are tested here. The text must contain the exact pattern with
              // comma-space separators; for r=255, g=0, b=0 that is "FONT_COLOR_RGB(255, 0, 0)".
              if (state.name().contains("FONT_COLOR")) {
                String fontColorPattern = "FONT_COLOR_RGB(" + state.r + ", " + state.g + ", " + state.b + ")";
                if (TextUtils.indexOf(stateString, fontColorPattern) != -1) {
                  stateList.add(state);
                }
              }
            }
          }

          // Second pass for font sizes. Tokens are not trimmed, so only a token that starts
          // exactly with FONT_SIZE_ is considered. "FONT_SIZE_5" maps to MEDIUM, while a number
          // other than 3, 5 or 6 adds nothing.
          String[] states = stateString.split(",");
          for (String state : states) {
            if (state.startsWith("FONT_SIZE_")) {
              String sizeNumberString = state.replace("FONT_SIZE_", "");
              FCRichEditor.EditorStyle addState = null;
              switch (sizeNumberString) {
                case "3": addState = FCRichEditor.EditorStyle.FONT_SIZE_SMALL; break;
                case "5": addState = FCRichEditor.EditorStyle.FONT_SIZE_MEDIUM; break;
                case "6": addState = FCRichEditor.EditorStyle.FONT_SIZE_BIG; break;
              }
              if (addState != null) {
                stateList.add(addState);
              }
            }
          }

          // Formatting is pushed to the UI only when a decoration listener is set. The editor's
          // context must then be an FCCreateArticleActivity.
          if (((FCRichEditor)target).decorationListener != null) { // the article screen's listener
            FCCreateArticleActivity activity = (FCCreateArticleActivity)((FCRichEditor)target).getContext();
            java.util.Map<FCRichEditor.EditorStyle, Integer> colorMap = activity.createFontColorMap();
            // These defaults apply whenever a style is absent, so each state message fully
            // replaces the previous toolbar state instead of merging with it.
            boolean isBold = false;
            boolean isList = false;
            boolean isItalic = false;
            int align = 1;
            int fontSize = 3;
            // maps each decoration type to its branch below
            int[] styleIndex = RichEditorStyleMap.$SwitchMap$com$dralevel$somoim$libs$richeditor$FCRichEditor$EditorStyle;
            // styleIndex maps each style's ordinal to a branch: 13 to 21 are toggles, alignment
            // and size, and 1 to 12 are colours. Entries are applied in list order, so if two
            // alignments are present, the later one wins.
            for (FCRichEditor.EditorStyle state : stateList) {
              switch (styleIndex[state.ordinal()]) {
                case 13: isBold = true; break;
                case 14: isList = true; break;
                case 15: isItalic = true; break;
                case 16: align = 1; break;
                case 17: align = 2; break;
                case 18: align = 3; break;
                case 19: fontSize = 3; break;
                case 20: fontSize = 5; break;
                case 21: fontSize = 6; break;
                // Only a style that has an entry in the activity's colour map changes anything.
                // Its colour is applied before the matching swatch is looked up.
                default:
                  if (colorMap.containsKey(state)) {
                    int color = colorMap.get(state);
                    activity.richEditor.setTextColor(color);
                    View colorView;
                    // Codes 1 to 12 each select one swatch view by id. Any other code gives null.
                    switch (styleIndex[state.ordinal()]) {
                      case 1: colorView = activity.findViewById(R.id.color_DeepPink); break;
                      case 2: colorView = activity.findViewById(R.id.color_IndianRed); break;
                      case 3: colorView = activity.findViewById(R.id.color_OrangeRed); break;
                      case 4: colorView = activity.findViewById(R.id.color_Orange); break;
                      case 5: colorView = activity.findViewById(R.id.color_LimeGreen); break;
                      case 6: colorView = activity.findViewById(R.id.color_MediumAquaMarine); break;
                      case 7: colorView = activity.findViewById(R.id.color_DeepSkyBlue); break;
                      case 8: colorView = activity.findViewById(R.id.color_RoyalBlue); break;
                      case 9: colorView = activity.findViewById(R.id.color_MediumSlateBlue); break;
                      case 10: colorView = activity.findViewById(R.id.color_Gray); break;
                      case 11: colorView = activity.findViewById(R.id.color_DimGray); break;
                      case 12: colorView = activity.findViewById(R.id.color_Black); break;
                      default: colorView = null; break;
                    }
                    View selectedView = activity.selectedColorButton;
                    // When the swatch changes, the previous swatch is deselected, the new one is
                    // selected and stored as selectedColorButton, and the colour is applied a
                    // second time.
                    if (selectedView != colorView) {
                      if (selectedView != null) {
                        selectedView.setSelected(false);
                      }
                      activity.selectedColorButton = colorView;
                      colorView.setSelected(true);
                      activity.richEditor.setTextColor(color);
                    }
                  }
                  break;
              }
            }
            // All five values are written after the loop finishes. The list flag is passed to
            // setUnderline.
            activity.editorViewModel.setBold(isBold);
            activity.editorViewModel.setUnderline(isList);
            activity.editorViewModel.setItalic(isItalic);
            activity.editorViewModel.setAlignment(align);
            activity.editorViewModel.setFontSize(fontSize);
          }
        } else {
          if (((FCRichEditor)target).eventListener != null) {
            String linkedUrl = url;

            // Links that GroupLinkHelper does not recognise open in the in-app browser from the
            // mention callback's activity. Recognised links reach the final return true, so the
            // WebView does not load them.
            if (GroupLinkHelper.isKnownLink(linkedUrl) == false) {
              FCWebBrowserActivity.openUrl(((MentionCallback)((FCRichEditor)target).eventListener).activity, linkedUrl);
              return true;
            }
          } else {
            return super.shouldOverrideUrlLoading(webView, request);
          }
        }
        // Returning true cancels the WebView navigation, so the callback schemes never replace the
        // editor page.
        return true;
      case 5:
        SomoimHelper.logError("url = " + request.getUrl());
        // The link opens outside the WebView as a new top task, launched from the adapter's
        // activity. If no app can handle it, the error is logged, and the method still returns
        // true so the WebView never navigates.
        Intent webIntent = new Intent(Intent.ACTION_VIEW, request.getUrl());
        webIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
          ((DrariRexAdapter2)target).activity.startActivity(webIntent);
        } catch (ActivityNotFoundException e) {
          SomoimHelper.logException(e);
        }
        return true;
      case 6:
        SomoimHelper.logError("url = " + request.getUrl());
        // This is the same external hand-off, launched from the adapter's fragment.
        Intent linkIntent = new Intent(Intent.ACTION_VIEW, request.getUrl());
        linkIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
          ((DrariRexAdapter)target).fragment.startActivity(linkIntent);
        } catch (ActivityNotFoundException e) {
          SomoimHelper.logException(e);
        }
        return true;
      case 7:
        SomoimHelper.logError("START");
        // This is the same external hand-off, launched from the tab-settings activity held by the
        // ScreenAdapter.
        Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
          ((FCTabSettingActivity)((ScreenAdapter)target).activity).startActivity(intent);
        } catch (ActivityNotFoundException e) {
          SomoimHelper.logException(e);
        }
        return true;
      default:
        return super.shouldOverrideUrlLoading(webView, request);
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String url) {
    switch (kind) {
      case 9:  // FCWebBrowserActivity
        // An app URL is opened through IntentHelper, and then the browser activity closes itself.
        if (IntentHelper.isAppUrl(url)) {
          IntentHelper.openUrl(((FCWebBrowserActivity)target), url);
          ((FCWebBrowserActivity)target).finish();
          return true;
        } else {
          // Any other scheme is parsed as an intent: URI. Only its data URI is relaunched as
          // ACTION_VIEW; its package and extras are dropped.
          if ((url.startsWith("http://") || url.startsWith("https://")) == false && url.startsWith("javascript:") == false) {
            Intent intent = null;
            try {
              intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
              if (intent != null) {
                Uri uri = Uri.parse(intent.getDataString());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                ((FCWebBrowserActivity)target).startActivity(it);
                return true;
              }
            } catch (ActivityNotFoundException e) {
              // When no installed app handles the intent but the URI named a package, the store's
              // details page for that package opens instead.
              if (intent != null && intent.getPackage() != null) {
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intent.getPackage()));
                ((FCWebBrowserActivity)target).startActivity(it);
                return true;
              }
            } catch (Exception e) {
              SomoimHelper.logException(e);
            }
            // Returning false lets the WebView try to load the URL itself, for example after a
            // parse failure.
            return false;
          } else {
            // http, https and javascript: URLs use the default handling.
            return super.shouldOverrideUrlLoading(webView, url);
          }
        }
      default:
        return super.shouldOverrideUrlLoading(webView, url);
    }
  }

  /**
   * Each of these has an empty body, so calling one has no effect. The callbacks above get the
   * same result by breaking out of their switch without calling super.
   */
  private final void ignorePageCommitVisibleForEditor(WebView webView, String url) {}
  private final void ignoreLoadResourceForHelp(WebView webView, String url) {}
  private final void ignoreLoadResourceForInform(WebView webView, String url) {}
  private final void ignoreLoadResourceForTerms(WebView webView, String url) {}
  private final void ignoreLoadResourceForAdContact(WebView webView, String url) {}
  private final void ignoreLoadResourceForBrowser(WebView webView, String url) {}
  private final void ignorePageStartedForEditor(WebView webView, String url, Bitmap favicon) {}
  private final void ignorePageStartedForHelp(WebView webView, String url, Bitmap favicon) {}
  private final void ignorePageStartedForInform(WebView webView, String url, Bitmap favicon) {}
  private final void ignorePageStartedForTerms(WebView webView, String url, Bitmap favicon) {}
  private final void ignorePageStartedForAdContact(WebView webView, String url, Bitmap favicon) {}
  private final void ignorePageStartedForBrowser(WebView webView, String url, Bitmap favicon) {}
}
