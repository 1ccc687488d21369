/*
 * Sets adjust-resize after the base onCreate, so the window shrinks its layout when the soft
 * keyboard appears.
 */
package app.base;

import android.os.Bundle;
import android.view.WindowManager;

// 화면을 무조건 리사이즈시키는 액티비티.
public abstract class ResizeInputActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
