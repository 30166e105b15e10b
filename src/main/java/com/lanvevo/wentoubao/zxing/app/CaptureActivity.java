/*
 * Reads a QR code or barcode from a picture taken by the camera app or picked from the gallery.
 * The camera writes to a file in the app's external files directory, shared through a FileProvider
 * on newer systems. onActivityResult loads the chosen picture, down-sampled by powers of two so
 * that its longest side ends up at MAX_SIDE or less. It then decodes it with ZXing's
 * MultiFormatReader, first with a hybrid binarizer and then with a global one. The text goes back
 * with a result code and extra key that depend on the source; when nothing is read, a toast
 * appears and the screen stays open for another try.
 */
package com.lanvevo.wentoubao.zxing.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;

import java.io.File;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫: reads a QR code (or barcode) from a picture. A photo taken with the camera app answers
 * RESULT_OK with the text in "SCAN_RESULT"; a picture picked from the gallery answers 300 with the
 * text in "LOCAL_PHOTO_RESULT". There is no live camera preview.
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The two request codes tell the sources apart in onActivityResult; RESULT_LOCAL_PHOTO is the
     * result code returned to the caller for a gallery picture.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PHOTO = 2;
    private static final int RESULT_LOCAL_PHOTO = 300;

    // 解码前把图片缩到最长边不超过此值
    private static final int MAX_SIDE = 1200;

    /**
     * Set by startCamera and kept only in memory until the camera's result arrives; the camera
     * branch of onActivityResult is skipped while it is null.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setMyTitle("扫一扫");
        setMyBtnBack();
        findViewById(R.id.capture_camera_btn).setOnClickListener(this);
        findViewById(R.id.capture_photo_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_camera_btn:
                startCamera();
                break;
            case R.id.capture_photo_btn:
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                // When no app handles ACTION_PICK, startActivityForResult throws
                // ActivityNotFoundException, which is caught here to show a toast.
                try {
                    startActivityForResult(pick, REQUEST_PHOTO);
                } catch (Exception e) {
                    toastMessage("无法打开相册");
                }
                break;
            default:
                break;
        }
    }

    private void startCamera() {
        try {
            // The file name is fixed, so each photo overwrites the previous one.
            cameraFile = new File(getExternalFilesDir(null), "scan_temp.jpg");
            Uri uri = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(this, "com.lanvevo.wentoubao.fileprovider", cameraFile)
                    : Uri.fromFile(cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // These grants let the camera app write the photo through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            toastMessage("无法打开相机,请检查相机权限");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or photo does nothing, and the screen stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            returnText(decode(Uri.fromFile(cameraFile)), RESULT_OK, "SCAN_RESULT");
        } else if (requestCode == REQUEST_PHOTO && data != null && data.getData() != null) {
            returnText(decode(data.getData()), RESULT_LOCAL_PHOTO, "LOCAL_PHOTO_RESULT");
        }
    }

    /**
     * Returns only when there is text: null shows a toast and leaves the screen open, and
     * otherwise the result is set and the screen finishes.
     */
    private void returnText(String text, int resultCode, String key) {
        if (text == null) {
            toastMessage("未识别到二维码");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(key, text);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * The text of the code in the picture, or null when the picture can't be read or holds none.
     */
    private String decode(Uri uri) {
        Bitmap bitmap = loadBitmap(uri);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel; with the longest side at most 1200, a 1200×1200 picture needs
        // 1,440,000 ints, about 5.8 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // TRY_HARDER spends more time looking for a code. The character-set hint tells the reader
        // how to turn encoded bytes into text.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // decode throws when the picture holds no readable code, which leads to the second
            // attempt.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (Exception e) {
            // Evenly lit pictures sometimes read better with a global threshold.
            reader.reset();
            // The same luminance source is reused; only the binarizer changes, and its failure too
            // ends in null.
            try {
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
            } catch (Exception e2) {
                return null;
            }
        }
    }

    private Bitmap loadBitmap(Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(uri);
            // With inJustDecodeBounds only the header is read, filling outWidth and outHeight
            // without allocating pixels. That stream is then spent, so it is closed and the
            // picture is opened again for the real decode.
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            // A stream that isn't an image leaves the sizes unset (not positive), so it is
            // rejected before the real decode.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            // For a 4000×3000 photo: 4000/1 and 4000/2 both exceed 1200, while 4000/4 = 1000 does
            // not, so sample = 4 and the picture is decoded at about 1000×750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it can't decode, and decode() then reports no
            // code.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
