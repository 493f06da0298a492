/*
 * Decodes the picture at the intent's data URI, downsampled to fit, and shows it in a CropView
 * above a row of Save and Cancel buttons. Save crops to the requested size and writes through the
 * content resolver to the "output" URI. It returns RESULT_OK with that URI as data, or
 * RESULT_CANCELED if writing fails. Cancel, or a picture that cannot be read, ends with
 * RESULT_CANCELED; both buttons finish the activity.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.topblack.getjar.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the image of the intent's data with a crop box of the aspect "aspectX" (width/height).
 * Save writes the box, scaled to "outputX" x "outputY", in "outputFormat" to the "output" URI.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

	/** Pictures are decoded at most this long on their longer side. */
	private static final int MAX_SIDE = 2048;

	/**
	 * Set only when the picture loads; otherwise the activity finishes without content.
	 */
	CropView cropView;
	private Button saveButton;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Intent intent = getIntent();
		Bitmap bitmap = loadBitmap(intent.getData());
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// The aspect defaults to 1, a square box; each arrow extra is a drawable id, and 0 or a
		// missing extra draws no arrow.
		cropView = new CropView(this, bitmap, intent.getFloatExtra("aspectX", 1F),
				getArrow(intent, "arrowHorizontal"), getArrow(intent, "arrowVertical"));

		saveButton = new Button(this);
		saveButton.setId(android.R.id.button1);
		saveButton.setText(R.string.crop_save);
		saveButton.setOnClickListener(this);
		Button cancelButton = new Button(this);
		cancelButton.setId(android.R.id.button2);
		cancelButton.setText(R.string.crop_cancel);
		cancelButton.setOnClickListener(this);
		LinearLayout buttons = new LinearLayout(this);
		// Width 0 with weight 1 each splits the row equally between the two buttons; -2 is
		// WRAP_CONTENT.
		buttons.addView(saveButton, new LinearLayout.LayoutParams(0, -2, 1F));
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, -2, 1F));

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 gives the crop view all the height the button row leaves free.
		layout.addView(cropView, new LinearLayout.LayoutParams(-1, 0, 1F));
		layout.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// save sets its own result, so only Cancel sets RESULT_CANCELED here; finish follows
		// either way.
		if (v == saveButton) {
			save();
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	private void save() {
		Intent intent = getIntent();
		String format = intent.getStringExtra("outputFormat");
		Uri output = intent.getParcelableExtra("output");
		// Missing size extras read as 0.
		Bitmap bitmap = cropView.crop(intent.getIntExtra("outputX", 0), intent.getIntExtra("outputY", 0));
		try (OutputStream out = getContentResolver().openOutputStream(output)) {
			// The format extra must be a CompressFormat constant name such as "PNG"; without it
			// JPEG is used, at quality 100.
			bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG
					: Bitmap.CompressFormat.valueOf(format), 100, out);
			setResult(RESULT_OK, new Intent().setData(output));
		} catch (IOException e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
		}
	}

	private Drawable getArrow(Intent intent, String name) {
		int id = intent.getIntExtra(name, 0);
		return id == 0 ? null : getDrawable(id);
	}

	/** Decodes the picture, halving it until it fits MAX_SIDE; null where it cannot be read. */
	private Bitmap loadBitmap(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the size, without allocating pixels.
			options.inJustDecodeBounds = true;
			decode(uri, options);
			options.inSampleSize = 1;
			// Doubles the sample size until the longer side fits. For 5000 × 3000: 5000/1 and
			// 5000/2 = 2500 exceed 2048, but 5000/4 = 1250 does not, so the size is 4.
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			return decode(uri, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
		// Each pass opens a new stream, because the bounds pass has already consumed the first
		// one.
		try (InputStream in = getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in, null, options);
		}
	}
}
