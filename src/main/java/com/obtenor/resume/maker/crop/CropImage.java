/*
 * Lets the user accept or cancel a centred crop of a picture file, and writes the crop over the
 * same file. onCreate decodes the file the intent names and wires the two buttons. saveCrop asks
 * cropRect for the region, cuts it from the decoded bitmap and compresses it back to the path.
 * Only a successful write returns the path; a missing path, an undecodable file or a failed write
 * all end with RESULT_CANCELED.
 */
package com.obtenor.resume.maker.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.obtenor.resume.maker.R;

import java.io.FileOutputStream;

/**
 * Shows the picture at "image-path". Save cuts the largest centred region of the
 * "aspectX":"aspectY" shape out of it, writes it back to the same path as JPEG and returns
 * RESULT_OK with "image-path". Cancel returns RESULT_CANCELED.
 */
public class CropImage extends AppCompatActivity {

    String imagePath;
    int aspectX, aspectY;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);

        imagePath = getIntent().getStringExtra("image-path");
        // Without these extras the shape defaults to 1:1, a centred square.
        aspectX = getIntent().getIntExtra("aspectX", 1);
        aspectY = getIntent().getIntExtra("aspectY", 1);
        // decodeFile returns null for a file it cannot decode. The path is checked for null first
        // so that both cases take the same exit below.
        bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.image)).setImageBitmap(bitmap);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
        findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * The largest region of the aspectX:aspectY shape that fits in width x height, centred. For
     * example 233:300 in a 600x600 picture gives 466x600 at x 67.
     */
    public static Rect cropRect(int width, int height, int aspectX, int aspectY) {
        int cropWidth = width;
        // Multiplying in long keeps width times aspectY from overflowing int before the division.
        // The quotient is truncated toward zero.
        int cropHeight = (int) ((long) width * aspectY / aspectX);
        // The region is too tall at full width, so its height is pinned to the picture instead.
        // For example, 600x400 at 1:1 first gives 600 high, which is over 400, so the region
        // becomes 400x400 at left 100, top 0.
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * aspectX / aspectY);
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    void saveCrop() {
        Rect r = cropRect(bitmap.getWidth(), bitmap.getHeight(), aspectX, aspectY);
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        try {
            FileOutputStream out = new FileOutputStream(imagePath);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra("image-path", imagePath);
        setResult(RESULT_OK, result);
        finish();
    }
}
