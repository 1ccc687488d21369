/*
 * Lets the user choose a gallery image (request 1001) or take a camera photo (1002), opens the
 * UCrop activity on it (1003), and hands the cropped file to the PickResultListener. The host
 * activity has to forward its onActivityResult and onRequestPermissionsResult calls here, because
 * each stage starts the next one from those results. Between stages the picker carries the chosen
 * image in cameraUri, sourceUri and outputUri. It records pending permission requests in pickStage
 * and permissionRequester, which report through permissionCallback. The static resizeImageTo
 * stands apart: it copies or downscales an image into a path, applies EXIF rotation and returns 0
 * or an error code.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import app.core.AppContext;
import app.dialog.DispatchAdapter;
import app.net.NetworkUtilsKt;

import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.Objects;

/**
 * 갤러리 또는 카메라에서 이미지를 가져와 UCrop 화면에서 크롭한 뒤,
 * 결과 파일을 리스너에 전달한다.
 */
public final class ImagePicker {
    /**
     * When true, permission requests go to FCTabBarFragmentActivity.getInstance() instead of the
     * activity given to the constructor; activity launches still use that activity.
     */
    public boolean useTabBarActivity = false;

    /**
     * Both must be positive for startCrop to fix the crop ratio; if either is 0 the crop is
     * free-style.
     */
    public int aspectX = 0, aspectY = 0;
    /**
     * These limits are passed to the crop screen only when both are positive, so mode 1, which
     * zeroes them, sends no size limit; resizeImageTo takes its own limits as arguments instead.
     */
    public int maxWidth = 1250, maxHeight = 1250;

    public final Activity activity;
    public final String tag;
    public final PickResultListener listener;

    /**
     * Written just before permission 3 is requested: 2 from launchCamera, and 1 from the crop
     * result when no file could be produced; this class never reads it back.
     */
    public int pickStage;
    /**
     * Each new request replaces this helper, so onRequestPermissionsResult reaches only the most
     * recent one.
     */
    public PermissionHelper permissionRequester;
    public Uri cameraUri, sourceUri, outputUri;

    /**
     * Static, so it is shared by every picker in the process; it starts false and is set true
     * after a crop yields no file while permission 3 is granted, after which launchGallery wraps
     * its intent in a chooser.
     */
    public static boolean useChooser;

