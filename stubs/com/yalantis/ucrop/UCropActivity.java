// Stand-in for com.yalantis.ucrop.UCropActivity (uCrop): with no one to move the crop frame here,
// it crops the input image at once to the centred rectangle of the aspect ratio asked (the whole
// image when none is asked), scales it within the maximum size asked, writes it as JPEG to the
// output URI and returns that file with the crop's size and offset in the result intent.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private static final int DEFAULT_COMPRESS_QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri inputUri = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri outputUri = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            if (inputUri == null || outputUri == null) {
                throw new IOException("Both input and output Uri must be specified");
            }
            Bitmap source;
            try (InputStream stream = getContentResolver().openInputStream(inputUri)) {
                // uCrop turns the image by its EXIF orientation and samples large inputs down as
                // it loads them; decodeStream does neither, so a rotated photo is cropped as
                // stored.
                source = BitmapFactory.decodeStream(stream);
            }
            if (source == null) {
                throw new IOException("Could not decode " + inputUri);
            }

            int width = source.getWidth();
            int height = source.getHeight();
            float aspectX = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
            float aspectY = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            int cropWidth = width;
            int cropHeight = height;
            if (aspectX > 0 && aspectY > 0) {
                float aspect = aspectX / aspectY;
                if (width > height * aspect) {
                    cropWidth = Math.max(1, Math.round(height * aspect));
                } else {
                    cropHeight = Math.max(1, Math.round(width / aspect));
                }
            }
            int offsetX = (width - cropWidth) / 2;
            int offsetY = (height - cropHeight) / 2;
            Bitmap cropped = Bitmap.createBitmap(source, offsetX, offsetY, cropWidth, cropHeight);

            int maxWidth = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
            int maxHeight = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
            if (maxWidth > 0 && maxHeight > 0 && (cropWidth > maxWidth || cropHeight > maxHeight)) {
                float scale = Math.min((float) maxWidth / cropWidth, (float) maxHeight / cropHeight);
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropWidth * scale)),
                        Math.max(1, Math.round(cropHeight * scale)), true);
            }

            // uCrop takes the output format from the options bundle; this stub always writes JPEG
            // and reads only the quality.
            int quality = request.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, DEFAULT_COMPRESS_QUALITY);
            try (OutputStream stream = getContentResolver().openOutputStream(outputUri)) {
                if (stream == null || !cropped.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
                    throw new IOException("Could not write " + outputUri);
                }
            }

            Intent result = new Intent();
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri);
            result.putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, (float) cropWidth / cropHeight);
            result.putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth());
            result.putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
            result.putExtra(UCrop.EXTRA_OUTPUT_OFFSET_X, offsetX);
            result.putExtra(UCrop.EXTRA_OUTPUT_OFFSET_Y, offsetY);
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
