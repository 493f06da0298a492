/*
 * Tests the crop screen with a real 400x400 PNG under native graphics. open() writes the picture
 * only when the name ends in .png, so any other name leaves a missing file. It then starts
 * CropImageActivity with a 0.5 aspect, a 10x20 output, PNG format and an output file Uri. The
 * first test drags the crop box's edge and then its body through CropView touch events, checking
 * that the box keeps its aspect and stays inside the view before saving. The second test covers
 * Cancel and an unreadable source.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.crop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final File output = new File(app.getFilesDir(), "out.jpg");

	/** A 400x400 picture, red on the left half and blue on the right; aspect 1:2, 10x20 out. */
	private CropImageActivity open(String pictureName) throws Exception {
		File picture = new File(app.getCacheDir(), pictureName);
		if (pictureName.endsWith(".png")) {
			Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			c.drawColor(Color.BLUE);
			// Clipping to the left half before the second fill leaves blue only in columns 200 to
			// 399.
			c.clipRect(0, 0, 200, 400);
			c.drawColor(Color.RED);
			try (FileOutputStream out = new FileOutputStream(picture)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		Intent intent = new Intent(app, CropImageActivity.class).setData(Uri.fromFile(picture))
				.putExtra("aspectX", 0.5F).putExtra("outputX", 10).putExtra("outputY", 20)
				.putExtra("outputFormat", "PNG").putExtra("output", Uri.fromFile(output));
		return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
	}

	/**
	 * Each drag is a down, a single move straight to the target, and an up at that same point,
	 * dispatched directly to the view.
	 */
	private static void drag(CropView v, float x0, float y0, float x1, float y1) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	@Test
	public void boxKeepsItsAspectInsideThePictureAndSavesItsPart() throws Exception {
		CropImageActivity a = open("two.png");
		CropView v = a.cropView;
		RectF box = v.box;
		assertEquals(0.5F, box.width() / box.height(), 0.01F);
		float width = box.width();
		// Dragging the right edge far past the view grows the box until its height reaches the
		// view's smaller side, with the width held at half the height.
		drag(v, box.right, box.centerY(), v.getWidth() * 2, box.centerY());
		assertTrue(box.width() > width);
		assertEquals(0.5F, box.width() / box.height(), 0.01F);
		assertEquals(Math.min(v.getWidth(), v.getHeight()), box.height(), 1F);

		// Dragging the centre far to the left moves the whole box, which is stopped at the left
		// edge instead of leaving the view.
		drag(v, box.centerX(), box.centerY(), -v.getWidth(), box.centerY());
		assertTrue(box.left >= 0);
		a.findViewById(android.R.id.button1).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Bitmap out = BitmapFactory.decodeFile(output.getPath());
		assertEquals(10, out.getWidth());
		assertEquals(20, out.getHeight());
		// The point (5, 10) is the output's centre. Red there shows the box ended over the
		// picture's left half.
		assertEquals(Color.RED, out.getPixel(5, 10));
	}

	@Test
	public void cancelAndUnreadablePictureReturnCanceled() throws Exception {
		CropImageActivity a = open("two.png");
		a.findViewById(android.R.id.button2).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
		// Cancel must not create the output file.
		assertFalse(output.exists());

		// missing.jpg is never written, so the activity cancels and finishes during setup without
		// any click.
		a = open("missing.jpg");
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}
}
