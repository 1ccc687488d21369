/*
 * Runs JavaScript in the article editor's web view for one image element id. Mode 0 deletes that
 * element and then calls RE.callback(). Any other mode moves the caret just after the image and
 * focuses the image's parent.
 */
package app.handlers;

import android.content.DialogInterface;

import app.text.Utils;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCCreateArticleActivity;

public final class ImageRemoveClick implements DialogInterface.OnClickListener {
    public final String imageId;
    public final CreateArticleJsBridge owner;
    public final int mode;

    public ImageRemoveClick(CreateArticleJsBridge articleJsBridge, String str, int i) {
        this.mode = i;
        this.owner = articleJsBridge;
        this.imageId = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.mode;
        String str = this.imageId;
        CreateArticleJsBridge typedMe = this.owner;
        switch (i2) {
	        case 0:
	            FCCreateArticleActivity typedMe1 = typedMe.activity;
	            // Removal is skipped and logged unless the editor view exists, is shown and has a
	            // context.
	            if (typedMe1.editorView == null || !typedMe1.editorView.isShown() || typedMe1.editorView.getContext() == null) {
	                SomoimHelper.logError("WebView is not ready or has invalid context.");
	                return;
	            }
	            // The script logs to the console if the element is missing and calls RE.callback()
	            // in both cases. The result goes to a mode-0 UploadResultCallback.
	            String jsCommand = Utils.concat3("var imageElement = document.getElementById('", str, "');" + "if (imageElement) {" + "    imageElement.parentNode.removeChild(imageElement);" + "} else {" + "    console.log('Image element not found');"+ "}RE.callback();");
	            try {
	                typedMe1.editorView.evaluateJavascript(jsCommand, new UploadResultCallback(0, typedMe1));
	                return;
	            } catch (Exception e) {
	                Utils.appendExceptionMessage(e, new StringBuilder("Error removing image: "));
	                return;
	            }
	        default:
	            FCCreateArticleActivity typedMe2 = typedMe.activity;
	            int requestCode = FCCreateArticleActivity.DEFAULT_FLAG;
	            // The range is collapsed to a point after the image and made the only selection,
	            // so typing continues after it. This branch has no readiness check and no result
	            // callback.
	            String jsCommandExec = Utils.concat3("var img = document.getElementById('", str, "');if (img) {    var range = document.createRange();    range.setStartAfter(img);    range.collapse(true);    var selection = window.getSelection();    selection.removeAllRanges();    selection.addRange(range);    img.parentNode.focus();}");
	            typedMe2.editorView.evaluateJavascript(jsCommandExec, null);
	            return;
        }
    }
}
