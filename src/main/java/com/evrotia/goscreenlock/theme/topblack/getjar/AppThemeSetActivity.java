/*
 * Runs the theme settings screen: a font or color theme mode, six custom images and automatic or
 * manual weather city. Mode and city choices are written at once through MyProvider inserts. Each
 * image slot takes two round trips. A tap opens an image picker with request code 1000 to 1005.
 * The matching result opens CropImageActivity with code 2000 to 2005, which writes a file under
 * getFilesDir(). The crop result then reloads that file into the slot's view. Reset deletes the
 * files and restores the default mode and city settings. Apply returns result 2000 to the caller
 * and finishes.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.topblack.getjar.util.DrawableLookup;
import com.evrotia.goscreenlock.theme.topblack.getjar.common.ThemeBitmapLoader;
import com.evrotia.goscreenlock.theme.topblack.getjar.common.ThemeEnvironment;
import com.evrotia.goscreenlock.theme.topblack.getjar.crop.CropImageActivity;
import com.evrotia.goscreenlock.theme.topblack.getjar.weather.util.AddChinaCityActivity;
import com.evrotia.goscreenlock.theme.topblack.getjar.weather.util.AddCityActivity;
import com.evrotia.goscreenlock.theme.topblack.getjar.weather.util.MyProvider;
import com.evrotia.goscreenlock.theme.topblack.getjar.weather.util.WeatherSettings;

import java.util.Locale;

public class AppThemeSetActivity extends Activity implements View.OnClickListener {

	/**
	 * Crop output is written to these file names under getFilesDir() (createCropIntent), where the
	 * views reload them. A name changed here must also change in onCreate, in onActivityResult and in
	 * the reset in onClick.
	 */
	public static final Uri topImageUri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.topblack.getjar/files/top.jpg");
	public static final Uri homeImageUri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.topblack.getjar/files/home.jpg");
	public static final Uri phoneImageUri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.topblack.getjar/files/phone.jpg");
	public static final Uri messageImageUri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.topblack.getjar/files/message.jpg");
	public static final Uri cameraImageUri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.topblack.getjar/files/camera.jpg");
	public static final Uri galleryImageUri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.topblack.getjar/files/gallery.jpg");

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.theme_set);

		// The screen size is read from ThemeEnvironment's static fields right after this call, so
		// the init stays ahead of those reads.
		ThemeEnvironment.init(getApplicationContext());
		themeImageCache = ThemeBitmapLoader.getInstance();

		//得到屏幕的高度和宽度
		screenWidth = ThemeEnvironment.screenWidth;
		screenHeight = ThemeEnvironment.screenHeight;

		//控件初始化
		fontChangeLayout = (RelativeLayout) findViewById(R.id.theme_f_change);
		colorChangeLayout = (RelativeLayout) findViewById(R.id.theme_c_change);
		fontRadio = (RadioButton) findViewById(R.id.radio0);
		colorRadio = (RadioButton) findViewById(R.id.radio1);
		applyButton = (Button) findViewById(R.id.theme_apply);
		defaultButton = (Button) findViewById(R.id.theme_default);

		fontChangeLayout.setOnClickListener(this);
		colorChangeLayout.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		defaultButton.setOnClickListener(this);
		
		//根据保存的主题配置设定主题模式
		themeMode = WeatherSettings.getThemeMode(this);
		// A stored 1 checks the font radio and a stored 2 checks the color radio. Any other value,
		// such as the 0 written by reset, goes to saveThemeMode, which picks a radio by locale.
		if (themeMode == 1){
			colorRadio.setChecked(false);
    		fontRadio.setChecked(true);
		}else if(themeMode == 2){
			fontRadio.setChecked(false);
    		colorRadio.setChecked(true);
		}else{
			saveThemeMode();
		}
		
		//控件初始化
		RelativeLayout topImageLayout = (RelativeLayout) findViewById(R.id.theme_img_top);
		RelativeLayout homeImageLayout = (RelativeLayout) findViewById(R.id.theme_img_home);
		RelativeLayout phoneImageLayout = (RelativeLayout) findViewById(R.id.theme_img_phone);
		RelativeLayout messageImageLayout = (RelativeLayout) findViewById(R.id.theme_img_message);
		RelativeLayout cameraImageLayout = (RelativeLayout) findViewById(R.id.theme_img_camera);
		RelativeLayout galleryImageLayout = (RelativeLayout) findViewById(R.id.theme_img_gallery);

        // Each ImageView is found inside its own layout, but the click listeners go on the
        // layouts.
        topImage = (ImageView) topImageLayout.findViewById(R.id.img_top);
        homeImage = (ImageView) homeImageLayout.findViewById(R.id.img_home);
        phoneImage = (ImageView) phoneImageLayout.findViewById(R.id.img_phone);
        messageImage = (ImageView) messageImageLayout.findViewById(R.id.img_message);
        cameraImage = (ImageView) cameraImageLayout.findViewById(R.id.img_camera);
        galleryImage = (ImageView) galleryImageLayout.findViewById(R.id.img_gallery);
		
		topImageLayout.setOnClickListener(this);
		homeImageLayout.setOnClickListener(this);
		phoneImageLayout.setOnClickListener(this);
		messageImageLayout.setOnClickListener(this);
		cameraImageLayout.setOnClickListener(this);
		galleryImageLayout.setOnClickListener(this);

		//设置图片
		Bitmap bitmap;

		// The top image is set as loaded. The five icon slots below go through composeBitmap with
		// the mask and frame. A null load, when the file is absent, is set as is and leaves the
		// view empty.
		if(topImage != null){
    		bitmap = themeImageCache.loadBitmap(getFilesDir() + "/top.jpg");
            topImage.setImageBitmap(bitmap);
    	}

		if(homeImage != null){
    		bitmap = themeImageCache.loadBitmap(getFilesDir() + "/home.jpg");
    		if (bitmap != null) {
    			bitmap = ThemeEnvironment.composeBitmap(maskBitmap, bitmap, frameBitmap);
			}
            homeImage.setImageBitmap(bitmap);
        }
		
    	if(phoneImage != null){
    		bitmap = themeImageCache.loadBitmap(getFilesDir() + "/phone.jpg");
    		if (bitmap != null) {
    			bitmap = ThemeEnvironment.composeBitmap(maskBitmap, bitmap, frameBitmap);
			}
            phoneImage.setImageBitmap(bitmap);
    	}

    	if(messageImage != null){
    		bitmap = themeImageCache.loadBitmap(getFilesDir() + "/message.jpg");
    		if (bitmap != null) {
    			bitmap = ThemeEnvironment.composeBitmap(maskBitmap, bitmap, frameBitmap);
			}
            messageImage.setImageBitmap(bitmap);
    	}

    	if(cameraImage != null){
    		bitmap = themeImageCache.loadBitmap(getFilesDir() + "/camera.jpg");
    		if (bitmap != null) {
    			bitmap = ThemeEnvironment.composeBitmap(maskBitmap, bitmap, frameBitmap);
			}
            cameraImage.setImageBitmap(bitmap);
    	}

    	if(galleryImage != null){
    		bitmap = themeImageCache.loadBitmap(getFilesDir() + "/gallery.jpg");
    		if (bitmap != null) {
    			bitmap = ThemeEnvironment.composeBitmap(maskBitmap, bitmap, frameBitmap);
			}
            galleryImage.setImageBitmap(bitmap);
    	}
		
    	//控件初始化
    	cityAutoLayout = (RelativeLayout) findViewById(R.id.theme_city_auto);
    	citySettingLayout = (RelativeLayout) findViewById(R.id.theme_city_setting);
    	cityInfoLayout = (RelativeLayout) findViewById(R.id.theme_city_info);
    	cityNameText = (TextView) findViewById(R.id.weather_city_info_name);
    	cityAutoRadio = (RadioButton) findViewById(R.id.city_auto);
    	citySettingRadio = (RadioButton) findViewById(R.id.city_setting);

    	fontChangeLayout.setOnClickListener(this);
    	colorChangeLayout.setOnClickListener(this);
    	applyButton.setOnClickListener(this);
    	defaultButton.setOnClickListener(this);
    	cityAutoLayout.setOnClickListener(this);
    	citySettingLayout.setOnClickListener(this);
    	cityInfoLayout.setOnClickListener(this);

    	// City mode 1 means automatic. updateCityMode also writes the value back through the
    	// provider.
    	cityAuto = WeatherSettings.getCityMode(this) == 1;
    	updateCityMode(cityAuto);
    }
    
    /**
     * Sets the two city radios from auto and greys or restores the labels of the manual city row.
     * It disables that row while auto is on, stores 1 for auto or 0 for manual in provider column
     * 1, and keeps cityAuto in step.
     */
    private void updateCityMode(boolean auto) {
    	cityAuto = auto;
    	cityAutoRadio.setChecked(cityAuto);
    	citySettingRadio.setChecked(!cityAuto);
        // Only direct TextView children are recolored: grey (160,160,160) when auto, black when
        // manual. Text nested deeper inside a child group keeps its color.
        for (int i = 0, n = cityInfoLayout.getChildCount(); i < n; i++) {
        	View child = cityInfoLayout.getChildAt(i);
        	if (child instanceof TextView) {
        		((TextView) child).setTextColor(cityAuto
        				? Color.rgb(160, 160, 160) : Color.BLACK);
        	}
		}
    	cityInfoLayout.setEnabled(!cityAuto);
        
        int val = cityAuto ? 1 : 0;
        ContentValues values = new ContentValues();
        values.put(MyProvider.COLUMNS[1], "" + val);
        getContentResolver().insert(MyProvider.CONTENT_URI, values);
    }
    
    /**
     * Checks the radio for themeMode 1 or 2. For any other value it falls back to the system
     * language, then stores themeMode in provider column 0.
     */
    private void saveThemeMode(){
    	if (themeMode == 1) {
    		colorRadio.setChecked(false);
    		fontRadio.setChecked(true);
		}else if(themeMode == 2){
			fontRadio.setChecked(false);
    		colorRadio.setChecked(true);
		}else{
			// Worked case: with themeMode 0 and a French locale the language is "fr", so the color
			// radio is checked. With "en" the font radio is checked.
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
				colorRadio.setChecked(false);
	    		fontRadio.setChecked(true);
			}else{
				fontRadio.setChecked(false);
	    		colorRadio.setChecked(true);
			}
		}
    	// The stored value is themeMode itself, not the locale-based radio choice, so a reset
    	// stores 0.
    	int val = themeMode;
    	ContentValues values = new ContentValues();
    	values.put(MyProvider.COLUMNS[0], ""+val);
    	getContentResolver().insert(MyProvider.CONTENT_URI, values);
    }
    
    @Override
    protected void onResume() {
    	// Refreshes the city name on each resume, which includes coming back from AddCityActivity
    	// or AddChinaCityActivity.
    	if (cityNameText != null && WeatherSettings.getCity(this) != null) {
    		cityNameText.setText(WeatherSettings.getCity(this).getName());
    	}
    	super.onResume();
    }
    
    @Override
    protected void onDestroy() {
    	// The loader is recycled and released so its bitmaps are not kept after the screen is
    	// gone.
    	maskBitmap = null;
    	frameBitmap = null;

    	if (themeImageCache != null) {
    		themeImageCache.recycle();
    		themeImageCache = null;
    	}

        super.onDestroy();
    }
    
	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.theme_default:
			// Mode 0 makes saveThemeMode choose the radio by system language.
			themeMode = 0;
			//根据系统语言选择主题模式
			saveThemeMode();

			// Location mode 1 is written only when switching from manual to auto. The
			// theme_city_auto case follows the same rule.
			if (!cityAuto) {
				WeatherSettings.setLocationMode(this, 1);
			}
			updateCityMode(true);

			if (cityNameText != null) {
				cityNameText.setText(null);
			}

			//恢复默认图片
			DrawableLookup.deleteFile(getFilesDir() + "/top.jpg");
			DrawableLookup.deleteFile(getFilesDir() + "/home.jpg");
			DrawableLookup.deleteFile(getFilesDir() + "/phone.jpg");
			DrawableLookup.deleteFile(getFilesDir() + "/message.jpg");
			DrawableLookup.deleteFile(getFilesDir() + "/camera.jpg");
			DrawableLookup.deleteFile(getFilesDir() + "/gallery.jpg");

			// The files were deleted just above, so the views are cleared here directly rather
			// than reloaded.
			topImage.setImageBitmap(null);
			homeImage.setImageBitmap(null);
			phoneImage.setImageBitmap(null);
			messageImage.setImageBitmap(null);
			cameraImage.setImageBitmap(null);
			galleryImage.setImageBitmap(null);
			break;
		case R.id.theme_img_top:
			// Each image slot has its own picker request code. onActivityResult maps code 1000+k
			// to crop code 2000+k for the same slot.
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			try {
				startActivityForResult(intent, 1000);
			} catch (Exception e) {
				// If no app can handle the picker intent, the exception is logged and the tap does
				// nothing.
				e.printStackTrace();
			}
			break;
		case R.id.theme_img_home:
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			try {
				startActivityForResult(intent, 1001);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.theme_img_phone:
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			try {
				startActivityForResult(intent, 1002);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.theme_img_message:
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			try {
				startActivityForResult(intent, 1003);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.theme_img_camera:
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			try {
				startActivityForResult(intent, 1004);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.theme_img_gallery:
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			try {
				startActivityForResult(intent, 1005);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
            
        case R.id.theme_city_auto:
        	if (!cityAuto) {
        		WeatherSettings.setLocationMode(this, 1);
        	}
        	updateCityMode(true);
        	break;

        case R.id.theme_city_setting:
        	updateCityMode(false);
        	break;

        case R.id.theme_city_info:
        	// isChina decides which city picker opens. The name shown is refreshed in onResume on
        	// return.
        	if (!DrawableLookup.isChina(this)) {
				Intent i = new Intent(this, AddCityActivity.class);
                startActivity(i);
    		}else {
    			Intent i = new Intent(this, AddChinaCityActivity.class);
                startActivity(i);
			}
        	break;

		case R.id.theme_f_change:
			themeMode = 1;
			saveThemeMode();
			break;

		case R.id.theme_c_change:
			themeMode = 2;
			saveThemeMode();
			break;

		case R.id.theme_apply:
			Intent data = new Intent();
			data.putExtra("THEME_CHANGED", true);
			data.putExtra("THEME_APPLY", true);
			// The result code 2000 goes to this screen's caller and is unrelated to the crop
			// request codes.
			setResult(2000, data);
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap;

		// A picker result starts the crop step. Crop sizes scale a 720x1280 layout to the real
		// screen.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Worked case: on 1080x1920 the top crop is 1080*720/720 = 1080 wide and 430*1920/1280
            // = 645 high.
            Intent intent = createCropIntent(data, topImageUri, (int)(screenWidth*720.0F/720.0F), (int)(430.0F*screenHeight/1280.0F));
            if (intent != null) {
            	startActivityForResult(intent, 2000);
            }
        }else if (requestCode == 1001 && resultCode == RESULT_OK) {
            // Icon slots use 117x116 on the 720x1280 base. On 1080x1920 that is (int)175.5 = 175
            // by 116*1920/1280 = 174.
            Intent intent = createCropIntent(data, homeImageUri, (int)(screenWidth*117.0F/720.0F), (int)(screenHeight*116.0F/1280.0F));
            if (intent != null) {
            	startActivityForResult(intent, 2001);
            }
        }else if (requestCode == 1002 && resultCode == RESULT_OK) {
            Intent intent = createCropIntent(data, phoneImageUri, (int)(screenWidth*117.0F/720.0F), (int)(screenHeight*116.0F/1280.0F));
            if (intent != null) {
            	startActivityForResult(intent,2002);
            }
		}else if (requestCode == 1003 && resultCode == RESULT_OK) {
            Intent intent = createCropIntent(data, messageImageUri, (int)(screenWidth*117.0F/720.0F), (int)(screenHeight*116.0F/1280.0F));
            if (intent != null) {
            	startActivityForResult(intent, 2003);
            }
		}else if (requestCode == 1004 && resultCode == RESULT_OK) {
            Intent intent = createCropIntent(data, cameraImageUri, (int)(screenWidth*117.0F/720.0F), (int)(screenHeight*116.0F/1280.0F));
            if (intent != null) {
            	startActivityForResult(intent, 2004);
            }
		}else if (requestCode == 1005 && resultCode == RESULT_OK) {
            Intent intent = createCropIntent(data, galleryImageUri, (int)(screenWidth*117.0F/720.0F), (int)(screenHeight*116.0F/1280.0F));
            if (intent != null) {
            	startActivityForResult(intent, 2005);
            }
		}else if (requestCode == 2000 && resultCode == RESULT_OK) {
			if (topImage != null) {
	    		bitmap = themeImageCache.loadBitmap(getFilesDir() + "/top.jpg");
	            topImage.setImageBitmap(bitmap);
	        }
		}else if (requestCode == 2001 && resultCode == RESULT_OK) {
			if (homeImage != null) {
	    		bitmap = themeImageCache.loadBitmap(getFilesDir() + "/home.jpg");
	    		if (bitmap != null) {
	    			bitmap = ThemeEnvironment.composeBitmap(maskBitmap, bitmap, frameBitmap);
				}
	            homeImage.setImageBitmap(bitmap);
	        }
		}else if (requestCode == 2002 && resultCode == RESULT_OK) {
			if (phoneImage != null) {
	    		bitmap = themeImageCache.loadBitmap(getFilesDir() + "/phone.jpg");
	    		if (bitmap != null) {
	    			bitmap = ThemeEnvironment.composeBitmap(maskBitmap, bitmap, frameBitmap);
				}
	            phoneImage.setImageBitmap(bitmap);
	    	}
		}else if (requestCode == 2003 && resultCode == RESULT_OK) {
			if (messageImage != null) {
	    		bitmap = themeImageCache.loadBitmap(getFilesDir() + "/message.jpg");
	    		if (bitmap != null) {
	    			bitmap = ThemeEnvironment.composeBitmap(maskBitmap, bitmap, frameBitmap);
				}
	            messageImage.setImageBitmap(bitmap);
	    	}
		}else if (requestCode == 2004 && resultCode == RESULT_OK) {
			if (cameraImage != null) {
	    		bitmap = themeImageCache.loadBitmap(getFilesDir() + "/camera.jpg");
	    		if (bitmap != null) {
	    			bitmap = ThemeEnvironment.composeBitmap(maskBitmap, bitmap, frameBitmap);
				}
	            cameraImage.setImageBitmap(bitmap);
	    	}
		}else if (requestCode == 2005 && resultCode == RESULT_OK) {
			if (galleryImage != null) {
	    		bitmap = themeImageCache.loadBitmap(getFilesDir() + "/gallery.jpg");
	    		if (bitmap != null) {
	    			bitmap = ThemeEnvironment.composeBitmap(maskBitmap, bitmap, frameBitmap);
				}
	            galleryImage.setImageBitmap(bitmap);
	    	}
		}
	}

	/**
	 * Builds the CropImageActivity intent for the picked image. It returns null when the picker
	 * gave no data, and the caller then skips the crop.
	 */
	private Intent createCropIntent(Intent data, Uri uri, int width, int height) {
        if (data == null) {
            return null;
        }

        Intent intent = new Intent(this, CropImageActivity.class);
        intent.setData(data.getData());
        // Only the last path segment of uri is used, e.g. "top.jpg" from topImageUri, placed under
        // getFilesDir(). The reload paths use these same names.
        intent.putExtra("output", Uri.withAppendedPath(Uri.fromFile(getFilesDir()), uri.getLastPathSegment()));
        intent.putExtra("outputFormat", "PNG");
        intent.putExtra("scale", true);
        // The aspect is width/height as a float, e.g. 175/174 ≈ 1.0057 for icons on 1080x1920.
        intent.putExtra("aspectX", (float) width / height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        // The two drawable ids are the crop activity's horizontal and vertical handle arrows.
        intent.putExtra("arrowHorizontal",R.drawable.camera_crop_width);
        intent.putExtra("arrowVertical",R.drawable.camera_crop_height);
        return intent;
    }
	
	/**
	 * Singleton loader that is used for every slot and recycled in onDestroy.
	 */
	private ThemeBitmapLoader themeImageCache;

	private RelativeLayout fontChangeLayout = null;
	private RelativeLayout colorChangeLayout = null;
	private RadioButton fontRadio = null;
	private RadioButton colorRadio = null;
	private Button applyButton = null;
	private Button defaultButton = null;

	private int screenWidth = 0;
	private int screenHeight = 0;

	private ImageView topImage;
	private ImageView homeImage;
	private ImageView phoneImage;
	private ImageView messageImage;
	private ImageView cameraImage;
	private ImageView galleryImage;

	/**
	 * 1 is font mode and 2 is color mode. 0 or any other value means no choice, resolved by
	 * locale.
	 */
	private int themeMode;

	/**
	 * Passed to composeBitmap for each icon slot and released in onDestroy.
	 */
	Bitmap maskBitmap = null;
	Bitmap frameBitmap = null;

	/**
	 * True for automatic city. updateCityMode changes it together with the radios and provider.
	 */
	boolean cityAuto = true;
	RelativeLayout cityAutoLayout;
	RelativeLayout citySettingLayout;
	RadioButton cityAutoRadio;
	RadioButton citySettingRadio;
	
	RelativeLayout cityInfoLayout;
	TextView cityNameText;
}
