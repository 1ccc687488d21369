package com.dralevel.somoim.libs.richeditor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The article editor's ViewModel, kept by the write screen across configuration changes. It holds
 * the style the editor applies to new text (bold, italic, underline, alignment 1 left, 2 center,
 * 3 right, font size 3 small, 5 medium, 6 big) and whether the text size bar and the color bar
 * are shown. The write screen observes each value and passes changes on to the editor.
 */
public class EditorViewModel extends ViewModel {

	public static final int DEFAULT_FONT_SIZE = 3;
	public static final int DEFAULT_ALIGNMENT = 1;

	private final MutableLiveData<Boolean> mBold = new MutableLiveData<Boolean>(Boolean.FALSE);
	private final MutableLiveData<Boolean> mItalic = new MutableLiveData<Boolean>(Boolean.FALSE);
	private final MutableLiveData<Boolean> mUnderline = new MutableLiveData<Boolean>(Boolean.FALSE);
	private final MutableLiveData<Integer> mAlignment = new MutableLiveData<Integer>(DEFAULT_ALIGNMENT);
	private final MutableLiveData<Integer> mFontSize = new MutableLiveData<Integer>(DEFAULT_FONT_SIZE);
	private final MutableLiveData<Boolean> mTextSizeBarVisible = new MutableLiveData<Boolean>(Boolean.FALSE);
	private final MutableLiveData<Boolean> mColorBarVisible = new MutableLiveData<Boolean>(Boolean.FALSE);

	public LiveData<Boolean> getBold() {
		return mBold;
	}

	public LiveData<Boolean> getItalic() {
		return mItalic;
	}

	public LiveData<Boolean> getUnderline() {
		return mUnderline;
	}

	public LiveData<Integer> getAlignment() {
		return mAlignment;
	}

	public LiveData<Integer> getFontSize() {
		return mFontSize;
	}

	public LiveData<Boolean> getTextSizeBarVisible() {
		return mTextSizeBarVisible;
	}

	public LiveData<Boolean> getColorBarVisible() {
		return mColorBarVisible;
	}

	public void setBold(boolean bold) {
		mBold.setValue(bold);
	}

	public void setItalic(boolean italic) {
		mItalic.setValue(italic);
	}

	public void setUnderline(boolean underline) {
		mUnderline.setValue(underline);
	}

	public void setAlignment(int alignment) {
		mAlignment.setValue(alignment);
	}

	public void setFontSize(int fontSize) {
		mFontSize.setValue(fontSize);
	}

	public void toggleBold() {
		mBold.setValue(!isTrue(mBold));
	}

	public void toggleItalic() {
		mItalic.setValue(!isTrue(mItalic));
	}

	public void toggleUnderline() {
		mUnderline.setValue(!isTrue(mUnderline));
	}

	/**
	 * Steps left, center, right and back to left.
	 */
	public void toggleAlignment() {
		Integer alignment = mAlignment.getValue();
		int current = alignment != null ? alignment : DEFAULT_ALIGNMENT;
		mAlignment.setValue(current >= 3 ? 1 : current + 1);
	}

	public void toggleTextSizeBar() {
		mTextSizeBarVisible.setValue(!isTrue(mTextSizeBarVisible));
	}

	public void toggleColorBar() {
		mColorBarVisible.setValue(!isTrue(mColorBarVisible));
	}

	/**
	 * Back to plain text: no bold, italic or underline, left aligned, the default font size.
	 */
	public void resetOptions() {
		mBold.setValue(Boolean.FALSE);
		mItalic.setValue(Boolean.FALSE);
		mUnderline.setValue(Boolean.FALSE);
		mAlignment.setValue(DEFAULT_ALIGNMENT);
		mFontSize.setValue(DEFAULT_FONT_SIZE);
	}

	public void hideBars() {
		mTextSizeBarVisible.setValue(Boolean.FALSE);
		mColorBarVisible.setValue(Boolean.FALSE);
	}

	private static boolean isTrue(LiveData<Boolean> value) {
		return Boolean.TRUE.equals(value.getValue());
	}
}