    /**
     * 원본이 작으면 그대로 복사하고, 그 외에는 리사이즈(결과를 쓸 수 없으면 원본 복사)한 뒤
     * EXIF 회전을 적용한다. 성공하면 0, 실패하면 오류 코드를 반환한다.
     */
    public static int resizeImageTo(int cid, Uri src, long srcLength, String dst, int maxWidth, int maxHeight) {
        // A GIF never takes the plain-copy path below, and it returns right after its resized
        // save, skipping the size check and the rotation.
        boolean isGif = ImageUtils.isGifUri(src);
        if (isGif) {
            SomoimHelper.logError("#"+cid+" GIF 이미지 : srcUri = "+src);
        }

        boolean useOriginal;
        File dstFile = new File(dst);
        final Context context = AppContext.context;
        // A srcLength of 0 or less counts as unknown and forces a resize; for example a 250000
        // byte JPEG is copied as is, while a 300000 byte source or a GIF of any size is decoded
        // and saved again.
        if (srcLength > 0 && srcLength < 300000L && !isGif) {
            useOriginal = true;  // 원본이 300000 바이트 미만 => 원본 사용
        } else {
            useOriginal = false;  // 그 외 => 리사이즈
        }

        // 이미지 리사이징 및 회전 처리...
        if (useOriginal) {
            // A failed copy returns 217 before rotation is considered.
            boolean copied = SomoimUtil.copyUriToFile(AppContext.context, src, dstFile);
            if (!copied) {
                SomoimHelper.logError("#"+cid+" copy source file error(217)");
                return 217;
            }
        } else {
            // Decodes the source sampled down to fit maxWidth by maxHeight; a failed decode
            // returns 206 and a failed save returns 207.
            Bitmap bitmap = ImageUtils.decodeSampledUri(src, maxWidth, maxHeight);
            if (bitmap == null) {
                SomoimHelper.logError("#"+cid+" resized bitmap is null error(206)");
                return 206;
            }
            boolean saved = ImageUtils.saveBitmapToFile(dst, bitmap);
            if (!saved) {
                SomoimHelper.logError("#"+cid+" save resized bitmap error(207)");
                return 207;
            }
            bitmap.recycle();
            if (isGif) {
                // GIF는 크기 비교와 회전 처리 없이 끝낸다.
                return 0;
            }

            boolean isResizeFailed = false;
            try {
                long dstLength = new File(dst).length();
                // The resized file is rejected when it is empty or bigger than the source; for
                // example a 500000 byte source that resizes to 620000 bytes is replaced by a copy
                // of the source, while with an unknown srcLength only an empty result is rejected.
                if (dstLength <= 0 || (srcLength > 0 && dstLength > srcLength)) {
                    // 결과 길이가 0 이거나 dst가 src 보다 클 때 = resize 실패
                    isResizeFailed = true;
                }
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
                isResizeFailed = true;
            }
            // The fallback copy overwrites dst and fails with 217, the same as the plain copy.
            if (isResizeFailed) {
                // resized 된 파일을 사용할 수 없을 경우 => src로 폴백
                boolean copied = SomoimUtil.copyUriToFile(AppContext.context, src, dstFile);
                if (!copied) {
                    SomoimHelper.logError("#"+cid+" copy source file error(217)");
                    return 217;
                }
            }
        }

        // The angle is read from src, so the rotation applies whether dst now holds a copy or a
        // re-encoded bitmap.
        int degree = NetworkUtilsKt.getExifRotation(AppContext.context, src);
        if (degree != 0) {
            // 원본의 EXIF 회전 정보가 있으면 저장된 파일을 회전한다.
            Objects.toString(src);
            Uri uri = Uri.fromFile(dstFile);
            // Only a positive angle rotates; failures in this block (236, 237, 238 or an
            // exception) are only logged, and the method still returns 0.
            if (degree > 0) {
                try {
                    // The saved file is decoded again within the same bounds, rotated and written
                    // back over dst.
                    Bitmap bitmap = ImageUtils.decodeSampledUri(uri, maxWidth, maxHeight);
                    if (bitmap == null) {
                        SomoimHelper.logError("#"+cid+" bitmap is null error(236)");
                    } else {
                        Bitmap rotatedBitmap = ImageUtils.rotateBitmap(bitmap, degree);
                        if (rotatedBitmap == null) {
                            SomoimHelper.logError("#"+cid+" bitmap is null error(237)");
                        } else {
                            boolean saved = ImageUtils.saveBitmapToFile(dst, rotatedBitmap);
                            if (!saved) {
                                SomoimHelper.logError("#"+cid+" saveImage error(238)");
                            } else {
                                bitmap.recycle();
                            }
                        }
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
            }
        }
        
        return 0;
    }

    /** mode에 따라 크롭 비율과 최대 크기를 정한다. */
    public ImagePicker(Activity activity, String tag, PickResultListener listener, int mode) {
        this.activity = activity;
        this.tag = tag;
        this.listener = listener;
        // Mode 1 gives a free crop with no size limit, 2 fixes 20:9, 3 fixes 1:1 at 1250, 4 fixes
        // 16:9 and 10 fixes 3:4; modes 2, 4 and 10 and any other value keep the 1250 by 1250
        // default, and other values also keep the free crop.
        switch (mode) {
            case 1:
                this.maxWidth = 0;
                this.maxHeight = 0;
                break;
            case 2:
                this.aspectX = 20;
                this.aspectY = 9;
                break;
            case 3:
                this.aspectX = 1;
                this.aspectY = 1;
                this.maxWidth = 1250;
                this.maxHeight = 1250;
                break;
            case 4:
                this.aspectX = 16;
                this.aspectY = 9;
                break;
            case 10:
                this.aspectX = 3;
                this.aspectY = 4;
                break;
            default:
        }
    }

    /** 갤러리 */
    public void launchGallery() {
        try {
            final Context context = AppContext.context;
            // From API 35 the picker asks for any openable image through GET_CONTENT; below that
            // it uses ACTION_PICK on the media store image type.
            boolean useGetContent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
            Intent intent;
            if (useGetContent) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            } else {
                intent = new Intent(Intent.ACTION_PICK);
                intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
            }
            // The chooser is used only once the static useChooser flag has been set by a failed
            // crop.
            if (useChooser) {
                intent = Intent.createChooser(intent, "Somoim");
            }
            // 갤러리 앱을 실행하기 위해 startActivityForResult()를 호출합니다.
            activity.startActivityForResult(intent, 1001);
        } catch (Exception ex) {
            // If the launch throws, the exception is only logged and the listener receives no
            // callback.
            SomoimHelper.logException(ex);
        }
    }

    /** 카메라 */
    public void launchCamera() {
        DispatchAdapter callback = permissionCallback;
        final Activity activity = this.activity;
        try {
            Context context = AppContext.context;
            // Permission 3 is checked before permission 4, and each missing one starts a request
            // and returns, so the capture starts only on a call where both are already granted.
            if (!PermissionHelper.checkPermission(activity, 3)) {
                pickStage = 2;
                permissionRequester = new PermissionHelper(callback);
                Activity strongActivity = activity;
                if (useTabBarActivity) {
                    strongActivity = FCTabBarFragmentActivity.getInstance();
                }
                permissionRequester.requestPermission(strongActivity, 3);
                return;
            }
            // Unlike the first check, this one leaves pickStage unchanged.
            if (!PermissionHelper.checkPermission(activity, 4)) {
                permissionRequester = new PermissionHelper(callback);
                Activity strongActivity = activity;
                if (useTabBarActivity) {
                    strongActivity = FCTabBarFragmentActivity.getInstance();
                }
                permissionRequester.requestPermission(strongActivity, 4);
                return;
            }

            File photoFile = File.createTempFile(ImageUtils.generateFileName(), ".png",
                    activity.getExternalFilesDir("Camera"));
            cameraUri = Uri.fromFile(photoFile);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUtils.getFileProviderUri(activity, photoFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, 1002);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Field initializers run before the constructor body, so this adapter receives this before
     * activity, tag and listener are assigned; every PermissionHelper created here reports through
     * it.
     */
    public final DispatchAdapter permissionCallback = new DispatchAdapter(26, this);

    /** 선택된 이미지를 크롭 화면으로 연다. */
    public void startCrop(Uri srcImageUri) {
        Objects.toString(srcImageUri);
        final Context context = AppContext.context;
        try {
            // A null Uri, such as cameraUri when this picker started no capture, shows error 301
            // without calling the listener.
            if (srcImageUri == null) {
                showError(301);
                return;
            }
            sourceUri = srcImageUri;

            // Every crop writes to the same temp_upload cache path, and outputUri keeps it for the
            // 1003 handling, which deletes the file after use.
            File outputFile = new File(ImageUtils.buildCachePath(100, "temp_upload"));
            outputUri = Uri.fromFile(outputFile);

            Intent intent = new Intent();
            Bundle bundle = new Bundle(); // data to ucrop
            bundle.putParcelable("com.dralevel.somoim.InputUri", srcImageUri);
            bundle.putParcelable("com.dralevel.somoim.OutputUri", outputUri);

            Bundle options = new UCrop.Options().getOptionBundle();
            // A fixed ratio goes into the main bundle, while free-style settings go into the
            // options bundle; putAll below copies options over bundle, so a key present in both
            // takes the options value.
            if (aspectX > 0 && aspectY > 0) {
                bundle.putFloat("com.dralevel.somoim.AspectRatioX", aspectX);
                bundle.putFloat("com.dralevel.somoim.AspectRatioY", aspectY);
            } else {
                options.putFloat("com.dralevel.somoim.AspectRatioX", 0);
                options.putFloat("com.dralevel.somoim.AspectRatioY", 0);
                options.putBoolean("com.dralevel.somoim.FreeStyleCrop", true);
            }
            // For example, mode 1 has 0 by 0 and sends no limit, while mode 3 sends 1250 by 1250.
            if (maxWidth > 0 && maxHeight > 0) {
                options.putInt("com.dralevel.somoim.MaxSizeX", maxWidth);
                options.putInt("com.dralevel.somoim.MaxSizeY", maxHeight);
            }

            options.putInt("com.dralevel.somoim.UcropColorControlsWidgetActive", ColorPalette.colorAccent);

            bundle.putAll(options);
            intent.setClass(activity, UCropActivity.class);
            intent.putExtras(bundle);

            activity.startActivityForResult(intent, 1003);
        } catch (Exception ex) {
            // Any failure while building or starting the crop shows 1999 and cancels, so a
            // non-null listener always hears back on this path.
            SomoimHelper.logException(ex);
            showError(1999);
            if (listener != null) {
                listener.onCancelled();
            }
        }
    }

    /** 갤러리(1001), 카메라(1002), 크롭(1003) 결과를 처리한다. */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        final Activity activity = this.activity;
        PickResultListener listener = this.listener;
        // Returns true when a known request was handled, cancellations included, and false after
        // an exception or for any other request code, which also triggers onCancelled.
        switch (requestCode) {
            case 1001:
                try {
                    // A cancelled pick only reports onCancelled and shows no error.
                    if (resultCode == Activity.RESULT_CANCELED) {
                        Context context = AppContext.context;
                        if (listener != null) {
                            listener.onCancelled();
                        }
                        return true;
                    }

                    // A missing result intent shows 90 and a missing Uri shows 91; both also
                    // cancel.
                    if (data == null) {
                        showError(90);
                        if (listener != null) {
                            listener.onCancelled();
                        }
                        return true;
                    }

                    Uri selectedImageUri = data.getData();
                    if (selectedImageUri == null) {
                        if (listener != null) {
                            listener.onCancelled();
                        }
                        showError(91);
                        return true;
                    }
                    // 갤러리 앱에서 넘어온 후에는 크롭할 화면을 표시한다...
                    startCrop(selectedImageUri);
                    // True here means the crop was launched; the file itself arrives later with
                    // request 1003.
                    return true;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    showError(1999);
                    if (listener != null) {
                        listener.onCancelled();
                    }
                    return false;
                }
            case 1002:
                try {
                    // Any other result code is taken as success without reading data, since the
                    // photo was written to the file named by EXTRA_OUTPUT.
                    if (resultCode == Activity.RESULT_CANCELED) {
                        Context context = AppContext.context;
                        if (listener != null) {
                            listener.onCancelled();
                        }
                        return true;
                    }

                    // 카메라 촬영 후에는 크롭할 화면을 표시한다...
                    startCrop(cameraUri);

                    return true;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    showError(1999);

                    if (listener != null) {
                        listener.onCancelled();
                    }
                    return false;
                }
            case 1003:
                try {
                    Context context = AppContext.context;
                    if (resultCode == Activity.RESULT_CANCELED) {
                        if (listener != null) {
                            listener.onCancelled();
                        }
                        return true;
                    }

                    // Of these extras, only width and height feed the size comparison below.
                    final Uri resultUri = data.getParcelableExtra("com.dralevel.somoim.OutputUri");
                    float cropAspectRatio = data.getFloatExtra("com.dralevel.somoim.CropAspectRatio", 0);
                    int width = data.getIntExtra("com.dralevel.somoim.ImageWidth", 0);
                    int height = data.getIntExtra("com.dralevel.somoim.ImageHeight", 0);
                    int offsetX = data.getIntExtra("com.dralevel.somoim.OffsetX", 0);
                    int offsetY = data.getIntExtra("com.dralevel.somoim.OffsetY", 0);

                    // When the crop kept the full source size, resultCode is reused as the local
                    // marker 504 so the original is copied instead of the re-encoded crop; for
                    // example a 1000 by 800 source cropped to 1000 by 800 is copied, but a GIF
                    // still uses the crop output.
                    boolean sameSize = ImageUtils.isUriSizeMatching(sourceUri, width, height);
                    if (sameSize) {
                        if (ImageUtils.isGifUri(sourceUri)) {
                            SomoimHelper.logError("GIF 이미지 => 원본 이미지 사용 금지!! mSourceImageUri = "+sourceUri);
                        } else {
                            // 크롭 결과가 원본과 같은 크기면 원본을 복사해서 사용한다.
                            resultCode = 504;
                        }
                    }

                    File croppedImageFile = null;

                    try {
                        // outputUri comes from startCrop on this same picker.
                        croppedImageFile = new File(outputUri.getPath());
                        boolean exists = croppedImageFile.exists();
                        boolean okFile = exists && croppedImageFile.length() > 0;

                        // The copy's return value is ignored because the file is checked again
                        // right after it.
                        if (resultCode == 504 || !okFile) {
                            Objects.toString(sourceUri);
                            SomoimUtil.copyUriToFile(activity, sourceUri, croppedImageFile);
                        }
                        exists = croppedImageFile.exists();
                        okFile = exists && croppedImageFile.length() > 0;
                        // The finally block deletes the file as soon as onFileReady returns, so
                        // the listener must read or copy it inside that call.
                        if (okFile) {
                            if (listener != null) {
                                listener.onFileReady(croppedImageFile);
                            }
                        } else if (!PermissionHelper.checkPermission(activity, 3)) {
                            pickStage = 1;
                            permissionRequester = new PermissionHelper(permissionCallback);
                            Activity strongActivity = activity;
                            if (useTabBarActivity) {
                                strongActivity = FCTabBarFragmentActivity.getInstance();
                            }
                            permissionRequester.requestPermission(strongActivity, 3);
                        } else {
                            // With the permission already granted, later gallery launches switch
                            // to a chooser, and this pick ends with error 101 and a cancel.
                            useChooser = true;
                            showError(101);
                            if (listener != null) {
                                listener.onCancelled();
                            }
                        }
                    } catch (Exception ex) {
                        // Errors while preparing the file show 199 rather than 1999, and the
                        // method still returns true.
                        SomoimHelper.logError("CROP : exception = "+ex.getMessage());
                        if (listener != null) {
                            listener.onCancelled();
                        }
                        showError(199);
                    } finally {
                        // Runs on every path out of the inner try, removing either the crop output
                        // or the copied original.
                        SomoimUtil.deleteFileQuietly(croppedImageFile);
                    }

                    return true;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    showError(1999);

                    if (listener != null) {
                        listener.onCancelled();
                    }
                    return false;
                }
            default:
                if (listener != null) {
                    listener.onCancelled();
                }
                return false;
        }
    }

    /**
     * Only the most recent PermissionHelper gets the result; before any request has been made,
     * nothing happens.
     */
    public void onRequestPermissionsResult(int requestCode, String [] permissions, int [] grantResults) {
        try {
            PermissionHelper requester = permissionRequester;
            if (requester != null) {
                requester.handlePermissionResult(requestCode, permissions, grantResults);
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * The tag is joined directly to the code, so a tag "P" with code 301 ends the message with
     * "(P301)".
     */
    public void showError(int code) {
        final String message = "이미지 처리중 오류가 발생하였습니다.("+tag+code+")";
        PurchaseHelper.showToastOnUi(0, activity, message);
    }
}
