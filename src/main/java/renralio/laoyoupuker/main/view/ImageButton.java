/*
 * Draws a clickable bitmap inside a rectangle and holds its press state, selection flag and
 * integer code. A caller positions it with setPosition or setRect before the first Draw, then
 * changes its state from touch events and reads its code on a hit. Draw picks bmUp or bmDown
 * according to isSelected and shrinks or fades the image according to state.
 */
package renralio.laoyoupuker.main.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ImageButton {

	public static final int STATE_NONE = 0;
	public static final int STATE_DOWN = 1;
	public static final int STATE_UP = 2;
	public static final int STATE_DISABLE = 3;

	private int left;
	private int top;
	private Rect rect;

	private int state;
	public boolean isSelected;
	private int code;

	private Bitmap bmUp;
	private Bitmap bmDown;

	public ImageButton(Bitmap up) {
		bmUp = up;
		state = STATE_NONE;
		code = 0;
		isSelected = false;
	}

	public ImageButton(Bitmap up, Bitmap down) {
		bmUp = up;
		bmDown = down;
		state = STATE_NONE;
		code = 0;
		isSelected = false;
	}

	/**
	 * The source rect always spans the whole bmUp, so bmDown is drawn as if it were bmUp's size.
	 * isSelected should only be true when bmDown was given.
	 */
	public void Draw(Canvas canvas) {
		Rect rect2 = new Rect(0, 0, bmUp.getWidth(), bmUp.getHeight());
		switch (state) {
		case STATE_DOWN:
			// Pressed buttons are inset by a twentieth on each side. For example, a 256x64 rect at
			// (500,50) has insets of 12 and 3, so it draws into (512,53,744,111).
			Rect rect3 = new Rect(rect.left + rect.width() / 20, rect.top
					+ rect.height() / 20, rect.right - rect.width() / 20,
					rect.bottom - rect.height() / 20);
			if (isSelected) {
				canvas.drawBitmap(bmDown, rect2, rect3, null);
			} else {
				canvas.drawBitmap(bmUp, rect2, rect3, null);
			}
			break;
		case STATE_UP:
			if (isSelected) {
				canvas.drawBitmap(bmDown, rect2, rect, null);
			} else {
				canvas.drawBitmap(bmUp, rect2, rect, null);
			}
			break;
		// Disabled ignores isSelected and draws bmUp at about half alpha (127 of 255).
		case STATE_DISABLE:
			Paint paint = new Paint();
			paint.setAlpha(127);
			canvas.drawBitmap(bmUp, rect2, rect, paint);
			break;
		// This branch covers STATE_NONE and any unknown state, and draws like STATE_UP.
		default:
			if (isSelected) {
				canvas.drawBitmap(bmDown, rect2, rect, null);
			} else {
				canvas.drawBitmap(bmUp, rect2, rect, null);
			}
			break;
		}
	}

	public int getCode() {
		return code;
	}

	public int getLeft() {
		return left;
	}

	/**
	 * Two-bitmap buttons get a touch area 10 px larger on every side. Other buttons return the
	 * stored rect object itself, so changing it moves the button.
	 */
	public Rect getRect() {
		if (bmDown != null) {
			return new Rect(rect.left - 10, rect.top - 10, rect.right
					+ 10, rect.bottom + 10);
		}
		return rect;
	}

	public int getState() {
		return state;
	}

	public int getTop() {
		return top;
	}

	public void setBmUp(Bitmap bmUp) {
		this.bmUp = bmUp;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	/**
	 * The rect takes bmUp's own pixel size, so bmUp must be set before this call.
	 */
	public void setPosition(int left, int top) {
		this.left = left;
		this.top = top;
		setRect(new Rect(left, top, left + bmUp.getWidth(), top
				+ bmUp.getHeight()));
	}

	public void setPosition(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		setRect(new Rect(left, top, right, bottom));
	}

	public void setRect(Rect rect) {
		this.rect = rect;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTop(int top) {
		this.top = top;
	}
}
