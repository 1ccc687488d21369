/*
 * Runs display steps for the large image viewer, with the action code choosing which one. Code 0
 * loads a profile picture by the person's fcid and image1Time. Code 1 shows an already loaded
 * drawable or a no-image message. Code 2 rebinds the current index. Any other code closes the
 * viewer when the photo list is empty, or otherwise runs an ActionTask2 with code 27 on the UI
 * thread.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;

import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCShowBigImageActivity;

import app.util.ImageRequest;
import app.util.ImageZoomHelper;
import app.util.SomoimHelper;

public final class ShowBigImageRunnable implements Runnable {

    public final FCShowBigImageActivity activity;
    public final int action;

    public ShowBigImageRunnable(final FCShowBigImageActivity activity,
                                  final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        FCShowBigImageActivity activity = this.activity;
        switch (action) {
            case 0: {
                try {
                    activity.refreshHeader();
                    activity.bigImageView.setVisibility(View.VISIBLE);

                    ImageRequest request = ImageRequest.createProfileLarge(activity.person.fcid);
                    request.imageTime = activity.person.image1Time;
                    FCGlide.displayImage(activity, request, activity.bigImageView, null);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                break;
            }
            case 1: {
                try {
                    activity.refreshHeader();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    // If hiding the spinner fails, this break skips showing the image entirely.
                    break;
                }

                try {
                    ImageView imageView = activity.bigImageView;
                    // bigDrawable must already be set when this runs. When it is null, the image
                    // view is hidden and commentText shows the message instead.
                    if (activity.bigDrawable != null) {
                        imageView.setVisibility(View.VISIBLE);
                        activity.bigImageView.setImageDrawable(activity.bigDrawable);
                        // The two branches keep exactly one of bigImageView and commentText
                        // visible.
                        activity.commentText.setVisibility(View.GONE);

                        // 줌 이벤트를 처리한다.
                        int imageType = activity.imageType;
                        // Zoom is attached only for image types 10, 102, 110 and 131. Any other
                        // type shows the drawable without zoom.
                        switch (imageType) {
                            case 10:
                            case 102:
                            case 110:
                            case 131: {
                                // The helper is not stored; it is created only for its effect on
                                // bigImageView, with onPhotoTextClick passed in.
                                new ImageZoomHelper(activity.bigImageView, activity.onPhotoTextClick);
                                break;
                            }
                        }
                    } else {
                        imageView.setVisibility(View.GONE);
                        activity.commentText.setVisibility(View.VISIBLE);
                        activity.commentText.setText("이미지가 존재하지 않습니다.");
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                break;
            }
            case 2: {
                // currentIndex is read once, and the same value goes to both calls so the title
                // and photo match.
                int index = activity.currentIndex;
                activity.updateTitle(index);
                activity.bindPhoto(index);
                break;
            }
            default: {
                try {
                    int size = activity.photoList.size();
                    // A size of 0 finishes the activity instead of binding anything.
                    if (size == 0) {
                        // 보여줄 사진이 없음
                        activity.finish();
                    } else {
                        // runOnUiThread runs the task at once on the UI thread and otherwise posts
                        // it there, so this branch may be run from any thread.
                        activity.runOnUiThread(new ActionTask2(27, activity));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }

}
