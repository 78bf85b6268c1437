/*
 * Loads a photo from the camera or from a picked URI and scales it so that its longer side is at
 * most 1536 pixels. It then applies the EXIF rotation, shows the result in the preview widget,
 * stores it as JPEG bytes, sets hasValue and runs the change listener. A click with no value set
 * offers camera or library when picker title text exists; the library choice, and any click while
 * a value exists, go to the base click, while picked URIs are handled in handlePicture.
 */
package com.zenrarex.xvl;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class Photo extends BasePhoto {
  private void assignBitmap(Bitmap source, ExifInterface ei) {
    int iw = source.getWidth();
    int ih = source.getHeight();
    int ow = iw;
    int oh = ih;
    int maxSize = 1536; // longest side after scaling
    // Example: 4000x3000 scales to 1536x1152, since 3000*1536/4000 is 1152, while a 4000x1 strip
    // computes 0 and is clamped to 1. Square images take the else branch.
    if (iw > ih) {
      if (iw > maxSize) {
        ow = maxSize;
        oh = ih * maxSize / iw;
        if (oh < 1)
          oh = 1;
      }
    } else
    if (ih > maxSize) {
      oh = maxSize;
      ow = iw * maxSize / ih;
      if (ow < 1) {
        oh = maxSize;
        ow = 1;
      }
    }
    android.graphics.Matrix m = new android.graphics.Matrix();
    if (ow != iw || oh != ih) {
      // Float division keeps the fractional ratio that integer division would truncate.
      float sx = ow;
      sx /= iw;
      float sy = oh;
      sy /= ih;
      m.postScale(sx, sy);
    }
    // EXIF rotation is applied whenever EXIF data is available, whether or not the image was
    // scaled.
    if (ei != null)
      m.postRotate(getPostRotate(ei));
    // Copies the whole source rectangle; the matrix applies both the scaling and the rotation, and
    // the true flag filters while scaling.
    Bitmap b = Bitmap.createBitmap(source, 0, 0, iw, ih, m, true);
    preview.stateImage = "!!!";
    ((ImageView) preview.widget).setImageBitmap(b);
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    b.compress(Bitmap.CompressFormat.JPEG, 70, stream);
    hasValue = true;
    // Taken from the rotated bitmap, so a 1536x1152 image turned 90 degrees gives 1152/1536 =
    // 0.75.
    aspectRatio = (float) b.getWidth() / b.getHeight();
    data = stream.toByteArray();
    name = "photo.jpg";
    if (changeListener != null)
      changeListener.run();
  }

  private int getPostRotate(ExifInterface ei) {
    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
    switch (orientation) {
      case ExifInterface.ORIENTATION_ROTATE_90:
        return 90;
      case ExifInterface.ORIENTATION_ROTATE_180:
        return 180;
      case ExifInterface.ORIENTATION_ROTATE_270:
        return 270;
      default:
        return 0;
    }
  }

  private void openCamera() {
    File cameraImageFile = new File(Main.activity.getCacheDir(), "capture.jpeg");
    // Removes any earlier capture so that the existence and length check after the camera returns
    // sees only a fresh file.
    cameraImageFile.delete();
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("content://" + Main.activity.getPackageName() + ".provider/"));
    Main.requestActivity(intent, resultIntent -> {
      // A non-empty capture file is preferred and decoded with its EXIF; otherwise the thumbnail
      // Bitmap under the "data" extra is used without rotation. Decode exceptions are swallowed,
      // and the file is still deleted.
      if (cameraImageFile.exists() && cameraImageFile.length() > 0) {
        try {
          assignBitmap(BitmapFactory.decodeFile(cameraImageFile.getAbsolutePath()), new ExifInterface(cameraImageFile.getAbsolutePath()));
        } catch (Exception e) {
        }
        cameraImageFile.delete();
      } else if (resultIntent != null && resultIntent.getExtras() != null && resultIntent.getExtras().get("data") instanceof Bitmap) {
        assignBitmap((Bitmap) resultIntent.getExtras().get("data"), null);
      }
    });
  }

  @Override
  public void click() {
    if (hasValue) {
      super.click();
      return;
    }
    if (XVL.photoPickerTitleText != null) {
      new AlertDialog.Builder(Main.activity)
              .setTitle(XVL.photoPickerTitleText.local())
              .setItems(new String[]{XVL.photoPickerCameraText.local(), XVL.photoPickerLibraryText.local()}, (dialog, which) -> {
                // Index 0 is the camera item, because the items are listed camera first, then
                // library.
                if (which == 0) {
                  Main.requestPermission(result -> {
                    if (result)
                      openCamera();
                  }, Manifest.permission.CAMERA);
                } else
                  super.click();
              }).show();
    } else
      super.click();
  }

  @Override
  protected boolean handlePicture(Uri uri) {
    // Nothing is loaded unless data is already non-null; that case, and any exception, clear the
    // photo instead. The method returns true on every path.
    if (data != null) {
      try {
        ContentResolver cr = Main.activity.getContentResolver();
        // PDFs are rendered by Glide from the data bytes instead of being decoded as a bitmap, and
        // their aspectRatio and name are left as they were.
        if ("application/pdf".equals(cr.getType(uri))) {
          preview.stateImage = "!!!";
          Glide.with(Main.activity).asBitmap().load(data).into((ImageView) preview.widget);
          hasValue = true;
          if (changeListener != null)
            changeListener.run();
        } else {
          Bitmap photo = MediaStore.Images.Media.getBitmap(Main.activity.getContentResolver(), uri);
          // A second stream is opened only to read EXIF, because getBitmap has already consumed
          // its own stream.
          try (InputStream input = cr.openInputStream(uri)) {
            if (input != null) {
              assignBitmap(photo, new ExifInterface(input));
              input.close();
            } else
              assignBitmap(photo, null);
          }
        }
      } catch (Exception pe) {
        clear();
      }
    } else
      clear();
    return true;
  }
}
