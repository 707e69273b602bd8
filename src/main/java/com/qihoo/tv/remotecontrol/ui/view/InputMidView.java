/*
 * Draws a round direction pad from four bitmaps and turns touches on it into D-pad key codes for a
 * PagerController. Its sizes are fixed for a 584-pixel design; the first draw scales them to the
 * real width and loads the bitmaps. A press finds the zone from the distance to the centre and the
 * quadrant, stores the key code in currentDirection and calls onKeyPressed. A release finds the
 * zone again, clears currentDirection and calls onKeyReleased. onDraw paints the ring with the
 * pressed overlay rotated toward the active direction, or with the pressed OK button for the
 * centre.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo.tv.remotecontrol.R;

public class InputMidView extends View {
	private static final String TAG = InputMidView.class.getSimpleName();
	private Bitmap ringBitmap, ringPressedBitmap, okBitmap, okPressedBitmap;
	private int viewWidth;
	/**
	 * Every geometry field below is in design pixels until scaleLayout multiplies it by viewWidth
	 * / designWidth.
	 */
	private int designWidth = 584;
	private int okSize=220;
	/**
	 * Centre and outer radius are half the 584 design width; touches closer than innerRadius count
	 * as the OK button.
	 */
	private int ringCenterX = 292, ringCenterY = 292, ringRadius = 292,
			innerRadius = 110;
	/**
	 * Places the 220 px OK bitmap centred on the ring: 182 + 220 / 2 = 292.
	 */
	private int okX = 182, okY = 182;
	private float scale = 1.0f;
	/**
	 * Guards the one-time scaling; running scaleLayout again would multiply the already scaled
	 * values a second time.
	 */
	private boolean initialized = false;
	/**
	 * -1 means no direction is pressed; otherwise it holds a KeyEvent D-pad key code.
	 */
	private int currentDirection = -1;
	private Context context = null;
	private PagerController listener = null;

	public InputMidView(Context context) {
		super(context);
		this.context = context;
	}

	public InputMidView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/** 首次绘制时按实际宽度缩放尺寸 */
	private void scaleLayout() {
		// Only the width is used, and the ring bitmaps are scaled to a viewWidth square. E.g.
		// width 438 gives scale 0.75, ringRadius 219, and innerRadius 82, because the compound
		// assignment truncates 82.5 to int.
		viewWidth = getWidth();
		scale = (float) viewWidth / designWidth;

		ringCenterX *= scale;
		ringCenterY *= scale;
		ringRadius *= scale;
		innerRadius *= scale;
		okX *= scale;
		okY *= scale;
		loadBitmaps();
		initialized = true;
	}

    /** 加载必要的 bitmap */
    private void loadBitmaps() {
		// At the exact design width the drawables are used as loaded; at any other width each
		// source is scaled and then recycled, keeping only the scaled copy.
		if (viewWidth == designWidth) {
		    ringBitmap = BitmapLoader.loadBitmap(context,R.drawable.controller_round);
		    ringPressedBitmap = BitmapLoader.loadBitmap(context,R.drawable.controller_round_bg_pressed);
		    okBitmap = BitmapLoader.loadBitmap(context,R.drawable.controller_ok);
		    okPressedBitmap = BitmapLoader.loadBitmap(context,R.drawable.controller_ok_pressed);
		} else {
			// E.g. scale 0.75 makes the OK bitmaps 165 px square.
			int scaledOkSize = (int) (okSize * scale);
		    Bitmap bitmap = BitmapLoader.loadBitmap(context,R.drawable.controller_round);
			ringBitmap = Bitmap
					.createScaledBitmap(bitmap, viewWidth, viewWidth, true);
			bitmap.recycle();
			bitmap = BitmapLoader.loadBitmap(context,R.drawable.controller_round_bg_pressed);
			ringPressedBitmap = Bitmap.createScaledBitmap(bitmap, viewWidth,
					viewWidth, true);
			bitmap.recycle();
			bitmap = BitmapLoader.loadBitmap(context,R.drawable.controller_ok);
			okBitmap = Bitmap.createScaledBitmap(bitmap, scaledOkSize, scaledOkSize, true);
			bitmap.recycle();
			bitmap = BitmapLoader.loadBitmap(context,R.drawable.controller_ok_pressed);
			okPressedBitmap = Bitmap.createScaledBitmap(bitmap, scaledOkSize, scaledOkSize, true);
			bitmap.recycle();
		}
		System.gc();
	}

	/** 回收所有的 bitmap */
	public void recycleBitmaps() {
		// A field is set to null only when it is recycled here; one that was already recycled
		// keeps its reference.
		if (ringBitmap != null) {
			if (!ringBitmap.isRecycled()) {
				ringBitmap.recycle();
				ringBitmap = null;
			}
		}
		if (ringPressedBitmap != null) {
			if (!ringPressedBitmap.isRecycled()) {
				ringPressedBitmap.recycle();
				ringPressedBitmap = null;
			}
		}
		if (okBitmap != null) {
			if (!okBitmap.isRecycled()) {
				okBitmap.recycle();
				okBitmap = null;
			}
		}
		if (okPressedBitmap != null) {
			if (!okPressedBitmap.isRecycled()) {
				okPressedBitmap.recycle();
				okPressedBitmap = null;
			}
		}
		System.gc();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!initialized) {
			scaleLayout();
		}
		// Adds anti-aliasing and bitmap filtering to every draw on this canvas, smoothing the
		// scaled and rotated bitmaps.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		drawState(canvas);
	}

	/** 根据control状态绘制 */
	private void drawState(Canvas canvas) {
		// Unrotated, the pressed overlay marks DOWN; LEFT, UP and RIGHT rotate it 90, 180 and 270
		// degrees clockwise about the ring centre. Any other value of currentDirection draws
		// nothing.
		switch (currentDirection) {
		case -1: {
			canvas.drawBitmap(ringBitmap, 0, 0, null);
			canvas.drawBitmap(okBitmap, okX, okY, null);
		}
			break;
		case KeyEvent.KEYCODE_DPAD_UP: {
			drawRotated(canvas, 180);
			canvas.drawBitmap(okBitmap, okX, okY, null);
		}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN: {
			drawRotated(canvas, 0);
			canvas.drawBitmap(okBitmap, okX, okY, null);
		}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT: {
			drawRotated(canvas, 90);
			canvas.drawBitmap(okBitmap, okX, okY, null);
		}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT: {
			drawRotated(canvas, 270);
			canvas.drawBitmap(okBitmap, okX, okY, null);
		}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER: {
			canvas.drawBitmap(ringBitmap, 0, 0, null);
			canvas.drawBitmap(okPressedBitmap, okX, okY, null);
		}
			break;
		}
	}

	/** 根据角度旋转绘制操作杆 */
	private void drawRotated(Canvas canvas, int angle) {
		canvas.drawBitmap(ringBitmap, 0, 0, null);
		// save and restore limit the rotation to the overlay, so the OK bitmap drawn afterwards
		// stays upright.
		canvas.save();
		canvas.rotate(angle, ringCenterX, ringCenterY);
		canvas.drawBitmap(ringPressedBitmap, 0, 0, null);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.d(TAG, "event.getAction() = " + event.getAction());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Offsets from the ring centre, with y growing downward as on screen.
			int x = (int) (event.getX() - ringCenterX);
			int y = (int) (event.getY() - ringCenterY);
			Log.d(TAG, "x= " + x + ", y = " + y);
			// Squared distances avoid a square root. The two diagonals y = x and y = -x split the
			// ring into four wedges. E.g. x = 0, y = 150 lies between the radii and gives DOWN; x
			// = -150, y = 0 gives LEFT. A point exactly on a diagonal matches no wedge.
			if (x * x + y * y < ringRadius * ringRadius) {
				if (x * x + y * y < innerRadius * innerRadius) {
					onDirectionDown(KeyEvent.KEYCODE_DPAD_CENTER);
				} else if (y > x) {
					if (y > -x) {
						onDirectionDown(KeyEvent.KEYCODE_DPAD_DOWN);
					} else {
						onDirectionDown(KeyEvent.KEYCODE_DPAD_LEFT);
					}
				} else if (y < x) {
					if (y > -x) {
						onDirectionDown(KeyEvent.KEYCODE_DPAD_RIGHT);
					} else {
						onDirectionDown(KeyEvent.KEYCODE_DPAD_UP);
					}
				}
			}

			// 强制界面刷新
			postInvalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) (event.getX() - ringCenterX);
			int y = (int) (event.getY() - ringCenterY);
			Log.d(TAG, "x= " + x + ", y = " + y);
			// The release is classified from where the finger lifts, so the key released can
			// differ from the key pressed.
			if (x * x + y * y < ringRadius * ringRadius) {
				if (x * x + y * y < innerRadius * innerRadius) {
					onDirectionUp(KeyEvent.KEYCODE_DPAD_CENTER);
				} else if (y > x) {
					if (y > -x) {
						onDirectionUp(KeyEvent.KEYCODE_DPAD_DOWN);
					} else {
						onDirectionUp(KeyEvent.KEYCODE_DPAD_LEFT);
					}
				} else if (y < x) {
					if (y > -x) {
						onDirectionUp(KeyEvent.KEYCODE_DPAD_RIGHT);
					} else {
						onDirectionUp(KeyEvent.KEYCODE_DPAD_UP);
					}
				}
			}else{
				// A release outside the ring only clears the highlight, and onKeyReleased is not
				// called.
				currentDirection = -1;
			}
			postInvalidate();
		}
		// Returning true keeps this view as the target of the rest of the gesture, so the up event
		// arrives here.
		return true;
	}

	/** 直接触发 keycode 按下 */
	private void onDirectionDown(int keyCode) {
		// The highlight is recorded even when no listener is set.
		Log.d(TAG, "keyCode = " + keyCode);
		currentDirection = keyCode;
		if (listener != null) {
			listener.onKeyPressed(keyCode);
		}
	}

	/** 直接触发 keycode 被释放 */
	private void onDirectionUp(int keyCode) {
		// Clears the highlight whichever key is released.
		currentDirection = -1;
		if (listener != null) {
			listener.onKeyReleased(keyCode);
		}
	}

	public void setListener(PagerController listener) {
		this.listener = listener;
	}

}
