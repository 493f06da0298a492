/*
 * Fits the bitmap centred in the view with its proportions kept (imageRect), holds the crop box in
 * view coordinates, and crop maps the box back to bitmap pixels. onSizeChanged places the first
 * box, so crop needs a laid-out view. A touch-down chooses a mode from where it lands, moves apply
 * that mode, and any other action ends it. Only setBox changes the box's size, and it enforces
 * both the minimum size and staying inside the picture.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * The picture fitted in the view with a crop box of a fixed aspect, kept inside the picture.
 * A drag inside the box moves it; a drag from an edge resizes it about its centre.
 */
class CropView extends View {

	private static final int NONE = 0, MOVE = 1, RESIZE_X = 2, RESIZE_Y = 3;

	private final Bitmap bitmap;
	private final float aspect;
	private final Drawable arrowHorizontal;
	private final Drawable arrowVertical;
	/** Where the picture is drawn, in view coordinates. */
	private final RectF imageRect = new RectF();
	/** The crop box, in view coordinates. */
	final RectF box = new RectF();
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint shadePaint = new Paint();
	private final Paint linePaint = new Paint();
	/** How near an edge a touch grabs it. */
	private final float edge;
	private int mode = NONE;
	private float lastX, lastY;

	CropView(Context context, Bitmap bitmap, float aspect, Drawable arrowHorizontal, Drawable arrowVertical) {
		super(context);
		this.bitmap = bitmap;
		this.aspect = aspect;
		this.arrowHorizontal = arrowHorizontal;
		this.arrowVertical = arrowVertical;
		edge = 24 * getResources().getDisplayMetrics().density;
		shadePaint.setColor(0x99000000);
		linePaint.setColor(Color.WHITE);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(edge / 12);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Example: a 480 × 600 view with a 300 × 200 bitmap gives scale min(1.6, 3) = 1.6, so the
		// image is 480 × 320 at (0, 140, 480, 460). With aspect 1.5 the first half width is
		// min(480, 480) × 0.4 = 192, and the half height is 128.
		float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		float iw = bitmap.getWidth() * scale, ih = bitmap.getHeight() * scale;
		imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
		setBox(imageRect.centerX(), imageRect.centerY(), Math.min(iw, ih * aspect) * 0.4F);
	}

	/** Sets the box about (cx, cy) with half width hw: not below the grab size, inside the picture. */
	private void setBox(float cx, float cy, float hw) {
		// The minimum comes first and keeps both half sides at least 2 × edge; the two fit limits
		// follow, so when the picture is too small, fitting inside wins.
		hw = Math.max(hw, 2 * edge * Math.max(1F, aspect));
		hw = Math.min(hw, Math.min(cx - imageRect.left, imageRect.right - cx));
		// The vertical room is converted into a half width by the aspect, so the half height hw /
		// aspect stays inside.
		hw = Math.min(hw, Math.min(cy - imageRect.top, imageRect.bottom - cy) * aspect);
		float hh = hw / aspect;
		box.set(cx - hw, cy - hh, cx + hw, cy + hh);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			boolean besideY = y > box.top - edge && y < box.bottom + edge;
			boolean besideX = x > box.left - edge && x < box.right + edge;
			// Left and right edges are tested first, so a touch near a corner resizes
			// horizontally.
			if (besideY && (Math.abs(x - box.left) < edge || Math.abs(x - box.right) < edge)) {
				mode = RESIZE_X;
			} else if (besideX && (Math.abs(y - box.top) < edge || Math.abs(y - box.bottom) < edge)) {
				mode = RESIZE_Y;
			} else {
				mode = box.contains(x, y) ? MOVE : NONE;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MOVE) {
				// Each offset is clamped between the gaps to imageRect's sides, so the box can
				// touch the picture's border but never cross it.
				box.offset(clamp(x - lastX, imageRect.left - box.left, imageRect.right - box.right),
						clamp(y - lastY, imageRect.top - box.top, imageRect.bottom - box.bottom));
				invalidate();
			} else if (mode == RESIZE_X) {
				// Resizing keeps the centre. The finger's distance from the centre becomes the new
				// half width, and for vertical edges the half height is converted by the aspect.
				setBox(box.centerX(), box.centerY(), Math.abs(x - box.centerX()));
			} else if (mode == RESIZE_Y) {
				setBox(box.centerX(), box.centerY(), Math.abs(y - box.centerY()) * aspect);
			}
			break;
		// Up, cancel and any other action end the gesture.
		default:
			mode = NONE;
			break;
		}
		// Saved on every event, including down, so the first move's delta starts at the touch-down
		// point.
		lastX = x;
		lastY = y;
		return true;
	}

	private static float clamp(float v, float min, float max) {
		return Math.max(min, Math.min(max, v));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
		// Four shade strips cover the picture outside the box: the top and bottom strips are full
		// width, the sides only as tall as the box.
		canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, box.top, shadePaint);
		canvas.drawRect(imageRect.left, box.bottom, imageRect.right, imageRect.bottom, shadePaint);
		canvas.drawRect(imageRect.left, box.top, box.left, box.bottom, shadePaint);
		canvas.drawRect(box.right, box.top, imageRect.right, box.bottom, shadePaint);
		canvas.drawRect(box, linePaint);
		drawArrow(canvas, arrowHorizontal, box.left, box.centerY());
		drawArrow(canvas, arrowHorizontal, box.right, box.centerY());
		drawArrow(canvas, arrowVertical, box.centerX(), box.top);
		drawArrow(canvas, arrowVertical, box.centerX(), box.bottom);
	}

	private static void drawArrow(Canvas canvas, Drawable arrow, float x, float y) {
		if (arrow == null) {
			return;
		}
		// Centres the arrow on the point at its intrinsic size.
		int w = arrow.getIntrinsicWidth() / 2, h = arrow.getIntrinsicHeight() / 2;
		arrow.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
		arrow.draw(canvas);
	}

	/** The box's part of the picture, scaled to width x height. */
	Bitmap crop(int width, int height) {
		// One factor serves both axes because the picture was fitted with its proportions kept.
		// Continuing the example, the factor is 300/480 = 0.625, and box (48, 172, 432, 428) maps
		// to source (30, 20, 270, 180).
		float scale = bitmap.getWidth() / imageRect.width();
		Rect src = new Rect(Math.round((box.left - imageRect.left) * scale),
				Math.round((box.top - imageRect.top) * scale),
				Math.round((box.right - imageRect.left) * scale),
				Math.round((box.bottom - imageRect.top) * scale));
		// Width and height must be positive, because createBitmap rejects a zero size.
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(bitmap, src, new Rect(0, 0, width, height), bitmapPaint);
		return out;
	}
}
