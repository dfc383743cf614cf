/*
 * Draws the Doudizhu main menu, a back image on the left and a column of five image buttons on the
 * right, and turns taps into handler messages. loadImage supplies the bitmaps and must run before
 * the view is first sized, because onSizeChanged rebuilds the layout through setScale and
 * initView, which builds the buttons from those bitmaps at positions scaled to the screen. A touch
 * down marks the button under the finger pressed and remembers its code; a touch up resets all
 * buttons and, if it lands on that same button, sends the code and stops taking touches.
 */
package renralio.laoyoupuker.games.doudizhu.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.view.ImageButton;

import java.util.ArrayList;

public class DoudizhuMainMenuView extends View {
	
	public Bitmap bmMainMenuAlone;
	public Bitmap bmMainMenuNetwork;
	public Bitmap bmMainMenuRule;
	public Bitmap bmMainMenuScore;
	public Bitmap bmMainMenuReturn;
	public Bitmap bmDdzBack;
	/**
	 * Four 80x80 images that loadImage fills; this view only loads them and never draws them.
	 */
	public ArrayList bmSelectAI;
	public LypkApplication application;
	/**
	 * Cleared once a menu code is sent, so later taps are ignored; nothing in this class sets it
	 * back to true.
	 */
	public boolean isTouchable = true;
	
	/**
	 * The five ImageButton entries in menu order. initView rebuilds the list on every size change,
	 * and it stays null until the first onSizeChanged.
	 */
	ArrayList menuButtons;

	/**
	 * Gets one message per chosen button, with the button's code as its what.
	 */
	private Handler handler;
	
	/**
	 * Layout values in screen pixels, computed by setScale. All buttons share menuX, and each
	 * button has its own y.
	 */
	int menuX;
	int aloneY;
	int networkY;
	int ruleY;
	int scoreY;
	int returnY;
	int backX;
	int backY;
	int backWidth;
	int backHeight;
	
	// code of the button pressed on touch down, 0 if none
	int pressedCode;
	
	public DoudizhuMainMenuView(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		
	}

	/**
	 * Paints the shared background, then stretches the whole bmDdzBack bitmap into the back
	 * rectangle; bmDdzBack must already be loaded, or getWidth throws.
	 */
	public void DrawBackground(Canvas canvas) {
		LypkApplication.drawBackground(canvas);
		canvas.drawBitmap(
				bmDdzBack, 
				new Rect(0, 0, bmDdzBack.getWidth(), bmDdzBack.getHeight()),
				new Rect(backX, 
						 backY, 
						 backX + backWidth, 
						 backY + backHeight), 
				null);
		
	}

	public void DrawMenu(Canvas canvas) {
		for (int index = 0; index < menuButtons.size(); index++) {
			((ImageButton)menuButtons.get(index)).Draw(canvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The background goes first so that the buttons paint over it.
		DrawBackground(canvas);
		DrawMenu(canvas);
		super.onDraw(canvas);
		invalidate();
	}

	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh) {
		// setWH ignores w and h. It rebuilds the layout from LypkApplication's screen size and
		// creates new buttons, so any pressed state is lost.
		setWH(w, h);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The event is still consumed while untouchable, since true is returned either way.
		if (isTouchable) {
			int action = event.getAction();
			int x = (int) event.getX();
			int y = (int) event.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				checkMenuButtonsDown(x, y);
				break;
			case MotionEvent.ACTION_UP:
				// Every button goes back to state 0 on release, even when the finger ends outside
				// all of them, before the release is matched.
				for (int index = 0; index < menuButtons.size(); index++) {
					((ImageButton)menuButtons.get(index)).setState(0);
				}
				checkMenuButtonsUp(x, y);
				break;
			}
		}
		return true;
	}

	// positions are scaled from an 800x480 design layout
	public void setScale() {

		// On a 1280x720 screen, menuX = 1280*500/800 = 800 and aloneY = 720*50/480 = 75. networkY
		// = 720*129/480 = 193.5, truncated to 193. Multiplying before dividing keeps the integer
		// rounding loss under one pixel.
		menuX = LypkApplication.m_nScreenWidth * 500 / 800;
		aloneY = LypkApplication.m_nScreenHeight * 50 / 480;
		networkY = LypkApplication.m_nScreenHeight * 129 / 480;
		ruleY = LypkApplication.m_nScreenHeight * 208 / 480;
		scoreY = LypkApplication.m_nScreenHeight * 287 / 480;
		returnY = LypkApplication.m_nScreenHeight * 366 / 480;
		
		// On 1280x720: backX = 80, backWidth = 1280*397/800 = 635 (635.2 truncated), backY = 75
		// and backHeight = 570. The back therefore ends at x = 715, left of the menu column at
		// 800.
		backX = LypkApplication.m_nScreenWidth * 50 / 800;
		backWidth = LypkApplication.m_nScreenWidth * 397 / 800;
		backY = LypkApplication.m_nScreenHeight * 50 / 480;
		backHeight = LypkApplication.m_nScreenHeight * 380 / 480;
		}
	
