/*
 * Shows the main menu: a background image, a slogan, the app version and five image buttons.
 * loadImage must decode the bitmaps first. Each size change then calls setScale, which maps
 * 800x480 design coordinates to the screen, and initView, which rebuilds the buttons. Touch events
 * mark the button under the finger as pressed. A release on that same button sends its code to the
 * handler and stops further touch handling.
 */
package renralio.laoyoupuker.main.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkMainMenuActivity;

import java.util.ArrayList;

public class LypkMainMenuView extends View {

	public Bitmap bmLypkBack;
	public Bitmap bmSlogan;
	public Bitmap bmMainMenuDoudizhu;
	public Bitmap bmMainMenuZiyoupuke;
	public Bitmap bmMainMenuOption;
	public Bitmap bmMainMenuAbout;
	public Bitmap bmMainMenuExit;
	/**
	 * These layout fields are filled by setScale in screen pixels.
	 */
	int buttonX;
	int doudizhuY;
	int ziyoupukeY;
	int optionY;
	int aboutY;
	int exitY;
	int backX;
	int backY;
	int backWidth;
	int backHeight;
	int sloganX;
	int sloganY;
	int versionX;
	int versionY;
	int versionTextSize;
	/**
	 * Within this class, this is set true only by the constructor. It becomes false once a button
	 * message is sent.
	 */
	public boolean isTouchable;

	ArrayList buttons;
	/**
	 * This holds the code of the button currently held down and is reset to 0 after every release.
	 */
	int pressedCode;
	private Handler handler;

	public LypkMainMenuView(Context context, Handler h) {
		super(context);
		
		isTouchable = true;
		handler = h;
	}

	// 划背景
	public void DrawBackground(Canvas canvas) {
		LypkApplication.drawBackground(canvas);
		// The back image is stretched to backWidth by backHeight. The slogan is drawn at its
		// bitmap's own size.
		canvas.drawBitmap(bmLypkBack, new Rect(0, 0, bmLypkBack.getWidth(),
				bmLypkBack.getHeight()), new Rect(backX, backY, backX + backWidth,
				backY + backHeight), null);

		canvas.drawBitmap(bmSlogan, new Rect(0, 0, bmSlogan.getWidth(),
				bmSlogan.getHeight()), new Rect(sloganX, sloganY, sloganX + bmSlogan.getWidth(),
				sloganY + bmSlogan.getHeight()), null);

		Paint textPaint = new Paint();
		// With right alignment, versionX marks the text's right edge, 10 design pixels in from the
		// 800-wide edge.
		textPaint.setTextAlign(Paint.Align.RIGHT);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.LTGRAY);
		textPaint.setTextSize(versionTextSize);
		
