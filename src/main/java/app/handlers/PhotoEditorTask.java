/*
 * Runnable that performs one update on FCFeedPhotoEditorActivity, chosen by the action code given
 * at construction. Code 0 announces a finished post and closes the editor. Code 1 resets the
 * upload progress message and code 2 updates it. Code 3 refreshes the photo pager, and any other
 * code refreshes the bottom list. Each run does only the one step for its code, so the caller
 * creates a task per update. Every branch except 0 catches and logs its own exceptions.
 */
package app.handlers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import app.base.SectionListAdapter;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.ui.FCFeedPhotoEditorActivity;

import app.core.AppContext;
import app.text.Utils;

public final class PhotoEditorTask implements Runnable {

	public final int action;
	public final FCFeedPhotoEditorActivity activity;
	
	public PhotoEditorTask(FCFeedPhotoEditorActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		
        switch (action) {
			case 0:

				// After the toast, a BC_TOTAL broadcast with type 151 carries the new article to
				// receivers. The result is then set to RESULT_OK and feedPhotos cleared before the
				// activity finishes.
				PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "게시글이 작성되었습니다.");
                
            	Intent noti = new Intent("com.dralevel.somoim.BC_TOTAL");
            	noti.putExtra("type", 151);
            	noti.putExtra("feedArticle", activity.article);
            	SomoimUtil.sendBroadcastSafe(AppContext.context, noti, true);
            	
				activity.setResult(Activity.RESULT_OK);
				activity.feedPhotos = null;
				activity.finish();
				break;

			case 3:
				try {
					// 작성창 Adapter갱신
					PhotoPagerAdapter adapter = activity.pagerAdapter;
					if (adapter != null) {
						synchronized (adapter) {
							// itemCount is re-read from photoFragments under the adapter lock before
							// notifyDataSetChanged runs.
							adapter.itemCount = adapter.activity.photoFragments.size();
							adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				break;
			
			case 2:
				try {
					// Skipped when no progress dialog exists.
					final ProgressDialog pDialog = activity.progressDialog;
					if (pDialog != null) {
						synchronized (pDialog) {
							int size = activity.photoCount();
							// Uploaded count is total photos minus those still pending, clamped at
							// zero. With 5 photos and 2 pending the message reads "(3/5)"; with 7
							// pending it reads "(0/5)".
							int count = size - activity.pendingUploadCount; 
							if (count < 0) count = 0;

							activity.progressDialog.setMessage("이미지 업로드중("
									+ count + "/" + size + ")");
						}
					}
				} catch (Exception e) {
					Utils.logExceptionWithPrefix(e, new StringBuilder("pDialog exception = "));
				}
				break;

			case 1:
				try {
					final ProgressDialog pDialog = activity.progressDialog;
					if (pDialog != null) {
						synchronized (pDialog) {
							int size = activity.photoCount();

							// The starting message always shows 0 of the current photo count.
							activity.progressDialog.setMessage("이미지 업로드중("
									+ "0/" + size + ")");
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				break;
                
            default:
                try {
                    // The bottom list is refreshed only if its adapter has been created.
                    final SectionListAdapter adapter = activity.bottomAdapter;  
                    if (adapter != null) {
                        adapter.refresh();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }   
                break;
		}
	}
}
