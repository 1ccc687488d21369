/*
 * Runs one page of a photo editor: a uCrop crop view with text views placed over it, a color
 * picker, and a text toolbar. onCreateView reads the fragment arguments, builds the crop views,
 * applies crop options and then wires the tools, in that order. openTextEditor hides the chosen
 * on-photo text and loads its stored style into pickerState and the input field; closeTextEditor
 * saves the edited text and style back. Per-view style and saved window positions live in
 * viewStates, keyed by each view's hashCode(). renderEditedBitmap takes the crop view's bitmap and
 * draws every added view onto it in turn.
 */
package app.handlers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SizeF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.Dispatcher;
import app.photo.touch.ColorPickerState;
import app.photo.touch.ColorPickerTouchListener;
import app.photo.touch.DragTouchListener;
import app.core.AppContext;
import editor.EditorView;
import app.model.PhotoItem;
import app.support.TaggedHelper;
import app.ui.MultiTypeHolder;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.SomoimUtil;
import app.util.PurchaseHelper;
import com.dralevel.somoim.helper.FCLog;
import app.util.SomoimHelper;
import app.util.TextHelper;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCFeedPhotoEditorActivity;
import com.dralevel.somoim.view.photoeditor.FCColorPickerCircleView;
import com.dralevel.somoim.view.photoeditor.FCColorPickerCoordinateView;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public class FeedPhotoEditorFragment extends Fragment {
	public static final int DEFAULT_MODE = 0;

	public View pickerView;
	public FCColorPickerCircleView colorCircleView;
	public FCColorPickerCoordinateView coordinateView;
	public ImageView mTrashView;

	/* Crop 관련 */
	public UCropView mUCropView;
	public GestureCropImageView mGestureCropImageView;
	public OverlayView mOverlayView;
	public PhotoItem feedPhoto;
	public RelativeLayout mFragment;
	/**
	 * Used only to tag the error log lines in renderEditedBitmap.
	 */
	public int pageIndex;

	public ViewHelper editTextTool;
	public ViewHelper textSettingsTool;
	public ViewHelper pickColorsTool;

	public FCFeedPhotoEditorActivity mActivity;
	public TaggedHelper touchHandler;
	/**
	 * Created fresh in initViews; holds the view being edited (contentView), the added overlay
	 * views (views) and removed views (nodes).
	 */
	public EditorView state;

	public final MultiTypeAdapter colorAdapter = new MultiTypeAdapter(4, this);
	/**
	 * Working style for the text being edited; the color setters write here first, and
	 * saveEditTextStyle copies it into that view's viewStates entry.
	 */
	public ColorPickerState pickerState = new ColorPickerState();
	/**
	 * Keyed by View.hashCode(); an entry may carry a view's text style, its saved window location,
	 * or both, depending on which method wrote it last.
	 */
	public final HashMap<Integer, ColorPickerState> viewStates = new HashMap<>();
	public final CropImageListener transformListener = new CropImageListener(this);

	/**
	 * Records the color in pickerState, then applies it with pickerState.scale through
	 * ColorPalette.withAlpha to both the on-photo view and the input field, so the preview matches
	 * the result.
	 */
	public final void setTextBackgroundColor(int color) {
		Context context = AppContext.context;
		try {
			ColorPickerState pickerState = this.pickerState;
			pickerState.backgroundColor = color;
			int colorWithAlpha = ColorPalette.withAlpha(color, pickerState.scale);
			TextView currentTextView = getSelectedTextView();
			if (currentTextView != null) {
				ViewHelper.setBackgroundColorSafe(currentTextView, colorWithAlpha);
			}
			if (this.editTextTool != null) {
				ViewHelper.setBackgroundColorSafe(this.editTextTool.inputEdit, colorWithAlpha);
			}
		} catch (Exception tr) {
			FCLog.exLog(tr);
		}
	}

	/**
	 * Unlike the background setter, this applies the plain color with no scale, and also tints the
	 * toolbar's imageBar swatch.
	 */
	public final void setTextColor(int color) {
		Context context = AppContext.context;
		try {
			this.pickerState.textColor = color;
			TextView currentTextView = getSelectedTextView();
			if (currentTextView != null) {
				currentTextView.setTextColor(color);
			}
			if (this.editTextTool != null) {
				this.editTextTool.inputEdit.setTextColor(color);
				this.textSettingsTool.imageBar.setBackgroundColor(color);
			}
		} catch (Exception tr) {
			FCLog.exLog(tr);
		}
	}

	// Draws the view onto a mutable copy of the bitmap and recycles the original when a new copy was made
	public final Bitmap drawViewOnBitmap(View view, Bitmap targetBitmap, float panelWidth, float panelHeight, RectF cropRect) {
		HashMap<Integer, ColorPickerState> viewStates = this.viewStates;
		FCLog.v("---------------------------------------------------------------------");
		try {
			Bitmap copyBitmap = targetBitmap.copy(Bitmap.Config.ARGB_8888, true);
			float targetWidth = copyBitmap.getWidth();
			float height = copyBitmap.getHeight();
			Canvas canvas = new Canvas(copyBitmap);
			Context context = AppContext.context;
			// Rotation is applied after translate and scale, so the view turns about its own drawn
			// origin.
			float rotation = view.getRotation();
			int[] iArr = new int[2];
			view.getLocationInWindow(iArr);
			float tempX = iArr[0];
			float tempY = iArr[1];
			iArr = new int[2];
			this.mOverlayView.getLocationInWindow(iArr);
			float tempX1 = iArr[0];
			float tempY1 = iArr[1];
			// fall back to the locations stored by saveViewLocations()
			if (tempX == 0 && tempY == 0) {
				ColorPickerState viewState = viewStates.get(view.hashCode());
				if (viewState != null) {
					tempX = viewState.location[0];
					tempY = viewState.location[1];
				}
				ColorPickerState overlayState = viewStates.get(this.mOverlayView.hashCode());
				if (overlayState != null) {
					tempX1 = overlayState.location[0];
					tempY1 = overlayState.location[1];
				}
			}
			// Position relative to the crop rectangle in screen pixels: a view at (300, 500) with
			// the overlay at (0, 200) and cropRect left 20, top 40 gives (280, 260).
			float localX = (tempX - tempX1) - cropRect.left;
			float localY = (tempY - tempY1) - cropRect.top;
			PointF scaleCoord = SomoimUtil.scalePoint(new PointF(localX, localY), new SizeF(panelWidth, panelHeight), new SizeF(targetWidth, height));
			canvas.translate(scaleCoord.x, scaleCoord.y);
			// Bitmap-to-panel width ratio times the view's own X scale; for a 1080 px bitmap and
			// 540 px panel with scaleX 1.5 this is 2 × 1.5 = 3, and the same factor is used for
			// both axes.
			float scale = (targetWidth / panelWidth) * view.getScaleX();
			canvas.scale(scale, scale);
			canvas.rotate(rotation);
			view.draw(canvas);
			// After this the caller must use only the returned bitmap, since the input may have
			// been recycled.
			if (copyBitmap != targetBitmap) {
				targetBitmap.recycle();
			}
			return copyBitmap;
		} catch (Exception tr) {
			FCLog.exLog(tr);
			FCLog.v("---------------------------------------------------------------------");
			return null;
		}
	}

	// Returns the cropped bitmap with the added views drawn on it
	public final Bitmap renderEditedBitmap() {
		Context context = AppContext.context;
		Bitmap bitmap = null;
		try {
			OverlayView overlayView = this.mOverlayView;
			// Both crop views come from initCropViews; if it did not run, rendering stops here
			// with null.
			if (overlayView == null) {
				FCLog.eLog("mOverlayView is null error : pageIndex #" + this.pageIndex);
				return null;
			} else if (this.mGestureCropImageView == null) {
				FCLog.eLog("mGestureCropImageView is null error : pageIndex #" + this.pageIndex);
				return null;
			}
			// The crop frame's size is the panel size that drawViewOnBitmap scales from.
			RectF cropViewRect = overlayView.getCropViewRect();
			float width = cropViewRect.width();
			float height = cropViewRect.height();
			bitmap = this.mGestureCropImageView.j();
			if (this.state != null) {
				// Views are drawn in list order, so later views land on top; each pass gets the
				// bitmap returned by the previous pass.
				for (int i = 0; i < ((ArrayList) this.state.views).size(); i += 1) {
					View child = (View) ((ArrayList) this.state.views).get(i);
					SomoimHelper.logViewGeometry(child);
					Context context2 = AppContext.context;
					bitmap = drawViewOnBitmap(child, bitmap, width, height, cropViewRect);
				}
			}
			return bitmap;
		} catch (Exception tr) {
			FCLog.exLog(tr);
			return bitmap;
		}
	}

	/**
	 * Reads the selected view through state.contentView, so it must run while that still points at
	 * the view opened by openTextEditor.
	 */
	public final void saveEditTextStyle() {
		HashMap<Integer, ColorPickerState> viewStates = this.viewStates;
		try {
			TextView selectedView = getSelectedTextView();
			if (selectedView != null) {
				String newText = this.editTextTool.inputEdit.getText().toString();
				// Blank input deletes the edited view rather than saving an empty label.
				if (TextHelper.isBlank(newText)) {
					Context context = AppContext.context;
					removeTextView(this.state.contentView);
					return;
				}

				// Creates the entry if missing, then copies only gravity, text color, background
				// color and scale; any stored location is kept.
				ColorPickerState viewState = viewStates.get(selectedView.hashCode());
				if (viewState == null) {
					viewState = new ColorPickerState();
					viewStates.put(selectedView.hashCode(), viewState);
				}

				ColorPickerState pickerState = this.pickerState;
				viewState.gravity = pickerState.gravity;
				viewState.textColor = pickerState.textColor;
				viewState.backgroundColor = pickerState.backgroundColor;
				viewState.scale = pickerState.scale;

				selectedView.setGravity(viewState.gravity);
				selectedView.setTextColor(viewState.textColor);
				ViewHelper.setBackgroundColorSafe(selectedView, ColorPalette.withAlpha(viewState.backgroundColor, viewState.scale));
				selectedView.setText(newText);
			}
		} catch (Exception tr) {
			FCLog.exLog(tr);
		}
	}

	/**
	 * pickerState is always replaced here, so styles picked for a previous view never carry over.
	 */
	public final void loadEditTextStyle() {
		HashMap<Integer, ColorPickerState> viewStates = this.viewStates;
		try {
			this.pickerState = new ColorPickerState();
			TextView selectedView = getSelectedTextView();
			if (selectedView != null) {
				ColorPickerState savedState = viewStates.get(selectedView.hashCode());
				// A stored entry is copied field by field, so later picker changes do not touch it
				// until saveEditTextStyle runs.
				if (savedState != null) {
					ColorPickerState pickerState = this.pickerState;
					pickerState.gravity = savedState.gravity;
					pickerState.textColor = savedState.textColor;
					pickerState.backgroundColor = savedState.backgroundColor;
					pickerState.scale = savedState.scale;
				} else {
					// Default style: gravity 17 is Gravity.CENTER and -1 is opaque white for both
					// text and background, with scale 0.
					ColorPickerState newState = new ColorPickerState();
					newState.gravity = 17;
					newState.textColor = -1;
					newState.backgroundColor = -1;
					newState.scale = 0.0F;
					viewStates.put(selectedView.hashCode(), newState);
					// Here pickerState and the stored entry are the same object, so picker changes
					// write straight into the entry.
					this.pickerState = newState;
				}

				// Mirrors the loaded style into the input field and color swatch so editing starts
				// from what the photo shows.
				this.editTextTool.inputEdit.setGravity(this.pickerState.gravity);
				this.editTextTool.inputEdit.setTextColor(this.pickerState.textColor);
				this.textSettingsTool.imageBar.setBackgroundColor(this.pickerState.textColor);
				EditText inputEdit = this.editTextTool.inputEdit;
				ColorPickerState pickerState = this.pickerState;
				ViewHelper.setBackgroundColorSafe(inputEdit, ColorPalette.withAlpha(pickerState.backgroundColor, pickerState.scale));
				this.editTextTool.inputEdit.setText(selectedView.getText());
			}
		} catch (Exception tr) {
			FCLog.exLog(tr);
		}
	}

	/**
	 * Looks inside the view last handed to openTextEditor; null when there is no editor state.
	 */
	public final TextView getSelectedTextView() {
		EditorView state = this.state;
		if (state != null) {
			return (TextView) state.contentView.findViewById(R.id.tvPhotoEditorText);
		}
		return null;
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// mActivity stays null when the host is another activity; openTextEditor and
		// closeTextEditor call through it.
		if (context instanceof FCFeedPhotoEditorActivity) {
			this.mActivity = (FCFeedPhotoEditorActivity) context;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.z_fragment_feedphotoeditor, container, false);
		try {
			Bundle mArgs = getArguments();
			// The bundle also carries the crop options read by applyCropOptions.
			this.feedPhoto = (PhotoItem) mArgs.getParcelable("feedPhoto");

			// initCropViews must come first: applyCropOptions and initViews both read
			// mGestureCropImageView and mOverlayView.
			initCropViews(mainView);
			applyCropOptions(mArgs);
			initViews(mainView);

			// Runs after applyCropOptions, so it overrides any ratio from the arguments with 9:16
			// (0.5625) and sets frame and grid colors to 0, which is fully transparent.
			this.mGestureCropImageView.setTargetAspectRatio(9.0F / 16.0F);
			this.mGestureCropImageView.setBackgroundColor(ColorPalette.colorGray);
			this.mOverlayView.setCropFrameColor(0);
			this.mOverlayView.setCropGridColor(0);
		} catch (Exception tr) {
			// A failure in any step skips the rest, but the inflated view is still returned.
			FCLog.exLog(tr);
		}
		return mainView;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		this.mActivity = null;
	}

	/**
	 * Reverses openTextEditor: activity buttons come back, the keyboard and toolbar go away, and
	 * the hidden view is shown and saved.
	 */
	public final void closeTextEditor() {
		try {
			this.mActivity.setButtonsVisible(true);
			if (this.editTextTool != null) {
				PurchaseHelper.hideKeyboard(this.editTextTool.inputEdit, this.mActivity);
				this.editTextTool.headerView.setVisibility(View.GONE);
			}
			if (this.state != null) {
				View contentView = this.state.contentView;
				if (contentView != null) {
					contentView.setVisibility(View.VISIBLE);
					// May remove the view instead, when the input is blank.
					saveEditTextStyle();
				}
			}
		} catch (Exception tr) {
			FCLog.exLog(tr);
		}
	}

	/**
	 * Must run after initCropViews, since the picker listener is given mGestureCropImageView.
	 */
	public final void initViews(View view) {
		this.mFragment = (RelativeLayout) view.findViewById(R.id.fragment_photoeditor);

		// Starts each created view with an empty overlay list and an empty stack of removed views;
		// touchHandler shares this same state object.
		EditorView editorState = new EditorView(2);
		editorState.contentView = null;
		editorState.views = new ArrayList<>();
		editorState.nodes = new Stack<>();
		this.state = editorState;
		this.touchHandler = new TaggedHelper(this.mFragment, editorState, 17, false);

		this.pickerView = view.findViewById(R.id.color_picker_view);
		this.colorCircleView = (FCColorPickerCircleView) view.findViewById(R.id.color_circle_view);
		this.coordinateView = (FCColorPickerCoordinateView) view.findViewById(R.id.coordinate_view);
		this.coordinateView.setCircleView(view.findViewById(R.id.coordinate_circle_view));

		GestureCropImageView contentView = this.mGestureCropImageView;
		View picker = this.pickerView;
		FCColorPickerCircleView circle = this.colorCircleView;
		FCColorPickerCoordinateView coordinate = this.coordinateView;
		// The picker's touch handler gets the crop image view, both picker views and a Dispatcher
		// bound to this fragment, wrapped in a DragTouchListener.
		Dispatcher callback = new Dispatcher(28, this);
		ColorPickerTouchListener viewBinder = new ColorPickerTouchListener();
		viewBinder.imageView = contentView;
		viewBinder.circleView = circle;
		viewBinder.coordinateView = coordinate;
		viewBinder.panel = callback;
		picker.setOnTouchListener(new DragTouchListener(viewBinder));

		this.pickColorsTool = new ViewHelper(0);
		this.pickColorsTool.headerView = view.findViewById(R.id.pick_colors_view);
		this.pickColorsTool.iconImage = (ImageView) view.findViewById(R.id.pick_colors_image);
		// Each ActionClickListener gets this fragment and a distinct index, 0 to 5, one per
		// toolbar control.
		this.pickColorsTool.iconImage.setOnClickListener(new ActionClickListener(this, 0));
		((RecyclerView) view.findViewById(R.id.pick_colors_recyclerview)).setAdapter(this.colorAdapter);
		this.mTrashView = (ImageView) view.findViewById(R.id.trash_view);

		this.editTextTool = new ViewHelper(0);
		this.editTextTool.headerView = view.findViewById(R.id.edit_text_tool_layout);
		this.editTextTool.inputEdit = (EditText) view.findViewById(R.id.edit_text_tool_edittext);
		view.findViewById(R.id.edit_text_tool_complete_btn).setOnClickListener(new ActionClickListener(this, 1));

		this.textSettingsTool = new ViewHelper(0);
		this.textSettingsTool.headerView = view.findViewById(R.id.edit_text_menu_layout);
		this.textSettingsTool.imageBar = (ImageView) view.findViewById(R.id.edit_text_color_btn);
		view.findViewById(R.id.edit_text_color_view).setOnClickListener(new ActionClickListener(this, 2));
		ImageView alphaButton = (ImageView) view.findViewById(R.id.edit_text_alpha_btn);
		this.textSettingsTool.badgeView = view.findViewById(R.id.edit_text_alpha_view);
		this.textSettingsTool.badgeView.setOnClickListener(new ActionClickListener(this, 3));
		this.textSettingsTool.thumbImage = (ImageView) view.findViewById(R.id.edit_text_bgcolor_btn);
		view.findViewById(R.id.edit_text_bgcolor_view).setOnClickListener(new ActionClickListener(this, 4));
		this.textSettingsTool.iconImage = (ImageView) view.findViewById(R.id.edit_text_align_btn);
		view.findViewById(R.id.edit_text_align_view).setOnClickListener(new ActionClickListener(this, 5));
	}

	/**
	 * pickerState.mode picks the target: 0 sets the text background, any other value sets the text
	 * color.
	 */
	public final void applyTextColor(int color) {
		try {
			if (this.pickerState.mode == 0) {
				setTextBackgroundColor(color);
			} else {
				setTextColor(color);
			}
			updatePickerIcon(color);
		} catch (Exception tr) {
			FCLog.exLog(tr);
		}
	}

	/**
	 * The view is always detached; only a view tracked in state.views also moves onto the nodes
	 * stack.
	 */
	public final void removeTextView(View view) {
		try {
			((ViewGroup) view.getParent()).removeView(view);
			if (this.state != null && ((ArrayList) this.state.views).contains(view)) {
				((ArrayList) this.state.views).remove(view);
				((Stack) this.state.nodes).push(view);
			}
		} catch (Exception tr) {
			FCLog.exLog(tr);
		}
	}

	/**
	 * Each view's entry is replaced by a new state holding only its window location, and the
	 * overlay's location is rewritten on every pass.
	 */
	public final void saveViewLocations() {
		HashMap<Integer, ColorPickerState> viewStates = this.viewStates;
		if (this.state != null) {
			int i = 0;
			try {
				// These saved positions are what drawViewOnBitmap falls back to when a view
				// reports (0, 0).
				while (i < ((ArrayList) this.state.views).size()) {
					View aView = (View) ((ArrayList) this.state.views).get(i);
					SomoimHelper.logViewGeometry(aView);
					Context context = AppContext.context;
					int[] iArr2 = new int[2];
					aView.getLocationInWindow(iArr2);
					ColorPickerState pickerState = new ColorPickerState();
					pickerState.location = iArr2;
					viewStates.put(aView.hashCode(), pickerState);
					iArr2 = new int[2];
					this.mOverlayView.getLocationInWindow(iArr2);
					pickerState = new ColorPickerState();
					pickerState.location = iArr2;
					viewStates.put(this.mOverlayView.hashCode(), pickerState);
					i += 1;
				}
			} catch (Exception tr) {
				FCLog.exLog(tr);
			}
		}
	}

	public final void applyCropOptions(Bundle args) {
		Uri inputUri = (Uri) args.getParcelable("com.dralevel.somoim.InputUri");
		Uri outputUri = (Uri) args.getParcelable("com.dralevel.somoim.OutputUri");
		String compressFormatName = args.getString("com.dralevel.somoim.CompressionFormatName");
		// An unknown format name makes Enum.valueOf throw, which reaches the catch in onCreateView
		// and skips initViews.
		Bitmap.CompressFormat format = !TextUtils.isEmpty(compressFormatName) ? Bitmap.CompressFormat.valueOf(compressFormatName) : null;
		// Each option falls back to the default shown when its key is absent.
		int compressQuality = args.getInt("com.dralevel.somoim.CompressionQuality", 90);

		this.mGestureCropImageView.setMaxBitmapSize(args.getInt("com.dralevel.somoim.MaxBitmapSize", 0));
		this.mGestureCropImageView.setMaxScaleMultiplier(args.getFloat("com.dralevel.somoim.MaxScaleMultiplier", 10.0F));
		this.mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(args.getInt("com.dralevel.somoim.ImageToCropBoundsAnimDuration", 500));
		this.mOverlayView.setFreestyleCropEnabled(args.getBoolean("com.dralevel.somoim.FreeStyleCrop", false));
		this.mOverlayView.setDimmedColor(args.getInt("com.dralevel.somoim.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));
		this.mOverlayView.setCircleDimmedLayer(args.getBoolean("com.dralevel.somoim.CircleDimmedLayer", false));
		this.mOverlayView.setShowCropFrame(args.getBoolean("com.dralevel.somoim.ShowCropFrame", true));
		this.mOverlayView.setCropFrameColor(args.getInt("com.dralevel.somoim.CropFrameColor", getResources().getColor(R.color.ucrop_color_default_crop_frame)));
		this.mOverlayView.setCropFrameStrokeWidth(args.getInt("com.dralevel.somoim.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
		this.mOverlayView.setShowCropGrid(args.getBoolean("com.dralevel.somoim.ShowCropGrid", true));
		this.mOverlayView.setCropGridRowCount(args.getInt("com.dralevel.somoim.CropGridRowCount", 2));
		this.mOverlayView.setCropGridColumnCount(args.getInt("com.dralevel.somoim.CropGridColumnCount", 2));
		this.mOverlayView.setCropGridColor(args.getInt("com.dralevel.somoim.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
		this.mOverlayView.setCropGridStrokeWidth(args.getInt("com.dralevel.somoim.CropGridStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));

		float aspectRatioX = args.getFloat("com.dralevel.somoim.AspectRatioX", -1.0F);
		float aspectRatioY = args.getFloat("com.dralevel.somoim.AspectRatioY", -1.0F);
		int aspectRatioSelectedByDefault = args.getInt("com.dralevel.somoim.AspectRatioSelectedByDefault", 0);
		ArrayList<AspectRatio> arrayList = args.getParcelableArrayList("com.dralevel.somoim.AspectRatioOptions");
		// An explicit X:Y pair wins when both are non-negative, for example 4 and 3 give 1.333;
		// otherwise the option list at the default index is used, else 0.
		if (aspectRatioX < 0 || aspectRatioY < 0) {
			if (arrayList == null || aspectRatioSelectedByDefault >= arrayList.size()) {
				this.mGestureCropImageView.setTargetAspectRatio(0.0F);
			} else {
				// Divides the selected option's b by its c.
				float ratio = arrayList.get(aspectRatioSelectedByDefault).b / arrayList.get(aspectRatioSelectedByDefault).c;
				// A 0/0 division gives NaN, which is replaced by 0.
				this.mGestureCropImageView.setTargetAspectRatio(!Float.isNaN(ratio) ? ratio : 0.0F);
			}
		} else {
			float ratio = aspectRatioX / aspectRatioY;
			this.mGestureCropImageView.setTargetAspectRatio(!Float.isNaN(ratio) ? ratio : 0.0F);
		}

		int maxSizeX = args.getInt("com.dralevel.somoim.MaxSizeX", 0);
		int maxSizeY = args.getInt("com.dralevel.somoim.MaxSizeY", 0);
		// Both limits must be positive; otherwise the 1250 × 1250 limits set in initCropViews
		// stay.
		if (maxSizeX > 0 && maxSizeY > 0) {
			this.mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
			this.mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
		}
		Context context = AppContext.context;
		if (inputUri != null) {
			try {
				// A failure here is ignored, so the rest of the setup continues.
				this.mGestureCropImageView.g(inputUri, outputUri);
			} catch (Exception e) {
			}
		}
	}

	public final void updatePickerIcon(int color) {
		ImageView iconImage = this.pickColorsTool.iconImage;
		if (iconImage != null) {
			iconImage.setBackgroundColor(color);
			// perceived brightness picks a dark or a white pointer icon
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			// Pure white gives 255 and pure red about 139, both at least 128 and so the non-white
			// icon; pure blue gives about 86 and so the white icon.
			double brightness = Math.sqrt(blue * blue * 0.114 + (green * green * 0.587 + red * red * 0.299));
			iconImage.setImageResource((int) brightness >= 128.0
					? R.drawable.ic_mouse_pointer
					: R.drawable.ic_mouse_pointer_white);
		}
	}

	/**
	 * @param rootView view that has crop-view and overlay-view as children.
	 */
	public final void initCropViews(View rootView) {
		this.mUCropView = (UCropView) rootView.findViewById(R.id.ucrop_image);
		this.mGestureCropImageView = this.mUCropView.getCropImageView();
		this.mOverlayView = this.mUCropView.getOverlayView();
		// Registers transformListener for the crop view's transform events; it is built with this
		// fragment.
		this.mGestureCropImageView.setTransformImageListener(this.transformListener);
		this.mGestureCropImageView.setScaleEnabled(true);
		this.mGestureCropImageView.setRotateEnabled(true);
		// Default output limits, which applyCropOptions replaces only when both size arguments are
		// positive.
		this.mGestureCropImageView.setMaxResultImageSizeX(1250);
		this.mGestureCropImageView.setMaxResultImageSizeY(1250);
	}

	public final void openTextEditor(MultiTypeHolder holder) {
		View view = (View) holder.view;
		try {
			if (this.state != null) {
				// Set before loadEditTextStyle, which finds the selected text through this view.
				this.state.contentView = view;
			}
			// The on-photo view stays hidden while the input field shows its text; closeTextEditor
			// makes it visible again.
			view.setVisibility(View.GONE);
			loadEditTextStyle();
			this.mActivity.setButtonsVisible(false);
			if (this.editTextTool != null) {
				this.editTextTool.headerView.setVisibility(View.VISIBLE);
				this.editTextTool.headerView.bringToFront();
				this.editTextTool.headerView.setClickable(true);
				this.editTextTool.inputEdit.requestFocus();
				PurchaseHelper.showKeyboard(this.editTextTool.inputEdit, this.mActivity);
			}
		} catch (Exception tr) {
			FCLog.exLog(tr);
		}
	}
}