		PackageInfo pkg;
		try {
			// The version is looked up on every draw. If it is not found, only the version text is
			// skipped.
			pkg = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
			canvas.drawText(pkg.versionName + " for Android", 
					versionX, versionY, textPaint);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	// 画菜单
	public void DrawMenu(Canvas canvas) {
		for (int i = 0; i < buttons.size(); i++) {
			ImageButton ibtnTemp = (ImageButton) buttons.get(i);
			ibtnTemp.Draw(canvas);
		}
	}

	// 检查菜单按钮的按下状态
	public void checkMenuButtonsDown(int x, int y) {
		for (int i = 0; i < buttons.size(); i++) {
			ImageButton ibtnTemp = (ImageButton) buttons.get(i);
			// The first button in list order whose touch rect holds the point is pressed.
			if (ibtnTemp.getRect().contains(x, y)) {
				ibtnTemp.setState(ImageButton.STATE_DOWN);
				pressedCode = ibtnTemp.getCode();
				break;
			}
		}
	}

	// 检查菜单按钮的抬起状态 
	public void checkMenuButtonsUp(int x, int y) {
		for (int i = 0; i < buttons.size(); i++) {
			ImageButton ibtnTemp = (ImageButton) buttons.get(i);
			if (ibtnTemp.getRect().contains(x, y)) {
				// The message is sent only when the finger lifts on the same button it went down
				// on. Sliding onto another button sends nothing.
				if (pressedCode == ibtnTemp.getCode()) {
					int tempCode = pressedCode;
					pressedCode = 0;
					// The message's what field is the button code. Turning touch off ignores every
					// later tap until isTouchable is set again.
					Message m = handler.obtainMessage(tempCode);
					handler.sendMessage(m);
					isTouchable = false;
				}
				pressedCode = 0;
				return;
			}
		}
		// A release outside every button also clears the pending press.
		pressedCode = 0;
	}

	public void clearImage() {
	}

	// 初始化view
	public void initView() {
		// The list is rebuilt on each size change, so earlier button states are lost.
		buttons = new ArrayList();
		
		ImageButton ibtnDoudizhu = new ImageButton(bmMainMenuDoudizhu);
		ibtnDoudizhu.setPosition(buttonX, doudizhuY);
		ibtnDoudizhu.setCode(LypkMainMenuActivity.Button_Main_Menu_Doudizhu);
		ImageButton ibtnZiyoupuke = new ImageButton(bmMainMenuZiyoupuke);
		ibtnZiyoupuke.setPosition(buttonX, ziyoupukeY);
		ibtnZiyoupuke.setCode(LypkMainMenuActivity.Button_Main_Menu_Ziyoupuker);
		ImageButton ibtnOption = new ImageButton(bmMainMenuOption);
		ibtnOption.setPosition(buttonX, optionY);
		ibtnOption.setCode(LypkMainMenuActivity.Button_Main_Menu_Setting);
		ImageButton ibtnAbout = new ImageButton(bmMainMenuAbout);
		ibtnAbout.setPosition(buttonX, aboutY);
		ibtnAbout.setCode(LypkMainMenuActivity.Button_Main_Menu_About);
		ImageButton ibtnExit = new ImageButton(bmMainMenuExit);
		ibtnExit.setPosition(buttonX, exitY);
		ibtnExit.setCode(LypkMainMenuActivity.Button_Main_Menu_Exit);

		buttons.add(ibtnDoudizhu);
		buttons.add(ibtnZiyoupuke);
		buttons.add(ibtnOption);
		buttons.add(ibtnAbout);
		buttons.add(ibtnExit);
	}

	// 初始化图片资源
	public void loadImage() {
		Resources res = getContext().getResources();
		if (bmLypkBack == null) {
			// Each bitmap is decoded only while its field is null, so repeated calls reuse it. The
			// 404 and 380 match the design size of the back area in setScale.
			bmLypkBack = LypkApplication.BitmapSizeChange(
					BitmapFactory.decodeResource(res, R.drawable.lypk_back),
					404,
					380
					);
		}
		if (bmMainMenuDoudizhu == null) {
			bmMainMenuDoudizhu = LypkApplication.BitmapSizeChange(
					BitmapFactory.decodeResource(res,
							R.drawable.main_menu_doudizhu), 256, 64);
		}
		if (bmMainMenuZiyoupuke == null) {
			bmMainMenuZiyoupuke = LypkApplication.BitmapSizeChange(
					BitmapFactory.decodeResource(res,
							R.drawable.main_menu_ziyoupuke), 256, 64);
		}
		if (bmMainMenuOption == null) {
			bmMainMenuOption = LypkApplication.BitmapSizeChange(
					BitmapFactory.decodeResource(res,
							R.drawable.main_menu_option), 256, 64);
		}
		if (bmMainMenuAbout == null) {
			bmMainMenuAbout = LypkApplication.BitmapSizeChange(
					BitmapFactory.decodeResource(res,
							R.drawable.main_menu_about), 256, 64);
		}
		if (bmMainMenuExit == null) {
			bmMainMenuExit = LypkApplication.BitmapSizeChange(
					BitmapFactory.decodeResource(res,
							R.drawable.main_menu_exit), 256, 64);
		}
		if (bmSlogan == null) {
			bmSlogan = LypkApplication.BitmapSizeChange(
					BitmapFactory.decodeResource(res, R.drawable.slogan), 310, 28);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		DrawBackground(canvas);
		DrawMenu(canvas);
		// The background is painted first, so the buttons appear on top of it.
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// onSizeChanged does not call loadImage, so the bitmaps must already be loaded. Otherwise
		// setPosition in initView fails reading a null bitmap's width.
		setWH(w,h);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(isTouchable){
			int action = event.getAction();
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				checkMenuButtonsDown(x, y);
				
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				// All buttons return to STATE_NONE before the hit check, so the pressed look
				// clears even when the release lands outside.
				for (int i = 0; i < buttons.size(); i++) {
					((ImageButton) buttons.get(i)).setState(ImageButton.STATE_NONE);
				}
				checkMenuButtonsUp(x, y);
				
				invalidate();
				break;
			}
		}		
		// Returning true even while untouchable keeps this view receiving the rest of each gesture
		// after ACTION_DOWN.
		return true;
	}
	
	// 设置绘图元素的位置、大小
	public void setScale() {
		// The multiply comes before the divide to keep integer precision. On a 1280x720 screen,
		// buttonX = 500*1280/800 = 800 and doudizhuY = 50*720/480 = 75. Buttons are spaced 79
		// design pixels apart.
		buttonX = 500 * LypkApplication.m_nScreenWidth / 800;
		doudizhuY = 50 * LypkApplication.m_nScreenHeight / 480;
		ziyoupukeY = 129 * LypkApplication.m_nScreenHeight / 480;
		optionY = 208 * LypkApplication.m_nScreenHeight / 480;
		aboutY = 287 * LypkApplication.m_nScreenHeight / 480;
		exitY = 366 * LypkApplication.m_nScreenHeight / 480;
		
		sloganX = 100 * LypkApplication.m_nScreenWidth / 800;
		versionX = 790 * LypkApplication.m_nScreenWidth / 800;
		
		sloganY = 440 * LypkApplication.m_nScreenHeight / 480;
		versionY = 470 * LypkApplication.m_nScreenHeight / 480;
		
		backX = 48 * LypkApplication.m_nScreenWidth / 800;
		backWidth = 404 * LypkApplication.m_nScreenWidth / 800;
		backY = 50 * LypkApplication.m_nScreenHeight / 480;
		backHeight = 380 * LypkApplication.m_nScreenHeight / 480;
		
		// The text size follows screen height: 720 high gives 20*720/480 = 30.
		versionTextSize = 20 * LypkApplication.m_nScreenHeight / 480;
	}

	// 设置View的长宽，初始化数据（一般在布局改变时调用）
	public void setWH(int w, int h) {
		// The w and h arguments are not used. Layout comes from LypkApplication's stored screen
		// size instead.
		setScale();
		initView();
	}
}
