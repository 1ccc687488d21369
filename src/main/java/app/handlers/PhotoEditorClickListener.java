/*
 * One listener class serves several buttons of the feed photo editor, chosen by the mode given at
 * construction. Mode 0 goes back, and 1 opens a category popup menu on the header view. Mode 2
 * adds a centered text overlay to the photo on the current ViewPager page and opens its text
 * editor. Other values open FeedSelectTagGroupFragment when at least one photo is present. The
 * text overlay path wires a MultiTypeHolder into the page fragment's touchHandler views and gives
 * its state a new TaggedHelper.
 */
package app.handlers;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCFeedPhotoEditorActivity;

import app.editor.EditorState;
import ja.burhanrashid52.photoeditor.TextStyleBuilder;
import app.model.MoimGroup;
import app.support.TaggedHelper;
import app.ui.MultiTypeHolder;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import editor.EditorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Click listener of the buttons in {@link FCFeedPhotoEditorActivity}; the mode selects the button.
 */
public final class PhotoEditorClickListener implements View.OnClickListener {

    public final int mode;

    public final FCFeedPhotoEditorActivity activity;

    public PhotoEditorClickListener(FCFeedPhotoEditorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                int currentView = FCFeedPhotoEditorActivity.NONE;
                activity.onBackPressed();
                return;
            }
            case 1: {
                // The same items array goes to the popup and to PopupMenuItemListener.
                String[] items = new String[] { "+카테고리 만들기", "하늘미학",
                        "댄스댄스" };
                PurchaseHelper.showPopupMenu(activity.categoryViews.headerView, activity, items,
                        new PopupMenuItemListener(activity, items, 0));
                return;
            }
            case 2: {
                // Adds an empty, centered text overlay to the current page.
                int currentView = FCFeedPhotoEditorActivity.NONE;
                // Buttons are hidden before the page lookup, whether or not a fragment is found.
                activity.setButtonsVisible(false);
                FeedPhotoEditorFragment fragment = activity
                        .getFragment(activity.viewPager.getCurrentItem());
                if (fragment != null) {
                    // The map starts empty and nothing fills it here, so the style loop below
                    // applies no style; the text look comes only from the explicit settings
                    // further down.
                    Map<TextStyleBuilder.TextStyle, Object> styledTextParams = new HashMap<TextStyleBuilder.TextStyle, Object>();
                    EditorState editorState = new EditorState(fragment.mGestureCropImageView,
                          fragment.mTrashView, fragment);
                    MultiTypeHolder textEditor = new MultiTypeHolder(fragment.mFragment,
                          editorState, fragment.state, fragment.touchHandler);
                    // view is taken as the overlay's root and payload as its text view; both casts
                    // rely on how MultiTypeHolder fills them.
                    View editorView = (View) textEditor.view;
                    TextView editText = (TextView) textEditor.payload;
                    editText.setText(" ");
                    final TextView tmpEditText = (TextView) textEditor.payload;
                    for (Map.Entry<TextStyleBuilder.TextStyle, Object> entry : styledTextParams
                            .entrySet()) {
                        // Each key expects its own value type: Float for SIZE, Integer for COLOR,
                        // GRAVITY, TEXT_STYLE and TEXT_FLAG, and Typeface for FONT_FAMILY; a wrong
                        // type throws ClassCastException.
                        switch (entry.getKey()) {
                            case SIZE:
                                tmpEditText.setTextSize((Float) entry.getValue());
                                break;
                            case COLOR:
                                tmpEditText.setTextColor((Integer) entry.getValue());
                                break;
                            case BACKGROUND:
                                // BACKGROUND accepts a Drawable or an Integer color and ignores
                                // any other value.
                                if (entry.getValue() instanceof Drawable) {
                                    tmpEditText.setBackground((Drawable) entry.getValue());
                                } else if (entry.getValue() instanceof Integer) {
                                    tmpEditText
                                        .setBackgroundColor((Integer) entry.getValue());
                                }
                                break;
                            case GRAVITY:
                                tmpEditText.setGravity((Integer) entry.getValue());
                                break;
                            case FONT_FAMILY:
                                tmpEditText.setTypeface((Typeface) entry.getValue());
                                break;
                            case TEXT_APPEARANCE:
                                if (entry.getValue() instanceof Integer) {
                                    // setTextAppearance(int) exists only from API level 23.
                                    tmpEditText
                                        .setTextAppearance((Integer) entry.getValue());
                                }
                                break;
                            case TEXT_STYLE:
                                // Keeps the current typeface and applies the style flags to it.
                                tmpEditText.setTypeface(tmpEditText.getTypeface(),
                                    (Integer) entry.getValue());
                                break;
                            case TEXT_FLAG:
                                // setFlags replaces every paint flag with this value rather than
                                // adding to them.
                                tmpEditText.getPaint().setFlags((Integer) entry.getValue());
                                break;
                            case SHADOW:
                                entry.getValue();
                                break;
                            case BORDER:
                                entry.getValue();
                                break;
                        }
                    }
                    TaggedHelper viewManager = fragment.touchHandler;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The overlay is centered in the layout held by touchHandler.secondary and
                    // also added to the views list of touchHandler.primary. Its state then gets a
                    // TaggedHelper built with the fragment, the holder, 19 and false.
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    ((ViewGroup) viewManager.secondary).addView(editorView, params);
                    ((EditorView) viewManager.primary).views
                        .add(editorView);
                    ((EditorState) textEditor.state).tagged = new TaggedHelper(fragment,
                        textEditor, 19, false);
                    editorView.findViewById(R.id.frmBorder);
                    TextView textEditText = (TextView) editorView
                        .findViewById(R.id.tvPhotoEditorText);
                    // Centered white text on a white background at alpha 0, which is fully
                    // transparent.
                    textEditText.setGravity(Gravity.CENTER);
                    textEditText.setTextColor(Color.WHITE);
                    ViewHelper.setBackgroundColorSafe(textEditText, ColorPalette
                         .withAlpha(Color.WHITE, 0.f));
                    // Opened only after the overlay is attached and tagged.
                    fragment.openTextEditor(textEditor);
                }
                return;
            }
            default: {
                int currentView = FCFeedPhotoEditorActivity.NONE;
                try {
                    // Without photos only a toast is shown; any exception here is logged.
                    if ((activity.photoCount() > 0)) {
                        FeedSelectTagGroupFragment uiFragment = new FeedSelectTagGroupFragment();
                        Bundle uiFragmentBundle = new Bundle();
                        MoimGroup group = activity.targetGroup;
                        // The group goes into the arguments under "group" only when targetGroup is
                        // set; otherwise the bundle has no such key.
                        if (group != null) {
                            uiFragmentBundle.putParcelable("group", group);
                        }
                        uiFragment.setArguments(uiFragmentBundle);
                        // getTag() is still null here because the fragment has not been added yet,
                        // so the dialog is shown without a tag.
                        uiFragment.show(activity.getSupportFragmentManager(),
                              uiFragment.getTag());
                    } else {
                        PurchaseHelper.showToastOnUi(0, activity,
                                "이미지를 선택해 주세요.");
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        }
    }

}
