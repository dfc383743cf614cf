/*
 * Draws a user-selection screen and handles its touches. The screen has a row of settings tabs, a
 * highlighted panel for the selected user, a four-row list of the other users with select buttons,
 * an edit button and a create button. On a size change, setWH runs setScale to turn an 800x480
 * design into screen pixels, then initView builds the button lists; loadImage must have filled the
 * bitmaps before that. A press records the code of the button under the finger. A release on the
 * same button either posts that code to the Handler or switches the selected user and rebuilds the
 * buttons.
 */
package renralio.laoyoupuker.main.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkUserActivity;
import renralio.laoyoupuker.main.model.User;

import java.util.ArrayList;

public class LypkUserView extends View {
    /**
     * False while setWH recomputes layout and buttons, true once it has finished.
     */
    public boolean isLoad = false;
    Paint paint;
    public LypkApplication application;
    public Handler mHandler;
    /**
     * Holds ImageButtons in a fixed order that defaultTab relies on: 0 system tab, 1 user tab, 2
     * about tab, 3 return.
     */
    ArrayList topButtons;
    /**
     * Holds the edit button first, then one select button per non-selected user in user order,
     * then the create button.
     */
    ArrayList userButtons;
    //按下的按钮代码
    int pressedCode;
    //置顶按钮
    int systemButtonX;
    int userButtonX;
    int aboutButtonX;
    int topButtonY;
    int returnButtonX;
    /**
     * One-based: onTouchEvent marks topButtons[defaultTab - 1], so 2 keeps the user tab
     * highlighted.
     */
    int defaultTab; //当前默认选择的按钮
    //其他按钮
    int createButtonX;
    int bottomButtonY;
    //文字
    int headerTextSize;
    //列表框
    int[] listX;
    int listTop;
    int listWidth;
    int listItemHeight;
    int cornerRadiusX;
    int cornerRadiusY;
    //用户列表之间的连线从用户头像x到最右侧x
    int[] columnX;
    //头像
    int avatarY;
    int avatarWidth;
    int avatarHeight;
    //信息
    int[] infoX;
    int nameY;
    int infoY;
    int dateY;
    int tipY;
    //按键提示语
    int[] hintX;
    int[] buttonX;
    int editButtonY;
    int buttonHeight;
    int buttonWidth;
    //图片
    public Bitmap bmSettingsAbout;
    public Bitmap bmSettingsAboutSel;
    public Bitmap bmSettingsReturn;
    public Bitmap bmSettingsSystem;
    public Bitmap bmSettingsSystemSel;
    public Bitmap bmSettingsUser;
    public Bitmap bmSettingsUserSel;
    public Bitmap bmUserCreate;
    public Bitmap bmUserEdit;
    public Bitmap bmUserSel;
    public Bitmap bmUserSelUser;
    //颜色
    int bgColor;
    int panelColor;
    //选中标记图片尺寸
    int selButtonWidth;
    int selButtonHeight;
    //字体尺寸
    int nameTextSize;
    int infoTextSize;
    //连线结束
    int lineEndX;

    /**
     * The handler receives button codes as the Message what value.
     */
    public LypkUserView(Context context, Handler handler) {
        super(context);
        mHandler = handler;
        paint = new Paint();
        paint.setAntiAlias(true);
        defaultTab = 2;
        // Requires the application context to be a LypkApplication, or the cast throws.
        application = (LypkApplication) getContext()
                .getApplicationContext();
    }
    
    /**
     * 绘制背景图片
     * 
     * @param canvas
     */
    public void DrawBackground(Canvas canvas) {
        LypkApplication.drawBackground(canvas);
    }

    public void DrawButtons(Canvas canvas) {
        for (int i = 0; i < topButtons.size(); i++) {
            ((ImageButton) topButtons.get(i)).Draw(canvas);
        }
    }

