package app.util;

import java.io.File;

/** 이미지 선택 결과를 전달받는 리스너 */
public interface PickResultListener {
    /**
     * ImagePicker deletes the file right after this returns, so use or copy it here.
     */
    void onFileReady(File file);
    /**
     * Also called on most error paths, not only when the user cancels.
     */
    void onCancelled();
}