	public void initView() {
		// Codes 1 to 5 are what checkMenuButtonsUp sends. They must stay distinct and non-zero,
		// because matching is by code and 0 means nothing is pressed.
		menuButtons = new ArrayList();
		ImageButton menuAlone = new ImageButton(bmMainMenuAlone);
		menuAlone.setPosition(menuX, aloneY);
		menuAlone.setCode(1);
		
		ImageButton menuNetwork = new ImageButton(bmMainMenuNetwork);
		menuNetwork.setPosition(menuX, networkY);
		menuNetwork.setCode(2);

		ImageButton menuRule = new ImageButton(bmMainMenuRule);
		menuRule.setPosition(menuX, ruleY);
		menuRule.setCode(3);

		ImageButton menuScore = new ImageButton(bmMainMenuScore);
		menuScore.setPosition(menuX, scoreY);
		menuScore.setCode(4);

		ImageButton menuReturn = new ImageButton(bmMainMenuReturn);
		menuReturn.setPosition(menuX, returnY);
		menuReturn.setCode(5);
		
		// List order sets hit-test priority: the first button whose rect holds the point wins.
		menuButtons.add(menuAlone);
		menuButtons.add(menuNetwork);
		menuButtons.add(menuRule);
		menuButtons.add(menuScore);
		menuButtons.add(menuReturn);
		}
	
	/**
	 * Each bitmap is decoded only while its field is null, then passed to
	 * LypkApplication.BitmapSizeChange with a fixed size: 397x380 for the back, 256x64 for the
	 * buttons and 80x80 for the AI images.
	 */
	public void loadImage() {
		Resources res = getContext().getResources();
		if  (bmDdzBack == null) {
			bmDdzBack    = BitmapFactory.decodeResource(res, R.drawable.ddz_back);
			bmDdzBack = LypkApplication.BitmapSizeChange(bmDdzBack, 397, 380);
			}
		if  (bmMainMenuAlone == null) {
			bmMainMenuAlone = BitmapFactory.decodeResource(res, R.drawable.doudizhu_menu_alone);
			bmMainMenuAlone = LypkApplication.BitmapSizeChange(bmMainMenuAlone, 256, 64);
			}
		if  (bmMainMenuNetwork == null) {
			bmMainMenuNetwork = BitmapFactory.decodeResource(res, R.drawable.doudizhu_menu_network);
			bmMainMenuNetwork = LypkApplication.BitmapSizeChange(bmMainMenuNetwork, 256, 64);
			}
		if  (bmMainMenuRule == null) {
			bmMainMenuRule = BitmapFactory.decodeResource(res, R.drawable.doudizhu_menu_rule);
			bmMainMenuRule = LypkApplication.BitmapSizeChange(bmMainMenuRule, 256, 64);
			}
		if  (bmMainMenuScore == null) {
			bmMainMenuScore = BitmapFactory.decodeResource(res, R.drawable.doudizhu_menu_score);
			bmMainMenuScore = LypkApplication.BitmapSizeChange(bmMainMenuScore, 256, 64);
			}
		if  (bmMainMenuReturn == null) {
			bmMainMenuReturn = BitmapFactory.decodeResource(res, R.drawable.doudizhu_menu_return);
			bmMainMenuReturn = LypkApplication.BitmapSizeChange(bmMainMenuReturn, 256, 64);
			}
		// The four AI images load as a group, and only when the list itself is null.
		if (bmSelectAI == null) {
			bmSelectAI = new ArrayList();
			bmSelectAI.add(LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(this.getResources(), R.drawable.t1), 80, 80));
			bmSelectAI.add(LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(this.getResources(), R.drawable.t2), 80, 80));
			bmSelectAI.add(LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(this.getResources(), R.drawable.t3), 80, 80));
			bmSelectAI.add(LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(this.getResources(), R.drawable.t4), 80, 80));
		}
		}

	/**
	 * setScale must run before initView so that the new buttons get the new positions.
	 */
	public void setWH(int w, int h) {
		setScale();
		initView();
	}

	/**
	 * Only the first hit is pressed and recorded. A down outside every button leaves pressedCode
	 * unchanged.
	 */
	public void checkMenuButtonsDown(int x, int y) {
		for (int index = 0; index < menuButtons.size(); index++) {
			if (((ImageButton)menuButtons.get(index)).getRect().contains(x, y)){
				((ImageButton)menuButtons.get(index)).setState(1);
				pressedCode = ((ImageButton)menuButtons.get(index)).getCode();
				return;
			}
		}
	}

	// sends the button's code to the handler when released on the same button
	public void checkMenuButtonsUp(int x, int y) {
		for (int index = 0; index < menuButtons.size(); index++) {
			if (((ImageButton)menuButtons.get(index)).getRect().contains(x, y)){
				// A release over a different button sends nothing and clears pressedCode too.
				if (pressedCode == ((ImageButton)menuButtons.get(index)).getCode()) {
					int code = pressedCode;
					pressedCode = 0;
					// obtainMessage(code) sets what to the code, so a release on the third button
					// sends what = 3.
					Message msg = handler.obtainMessage(code);
					handler.sendMessage(msg);
					// Blocks further taps, so one selection yields one message.
					isTouchable = false;
				}
				pressedCode = 0;
				return;
			}
		}
		// A release outside every button sends nothing.
		pressedCode = 0;
	}
	
	/**
	 * Drops only the five button bitmaps. bmDdzBack and bmSelectAI stay, so a later loadImage
	 * decodes just those five again.
	 */
	public void clearBitmap() {
		bmMainMenuAlone = null;
		bmMainMenuNetwork = null;
		bmMainMenuRule = null;
		bmMainMenuScore = null;
		bmMainMenuReturn = null;
		// System.gc only requests a collection; a bitmap is freed only once nothing else refers to
		// it.
		System.gc();
	}
	
}