    /**
     * Requires application.selUser to be a valid index into users, since the selected user is read
     * without a check.
     */
    public void DrawUser(Canvas canvas) {
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(headerTextSize);
        //画未选择列表的所有行
        for (int i = 0; i < 5; i++) {
            //画横线
            canvas.drawLine(columnX[1], listTop + listItemHeight * i / 4, lineEndX, listTop + listItemHeight * i / 4, paint);
        }
        //画用户列表
        int k = 0;
        // k counts only the users drawn in the list, skipping the selected one. With three users
        // and selUser = 1, user 0 goes to row 1 and user 2 to row 2. The five lines above divide
        // listItemHeight into four rows.
        for (int i = 0; i < application.users.size(); i++) {
            if (application.selUser != i) {
                k = k + 1;
                User u = application.users.get(i);
                //画用户名
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Align.LEFT);
                paint.setTextSize(nameTextSize);
                // The baseline sits nameTextSize below the row's top line, so the text falls
                // inside row k.
                canvas.drawText(u.name, columnX[1], listTop + listItemHeight * (k - 1) / 4 + nameTextSize, paint);
            }
        }
        //画选中的用户
        User u = application.users.get(application.selUser);
        //画背景框
        paint.setColor(panelColor);
        // The rounded panel behind the selected user spans one full listItemHeight, which is the
        // same height as the whole four-row list on the right.
        canvas.drawRoundRect(new RectF(listX[0], listTop, (listX[0] + listWidth),
                (listTop + listItemHeight)), cornerRadiusX, cornerRadiusY, paint);
        //画头像
        Rect srcRect = new Rect(0, 0, u.bitmap.getWidth(), u.bitmap.getHeight());
        // The avatar is stretched to avatarWidth x avatarHeight whatever the source bitmap's size.
        Rect dstRect = new Rect(columnX[0], avatarY, columnX[0] + avatarWidth, avatarY + avatarHeight);
        canvas.drawBitmap(u.bitmap, srcRect, dstRect, paint);
        //画用户名
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(nameTextSize);
        canvas.drawText(u.name, infoX[0], nameY, paint);
        //画信息
        paint.setTextSize(infoTextSize);
        // One decimal place, so a score of 12.345 becomes "12.3".
        String str = String.format("%.1f", u.doudizhuScore.getValue());
        canvas.drawText("老友人品 : ", infoX[0], infoY, paint);
        canvas.drawText("创建日期：" + u.date, columnX[0], dateY, paint);
        canvas.drawText("老友人品关系到抓好牌的几率，达成“成就”可以提升老友人品。", columnX[0], tipY, paint);
        //画具体分数
        int w = (int) Math.ceil(paint.measureText("老友人品 : "));
        paint.setColor(0xffff6600);
        // Placed directly after the label: w is the label's width measured at infoTextSize, offset
        // from infoX[0].
        canvas.drawText(str, w + infoX[0], infoY, paint);
        //画选择框图片
        srcRect = new Rect(0, 0, bmUserSelUser.getWidth(), bmUserSelUser.getHeight());
        // Centres the selection mark on the panel's top-right corner.
        dstRect = new Rect(listX[0] + listWidth - selButtonWidth / 2, listTop - selButtonHeight / 2,
                listX[0] + listWidth + selButtonWidth / 2, listTop + selButtonHeight / 2);
        canvas.drawBitmap(bmUserSelUser, srcRect, dstRect, null);
        //画核心用户选择按钮
        for (int i = 0; i < userButtons.size(); i++) {
            ((ImageButton) userButtons.get(i)).Draw(canvas);
        }
    }

    /**
     * Top buttons are tested before user buttons, and the first hit wins. Disabled user buttons
     * are skipped. A miss leaves pressedCode unchanged, and ACTION_UP resets it to 0.
     */
    public void checkButtonsDown(int x, int y) {
        for (int i = 0; i < topButtons.size(); i++) {
            if (((ImageButton) topButtons.get(i)).getRect().contains(x, y)) {
                ((ImageButton) topButtons.get(i)).setState(ImageButton.STATE_DOWN);
                pressedCode = ((ImageButton) topButtons.get(i)).getCode();
                return;
            }
        }
        for (int i = 0; i < userButtons.size(); i++) {
            if (((ImageButton) userButtons.get(i)).getState() == ImageButton.STATE_DISABLE) {
                continue;
            }
            if (((ImageButton) userButtons.get(i)).getRect().contains(x, y)) {
                ((ImageButton) userButtons.get(i)).setState(ImageButton.STATE_DOWN);
                pressedCode = ((ImageButton) userButtons.get(i)).getCode();
                return;
            }
        }
    }

    /**
     * Acts only when the release lands on the button that was pressed. A release on any top button
     * returns even when its code differs, so the user buttons are not tested.
     */
    public void checkButtonsUp(int x, int y) {
        for (int i = 0; i < topButtons.size(); i++) {
            if (((ImageButton) topButtons.get(i)).getRect().contains(x, y)) {
                if (pressedCode == ((ImageButton) topButtons.get(i)).getCode()) {
                    Message m = mHandler.obtainMessage(pressedCode);
                    mHandler.sendMessage(m);
                }
                return;
            }
        }
        for (int i = 0; i < userButtons.size(); i++) {
            if (((ImageButton) userButtons.get(i)).getState() == ImageButton.STATE_DISABLE) {
                continue;
            }
            if (((ImageButton) userButtons.get(i)).getRect().contains(x, y)) {
                if (pressedCode == ((ImageButton) userButtons.get(i)).getCode()) {
                    // User button codes are i * 10 + User_Btn + suffix, where initView uses suffix
                    // 1 for edit and 2 for select. For user 3's select button, j = 32 and j / 10 =
                    // 3.
                    if (pressedCode > LypkUserActivity.User_Btn) {
                        int j = pressedCode - LypkUserActivity.User_Btn;
                        // A code ending in 1 is forwarded to the handler; any other user code
                        // changes the selection locally.
                        if (pressedCode % 10 == 1) {
                            Message m = mHandler.obtainMessage(pressedCode);
                            mHandler.sendMessage(m);
                        } else {
                            application.selUser = j / 10;
                            // Rebuilds the buttons because the edit code and the set of select
                            // buttons both depend on selUser. onTouchEvent invalidates afterwards.
                            initView();
                        }
                    } else {
                        // Codes at or below User_Btn, such as the create button, go straight to
                        // the handler.
                        Message m = mHandler.obtainMessage(pressedCode);
                        mHandler.sendMessage(m);
                    }
                }
                return;
            }
        }
    }

    /**
     * 清理界面图片（当前为空）
     */
    public void clearImage() {}
    
    /**
     * Recreates both button lists from the current positions, bitmaps and selUser. It must run
     * after setScale and loadImage, because it reads bmUserSel's height.
     */
    public void initView() {
    	//置顶按钮
        topButtons = new ArrayList();
        ImageButton bSystem = new ImageButton(bmSettingsSystem, bmSettingsSystemSel);
        bSystem.setPosition(systemButtonX, topButtonY);
        bSystem.setCode(LypkUserActivity.Button_Settings_System);
        ImageButton bUser = new ImageButton(bmSettingsUser, bmSettingsUserSel);
        bUser.setPosition(userButtonX, topButtonY);
        bUser.setCode(LypkUserActivity.Button_Settings_User);
        ImageButton bAbout = new ImageButton(bmSettingsAbout, bmSettingsAboutSel);
        bAbout.setPosition(aboutButtonX, topButtonY);
        bAbout.setCode(LypkUserActivity.Button_Settings_About);
        ImageButton bReturn = new ImageButton(bmSettingsReturn);
        bReturn.setPosition(returnButtonX, bottomButtonY);
        bReturn.setCode(LypkUserActivity.Button_Settings_Return);
        topButtons.add(bSystem);
        topButtons.add(bUser);
        topButtons.add(bAbout);
        topButtons.add(bReturn);
        ((ImageButton) topButtons.get(1)).isSelected = true;
        //核心人物选择按钮
        userButtons = new ArrayList();
        //编辑按钮
        ImageButton bUserEdit = new ImageButton(bmUserEdit);
        bUserEdit.setPosition(buttonX[0], editButtonY);
        // Encodes the selected user's index with suffix 1, which checkButtonsUp forwards to the
        // handler.
        bUserEdit.setCode(application.selUser * 10 + LypkUserActivity.User_Btn + 1);
        userButtons.add(bUserEdit);
        //选择按钮
        int k = 0;
        for ( int i = 0; i < application.users.size(); i++) {
            if (application.selUser != i) {
                k = k + 1;
                ImageButton bUserSel = new ImageButton(bmUserSel);
                // Centres the button vertically in row k: the row's bottom edge, minus half a row,
                // minus half the bitmap. At 800x480 with k = 1: 162 + 43 - 21 - 21 = 163.
                int h = listTop + listItemHeight * k / 4 - listItemHeight / 8 - bmUserSel.getHeight() / 2;
                bUserSel.setPosition(buttonX[1], h);
                // The suffix 2 makes checkButtonsUp select user i locally instead of posting.
                bUserSel.setCode(i * 10 + LypkUserActivity.User_Btn + 2);
                userButtons.add(bUserSel);
            }
        }
        //创建按钮
        ImageButton bUserCreate = new ImageButton(bmUserCreate);
        bUserCreate.setPosition(createButtonX, bottomButtonY);
        // Disabled once the user count reaches Max_User_Count. The touch handlers skip disabled
        // buttons, including the reset on release, so the state persists until the next initView.
        if (application.users.size() == application.Max_User_Count) {
            bUserCreate.setState(ImageButton.STATE_DISABLE);
        } else {
            bUserCreate.setState(ImageButton.STATE_NONE);
        }
        bUserCreate.setCode(LypkUserActivity.Button_Create_User);
        userButtons.add(bUserCreate);
    }

    /**
     * 读取界面图片 
     */
    public void loadImage() {
        // Each bitmap is decoded and resized to fixed pixel sizes only while still null, so
        // repeated calls reuse what is already loaded. These sizes are not scaled by setScale.
        Resources r = this.getContext().getResources();
        if (bmSettingsReturn == null) {
            bmSettingsReturn = LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(r, R.drawable.doudizhu_return), 160, 48);
        }
        if (bmSettingsSystem == null) {
            bmSettingsSystem = LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(r, R.drawable.tab_system), 127, 35);
        }
        if (bmSettingsSystemSel == null) {
            bmSettingsSystemSel = LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(r, R.drawable.tab_system_sel), 127, 35);
        }
        if (bmSettingsUser == null) {
            bmSettingsUser = LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(r, R.drawable.tab_user), 65, 35);
        }
        if (bmSettingsUserSel == null) {
            bmSettingsUserSel = LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(r, R.drawable.tab_user_sel), 65, 35);
        }
        if (bmSettingsAbout == null) {
            bmSettingsAbout = LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(r, R.drawable.tab_about), 125, 34);
        }
        if (bmSettingsAboutSel == null) {
            bmSettingsAboutSel = LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(r, R.drawable.tab_about_sel), 125, 34);
        }
        if (bmUserEdit == null) {
            bmUserEdit = LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(r, R.drawable.user_edit), 108, 42);
        }
        if (bmUserSel == null) {
            bmUserSel = LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(r, R.drawable.user_select), 108, 42);
        }
        if (bmUserCreate == null) {
            bmUserCreate = LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(r, R.drawable.create_user), 160, 48);
        }
        if (bmUserSelUser == null) {
            bmUserSelUser = LypkApplication.BitmapSizeChange(BitmapFactory.decodeResource(r, R.drawable.sel_user), 80, 80);
        }
    }
    
    /**
     * Later draws paint over earlier ones, so the background goes first and the user panel last.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        DrawBackground(canvas);
        DrawButtons(canvas);
        DrawUser(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	// Marks layout as pending until setWH completes.
    	isLoad = false;
        setWH(w,h);    
        super.onSizeChanged(w, h, oldw, oldh);
    }
   
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = 0, y = 0;
        int action = event.getAction();
        x = (int) event.getX();
        y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                checkButtonsDown(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Clears the pressed look on every top button and every enabled user button before
                // dispatching, then re-highlights the default tab.
                for (int i = 0; i < topButtons.size(); i++)
                    ((ImageButton) (topButtons.get(i))).setState(ImageButton.STATE_NONE);
                for (int i = 0; i < userButtons.size(); i++) {
                    if (((ImageButton) userButtons.get(i)).getState() == ImageButton.STATE_DISABLE) {
                        continue;
                    }
                    ((ImageButton) userButtons.get(i)).setState(ImageButton.STATE_NONE);
                }
                ((ImageButton) (topButtons.get(defaultTab - 1))).isSelected = true;//设置当前默认选择的按钮
                // Runs after the reset, so if it rebuilds the buttons through initView, the new
                // ones start in their fresh states.
                checkButtonsUp(x, y);
                // Cleared so the next press starts without a stale code.
                pressedCode=0;
                invalidate();
                break;
            default:
        }
        // Consumes every event so that this view keeps receiving the matching ACTION_UP.
        return true;
    }

    /**
     * Starts a new effect thread on each call, but only when foreground sound is enabled.
     */
    public void playEffect() {
        if (application.isForeSoundEnable) {
            new UserViewEffectThread(this).start();
        }
    }

	/**
	 * Each value is a fraction of an 800x480 design applied to the real screen. Multiplying before
	 * the integer division keeps precision: at height 720, topButtonY = 720 * 74 / 480 = 111.
	 */
	public void setScale() {
        //置顶按钮
        systemButtonX = LypkApplication.m_nScreenWidth * 137 / 800;
        userButtonX = LypkApplication.m_nScreenWidth * 370 / 800;
        aboutButtonX = LypkApplication.m_nScreenWidth * 541 / 800;
        topButtonY = LypkApplication.m_nScreenHeight * 74 / 480;
        returnButtonX = LypkApplication.m_nScreenWidth * 620 / 800;
        //其他按钮
        createButtonX = LypkApplication.m_nScreenWidth * 430 / 800;
        bottomButtonY = LypkApplication.m_nScreenHeight * 410 / 480;
        //文字
        headerTextSize = LypkApplication.m_nScreenHeight * 25 / 480;
        //列表框
        listX = new int[2];
        listX[0] = LypkApplication.m_nScreenWidth * 55 / 800;
        listX[1] = LypkApplication.m_nScreenWidth * 415 / 800;
        listTop = LypkApplication.m_nScreenHeight * 162 / 480;
        listWidth = LypkApplication.m_nScreenWidth * 330 / 800;
        listItemHeight = LypkApplication.m_nScreenHeight * 174 / 480;
        cornerRadiusX = LypkApplication.m_nScreenWidth * 10 / 800;
        cornerRadiusY = LypkApplication.m_nScreenHeight * 10 / 480;
        //用户信息列
        columnX = new int[2];
        columnX[0] = LypkApplication.m_nScreenWidth * 75 / 800;
        columnX[1] = LypkApplication.m_nScreenWidth * 435 / 800;
        //头像
        avatarY = LypkApplication.m_nScreenHeight * 182 / 480;
        avatarWidth = LypkApplication.m_nScreenWidth * 80 / 800;
        avatarHeight = LypkApplication.m_nScreenHeight * 80 / 480;
        //信息
        infoX = new int[2];
        infoX[0] = LypkApplication.m_nScreenWidth * 170 / 800;
        infoX[1] = LypkApplication.m_nScreenWidth * 530 / 800;
        nameY = LypkApplication.m_nScreenHeight * 220 / 480;
        infoY = LypkApplication.m_nScreenHeight * 257 / 480;
        dateY = LypkApplication.m_nScreenHeight * 287 / 480;
        tipY = LypkApplication.m_nScreenHeight * 367 / 480;
        //按键提示语
        hintX = new int[2];
        hintX[0] = LypkApplication.m_nScreenWidth * 138 / 800;
        hintX[1] = LypkApplication.m_nScreenWidth * 498 / 800;
        //按钮
        buttonX = new int[2];
        buttonX[0] = LypkApplication.m_nScreenWidth * 270 / 800;
        buttonX[1] = LypkApplication.m_nScreenWidth * 630 / 800;
        editButtonY = LypkApplication.m_nScreenHeight * 290 / 480;
        buttonHeight = LypkApplication.m_nScreenHeight * 42 / 480;
        buttonWidth = LypkApplication.m_nScreenWidth * 108 / 800;
        //颜色
        bgColor = 0xff0a3f7a;
        panelColor = 0xff1159aa;
        //选中标记图片尺寸
        selButtonWidth = LypkApplication.m_nScreenWidth * 54 / 800;
        selButtonHeight = LypkApplication.m_nScreenHeight * 54 / 480;
        //字号尺寸
        nameTextSize = LypkApplication.m_nScreenHeight * 30 / 480;
        infoTextSize = LypkApplication.m_nScreenHeight * 20 / 480;
        //画线位置
        lineEndX = LypkApplication.m_nScreenWidth * 750/800;        
    }
    
    /**
     * The order matters: initView reads the positions that setScale computes.
     */
    public void setWH(int w,int h) {
        //设置比例尺寸
    	setScale();
    	//设置按钮
    	initView();
    	isLoad = true;
    }
}
