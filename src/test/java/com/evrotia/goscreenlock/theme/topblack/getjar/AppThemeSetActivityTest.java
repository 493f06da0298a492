/*
 * Exercises the theme settings screen under Robolectric on a 720x1280 mdpi screen with native
 * graphics, so bitmaps are really encoded, decoded and read pixel by pixel. Each test builds the
 * activity through open(). Persistence is checked by opening a fresh instance, which sees only
 * what was saved through WeatherSettings or to the files directory. The tests cover the font and
 * colour mode radios, each picture slot's pick-then-crop flow through CropImageActivity, cancelled
 * results, and the Default and Apply buttons.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.evrotia.goscreenlock.theme.topblack.getjar.crop.CropImageActivity;
import com.evrotia.goscreenlock.theme.topblack.getjar.weather.util.WeatherSettings;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class AppThemeSetActivityTest {

	private static AppThemeSetActivity open() {
		return Robolectric.buildActivity(AppThemeSetActivity.class).setup().get();
	}

	/**
	 * font=true expects radio0 checked and radio1 unchecked. The two are asserted separately, so
	 * both checked or both unchecked fails.
	 */
	private static void assertMode(Activity a, boolean font) {
		assertEquals(font, ((RadioButton) a.findViewById(R.id.radio0)).isChecked());
		assertEquals(!font, ((RadioButton) a.findViewById(R.id.radio1)).isChecked());
	}

	/**
	 * assertNull(slot(...)) needs an empty BitmapDrawable in the ImageView, because a null
	 * drawable would throw NullPointerException here instead.
	 */
	private static Bitmap slot(Activity a, int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	/** Nothing saved shows font mode in English; a tap on the colour row saves 2. */
	@Test
	public void modeRowSavesTheMode() {
		AppThemeSetActivity a = open();
		assertMode(a, true);
		a.findViewById(R.id.theme_c_change).performClick();
		assertMode(a, false);
		// The colour tap stores theme mode 2. Default later stores 0, as the last test checks.
		assertEquals(2, WeatherSettings.getThemeMode(a));
		assertMode(open(), false);
	}

	@Test
	@Config(qualifiers = "+zh")
	public void unsavedModeFollowsLanguageSavedModeDoesNot() {
		AppThemeSetActivity a = open();
		// Under the zh qualifier an unsaved mode starts on the colour radio, the opposite of the
		// English default.
		assertMode(a, false);
		a.findViewById(R.id.theme_f_change).performClick();
		// Once font mode is saved it survives reopening even in zh, so a saved value wins over the
		// language.
		assertMode(open(), true);
	}

	/** Pick, crop at the slot's size, shown on return; Default clears it. */
	@Test
	public void slotPictureIsPickedCroppedShownAndReset() throws Exception {
		AppThemeSetActivity a = open();
		ShadowActivity sa = shadowOf(a);
		a.findViewById(R.id.theme_img_home).performClick();
		// The slot's button must first start a picker for any image type, before any crop.
		Intent pick = sa.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// A 400x300 solid red PNG is written to the cache so the crop activity has a real file to
		// decode.
		File picture = new File(a.getCacheDir(), "picked.png");
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		new Canvas(b).drawColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = sa.getNextStartedActivityForResult().intent;
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		// The home slot crops at 117x116 in this configuration, passed to the crop activity as
		// outputX and outputY.
		assertEquals(117, crop.getIntExtra("outputX", 0));
		assertEquals(116, crop.getIntExtra("outputY", 0));

		// The crop activity is built from the exact intent the settings screen produced, and
		// button1 confirms the crop.
		CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		c.findViewById(android.R.id.button1).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		assertTrue(c.isFinishing());
		// The confirmed crop is written as home.jpg in the app's files directory at exactly the
		// requested size.
		File saved = new File(a.getFilesDir(), "home.jpg");
		Bitmap file = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(117, file.getWidth());
		assertEquals(116, file.getHeight());

		sa.receiveResult(crop, Activity.RESULT_OK, shadowOf(c).getResultIntent());
		// The point (58, 58) lies near the centre of the 117x116 image, so red there shows the
		// picked content reached the slot.
		assertEquals(Color.RED, slot(a, R.id.img_home).getPixel(58, 58));
		// A fresh instance still shows the picture, so it is reloaded from home.jpg.
		assertNotNull(slot(open(), R.id.img_home));

		// Default deletes the file and empties the slot, both in this instance and in later ones.
		a.findViewById(R.id.theme_default).performClick();
		assertFalse(saved.exists());
		assertNull(slot(a, R.id.img_home));
		assertNull(slot(open(), R.id.img_home));
	}

	/** Cancelled or empty picks and a cancelled crop start nothing and change no slot. */
	@Test
	public void cancelledPicksChangeNothing() {
		AppThemeSetActivity a = open();
		ShadowActivity sa = shadowOf(a);
		a.findViewById(R.id.theme_img_top).performClick();
		Intent pick = sa.getNextStartedActivityForResult().intent;
		// A cancel and an OK without data must both be ignored, and neither may start the crop.
		sa.receiveResult(pick, Activity.RESULT_CANCELED, null);
		sa.receiveResult(pick, Activity.RESULT_OK, null);
		assertNull(sa.getNextStartedActivityForResult());

		// Any returned Uri starts the crop, even one that cannot be read here, because decoding
		// happens in the crop activity.
		sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/1")));
		Intent crop = sa.getNextStartedActivityForResult().intent;
		// The top slot crops at 720x430, and aspectX carries the width-to-height ratio as a float.
		assertEquals(720, crop.getIntExtra("outputX", 0));
		assertEquals(430, crop.getIntExtra("outputY", 0));
		assertEquals(720F / 430F, crop.getFloatExtra("aspectX", 0), 1e-4);
		// A cancelled crop leaves the slot empty and writes no top.jpg.
		sa.receiveResult(crop, Activity.RESULT_CANCELED, null);
		assertNull(slot(a, R.id.img_top));
		assertFalse(new File(a.getFilesDir(), "top.jpg").exists());
	}

	/** Default resets mode and city mode; Apply returns 2000 and closes. */
	@Test
	public void defaultResetsAndApplyReturns() {
		AppThemeSetActivity a = open();
		a.findViewById(R.id.theme_c_change).performClick();
		a.findViewById(R.id.theme_city_setting).performClick();
		WeatherSettings.setLocationMode(a, 0);
		// Before Default, theme mode is 2, city mode reads 0 and location mode is 0, so all three
		// values have something to restore.
		assertEquals(0, WeatherSettings.getCityMode(a));

		a.findViewById(R.id.theme_default).performClick();
		assertMode(a, true);
		assertEquals(0, WeatherSettings.getThemeMode(a));
		assertEquals(1, WeatherSettings.getCityMode(a));
		assertEquals(1, WeatherSettings.getLocationMode(a));
		// Default moves the city_auto radio on screen, not just the stored value.
		assertTrue(((RadioButton) a.findViewById(R.id.city_auto)).isChecked());

		a.findViewById(R.id.theme_apply).performClick();
		ShadowActivity sa = shadowOf(a);
		assertEquals(2000, sa.getResultCode());
		// The fallback false makes a missing extra fail the assertion.
		assertTrue(sa.getResultIntent().getBooleanExtra("THEME_CHANGED", false));
		assertTrue(sa.getResultIntent().getBooleanExtra("THEME_APPLY", false));
		assertTrue(a.isFinishing());
	}
}
