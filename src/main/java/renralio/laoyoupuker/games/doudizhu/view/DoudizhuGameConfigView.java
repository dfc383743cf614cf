/*
 * Draws a three-seat card table as one Android View and turns touches into button codes for a UI
 * Handler. Each frame reads the shared DoudizhuGameService: its state, players, card lists, timers
 * and speech flags. While the state is between NONE and INIT it paints the lobby, and from INIT on
 * it paints the table, using bitmaps decoded by loadImage and positions that setScale works out
 * from an 800×480 reference. initView builds ImageButton groups, each button holding an integer
 * code; ACTION_DOWN stores the hit button's code in pressedCode, and ACTION_UP posts it only when
 * the release lands on that same button. Card taps and drags change MyPlayCard selections in the
 * service's myCards list. The service and the images must be in place before the first
 * onSizeChanged, because setWH runs initView, which reads both.
 */
package renralio.laoyoupuker.games.doudizhu.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuGameService;
import renralio.laoyoupuker.games.doudizhu.model.CARDSTYLE;
import renralio.laoyoupuker.games.doudizhu.model.Card;
import renralio.laoyoupuker.games.doudizhu.model.MyPlayCard;
import renralio.laoyoupuker.games.doudizhu.model.Player;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.view.ImageButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Holds every screen position as an int field and one shared Paint. Each draw method sets the
 * Paint's colour, size and alignment before it uses it, so no method can rely on settings left by
 * another.
 */
public class DoudizhuGameConfigView extends View {

	/**
	 * Only keeps the Handler that receives button codes and prepares the shared anti-aliased
	 * Paint; positions and buttons stay unset until onSizeChanged reaches setWH.
	 */
	public DoudizhuGameConfigView(Context context, Handler handler) {
		super(context);
		uiHandler = handler;
		
		paint = new Paint();
		paint.setAntiAlias(true);

	}

	public static final String[] ai_name = {"那谁家那谁", "菀贵人", "苍老师", "Monkey"};
	public static final String[] pass_string = {"过", "Pass", "不要", "要不起"};

	/**
	 * 手机screen坐标
	 */
	int closeButtonX;

	int closeButtonY;

	/**
	 * Side of the square avatar or role icon drawn centred inside each player frame; 80 px on an
	 * 800-wide screen.
	 */
	int avatarSize;

	int avatarBoxSize;

	/**
	 * Top-left of the own player's frame on the lobby screen; the table screen uses myInfoX and
	 * myInfoY instead, which sit higher.
	 */
	int myPicX;

	int myPicY;

	/**
	 * Top-left of the own player's frame once the table is shown (state at or past INIT).
	 */
	int myInfoX;

	int myInfoY;

	/**
	 * Top-left of the previous seat's frame, shared by the lobby and the table; the next seat
	 * mirrors it at nextPicX on the right edge.
	 */
	int prevPicX;

	int prevPicY;

	int nextPicX;

	int nextPicY;

	/**
	 * Baseline of the previous seat's lobby status text, drawn left-aligned; the next seat's
	 * status at nextStateX is drawn right-aligned so it ends near the right edge.
	 */
	int prevStateX;

	int prevStateY;

	int nextStateX;

	int nextStateY;

	int myNameX;

	int myNameY;

	/**
	 * Width of the rounded dialog box that DrawDialog paints; the alert text is centred at dialogX
	 * + dialogWidth / 2.
	 */
	int dialogWidth;

	int dialogContentHeight;

	int dialogHeight;

	/**
	 * Top-left corner of the dialog box; with 800×480 it starts at (110, 115) and spans 580 × 270.
	 */
	int dialogX;

	int dialogY;

	/**
	 * Corner radii passed to drawRoundRect for the dialog box, scaled on each axis separately.
	 */
	int dialogCornerX;

	int dialogCornerY;

	/**
	 * Left edges of the dialog buttons: a single button sits at centerButtonX, a pair at
	 * leftButtonX and rightButtonX, all on row buttonY.
	 */
	int centerButtonX;

	int leftButtonX;

	int rightButtonX;

	int buttonY;

	/**
	 * Text sizes in pixels, scaled by screen height: the large size is used for dialogs and
	 * timers, the small one for names, scores and speech bubbles.
	 */
	int largeTextSize;

	int smallTextSize;

	int cardCountTextSize;

	int cardPanelWidth;

	int cardPanelY;

	int cardPanelSpareWidth;

	int prevLabelY;

	int prevValueY;

	int nextLabelY;

	int nextValueY;

	int myNameTextY;

	int myScoreTextY;

	int myNameTextX;

	int myScoreTextX;

	int prevNameTextX;

	int prevScoreTextX;

	int nextNameTextX;

	int nextScoreTextX;

	/**
	 * Drawn size of a bottom card and of the small back cards; unlike the hand and played cards
	 * these scale by screen width.
	 */
	int remainCardWidth;

	int remainCardHeight;

	int remainCardSpacingY;

	int remainCardSpacingX;

	/**
	 * Drawn size of a card in the own hand, scaled by screen height from the service's base size.
	 */
	int myCardWidth;

	int myCardHeight;

	/**
	 * Drawn size of a played card, also used for the hands laid open during ROUND_START_WAIT.
	 */
	int putCardWidth;

	int putCardHeight;

	/**
	 * Horizontal limits of the own hand; initMyCardsDrawRect either centres the cards between them
	 * or squeezes them to fill exactly this width.
	 */
	int handLeft;

	int handRight;

	/**
	 * Bottom edge of an unselected hand card; selected cards use the higher bottom edge myCardsY
	 * so they stand out.
	 */
	int handY;

	int prevRemainX;

	int prevRemainY;

	int nextRemainX;

	int nextRemainY;

	int prevCountX;

	int prevCountY;

	int nextCountX;

	int nextCountY;

	/**
	 * Step between the small back cards drawn in a centred row while dealing.
	 */
	int backCardSpacing;

	/**
	 * Top of the row of back cards shown during dealing and of the three face-down bottom cards.
	 */
	int remainRowY;

	/**
	 * Left edges of the three face-up bottom cards drawn in the toolbar area after the landowner
	 * is chosen.
	 */
	int[] revealedRemainXs;

	/**
	 * Left edges of the three face-down bottom cards drawn mid-screen before the landowner is
	 * chosen.
	 */
	int[] backRemainXs;

	int revealedRemainY;

	int backRemainY;

	int toolbarX;

	int toolbarY;

	int roundPointX;

	int roundPointY;

	int roundMultiplyPointY;

	int noButtonX;

	int putButtonX;

	int previewButtonX;

	int actionButtonY;

	/**
	 * Left edges of the four call buttons, in the same order as bmCall.
	 */
	int[] callButtonXs;

	int callButtonY;

	/**
	 * Margin by which the selection highlight bmSelCard extends past a selected card's rect on
	 * each side.
	 */
	int hoverPaddingX;

	int hoverPaddingY;

	int discoverableButtonX;

	int discoverableButtonY;

	int startButtonX;

	int startButtonY;

	int continueButtonX;

	/**
	 * Text size of the lobby seat labels and of the Bluetooth countdown text.
	 */
	int statusTextSize;

	/**
	 * Right end of the Bluetooth countdown text; DrawConfigButtons lays the text out leftwards
	 * from here.
	 */
	int bluetoothTextX;

	int bluetoothTextY;

	/**
	 * Bottom edge of selected hand cards, above handY so they appear raised.
	 */
	int myCardsY;

	/**
	 * Bottom edge of the own played cards, which sit centred above the hand.
	 */
	int myPutY;

	int prevPutY;

	/**
	 * Left edge of the previous seat's played cards, which grow rightwards from it.
	 */
	int prevPutX;

	int nextPutY;

	/**
	 * Right edge of the next seat's played cards; the row is moved left by its own length so that
	 * it ends here.
	 */
	int nextPutRightX;

	/**
	 * Horizontal step between overlapping played cards, one third of putCardWidth, so about two
	 * thirds of each card is covered by the next.
	 */
	int putCardSpacing;

	/**
	 * Four call button images in the order call_1, call_2, call_3, call_0; initView gives index i
	 * the code 5 + i.
	 */
	public ArrayList bmCall;

	/**
	 * Strip of 11 equal cells used by DrawTime: cells 0 to 8 show digits 1 to 9, cell 9 shows
	 * digit 0, and cell 10 shows the separator.
	 */
	public Bitmap bmClockNumber;
	
	/**
	 * A 2×2 sheet of role icons. The left column is used for the own seat and the previous seat,
	 * the right column for the next seat; the top row is the landowner and the bottom row the
	 * others.
	 */
	public Bitmap bmLandowner;

	public Bitmap bmServerStart;

	public Bitmap bmContinueRound;

	/**
	 * 选中图片
	 */
	public Bitmap bmPicBackSel;

	/**
	 * 等待玩家加入的图片
	 */
	public Bitmap bmPicBackWait;

	/**
	 * 确认按钮
	 */
	public Bitmap bmClientReady;

	public Bitmap bmClientUnReady;

	/**
	 * 对话框关闭
	 */
	public Bitmap bmDialogClose;

	/**
	 * 知道了
	 */
	public Bitmap bmDialogZhidao;

	/**
	 * 移除用户
	 */
	public Bitmap bmDialogOutPlayer;

	/**
	 * 继续
	 */
	public Bitmap bmDialogYes;

	/**
	 * 重新配置
	 */
	public Bitmap bmReconfig;

	/**
	 * 取消
	 */
	public Bitmap bmDialogNo;

	public Bitmap bmServerDiscoverable;

	public Bitmap bmPut;

	public Bitmap bmNo;

	public Bitmap bmPreview;

	public Bitmap bmPrevPopupNew;

	public Bitmap bmNextPopupNew;

	public Bitmap bmMyPopupNew;

	public Bitmap bmToolbar;

	public Bitmap bmToolbarMsg;

	public Bitmap bmToolbarMsgDis;

	public Bitmap bmToolbarAI;

	public Bitmap bmToolbarAIDis;

	public Bitmap bmToolbarHuman;

	public Bitmap bmToolbarHumanDis;

	public Bitmap bmToolbarSound;

	public Bitmap bmToolbarSoundOff;

	public Bitmap bmToolbarExit;

	/**
	 * Highlight frame drawn behind each selected hand card.
	 */
	public Bitmap bmSelCard;

	/**
	 * Source strip of four card backgrounds side by side, kept at decoded size; loadImage derives
	 * the cell size from it.
	 */
	public Bitmap bmMyCardBk;

	/**
	 * Suit strip for hand cards, one cell per suit index 1 to 4, sliced with the background cell
	 * width.
	 */
	public Bitmap bmMyCardFl;

	/**
	 * Number strip for hand cards, 13 columns by 2 rows.
	 */
	public Bitmap bmMyCardNum;

	/**
	 * Played-card strips, laid out like the hand-card strips.
	 */
	public Bitmap bmPutCardBk;

	public Bitmap bmPutCardFl;

	public Bitmap bmPutCardNum;

	/**
	 * Bottom-card strips, laid out like the hand-card strips.
	 */
	public Bitmap bmRemainCardBk;

	public Bitmap bmRemainCardFl;

	public Bitmap bmRemainCardNum;

	/**
	 * Lobby labels for the other seats: indices 0 to 2 are chosen by Player.isReady, and index 3
	 * marks the seat whose servertype is 1.
	 */
	public String[] playerConfigState = { "等待", "加入", "OK", "主机" };

	/**
	 * Lobby headline indexed by the service's configState; a value of -1 hides it.
	 */
	public String[] configState = { "等待老友加入", "老友聚齐, 等待开始" };

	/**
	 * Never assigned in this class; DrawToolbarButton reads its sound flags, so it must be set
	 * before the table is drawn.
	 */
	public LypkApplication application;

	/**
	 * Source of every value drawn and the owner of the card lists; set through
	 * setDoudizhuGameService.
	 */
	DoudizhuGameService gameService;

	/**
	 * Receives one Message per completed button press; the message's what field is the button's
	 * code.
	 */
	private Handler uiHandler;

	/**
	 * Handed to the service by setDrawHandler, so the service can ask this view to redraw.
	 */
	private final Handler drawHandler = new GameConfigDrawHandler(this);

	/**
	 * Lobby buttons. A host gets the start button at index 0 and, for Bluetooth network play, the
	 * discoverable button at index 1; a client gets one ready or unready button at index 0.
	 */
	ArrayList configButtons;

	/**
	 * One invisible hit target per player avatar, rebuilt on every lobby frame by
	 * DrawConfigPlayers.
	 */
	ArrayList playerButtons;

	/**
	 * The four call buttons, codes 5 to 8.
	 */
	ArrayList callButtons;

	/**
	 * Put, pass and preview buttons at indices 0 to 2, with codes 9, 10 and 11; DrawRequestWait
	 * uses these indices directly.
	 */
	ArrayList playButtons;

	/**
	 * Single button that closes the notice dialogs, code 21.
	 */
	ImageButton knowButton;

	ImageButton reconfigButton;

	ImageButton exitYesButton;

	ImageButton exitNoButton;

	ImageButton spareButton;

	ImageButton continueButton;

	/**
	 * Toolbar icons at indices 0 to 3 with codes 23 to 26; indices 0 and 1 react only in the
	 * playing states, indices 2 and 3 in every table state.
	 */
	ArrayList toolbarButtons;

	/**
	 * Turned on at the end of initView; until then onTouchEvent ignores touches, because the
	 * button lists it uses do not exist yet.
	 */
	public boolean isTouchable = false;

	/**
	 * Paint shared by most draw methods; the timers, small pictures and cut-out bitmaps use their
	 * own Paint instances so this one's state is not disturbed.
	 */
	Paint paint;

	/**
	 * Last card counts read for the side seats, copied from the service during DrawPrevCards and
	 * DrawNextCards.
	 */
	int cachedPrevCount;

	int cachedNextCount;

	/**
	 * Top-left of the previous seat's speech bubble; the next seat and the own seat have matching
	 * fields.
	 */
	int prevPopupX;

	int prevPopupY;

	int nextPopupX;

	int nextPopupY;

	int myPopupY;

	int myPopupX;

	/**
	 * Width of the fixed left and right caps of a speech bubble; the part between them comes from
	 * the text bitmap.
	 */
	int prevPopupWidth;

	/**
	 * Vertical centre of the bubble text inside the bubble bitmap, before the half-glyph-height
	 * offset is added.
	 */
	int prevDuihuaTextY;

	int nextPopupWidth;

	int nextDuihuaTextY;

	int myPopupWidth;

	int myDuihuaTextY;

	/**
	 * Anchor of the previous seat's countdown, drawn left-aligned; the next seat's countdown is
	 * right-aligned at nextTimerX.
	 */
	int prevTimerX;

	int prevTimerY;

	int nextTimerX;

	int nextTimerY;

	int myTimerX;

	int myTimerY;

	/**
	 * True from a card touch on ACTION_DOWN until ACTION_UP; move events change selections only
	 * while it is set.
	 */
	boolean isDragging = false;

	/**
	 * Selection state the first touched card ended up with; every card swept by the drag is given
	 * this same state.
	 */
	boolean cardSelected;

	/**
	 * Index in myCards of the card where the drag began.
	 */
	int dragStartIndex;

	/**
	 * Number of cards covered by the current drag, including the start card; more than 5 on
	 * release runs setAvailableCards.
	 */
	int dragCount;

	int unusedX1;

	int unusedY1;

	int unusedX2;

	int unusedY2;

	int unusedY3;

	int[] unusedXs;

	int[] unusedYs;

	int unusedX3;

	int unusedY4;

	int unusedX4;

	int unusedY5;

	int unusedX5;

	int unusedY6;

	int unusedY7;

	int unusedY8;

	int unusedX6;

	int unusedX7;

	/**
	 * Baselines of up to three centred lines of dialog text.
	 */
	int[] alertTextYs;

	/**
	 * Row of the four toolbar icons, spaced 68 reference pixels apart starting at toolbarMsgX.
	 */
	int toolbarButtonY;

	int toolbarMsgX;

	int toolbarAiX;

	int toolbarSoundX;

	int toolbarExitX;

	/**
	 * Centre point and size of the lobby headline text.
	 */
	int configTextX;

	int configTextY;

	int configTextSize;

	/**
	 * Code of the button pressed on ACTION_DOWN, or 0. A player avatar stores 13 * 10 + seat, for
	 * example 131 for seat 1.
	 */
	int pressedCode;

	int unusedX8;
	
	int unusedY9;
	
	int unusedX10;
	
	int unusedY11;
	
	int unusedX12;
	
	int unusedY13;

	/**
	 * 读取图片
	 */
	public void loadImage() {
		// Every image is decoded only while its field is null, so calling this again after
		// clearImage reloads just the cleared images and keeps the rest.
		Resources res = getContext().getResources();

		// The clock strip keeps its decoded size because DrawTime slices it by dividing its width
		// into 11 cells.
		if (bmClockNumber == null) {
			bmClockNumber = BitmapFactory.decodeResource(getResources(),
					R.drawable.clocknumber);
		}

		// Button, frame and icon images are resized to fixed pixel sizes here; they are later
		// drawn at those sizes without scaling to the screen.
		if (bmLandowner == null) {
			bmLandowner = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.landowner), 160, 160);
		}

		if (bmServerStart == null)
			bmServerStart = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.start), 160, 48);

		if (bmContinueRound == null)
			bmContinueRound = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.continueround), 120, 48);

		if (bmPicBackWait == null) {
			bmPicBackWait = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.wait), 96, 96);
		}

		if (bmPicBackSel == null)
			bmPicBackSel = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.pic_back), 96, 96);

		if (bmClientReady == null)
			bmClientReady = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.ready), 192,
					60);

		if (bmClientUnReady == null)
			bmClientUnReady = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.unready), 192,
					60);

		if (bmDialogClose == null)
			bmDialogClose = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.dialog_close), 64, 64);

		if (bmDialogZhidao == null)
			bmDialogZhidao = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.zhidao_big), 160, 48);

		if (bmDialogOutPlayer == null)
			bmDialogOutPlayer = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.doudizhu_out), 160, 48);

		if (bmDialogYes == null)
			bmDialogYes = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.dialog_exit), 160, 48);

		if (bmReconfig == null)
			bmReconfig = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.reconfig), 160, 48);

		if (bmDialogNo == null)
			bmDialogNo = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.no), 160, 48);

		// The order matters: callButtons index i uses bmCall[i], callButtonXs[i] and code 5 + i,
		// and DrawCallWait disables the first roundcallpoint entries of that order.
		if (bmCall == null) {
			bmCall = new ArrayList();
			bmCall
					.add(LypkApplication.BitmapSizeChange(BitmapFactory
							.decodeResource(res, R.drawable.call_1), 96,
							48));
			bmCall.add(LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.call_2), 96, 48));
			bmCall.add(LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.call_3), 96, 48));
			bmCall.add(LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.call_0), 96, 48));
		}

		if (bmServerDiscoverable == null)
			bmServerDiscoverable = LypkApplication.BitmapSizeChange(
					BitmapFactory.decodeResource(res,
							R.drawable.discoverable), 160, 48);

		if (bmPut == null)
			bmPut = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.chupai), 120, 48);

		if (bmNo == null)
			bmNo = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.buyao), 120, 48);

		if (bmPreview == null)
			bmPreview = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.preview), 120, 48);

		if (bmPrevPopupNew == null)
			bmPrevPopupNew = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.prev_popup_new), 160, 70);

		if (bmNextPopupNew == null)
			bmNextPopupNew = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.next_popup_new), 160, 70);

		if (bmMyPopupNew == null)
			bmMyPopupNew = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.me_popup_new), 160, 70);

		if (bmToolbar == null)
			bmToolbar = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.toolbar), 585, 93);

		if (bmSelCard == null)
			bmSelCard = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.sel_card), 98,
					128);

		if (bmToolbarMsg == null)
			bmToolbarMsg = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.toolbar_msg), 32, 32);

		if (bmToolbarMsgDis == null)
			bmToolbarMsgDis = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.toolbar_msg_disable), 32, 32);

		if (bmToolbarAI == null)
			bmToolbarAI = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.toolbar_ai), 32, 32);

		if (bmToolbarAIDis == null)
			bmToolbarAIDis = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.toolbar_ai_disable), 32, 32);

		if (bmToolbarHuman == null)
			bmToolbarHuman = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.human), 32, 32);

		if (bmToolbarHumanDis == null)
			bmToolbarHumanDis = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.human_disable), 32, 32);

		if (bmToolbarSound == null)
			bmToolbarSound = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.toolbar_sound), 32, 32);

		if (bmToolbarSoundOff == null)
			bmToolbarSoundOff = LypkApplication
					.BitmapSizeChange(BitmapFactory.decodeResource(res,
							R.drawable.toolbar_sound_off), 32, 32);

		if (bmToolbarExit == null)
			bmToolbarExit = LypkApplication.BitmapSizeChange(BitmapFactory
					.decodeResource(res, R.drawable.toolbar_exit), 32, 32);

		// Card strips stay at decoded size; only source cells are cut from them, and each cut card
		// is scaled into a rect sized by setScale when drawn.
		if (bmMyCardBk == null) {
			bmMyCardBk = BitmapFactory.decodeResource(res, R.drawable.mycard_bk);
		}

		if (bmMyCardFl == null)
			bmMyCardFl = BitmapFactory.decodeResource(res, R.drawable.mycard_fl);

		if (bmMyCardNum == null)
			bmMyCardNum = BitmapFactory
					.decodeResource(res, R.drawable.mycard_num);

		if (bmPutCardBk == null)
			bmPutCardBk = BitmapFactory
					.decodeResource(res, R.drawable.putcard_bk);

		if (bmPutCardFl == null)
			bmPutCardFl = BitmapFactory
					.decodeResource(res, R.drawable.putcard_fl);

		if (bmPutCardNum == null)
			bmPutCardNum = BitmapFactory.decodeResource(res,
					R.drawable.putcard_num);

		if (bmRemainCardBk == null)
			bmRemainCardBk = BitmapFactory.decodeResource(res,
					R.drawable.remaincard_bk);

		if (bmRemainCardFl == null)
			bmRemainCardFl = BitmapFactory.decodeResource(res,
					R.drawable.remaincard_fl);

		if (bmRemainCardNum == null)
			bmRemainCardNum = BitmapFactory.decodeResource(res,
					R.drawable.remaincard_num);

		// Each background strip holds four cards side by side, so one cell is a quarter of the
		// width at full height. The values are static on the service and are read by the rect
		// helpers below.
		DoudizhuGameService.curMyCardImage_Width = bmMyCardBk.getWidth() / 4;
		DoudizhuGameService.curMyCardImage_Height = bmMyCardBk.getHeight();

		// Same split for the played-card background strip.
		DoudizhuGameService.curPutCardImage_Width = bmPutCardBk.getWidth() / 4;
		DoudizhuGameService.curPutCardImage_Height = bmPutCardBk.getHeight();

		// Same split for the bottom-card background strip.
		DoudizhuGameService.curRemainCardImage_Width = bmRemainCardBk
				.getWidth() / 4;
		DoudizhuGameService.curRemainCardImage_Height = bmRemainCardBk
				.getHeight();

		// Number strips are 13 columns by 2 rows; for example a 1300×100 strip gives 100×50 cells.
		DoudizhuGameService.curMyCardNumber_Width = bmMyCardNum.getWidth() / 13;
		DoudizhuGameService.curMyCardNumber_Height = bmMyCardNum.getHeight() / 2;

		DoudizhuGameService.curPutCardNumber_Width = bmPutCardNum.getWidth() / 13;
		DoudizhuGameService.curPutCardNumber_Height = bmPutCardNum.getHeight() / 2;

		DoudizhuGameService.curRemainCardNumber_Width = bmRemainCardNum
				.getWidth() / 13;
		DoudizhuGameService.curRemainCardNumber_Height = bmRemainCardNum
				.getHeight() / 2;
	}

	/**
	 * 在Screen坐标(p_x, p_y)画图,返回画图后的矩形
	 * 
	 * @param canvas
	 * @param pBitmap
	 * @param p_x
	 * @param p_y
	 * @param alpha
	 * @return
	 */
	public Rect DrawPicture(Canvas canvas, Bitmap pBitmap, int p_x, int p_y,
			int alpha) {
		// The destination rect has the bitmap's own size, so the picture is drawn unscaled with
		// its top-left corner at (p_x, p_y).
		Rect rect = new Rect(0, 0, pBitmap.getWidth(), pBitmap.getHeight());
		Rect prect = new Rect(p_x, p_y, pBitmap.getWidth() + p_x, pBitmap
				.getHeight()
				+ p_y);
		// A new Paint carries the alpha, so the shared paint's alpha is left unchanged.
		Paint paint = new Paint();
		paint.setAlpha(alpha);
		canvas.drawBitmap(pBitmap, rect, prect, paint);
		return prect;
	}

	/**
	 * 制作含文字的Bitmap
	 * 
	 * @param bitmap
	 * @param bmpW
	 * @param bmpH
	 * @param str
	 * @param x
	 * @param y
	 * @param marginleft
	 *            0居中, 1左对齐, 2右对齐
	 * @param color
	 * @return
	 */
	public Bitmap makeTextBitmap(Bitmap bitmap, int bmpW, int bmpH, String str,
			int x, int y, int marginleft, int color) {

		// The background is stretched to bmpW × bmpH on a fresh ARGB_8888 bitmap, and the text is
		// drawn over it.
		Drawable d = new BitmapDrawable(bitmap);
		int width = bmpW, height = bmpH;
		Bitmap bmNew = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmNew);
		d.setBounds(0, 0, width, height);
		d.draw(canvas);
		// 先画图
		Paint paint = new Paint();
		paint.setAntiAlias(true);// 非锯齿
		paint.setColor(color);
		paint.setStrokeMiter(3);
		paint.setTextSize(30);

		// Any marginleft value other than 0, 1 or 2 keeps the Paint's default alignment, which is
		// LEFT.
		switch (marginleft) {
		case 0:
			paint.setTextAlign(Paint.Align.CENTER);
			break;
		case 1:
			paint.setTextAlign(Paint.Align.LEFT);
			break;
		case 2:
			paint.setTextAlign(Paint.Align.RIGHT);
			break;
		default:
			break;
		}
		// (x, y) is the text baseline in the new bitmap's coordinates; the text size is fixed at
		// 30 px whatever the screen size.
		canvas.drawText(str, x, y, paint);
		canvas.drawBitmap(bmNew, bmpW, bmpH, null);
		return bmNew;
	}

	/**
	 * 画提示对话框
	 * 
	 * @param canvas
	 */
	public void DrawAlertClose(Canvas canvas) {

		// The dim layer and the box are drawn first, so the message and button painted next appear
		// on top of them.
		DrawDialog(canvas);

		// DrawDialog left the shared paint at alpha 220; setting WHITE here makes the text fully
		// opaque again.
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(largeTextSize);

		// The state picks the message and the button. Server close, client out and exited player
		// get knowButton; the two connection-error states get reconfigButton.
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_CONFIG_SERVER_CLOSE:
			String str = "主机 " + gameService.serverName + " 关闭了房间！";
			canvas.drawText(str, dialogX + dialogWidth / 2, alertTextYs[0],
					paint);
			knowButton.Draw(canvas);
			break;
		case DoudizhuGameService.GAME_STATE_Client_Out_Game:
			String str2 = "主机 " + gameService.serverName + " 请您离开了房间！";
			canvas.drawText(str2, dialogX + dialogWidth / 2, alertTextYs[0],
					paint);
			knowButton.Draw(canvas);
			break;
		case DoudizhuGameService.GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG:
			// The connection-error message takes three lines on the alertTextYs baselines.
			String str3 = "与" + gameService.exitedPlayerName + "失去联系，";
			canvas.drawText(str3, dialogX + dialogWidth / 2, alertTextYs[0],
					paint);
			canvas
					.drawText("正在尝试重新连接。", dialogX + dialogWidth / 2, alertTextYs[1],
							paint);
			// Only the last line differs between host and client, naming a different button label;
			// the button drawn is reconfigButton in both cases.
			if (gameService.hostType == DoudizhuGameService.GAME_TYPE_SERVER) {
				canvas.drawText("不想等待，请按【重新开始】", dialogX + dialogWidth / 2,
						alertTextYs[2], paint);
			} else {
				canvas.drawText("不想等待，请按【退出】", dialogX + dialogWidth / 2,
						alertTextYs[2], paint);
			}
			reconfigButton.Draw(canvas);
			break;
		case DoudizhuGameService.GAME_STATE_SERVER_CONNECTIONERROR_DIALOG:
			canvas.drawText("与主机失去联系，", dialogX + dialogWidth / 2, alertTextYs[0],
					paint);
			canvas
					.drawText("正在尝试重新连接。", dialogX + dialogWidth / 2, alertTextYs[1],
							paint);
			canvas.drawText("不想等待，请按【退出】", dialogX + dialogWidth / 2,
					alertTextYs[2], paint);
			reconfigButton.Draw(canvas);
			break;
		case DoudizhuGameService.GAME_STATE_CLIENT_EXITED_DIALOG:
			canvas.drawText("玩家 " + gameService.exitedPlayerName + " 已经退出了游戏，",
					dialogX + dialogWidth / 2, alertTextYs[0], paint);
			// exitedPlayerNo indexes players, so this line shows the name that seat has now.
			canvas.drawText("让 "
					+ ((Player) gameService.players.get(gameService.exitedPlayerNo))
							.getName() + " 陪您接着玩。", dialogX + dialogWidth
					/ 2, alertTextYs[1], paint);
			knowButton.Draw(canvas);

			break;
		default:
			break;
		}

	}

	/**
	 * The table background is painted by the application class, so every game screen shares the
	 * same backdrop.
	 */
	public void DrawBackground(Canvas canvas) {
		LypkApplication.drawBackground(canvas);
	}

	/**
	 * 画叫牌按钮
	 * 
	 * @param canvas
	 */
	public void DrawCallWait(Canvas canvas) {
		// In play mode 2 no call buttons are drawn; checkButtonsDown and checkButtonsUp skip them
		// in that mode too.
		if (gameService.myPlayMode != 2) {
			// Disables the first roundcallpoint buttons. For example, with roundcallpoint 2 the
			// call_1 and call_2 buttons get state 3, leaving call_3 and call_0 usable.
			// initButtonState puts them back to 0 on every release in CALL_WAIT, and the next draw
			// disables them again.
			int roundcallpoint = gameService.roundcallpoint;
			for (int i = 0; i < roundcallpoint; i++) {
				((ImageButton) this.callButtons.get(i)).setState(3);
			}

			// Every call button is drawn, disabled ones included; ImageButton decides how each
			// state looks.
			for (int i = 0; i < callButtons.size(); i++) {
				((ImageButton) callButtons.get(i)).Draw(canvas);
			}
		}

	}

	/**
	 * 画游戏等待界面
	 * 
	 * @param canvas
	 */
	public void DrawConfigButtons(Canvas canvas) {
		// The host's start button stays disabled until isAllReady. Once everyone is ready it is
		// set back to 0, unless it is pressed (state 1) at that moment, so a held press keeps its
		// pressed look.
		if (gameService.hostType == DoudizhuGameService.GAME_TYPE_SERVER) {
			if (gameService.isAllReady() == false)
				((ImageButton) configButtons.get(0)).setState(3);
			else if (((ImageButton) configButtons.get(0)).getState() != 1)
				((ImageButton) configButtons.get(0)).setState(0);
		}

		// 画按钮
		if (gameService.gameMode == DoudizhuGameService.GAME_MODE_NETWORK) {
			// In network mode a disabled button at index 1, the discoverable button, is replaced
			// by status text. Alone mode draws only the button at index 0.
			for (int i = 0; i < configButtons.size(); i++) {
				if ((i == 1)
						&& (((ImageButton) configButtons.get(1)).getState() == 3)) {
					Paint p = new Paint();
					p.setTextSize(statusTextSize);
					p.setTextAlign(Align.RIGHT);
					p.setAntiAlias(true);
					p.setColor(Color.WHITE);

					// The countdown is built from right to left in three parts. The suffix is
					// right-aligned at bluetoothTextX; the orange number ends where the suffix
					// starts; the prefix ends where the number starts.
					if (gameService.showBluetoothTime) {
						canvas.drawText(" 秒内让老友们加入", bluetoothTextX,
								bluetoothTextY, p);
						String s = " 秒内让老友们加入";

						// The suffix is measured at statusTextSize before the size changes, so the
						// number is placed exactly to its left.
						int i0 = (int) Math.ceil(p.measureText(s));
						p.setTextSize(configTextSize);
						p.setTextAlign(Align.RIGHT);
						p.setColor(0xffffa100);
						canvas.drawText(" " + gameService.bluetoothTimerCount,
								bluetoothTextX - i0, bluetoothTextY, p);

						// The number is measured at configTextSize, the size it was drawn with,
						// which places the prefix correctly.
						String s2 = " " + gameService.bluetoothTimerCount;
						int i2 = (int) Math.ceil(p.measureText(s2));
						p.setTextSize(statusTextSize);

						p.setTextAlign(Align.RIGHT);
						p.setAntiAlias(true);
						p.setColor(Color.WHITE);
						canvas.drawText("请在 ", bluetoothTextX - i0 - i2,
								bluetoothTextY, p);

					} else {
						canvas.drawText(" 蓝牙可见中...", bluetoothTextX,
								bluetoothTextY, p);
					}

				} else {
					((ImageButton) configButtons.get(i)).Draw(canvas);
				}
			}
		} else {
			((ImageButton) configButtons.get(0)).Draw(canvas);

		}

	}

	/**
	 * 配置，显示玩家等待图标
	 * 
	 * @param canvas
	 */
	public void DrawConfigPlayers(Canvas canvas) {
		// A new list on each frame keeps the avatar hit rects in line with what was last drawn;
		// checkButtonsDown and checkButtonsUp read the list from the latest frame.
		playerButtons = new ArrayList();

		paint.setColor(Color.WHITE);
		paint.setTextSize(statusTextSize);

		// Seats are relative to myPlayerNo: (my + 1) % 3 is drawn on the right and (my + 2) % 3 on
		// the left. For example, with myPlayerNo 2 the right seat is player 0 and the left seat is
		// player 1.
		for (int i = 0; i < gameService.players.size(); i++) {
			Player p = (Player) gameService.players.get(i);
			Rect rect_pic = new Rect(0, 0, 0, 0);
			Rect rect_page = new Rect(0, 0, 0, 0);
			Rect rect_pic2 = new Rect(0, 0, 0, 0);
			// 画对应的背景pic
			if (i == gameService.myPlayerNo) {
				int a = bmPicBackWait.getWidth();
				int b = bmPicBackWait.getHeight();
				rect_page = new Rect(0, 0, a, b);

				// 宽度为奇数时右下多画一像素
				if (bmPicBackWait.getWidth() % 2 == 1) {

					rect_pic = new Rect(myPicX, myPicY, myPicX
							+ bmPicBackWait.getWidth() + 1, myPicY
							+ bmPicBackWait.getHeight() + 1);
				} else {
					rect_pic = new Rect(myPicX, myPicY, myPicX
							+ bmPicBackWait.getWidth(), myPicY
							+ bmPicBackWait.getHeight());
				}
				canvas.drawBitmap(bmPicBackWait, rect_page, rect_pic, null);

				// 画顶部的小头像
				int c = p.pic.getWidth();
				int d = p.pic.getHeight();
				Rect rect_page2 = new Rect(0, 0, c, d);
				// The avatar square is centred on the frame, using the frame's width for both the
				// x and y centre; with a 96-wide frame and avatarSize 80 it spans 8 to 88 on both
				// axes.
				rect_pic2 = new Rect(rect_pic.left + rect_pic.width() / 2
						- avatarSize / 2, rect_pic.top + rect_pic.width() / 2
						- avatarSize / 2, rect_pic.left + rect_pic.width() / 2
						+ avatarSize / 2, rect_pic.top + rect_pic.width() / 2
						+ avatarSize / 2);
				canvas.drawBitmap(p.pic, rect_page2, rect_pic2, null);

				// 画名字
				paint.setTextAlign(Align.LEFT);
				canvas.drawText(p.name, myNameX, myNameY, paint);

				// Drawing also copies the own ready value into the service on every lobby frame.
				gameService.isReady = p.isReady;

			} else if (i == (gameService.myPlayerNo + 1) % 3) {
				int a = bmPicBackWait.getWidth();
				int b = bmPicBackWait.getHeight();
				rect_page = new Rect(0, 0, a, b);
				if (bmPicBackWait.getWidth() % 2 == 1) {

					rect_pic = new Rect(nextPicX, nextPicY, nextPicX
							+ bmPicBackWait.getWidth() + 1, nextPicY
							+ bmPicBackWait.getHeight() + 1);
				} else {
					rect_pic = new Rect(nextPicX, nextPicY, nextPicX
							+ bmPicBackWait.getWidth(), nextPicY
							+ bmPicBackWait.getHeight());
				}

				canvas.drawBitmap(bmPicBackWait, rect_page, rect_pic, null);

				// 画顶部的小头像
				int c = p.pic.getWidth();
				int d = p.pic.getHeight();
				Rect rect_page2 = new Rect(0, 0, c, d);
				rect_pic2 = new Rect(rect_pic.left + rect_pic.width() / 2
						- avatarSize / 2, rect_pic.top + rect_pic.width() / 2
						- avatarSize / 2, rect_pic.left + rect_pic.width() / 2
						+ avatarSize / 2, rect_pic.top + rect_pic.width() / 2
						+ avatarSize / 2);
				canvas.drawBitmap(p.pic, rect_page2, rect_pic2, null);

				// 画状态
				paint.setTextAlign(Align.RIGHT);
				// A seat whose servertype is 1 shows the host label. Otherwise network play shows
				// playerConfigState indexed by isReady, and alone play shows the player's name.
				if (p.servertype == 1) {
					canvas.drawText(playerConfigState[3], nextStateX,
							nextStateY, paint);

				} else if (gameService.gameMode == DoudizhuGameService.GAME_MODE_NETWORK) {
					canvas.drawText(playerConfigState[p.isReady], nextStateX,
							nextStateY, paint);

				} else {
					canvas.drawText(p.getName(), nextStateX, nextStateY, paint);

				}

			} else if (i == (gameService.myPlayerNo + 2) % 3) {
				int a = bmPicBackWait.getWidth();
				int b = bmPicBackWait.getHeight();
				rect_page = new Rect(0, 0, a, b);
				if (bmPicBackWait.getWidth() % 2 == 1) {

					rect_pic = new Rect(prevPicX, prevPicY, prevPicX
							+ bmPicBackWait.getWidth() + 1, prevPicY
							+ bmPicBackWait.getHeight() + 1);
				} else {
					rect_pic = new Rect(prevPicX, prevPicY, prevPicX
							+ bmPicBackWait.getWidth(), prevPicY
							+ bmPicBackWait.getHeight());
				}

				canvas.drawBitmap(bmPicBackWait, rect_page, rect_pic, null);

				// 画顶部的小头像
				int c = p.pic.getWidth();
				int d = p.pic.getHeight();
				Rect rect_page2 = new Rect(0, 0, c, d);
				rect_pic2 = new Rect(rect_pic.left + rect_pic.width() / 2
						- avatarSize / 2, rect_pic.top + rect_pic.width() / 2
						- avatarSize / 2, rect_pic.left + rect_pic.width() / 2
						+ avatarSize / 2, rect_pic.top + rect_pic.width() / 2
						+ avatarSize / 2);
				canvas.drawBitmap(p.pic, rect_page2, rect_pic2, null);

				// 画状态
				paint.setTextAlign(Align.LEFT);

				if (p.servertype == 1) {
					canvas.drawText(playerConfigState[3], prevStateX,
							prevStateY, paint);
				} else if (gameService.gameMode == DoudizhuGameService.GAME_MODE_NETWORK) {

					canvas.drawText(playerConfigState[p.isReady], prevStateX,
							prevStateY, paint);

				} else {
					canvas.drawText(p.getName(), prevStateX, prevStateY, paint);

				}

			}

			// One hit target per player, placed over the avatar square. A player matching none of
			// the three seats keeps an empty rect, which contains no point.
			Bitmap btemp = p.pic;
			ImageButton ib = new ImageButton(btemp);
			ib.setPosition(rect_pic2.left, rect_pic2.top, rect_pic2.right,
					rect_pic2.bottom);
			// Code 13 and a state equal to the player index combine into pressedCode 130 + i,
			// which lets checkButtonsUp tell the avatars apart.
			ib.setCode(13);
			ib.setState(i);
			playerButtons.add(ib);

		}
	}

	/**
	 * 画游戏配置状态
	 * 
	 * @param canvas
	 */
	public void DrawConfigState(Canvas canvas) {
		// Nothing is drawn while configState is -1; other values index configState, which has
		// entries 0 and 1.
		if (gameService.configState > -1) {
			paint.setColor(Color.WHITE);
			paint.setTextSize(configTextSize);
			paint.setTextAlign(Align.CENTER);
			canvas.drawText(configState[gameService.configState], configTextX,
					configTextY, paint);
		}
	}

	/**
	 * 确认关闭对话框
	 * 
	 * @param canvas
	 */
	public void DrawConfirmDialog(Canvas canvas) {
		// Serves both the exit states of the lobby and the exit overlay requested by
		// showExitDialog during any other state.
		DrawDialog(canvas);

		paint.setColor(Color.WHITE);
		paint.setTextSize(largeTextSize);

		// The two exit states show their question and the No button; the Yes button below is drawn
		// whatever the state is.
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_Server_Exit_Config_Dialog:
		case DoudizhuGameService.GAME_STATE_Client_Exit_Config_Dialog:
			paint.setTextAlign(Align.CENTER);
			canvas.drawText("真的要退出游戏吗？", dialogX + dialogWidth / 2, alertTextYs[0],
					paint);
			exitNoButton.Draw(canvas);
			break;
		default:
			break;
		}
		// Yes is drawn in every case, so this dialog always has a way to confirm leaving.
		exitYesButton.Draw(canvas);

		// During dealing, calling or playing the overlay warns on two lines that quitting counts
		// as a loss; in any other state it asks one plain question.
		if (gameService.showExitDialog) {
			paint.setTextAlign(Align.CENTER);
			switch (gameService.state) {
			case DoudizhuGameService.GAME_STATE_GET_CARDS:
			case DoudizhuGameService.GAME_STATE_OPEN_CARDS:
			case DoudizhuGameService.GAME_STATE_CALL_WAIT:
			case DoudizhuGameService.GAME_STATE_LANDOWNER_WAIT:
			case DoudizhuGameService.GAME_STATE_REQUEST_CARDS_WAIT:
			case DoudizhuGameService.GAME_STATE_WAIT:
				canvas.drawText("游戏正在进行中，强行退出", dialogX + dialogWidth / 2,
						alertTextYs[0], paint);
				canvas.drawText("将判定为输。真的要退出游戏吗？", dialogX + dialogWidth / 2,
						alertTextYs[1], paint);
				break;
			default:
				canvas
						.drawText("你真的要退出游戏吗？", dialogX + dialogWidth / 2,
								alertTextYs[0], paint);
			}

			exitNoButton.Draw(canvas);
		}

	}

	/**
	 * 画对话框
	 * 
	 * @param canvas
	 */
	public void DrawDialog(Canvas canvas) {
		// 画背景半透明
		paint.setColor(Color.BLACK);
		// setColor replaces the alpha, so the alpha must be set after the colour. The shared paint
		// is left at alpha 220, and callers restore full opacity by setting a new colour.
		paint.setAlpha(128);
		canvas.drawRect(0, 0, LypkApplication.m_nScreenWidth,
				LypkApplication.m_nScreenHeight, paint);

		// The box is drawn at alpha 220 over the half-dark layer, so the table stays faintly
		// visible behind it.
		paint.setColor(0xff3399cc);
		paint.setAlpha(220);
		RectF rr = new RectF(dialogX, dialogY, dialogX + dialogWidth, dialogY
				+ dialogHeight);
		canvas.drawRoundRect(rr, dialogCornerX, dialogCornerY, paint);

	}

	/**
	 * 延迟发牌
	 * 
	 * @param canvas
	 */
	public void DrawGetCards(Canvas canvas) {

		// my
		// 除去最左一个和最右一个的差值
		int distance = (handRight - handLeft - myCardWidth) / 16;

		// distance spaces 17 cards across the hand width. The back cards still to deal are 54
		// minus three hands of myCardCount; for example 10 dealt gives 24 backs, and 17 dealt
		// leaves the 3 bottom cards. The row is centred: W / 2 - (n - 1) * spacing / 2 - width /
		// 2.
		int numBackCards = 54 - gameService.myCardCount * 3;
		if (numBackCards > 0) {
			// 余牌
			int originalX = LypkApplication.m_nScreenWidth / 2 - (numBackCards - 1)
					* backCardSpacing / 2 - remainCardWidth / 2;

			// Each back card uses the back-card cell given by the service and is stretched into
			// its slot.
			for (int i = 0; i < numBackCards; i++) {

				Rect rect_page = DoudizhuGameService.getBackCardSmall();

				Rect rect_pic = new Rect(originalX + backCardSpacing * i,
						remainRowY, originalX + backCardSpacing
								* i + remainCardWidth, remainRowY + remainCardHeight);

				canvas.drawBitmap(bmRemainCardBk, rect_page, rect_pic, null);
			}
		}

		// 主角牌
		for (int i = 0; i < gameService.myCardCount; i++) {

			// Own cards are dealt face down from the right. For example, with handRight 760,
			// distance 40 and a card width of 80, card 0 covers 680 to 760 and card 1 covers 640
			// to 720.
			Rect rect_page = DoudizhuGameService.getBackCard();

			Rect rect_pic = new Rect(handRight - i * distance - myCardWidth,
					handY - myCardHeight, handRight - i * distance, handY);

			canvas.drawBitmap(bmMyCardBk, rect_page, rect_pic, null);
		}

		// pre
		if (gameService.prevCardCount > 0) {

			paint.setTextAlign(Align.LEFT);
			paint.setTextSize(cardCountTextSize);
			paint.setColor(Color.WHITE);
			canvas.drawText("" + gameService.prevCardCount, prevCountX,
					prevCountY, paint);

			// A side seat shows a stack of two back cards, offset by the remainCardSpacing step,
			// or one card when it holds exactly one.
			int numBackRemainCards = 2;
			if (gameService.prevCardCount == 1) {
				numBackRemainCards = 1;
			}
			for (int i = 0; i < numBackRemainCards; i++) {

				Rect rect_page = DoudizhuGameService.getBackCardSmall();

				Rect rect_pic = new Rect(prevRemainX + remainCardSpacingX * i,
						prevRemainY + remainCardSpacingY * i, prevRemainX
								+ remainCardSpacingX * i + remainCardWidth,
						prevRemainY + remainCardSpacingY * i + remainCardHeight);

				canvas.drawBitmap(bmRemainCardBk, rect_page, rect_pic, null);
			}

		}

		// next
		if (gameService.nextCardCount > 0) {

			paint.setTextAlign(Align.RIGHT);
			paint.setTextSize(cardCountTextSize);
			paint.setColor(Color.WHITE);
			canvas.drawText("" + gameService.nextCardCount, nextCountX,
					nextCountY, paint);

			int numBackRemainCards = 2;
			if (gameService.nextCardCount == 1) {
				numBackRemainCards = 1;
			}
			for (int i = 0; i < numBackRemainCards; i++) {

				Rect rect_page = DoudizhuGameService.getBackCardSmall();

				Rect rect_pic = new Rect(nextRemainX + remainCardSpacingX * i,
						nextRemainY + remainCardSpacingY * i, nextRemainX
								+ remainCardSpacingX * i + remainCardWidth,
						nextRemainY + remainCardSpacingY * i + remainCardHeight);

				canvas.drawBitmap(bmRemainCardBk, rect_page, rect_pic, null);
			}

		}

	}

	/**
	 * Draw my Cards
	 * 
	 * @param canvas
	 */
	public void DrawMyCards(Canvas canvas) {
		// 画手的牌
		if (gameService.myCards != null && gameService.myCards.size() > 0) {

			// The lock is on the same list that initMyCardsDrawRect and setMyCardsSelected lock,
			// so rects and selections do not change halfway through painting.
			synchronized (gameService.myCards) {

				// Rects are rebuilt from the current selection on every draw, which moves a card
				// up or down as soon as it is toggled.
				initMyCardsDrawRect();

				for (int i = 0; i < gameService.myCards.size(); i++) {

					MyPlayCard card = (MyPlayCard) gameService.myCards.get(i);

					// 有选中的
					if (card.isSelected()) {

						// The highlight goes down before the card face, so the face covers it and
						// only the padded margin shows as a border.
						Rect rect_page0 = new Rect(0, 0, bmSelCard.getWidth(),
								bmSelCard.getHeight());
						

						if (card.getRect() != null) {

							Rect rect_pic0 = new Rect(card.getRect().left
									- hoverPaddingX, card.getRect().top
									- hoverPaddingY, card.getRect().left
									+ card.getRect().width()
									+ hoverPaddingX, card.getRect().top
									+ card.getRect().height()
									+ hoverPaddingY);

							canvas.drawBitmap(bmSelCard, rect_page0, rect_pic0,
									null);
						}
					}

					if (card != null) {

						Rect rect_pic = card.getRect();
						if (bmMyCardBk != null && card != null && rect_pic != null) {

							// A new face bitmap is cut and composed for each card on every frame,
							// then scaled into the card's rect.
							Bitmap btemp = getMyCardImage(card.value);

							Rect rect_page1 = new Rect(0, 0, btemp.getWidth(),
									btemp.getHeight());

							canvas.drawBitmap(btemp, rect_page1, rect_pic, null);
						}
					}
				}
			}
		}

		// 画出的牌
		if (gameService.state != DoudizhuGameService.GAME_STATE_ROUND_START_WAIT && gameService.putCards != null) {

			// putCards holds one list of card codes per seat, indexed by player number.
			synchronized (gameService.putCards) {

				if (((ArrayList) gameService.putCards
						.get(gameService.myPlayerNo)).size() > 0) {

					int act_count = ((ArrayList) gameService.putCards
							.get(gameService.myPlayerNo)).size();

					// The row is centred on the screen. For example, with width 800, card width 60
					// and step 20, five cards span 4 * 20 + 60 = 140, so the row starts at 330.
					int originalX = LypkApplication.m_nScreenWidth/2-((act_count-1)*putCardSpacing+putCardWidth)/2;
					
					for (int i = 0; i < act_count; i++) {

						Bitmap btemp = getPutCardImage((Integer) ((ArrayList) gameService.putCards
								.get(gameService.myPlayerNo)).get(i));

						Rect rect_pic = new Rect(originalX + i*putCardSpacing,
								myPutY - putCardHeight, originalX + i*putCardSpacing
										+ putCardWidth, myPutY);
						Rect rect_page1 = new Rect(0, 0, btemp.getWidth(), btemp
								.getHeight());
						canvas.drawBitmap(btemp, rect_page1, rect_pic, null);
					}
				}
			}
		}

	}

	/**
	 * 画我的对话
	 * 
	 * @param canvas
	 */
	public void DrawMyDuihua(Canvas canvas) {

		// The bubble is drawn in three slices: the left cap from the plain background, the middle
		// from the text bitmap, and the right cap from the plain background.
		Bitmap btemp = getMyDuihuaBitmap(gameService.duihua[gameService.myPlayerNo]);

		// 画背景
		Rect r = new Rect(0, 0, myPopupWidth, bmMyPopupNew.getHeight());
		// The left cap is the first myPopupWidth columns of the background.
		Rect p = new Rect(myPopupX, myPopupY, myPopupX + myPopupWidth, myPopupY
				+ bmMyPopupNew.getHeight());
		canvas.drawBitmap(bmMyPopupNew, r, p, null);

		// The middle source skips both caps of the text bitmap. Text drawn into the cap columns by
		// getMyDuihuaBitmap is therefore never shown, which keeps shifted text inside the bubble.
		canvas.drawBitmap(btemp, new Rect(myPopupWidth, 0, btemp.getWidth()
				- myPopupWidth, btemp.getHeight()), new Rect(myPopupX
				+ myPopupWidth, myPopupY, myPopupX + myPopupWidth
				+ btemp.getWidth() - myPopupWidth * 2, myPopupY
				+ btemp.getHeight()), null);

		// The right cap is the last myPopupWidth columns of the background.
		Rect r2 = new Rect(bmMyPopupNew.getWidth() - myPopupWidth, 0,
				bmMyPopupNew.getWidth(), bmMyPopupNew.getHeight());
		Rect p2 = new Rect(myPopupX + (bmNextPopupNew.getWidth() - myPopupWidth),
				myPopupY, myPopupX + bmMyPopupNew.getWidth(), myPopupY
						+ bmMyPopupNew.getHeight());
		canvas.drawBitmap(bmMyPopupNew, r2, p2, null);

	}

	/**
	 * draw my info
	 * 
	 * @param canvas
	 */
	public void DrawMyInfo(Canvas canvas) {
		// The own seat's frame, picture, name and score; the picture becomes a role icon once the
		// state is past LANDOWNER_WAIT.
		Player p = (Player) gameService.players.get(gameService.myPlayerNo);

		// 画头像
		Rect rect_pic;
		// Past LANDOWNER_WAIT the landowner is known, so a quarter of bmLandowner is shown instead
		// of the player's picture.
		if (gameService.state > DoudizhuGameService.GAME_STATE_LANDOWNER_WAIT) {
			if (bmPicBackWait.getWidth() % 2 == 1) {

				rect_pic = new Rect(myInfoX, myInfoY, myInfoX
						+ bmPicBackWait.getWidth() + 1, myInfoY
						+ bmPicBackWait.getHeight() + 1);
			} else {
				rect_pic = new Rect(myInfoX, myInfoY, myInfoX
						+ bmPicBackWait.getWidth(), myInfoY
						+ bmPicBackWait.getHeight());
			}

			// 被选中玩家
			if (gameService.curRequestPlayerNo == gameService.myPlayerNo) {
				// The seat the service is waiting on (curRequestPlayerNo) gets the highlighted
				// frame; every other seat gets the plain one.
				int a = bmPicBackSel.getWidth();
				int b = bmPicBackSel.getHeight();
				Rect rect_page = new Rect(0, 0, a, b);
				canvas.drawBitmap(bmPicBackSel, rect_page, rect_pic, null);
			} else {
				int a = bmPicBackWait.getWidth();
				int b = bmPicBackWait.getHeight();
				Rect rect_page = new Rect(0, 0, a, b);
				canvas.drawBitmap(bmPicBackWait, rect_page, rect_pic, null);

			}

			Rect rect_pic2 = new Rect(rect_pic.left + rect_pic.width() / 2
					- avatarSize / 2, rect_pic.top + rect_pic.width() / 2
					- avatarSize / 2, rect_pic.left + rect_pic.width() / 2
					+ avatarSize / 2, rect_pic.top + rect_pic.width() / 2
					+ avatarSize / 2);

			// The own seat uses the top-left quarter when it is the landowner.
			if (gameService.landowner == gameService.myPlayerNo) {
				int c = bmLandowner.getWidth() / 2;
				int d = bmLandowner.getHeight() / 2;
				Rect rect_page2 = new Rect(0, 0, c, d);
				canvas.drawBitmap(bmLandowner, rect_page2, rect_pic2, null);

			} else {
				// Otherwise the bottom-left quarter (0, h / 2, w / 2, h) is used; the variable c
				// holds h / 2 here.
				int c = bmLandowner.getHeight() / 2;
				int d = bmLandowner.getWidth() / 2;
				int e = bmLandowner.getHeight();
				Rect rect_page2 = new Rect(0, c, d, e);
				canvas.drawBitmap(bmLandowner, rect_page2, rect_pic2, null);

			}

		} else {

			// Before the landowner is known, the frame is the same but the player's own picture
			// fills the square.
			if (bmPicBackWait.getWidth() % 2 == 1) {

				rect_pic = new Rect(myInfoX, myInfoY, myInfoX
						+ bmPicBackWait.getWidth() + 1, myInfoY
						+ bmPicBackWait.getHeight() + 1);
			} else {
				rect_pic = new Rect(myInfoX, myInfoY, myInfoX
						+ bmPicBackWait.getWidth(), myInfoY
						+ bmPicBackWait.getHeight());
			}

			// 被选中玩家
			if (gameService.curRequestPlayerNo == gameService.myPlayerNo) {
				int a = bmPicBackSel.getWidth();
				int b = bmPicBackSel.getHeight();
				Rect rect_page = new Rect(0, 0, a, b);
				canvas.drawBitmap(bmPicBackSel, rect_page, rect_pic, null);
			} else {
				int a = bmPicBackWait.getWidth();
				int b = bmPicBackWait.getHeight();
				Rect rect_page = new Rect(0, 0, a, b);
				canvas.drawBitmap(bmPicBackWait, rect_page, rect_pic, null);

			}

			Rect rect_pic2 = new Rect(rect_pic.left + rect_pic.width() / 2
					- avatarSize / 2, rect_pic.top + rect_pic.width() / 2
					- avatarSize / 2, rect_pic.left + rect_pic.width() / 2
					+ avatarSize / 2, rect_pic.top + rect_pic.width() / 2
					+ avatarSize / 2);

			// The whole picture is scaled into the avatar square.
			int c = p.pic.getWidth();
			int d = p.pic.getHeight();
			Rect rect_page2 = new Rect(0, 0, c, d);
			canvas.drawBitmap(p.pic, rect_page2, rect_pic2, null);

		}
		// 画名字
		paint.setTextAlign(Align.LEFT);
		paint.setTextSize(smallTextSize);
		paint.setColor(Color.WHITE);
		// Name and score are drawn left-aligned to the right of the frame, on two fixed rows.
		canvas.drawText("" + p.name, myNameTextX, myNameTextY, paint);
		canvas.drawText("" + p.score, myScoreTextX, myScoreTextY, paint);

	}

	/**
	 * 画我的计数器
	 * 
	 * @param canvas
	 * @param type
	 *            1为出牌，2为叫牌
	 */
	public void DrawMyTimer(Canvas canvas, int type) {
		// A separate Paint leaves the shared paint's alignment and size alone. Type 1 shows the
		// play countdown, type 2 the call countdown; a negative value shows nothing.
		Paint p = new Paint();
		p.setTextAlign(Align.LEFT);
		p.setTextSize(largeTextSize);
		p.setColor(Color.YELLOW);
		p.setAntiAlias(true);

		if (type == 1) {
			canvas.drawText(makeTimerStr(gameService.myRequestTime), myTimerX,
					myTimerY, p);
		} else if (type == 2) {
			canvas.drawText(makeTimerStr(gameService.myCallTime), myTimerX,
					myTimerY, p);

		}
	}

	/**
	 * draw next Cards, 摊牌时显示nextPlayer的手牌
	 * 
	 * @param canvas
	 */
	public void DrawNextCards(Canvas canvas) {

		// While waiting for a new round, the next seat's whole hand is laid open face up; in other
		// states its count and last played cards are shown.
		if (gameService.state == DoudizhuGameService.GAME_STATE_ROUND_START_WAIT) {
			// 画手的牌
			if (((Player) gameService.players.get(gameService.nextPlayerNo)).cards
					.size() > 0) {

				// The hand comes from the Player object, not from putCards, because nothing has
				// been played yet in this state.
				int act_count = ((Player) gameService.players
						.get(gameService.nextPlayerNo)).cards.size();

				// 一行顶不下, 从哪一个开始是第二行
				int act_count_r = 10;
				// More than 10 cards wrap: the first 10 form a row ending at nextPutRightX, and
				// the rest start under its left end, a third of a card lower. For example, 14
				// cards give rows of 10 and 4.
				if (act_count > 10) {
					// Fixing the start for 10 cards keeps the first row ending at nextPutRightX
					// however many cards wrap.
					int originalX = nextPutRightX - (10 - 1)
							* putCardSpacing - putCardWidth;

					// 画第一行的十张牌
					for (int i = 0; i < act_count_r; i++) {

						Bitmap btemp = getPutCardImage((Integer) ((Player) gameService.players
								.get(gameService.nextPlayerNo)).cards.get(i));

						Rect rect_pic = new Rect(originalX + i * putCardSpacing,
								nextPutY, originalX  + i * putCardSpacing
										+ putCardWidth, nextPutY + putCardHeight);
						Rect rect_page1 = new Rect(0, 0, btemp.getWidth(), btemp
								.getHeight());
						canvas.drawBitmap(btemp, rect_page1, rect_pic, null);
					}

					// 画第二行的剩余牌
					for (int i = act_count_r; i < act_count; i++) {

						// The second row repeats the first row's x positions from its start, so it
						// is left-aligned beneath the first row.
						Bitmap btemp = getPutCardImage((Integer) ((Player) gameService.players
								.get(gameService.nextPlayerNo)).cards.get(i));

						Rect rect_pic = new Rect(originalX + (i - act_count_r)
								* putCardSpacing, nextPutY + putCardHeight / 3,
								originalX + (i - act_count_r) * putCardSpacing
										+ putCardWidth, nextPutY
										+ putCardHeight + putCardHeight / 3);
						Rect rect_page1 = new Rect(0, 0, btemp.getWidth(), btemp
								.getHeight());
						canvas.drawBitmap(btemp, rect_page1, rect_pic, null);

					}

				} else {
					// 后退一个间隔的位置
					int originalX = nextPutRightX
							- (act_count - 1)
							* putCardSpacing - putCardWidth;

					// With 10 or fewer cards the single row is moved left by its own length, so
					// its right edge stays at nextPutRightX.
					for (int i = 0; i < act_count; i++) {

						Bitmap btemp = getPutCardImage((Integer) ((Player) gameService.players
								.get(gameService.nextPlayerNo)).cards.get(i));

						Rect rect_pic = new Rect(originalX + i
								* putCardSpacing, nextPutY, originalX  + i
								* putCardSpacing + putCardWidth, nextPutY
								+ putCardHeight);
						Rect rect_page1 = new Rect(0, 0, btemp.getWidth(), btemp
								.getHeight());
						canvas.drawBitmap(btemp, rect_page1, rect_pic, null);
					}

				}
			}

		} else {

			// A seat number of -1 means the next seat is not set yet, and nothing is drawn for it.
			if (gameService.nextPlayerNo > -1) {

				// 画剩余张数
				cachedNextCount = gameService.nextCardCount;

				// The count and the back stack appear only while the seat still holds cards.
				if (cachedNextCount > 0) {

					paint.setTextAlign(Align.RIGHT);
					paint.setTextSize(cardCountTextSize);
					paint.setColor(Color.WHITE);

					canvas.drawText("" + gameService.nextCardCount, nextCountX,
							nextCountY, paint);

					// Two stacked backs stand for any count above 1; one back is drawn when a
					// single card is left.
					int numBackRemainCards = 2;
					if (cachedNextCount == 1) {
						numBackRemainCards = 1;
					}
					for (int i = 0; i < numBackRemainCards; i++) {

						Rect rect_page = DoudizhuGameService.getBackCardSmall();

						Rect rect_pic = new Rect(nextRemainX
								+ remainCardSpacingX * i, nextRemainY
								+ remainCardSpacingY * i, nextRemainX
								+ remainCardSpacingX * i + remainCardWidth,
								nextRemainY + remainCardSpacingY * i
										+ remainCardHeight);

						canvas
								.drawBitmap(bmRemainCardBk, rect_page,
										rect_pic, null);
					}

				}

				// The lock keeps the row from changing while it is measured and drawn.
				if (gameService.putCards != null) {
					synchronized (gameService.putCards) {

						// 画出的牌
						if (((ArrayList) gameService.putCards
								.get(gameService.nextPlayerNo)).size() > 0) {

							// The last played cards are right-aligned at nextPutRightX, the same
							// way the open hand is placed.
							int act_count = ((ArrayList) gameService.putCards
									.get(gameService.nextPlayerNo)).size();

							// 后退一个间隔的位置
							int originalX = nextPutRightX
									- (act_count - 1)
									* putCardSpacing - putCardWidth;
							for (int i = 0; i < act_count; i++) {

								Bitmap btemp = getPutCardImage((Integer) ((ArrayList) gameService.putCards
										.get(gameService.nextPlayerNo)).get(i));

								Rect rect_pic = new Rect(originalX + i
										* putCardSpacing, nextPutY, originalX  + i
										* putCardSpacing + putCardWidth,
										nextPutY + putCardHeight);
								Rect rect_page1 = new Rect(0, 0,
										btemp.getWidth(), btemp.getHeight());
								canvas.drawBitmap(btemp, rect_page1, rect_pic,
										null);
							}
						}
					}
				}

			}
		}

	}

	/**
	 * 画next对话
	 * 
	 * @param canvas
	 */
	public void DrawNextDuihua(Canvas canvas) {

		// Same three-slice bubble as DrawMyDuihua, using the next seat's text, background and cap
		// width.
		Bitmap btemp = getNextDuihuaBitmap(gameService.duihua[gameService.nextPlayerNo]);

		// 画背景
		Rect r = new Rect(0, 0, nextPopupWidth, bmNextPopupNew.getHeight());
		Rect p = new Rect(nextPopupX, nextPopupY, nextPopupX + nextPopupWidth,
				nextPopupY + bmNextPopupNew.getHeight());
		canvas.drawBitmap(bmNextPopupNew, r, p, null);

		// The middle slice leaves out the text bitmap's cap columns, so text shifted into them
		// stays hidden.
		canvas.drawBitmap(btemp, new Rect(nextPopupWidth, 0, btemp.getWidth()
				- nextPopupWidth, btemp.getHeight()), new Rect(nextPopupX
				+ nextPopupWidth, nextPopupY, nextPopupX + nextPopupWidth
				+ btemp.getWidth() - nextPopupWidth * 2, nextPopupY
				+ btemp.getHeight()), null);

		Rect r2 = new Rect(bmNextPopupNew.getWidth() - nextPopupWidth, 0,
				bmNextPopupNew.getWidth(), bmNextPopupNew.getHeight());
		Rect p2 = new Rect(
				nextPopupX + (bmNextPopupNew.getWidth() - nextPopupWidth),
				nextPopupY, nextPopupX + bmNextPopupNew.getWidth(), nextPopupY
						+ bmNextPopupNew.getHeight());
		canvas.drawBitmap(bmNextPopupNew, r2, p2, null);

	}

	/**
	 * draw next info
	 * 
	 * @param canvas
	 */
	public void DrawNextPlayerInfo(Canvas canvas) {
		// The next seat's panel, mirrored to the right edge: the right column of bmLandowner and
		// right-aligned name and score.
		Player p = (Player) gameService.players.get(gameService.nextPlayerNo);

		// 画头像
		paint.setTextAlign(Align.LEFT);
		Rect rect_pic;
		if (gameService.state > DoudizhuGameService.GAME_STATE_LANDOWNER_WAIT) {

			if (bmPicBackWait.getWidth() % 2 == 1) {

				rect_pic = new Rect(nextPicX, nextPicY, nextPicX
						+ bmPicBackWait.getWidth() + 1, nextPicY
						+ bmPicBackWait.getHeight() + 1);
			} else {
				rect_pic = new Rect(nextPicX, nextPicY, nextPicX
						+ bmPicBackWait.getWidth(), nextPicY
						+ bmPicBackWait.getHeight());
			}

			// 被选中玩家
			if (gameService.curRequestPlayerNo == gameService.nextPlayerNo) {
				int a = bmPicBackSel.getWidth();
				int b = bmPicBackSel.getHeight();
				Rect rect_page = new Rect(0, 0, a, b);
				canvas.drawBitmap(bmPicBackSel, rect_page, rect_pic, null);
			} else {
				int a = bmPicBackWait.getWidth();
				int b = bmPicBackWait.getHeight();
				Rect rect_page = new Rect(0, 0, a, b);
				canvas.drawBitmap(bmPicBackWait, rect_page, rect_pic, null);

			}

			Rect rect_pic2 = new Rect(rect_pic.left + rect_pic.width() / 2
					- avatarSize / 2, rect_pic.top + rect_pic.width() / 2
					- avatarSize / 2, rect_pic.left + rect_pic.width() / 2
					+ avatarSize / 2, rect_pic.top + rect_pic.width() / 2
					+ avatarSize / 2);

			// The landowner gets the top-right quarter (w / 2, 0, w, h / 2).
			if (gameService.landowner == gameService.nextPlayerNo) {
				int c = bmLandowner.getWidth() / 2;
				int aa = bmLandowner.getWidth();
				int d = bmLandowner.getHeight() / 2;
				Rect rect_page2 = new Rect(c, 0, aa, d);
				canvas.drawBitmap(bmLandowner, rect_page2, rect_pic2, null);

			} else {
				// Other players get the bottom-right quarter (w / 2, h / 2, w, h).
				int c = bmLandowner.getWidth() / 2;
				int aa = bmLandowner.getHeight() / 2;
				int d = bmLandowner.getWidth();
				int e = bmLandowner.getHeight();
				Rect rect_page2 = new Rect(c, aa, d, e);
				canvas.drawBitmap(bmLandowner, rect_page2, rect_pic2, null);

			}

		} else {
			if (bmPicBackWait.getWidth() % 2 == 1) {

				rect_pic = new Rect(nextPicX, nextPicY, nextPicX
						+ bmPicBackWait.getWidth() + 1, nextPicY
						+ bmPicBackWait.getHeight() + 1);
			} else {
				rect_pic = new Rect(nextPicX, nextPicY, nextPicX
						+ bmPicBackWait.getWidth(), nextPicY
						+ bmPicBackWait.getHeight());
			}

			// 被选中玩家
			if (gameService.curRequestPlayerNo == gameService.nextPlayerNo) {
				int a = bmPicBackSel.getWidth();
				int b = bmPicBackSel.getHeight();
				Rect rect_page = new Rect(0, 0, a, b);
				canvas.drawBitmap(bmPicBackSel, rect_page, rect_pic, null);
			} else {
				int a = bmPicBackWait.getWidth();
				int b = bmPicBackWait.getHeight();
				Rect rect_page = new Rect(0, 0, a, b);
				canvas.drawBitmap(bmPicBackWait, rect_page, rect_pic, null);

			}

			Rect rect_pic2 = new Rect(rect_pic.left + rect_pic.width() / 2
					- avatarSize / 2, rect_pic.top + rect_pic.width() / 2
					- avatarSize / 2, rect_pic.left + rect_pic.width() / 2
					+ avatarSize / 2, rect_pic.top + rect_pic.width() / 2
					+ avatarSize / 2);
			int c = p.pic.getWidth();
			int d = p.pic.getHeight();
			Rect rect_page2 = new Rect(0, 0, c, d);
			canvas.drawBitmap(p.pic, rect_page2, rect_pic2, null);

		}

		// 画名字
		paint.setTextAlign(Align.RIGHT);
		paint.setTextSize(smallTextSize);
		paint.setColor(Color.WHITE);
		// Name and score sit below the frame at 10/11 and 20/11 of the text size; with
		// smallTextSize 25 that is 22 px and 45 px below the frame.
		canvas.drawText("" + p.name, nextNameTextX, nextPicY
				+ bmPicBackWait.getHeight() + smallTextSize * 10 / 11, paint);
		canvas.drawText("" + p.score, nextScoreTextX, nextPicY
				+ bmPicBackWait.getHeight() + smallTextSize * 20 / 11, paint);

	}

	/**
	 * 画next计数器
	 * 
	 * @param canvas
	 * @param type
	 *            1为出牌，2为叫牌
	 */
	public void DrawNextTimer(Canvas canvas, int type) {

		// Right-aligned so the countdown ends at nextTimerX, next to the right-hand seat.
		Paint p = new Paint();
		p.setTextAlign(Align.RIGHT);
		p.setTextSize(largeTextSize);
		p.setColor(Color.YELLOW);
		p.setAntiAlias(true);

		if (type == 1) {
			// 等待出牌时间
			canvas.drawText(makeTimerStr(gameService.nextRequestTime),
					nextTimerX, nextTimerY, p);

		} else if (type == 2) {
			canvas.drawText(makeTimerStr(gameService.nextCallTime), nextTimerX,
					nextTimerY, p);

		}
	}

	/**
	 * 逐张翻开我的牌
	 * 
	 * @param canvas
	 */
	public void DrawOpenCards(Canvas canvas) {
		// my
		// 除去最左一个和最右一个的差值
		int timercount = gameService.timerCounter;
		// The number of face-up cards grows with the service's timer counter and stops at 17, the
		// full hand.
		if (gameService.timerCounter > 16) {
			timercount = 17;
		}
		// Uses the same 17-card spacing as DrawGetCards, so each flipped card lands where its back
		// was.
		int distance = (handRight - handLeft - myCardWidth) / 16;

		paint.setTextAlign(Align.LEFT);
		paint.setTextSize(cardCountTextSize);
		paint.setColor(Color.WHITE);

		// Both side counts are drawn with no check for zero, because everyone holds a full hand
		// during this state.
		canvas.drawText("" + gameService.prevCardCount, prevCountX, prevCountY,
				paint);

		paint.setTextAlign(Align.RIGHT);
		canvas.drawText("" + gameService.nextCardCount, nextCountX, nextCountY,
				paint);

		// pre

		int numBackRemainCards = 2;
		// Each side always shows two stacked backs here, since no one has played yet.
		for (int i = 0; i < numBackRemainCards; i++) {

			Rect rect_page = DoudizhuGameService.getBackCardSmall();

			Rect rect_pic = new Rect(prevRemainX + remainCardSpacingX * i,
					prevRemainY + remainCardSpacingY * i, prevRemainX
							+ remainCardSpacingX * i + remainCardWidth,
					prevRemainY + remainCardSpacingY * i + remainCardHeight);

			canvas.drawBitmap(bmRemainCardBk, rect_page, rect_pic, null);

			Rect rect_pic2 = new Rect(nextRemainX + remainCardSpacingX * i,
					nextRemainY + remainCardSpacingY * i, nextRemainX
							+ remainCardSpacingX * i + remainCardWidth,
					nextRemainY + remainCardSpacingY * i + remainCardHeight);

			canvas.drawBitmap(bmRemainCardBk, rect_page, rect_pic2, null);

		}

		// The backs fill the right-hand slots. For example, with myCardCount 17 and timercount 5,
		// backs occupy slots 0 to 11 counted from the right.
		for (int i = 0; i < gameService.myCardCount - timercount; i++) {

			Rect rect_page0 = DoudizhuGameService.getBackCard();

			Rect rect_pic0 = new Rect(handRight - i * distance - myCardWidth,
					handY - myCardHeight, handRight - i * distance, handY);

			canvas.drawBitmap(bmMyCardBk, rect_page0, rect_pic0, null);
		}
		Player p = (Player) gameService.players.get(gameService.myPlayerNo);
		// 画正面的牌

		for (int i = 0; i < timercount; i++) {

			// Face-up cards are taken in order from the player's own card list.
			Bitmap btemp = getMyCardImage((Integer) p.cards.get(i));
			// Face-up card i takes slot 16 - i counted from the right, so flipped cards fill the
			// hand from the left edge.
			Rect rect_pic = new Rect(handRight - (16 - i) * distance
					- myCardWidth, handY - myCardHeight, handRight - (16 - i)
					* distance, handY);
			Rect rect_page1 = new Rect(0, 0, btemp.getWidth(), btemp
					.getHeight());
			canvas.drawBitmap(btemp, rect_page1, rect_pic, null);
		}

		// The continue button is set back to normal on every frame of the flip.
		continueButton.setState(0);

	}

	/**
	 * 画上家的牌
	 * 
	 * @param canvas
	 */
	public void DrawPrevCards(Canvas canvas) {

		// While waiting for a new round, the previous seat's whole hand is laid open; in other
		// states its count and last played cards are shown.
		if (gameService.state == DoudizhuGameService.GAME_STATE_ROUND_START_WAIT) {
			// 画手的牌
			if (((Player) gameService.players.get(gameService.prevPlayerNo)).cards
					.size() > 0) {

				int act_count = ((Player) gameService.players
						.get(gameService.prevPlayerNo)).cards.size();

				// 一行顶不下, 从哪一个开始是第二行
				int num_upper_line = 10;
				// The previous seat's rows grow rightwards from prevPutX, so no shift is needed.
				int originalX = prevPutX;
				// More than 10 cards wrap; the second row starts at prevPutX again, a third of a
				// card lower.
				if (act_count > num_upper_line) {

					// 画第一行的十张牌
					for (int i = 0; i < num_upper_line; i++) {

						Bitmap btemp = getPutCardImage((Integer) ((Player) gameService.players
								.get(gameService.prevPlayerNo)).cards.get(i));

						Rect rect_pic = new Rect(originalX + i * putCardSpacing,
								prevPutY, originalX  + i * putCardSpacing
										+ putCardWidth, prevPutY + putCardHeight);
						Rect rect_page1 = new Rect(0, 0, btemp.getWidth(), btemp
								.getHeight());

						canvas.drawBitmap(btemp, rect_page1, rect_pic, null);
					}

					// 画第二行的剩余牌
					for (int i = num_upper_line; i < act_count; i++) {

						Bitmap btemp = getPutCardImage((Integer) ((Player) gameService.players
								.get(gameService.prevPlayerNo)).cards.get(i));

						// Cards after the tenth restart from column 0 of the second row.
						Rect rect_pic = new Rect(originalX + (i - num_upper_line)
								* putCardSpacing, prevPutY + putCardHeight / 3,
								originalX + (i - num_upper_line)
										* putCardSpacing + putCardWidth, prevPutY
										+ putCardHeight + putCardHeight / 3);

						Rect rect_page1 = new Rect(0, 0, btemp.getWidth(), btemp
								.getHeight());
						canvas.drawBitmap(btemp, rect_page1, rect_pic, null);
					}

				} else {

					for (int i = 0; i < act_count; i++) {

						Bitmap btemp = getPutCardImage((Integer) ((Player) gameService.players
								.get(gameService.prevPlayerNo)).cards.get(i));

						Rect rect_pic = new Rect(originalX + i
								* putCardSpacing, prevPutY, originalX  + i
								* putCardSpacing + putCardWidth, prevPutY
								+ putCardHeight);
						Rect rect_page1 = new Rect(0, 0, btemp.getWidth(), btemp
								.getHeight());
						canvas.drawBitmap(btemp, rect_page1, rect_pic, null);
					}

				}
			}

		} else {

			// A seat number of -1 means the previous seat is not set yet, and nothing is drawn for
			// it.
			if (gameService.prevPlayerNo > -1) {
				// 画剩余张数
				cachedPrevCount = gameService.prevCardCount;

				if (cachedPrevCount > 0) {

					paint.setTextAlign(Align.LEFT);
					paint.setTextSize(cardCountTextSize);
					paint.setColor(Color.WHITE);

					canvas.drawText("" + gameService.prevCardCount, prevCountX,
							prevCountY, paint);

					int numBackRemainCards = 2;
					if (cachedPrevCount == 1) {
						numBackRemainCards = 1;
					}
					for (int i = 0; i < numBackRemainCards; i++) {

						Rect rect_page = DoudizhuGameService.getBackCardSmall();

						Rect rect_pic = new Rect(prevRemainX
								+ remainCardSpacingX * i, prevRemainY
								+ remainCardSpacingY * i, prevRemainX
								+ remainCardSpacingX * i + remainCardWidth,
								prevRemainY + remainCardSpacingY * i
										+ remainCardHeight);

						canvas
								.drawBitmap(bmRemainCardBk, rect_page,
										rect_pic, null);
					}

				}

				// 画出的牌
				if (gameService.putCards != null) {
					synchronized (gameService.putCards) {

						if (((ArrayList) gameService.putCards
								.get(gameService.prevPlayerNo)).size() > 0) {

							int act_count = ((ArrayList) gameService.putCards
									.get(gameService.prevPlayerNo)).size();
							// The played cards start at the same left edge as the open hand.
							int originalX = prevPutX;

							for (int i = 0; i < act_count; i++) {

								Bitmap btemp = getPutCardImage((Integer) ((ArrayList) gameService.putCards
										.get(gameService.prevPlayerNo))
										.get(i));

								Rect rect_pic = new Rect(originalX + i
										* putCardSpacing, prevPutY, originalX  + i
										* putCardSpacing + putCardWidth,
										prevPutY + putCardHeight);
								Rect rect_page1 = new Rect(0, 0,
										btemp.getWidth(), btemp.getHeight());
								canvas.drawBitmap(btemp, rect_page1, rect_pic,
										null);
							}
						}
					}
				}

			}
		}

	}

	/**
	 * Same three-slice bubble as DrawMyDuihua, for the previous seat.
	 */
	public void DrawPrevDuihua(Canvas canvas) {

		// The text comes from the speech entry stored for the previous seat's player number.
		Bitmap btemp = getPrevDuihuaBitmap(gameService.duihua[gameService.prevPlayerNo]);

		// 画背景
		Rect r = new Rect(0, 0, prevPopupWidth, bmPrevPopupNew.getHeight());
		Rect p = new Rect(prevPopupX, prevPopupY, prevPopupX + prevPopupWidth,
				prevPopupY + bmPrevPopupNew.getHeight());
		canvas.drawBitmap(bmPrevPopupNew, r, p, null);

		canvas.drawBitmap(btemp, new Rect(prevPopupWidth, 0, btemp.getWidth()
				- prevPopupWidth, btemp.getHeight()), new Rect(prevPopupX
				+ prevPopupWidth, prevPopupY, prevPopupX + prevPopupWidth
				+ btemp.getWidth() - prevPopupWidth * 2, prevPopupY
				+ btemp.getHeight()), null);

		Rect r2 = new Rect(bmPrevPopupNew.getWidth() - prevPopupWidth, 0,
				bmPrevPopupNew.getWidth(), bmPrevPopupNew.getHeight());
		Rect p2 = new Rect(
				prevPopupX + (bmPrevPopupNew.getWidth() - prevPopupWidth),
				prevPopupY, prevPopupX + bmPrevPopupNew.getWidth(), prevPopupY
						+ bmPrevPopupNew.getHeight());
		canvas.drawBitmap(bmPrevPopupNew, r2, p2, null);

	}

	/**
	 * draw prev info
	 * 
	 * @param canvas
	 */
	public void DrawPrevPlayerInfo(Canvas canvas) {
		// The previous seat's panel uses the left column of bmLandowner, like the own seat, with
		// left-aligned text.
		Player p = (Player) gameService.players.get(gameService.prevPlayerNo);

		// 画头像
		Rect rect_pic;

		paint.setTextAlign(Align.LEFT);
		if (gameService.state > DoudizhuGameService.GAME_STATE_LANDOWNER_WAIT) {
			if (bmPicBackWait.getWidth() % 2 == 1) {

				rect_pic = new Rect(prevPicX, prevPicY, prevPicX
						+ bmPicBackWait.getWidth() + 1, prevPicY
						+ bmPicBackWait.getHeight() + 1);
			} else {
				rect_pic = new Rect(prevPicX, prevPicY, prevPicX
						+ bmPicBackWait.getWidth(), prevPicY
						+ bmPicBackWait.getHeight());
			}

			// 被选中玩家
			if (gameService.curRequestPlayerNo == gameService.prevPlayerNo) {
				int a = bmPicBackSel.getWidth();
				int b = bmPicBackSel.getHeight();
				Rect rect_page = new Rect(0, 0, a, b);
				canvas.drawBitmap(bmPicBackSel, rect_page, rect_pic, null);
			} else {
				int a = bmPicBackWait.getWidth();
				int b = bmPicBackWait.getHeight();
				Rect rect_page = new Rect(0, 0, a, b);
				canvas.drawBitmap(bmPicBackWait, rect_page, rect_pic, null);

			}

			Rect rect_pic2 = new Rect(rect_pic.left + rect_pic.width() / 2
					- avatarSize / 2, rect_pic.top + rect_pic.width() / 2
					- avatarSize / 2, rect_pic.left + rect_pic.width() / 2
					+ avatarSize / 2, rect_pic.top + rect_pic.width() / 2
					+ avatarSize / 2);

			// The landowner gets the top-left quarter; other players get the bottom-left quarter.
			if (gameService.landowner == gameService.prevPlayerNo) {
				int c = bmLandowner.getWidth() / 2;
				int d = bmLandowner.getHeight() / 2;
				Rect rect_page2 = new Rect(0, 0, c, d);
				canvas.drawBitmap(bmLandowner, rect_page2, rect_pic2, null);

			} else {
				int c = bmLandowner.getHeight() / 2;
				int d = bmLandowner.getWidth() / 2;
				int e = bmLandowner.getHeight();
				Rect rect_page2 = new Rect(0, c, d, e);
				canvas.drawBitmap(bmLandowner, rect_page2, rect_pic2, null);

			}

		} else {

			if (bmPicBackWait.getWidth() % 2 == 1) {

				rect_pic = new Rect(prevPicX, prevPicY, prevPicX
						+ bmPicBackWait.getWidth() + 1, prevPicY
						+ bmPicBackWait.getHeight() + 1);
			} else {
				rect_pic = new Rect(prevPicX, prevPicY, prevPicX
						+ bmPicBackWait.getWidth(), prevPicY
						+ bmPicBackWait.getHeight());
			}

			// 被选中玩家
			if (gameService.curRequestPlayerNo == gameService.prevPlayerNo) {
				int a = bmPicBackSel.getWidth();
				int b = bmPicBackSel.getHeight();
				Rect rect_page = new Rect(0, 0, a, b);
				canvas.drawBitmap(bmPicBackSel, rect_page, rect_pic, null);
			} else {
				int a = bmPicBackWait.getWidth();
				int b = bmPicBackWait.getHeight();
				Rect rect_page = new Rect(0, 0, a, b);
				canvas.drawBitmap(bmPicBackWait, rect_page, rect_pic, null);

			}

			Rect rect_pic2 = new Rect(rect_pic.left + rect_pic.width() / 2
					- avatarSize / 2, rect_pic.top + rect_pic.width() / 2
					- avatarSize / 2, rect_pic.left + rect_pic.width() / 2
					+ avatarSize / 2, rect_pic.top + rect_pic.width() / 2
					+ avatarSize / 2);

			int c = p.pic.getWidth();
			int d = p.pic.getHeight();
			Rect rect_page2 = new Rect(0, 0, c, d);
			canvas.drawBitmap(p.pic, rect_page2, rect_pic2, null);

		}

		// 画名字

		paint.setTextAlign(Align.LEFT);
		paint.setTextSize(smallTextSize);
		paint.setColor(Color.WHITE);
		// Name and score sit below the frame at 10/11 and 20/11 of the text size, left-aligned at
		// prevNameTextX.
		canvas.drawText("" + p.name, prevNameTextX, prevPicY
				+ bmPicBackWait.getHeight() + smallTextSize * 10 / 11, paint);
		canvas.drawText("" + p.score, prevScoreTextX, prevPicY
				+ bmPicBackWait.getHeight() + smallTextSize * 20 / 11, paint);

	}

	/**
	 * 画prev计数器
	 * 
	 * @param canvas
	 * @param type
	 *            1为出牌，2为叫牌
	 */
	public void DrawPrevTimer(Canvas canvas, int type) {

		// Own Paint, left-aligned at prevTimerX; type 1 shows the play countdown, type 2 the call
		// countdown.
		Paint p = new Paint();
		p.setTextAlign(Align.LEFT);
		p.setTextSize(largeTextSize);
		p.setColor(Color.YELLOW);
		p.setAntiAlias(true);

		if (type == 1) {
			canvas.drawText(makeTimerStr(gameService.prevRequestTime),
					prevTimerX, prevTimerY, p);
		} else if (type == 2) {
			canvas.drawText(makeTimerStr(gameService.prevCallTime), prevTimerX,
					prevTimerY, p);

		}

	}

	/**
	 * 配置，再次开始
	 * 
	 * @param canvas
	 */
	public void DrawReconfigRoundStartWait(Canvas canvas) {
		// Same rule as the lobby start button: the host's continue button waits for isAllReady,
		// and a pressed state is kept. A client's button is left as it is, so checkButtonsUp can
		// keep it disabled after a client presses it.
		if (gameService.hostType == DoudizhuGameService.GAME_TYPE_SERVER) {
			if (gameService.isAllReady() == false)
				continueButton.setState(3);
			else if (continueButton.getState() != 1)
				continueButton.setState(0);
		}
		// Drawn in every state of the button, disabled included.
		continueButton.Draw(canvas);

	}

	/**
	 * 画底牌
	 * 
	 * @param canvas
	 */
	public void DrawRemainCards(Canvas canvas) {
		// The three bottom cards. Past LANDOWNER_WAIT (and not in Server_Exit) they are shown face
		// up in the toolbar area; past GET_CARDS they are face down mid-screen; otherwise nothing
		// is drawn.
		for (int i = 0; i < 3; i++) {
			// The face-up branch needs remainCards; while that list is null nothing is drawn for
			// these states.
			if ((gameService.state > DoudizhuGameService.GAME_STATE_LANDOWNER_WAIT && gameService.state != DoudizhuGameService.GAME_STATE_Server_Exit)) {
				if (gameService.remainCards != null) {

					Bitmap btemp;

					btemp = getRemainCardImage((Integer) gameService.remainCards
							.get(i));
					Rect rect_pic = new Rect(revealedRemainXs[i], revealedRemainY,
							revealedRemainXs[i] + remainCardWidth, revealedRemainY
									+ remainCardHeight);
					Rect rect_page = new Rect(0, 0, btemp.getWidth(), btemp
							.getHeight());
					canvas.drawBitmap(btemp, rect_page, rect_pic, null);
				}
			} else if (gameService.state > DoudizhuGameService.GAME_STATE_GET_CARDS) {

				// All three backs use the same back-card cell, placed at the backRemainXs slots.
				Rect rect_page = DoudizhuGameService.getBackCardSmall();

				Rect rect_pic = new Rect(backRemainXs[i], remainRowY,
						backRemainXs[i] + remainCardWidth, remainRowY + remainCardHeight);

				canvas.drawBitmap(bmRemainCardBk, rect_page, rect_pic, null);

			}
		}
	}

	/**
	 * 画出牌按钮
	 * 
	 * @param canvas
	 */
	public void DrawRequestWait(Canvas canvas) {
		// 画按钮
		if (gameService.myPlayMode != 2) {
			// The button states are set again from the selection on every frame, just before
			// drawing.
			List<Card> list = new ArrayList<Card>();
			// The put button is disabled first and comes back only when canSend accepts the
			// selected cards. It then returns to its previous state, or to 0 if it was disabled,
			// which keeps a held press.
			int cachedPutState1 = ((ImageButton) playButtons.get(0))
					.getState();
			((ImageButton) playButtons.get(0)).setState(3);
			for (int i = 0; i < gameService.myCards.size(); i++) {
				if (((MyPlayCard) gameService.myCards.get(i)).isSelected()) {
					list.add(new Card(((MyPlayCard) gameService.myCards.get(i)).value));
				}
			}

			// The selected cards are passed to canSend as Card objects built from their values.
			if (gameService.canSend(list)) {
				if (cachedPutState1 == 3) {
					((ImageButton) playButtons.get(0)).setState(0);
				} else {
					((ImageButton) playButtons.get(0))
							.setState(cachedPutState1);
				}
			}
			// Pass and preview are disabled when putPlayerNo equals myPlayerNo, the case where
			// this seat played the cards currently on the table.
			cachedPutState1 = ((ImageButton) playButtons.get(1)).getState();
			if (gameService.putPlayerNo == gameService.myPlayerNo) {
				((ImageButton) playButtons.get(1)).setState(3);
			} else {
				if (cachedPutState1 == 3) {
					((ImageButton) playButtons.get(1)).setState(0);
				} else {
					((ImageButton) playButtons.get(1))
							.setState(cachedPutState1);
				}
			}

			cachedPutState1 = ((ImageButton) playButtons.get(2)).getState();
			if (gameService.putPlayerNo == gameService.myPlayerNo) {
				((ImageButton) playButtons.get(2)).setState(3);
			} else {
				if (cachedPutState1 == 3) {
					((ImageButton) playButtons.get(2)).setState(0);
				} else {
					((ImageButton) playButtons.get(2))
							.setState(cachedPutState1);
				}
			}

			// All three buttons are drawn, whatever their state.
			for (int i = 0; i < playButtons.size(); i++) {
				((ImageButton) playButtons.get(i)).Draw(canvas);
			}
		}

	}

	/**
	 * 画底分和倍数
	 * 
	 * @param canvas
	 */
	public void DrawRoundPoint(Canvas canvas) {
		// The base points and multiplier are drawn in the toolbar area only after the landowner is
		// settled.
		if (gameService.state > DoudizhuGameService.GAME_STATE_LANDOWNER_WAIT) {
			paint.setTextAlign(Align.LEFT);
			paint.setTextSize(smallTextSize);
			paint.setColor(Color.WHITE);
			canvas.drawText("底分 " + gameService.roundcallpoint, roundPointX,
					roundPointY, paint);
			canvas.drawText("倍数 " + gameService.roundmultipoint, roundPointX,
					roundMultiplyPointY, paint);
		}

	}

	/**
	 * 配置，再次开始
	 * 
	 * @param canvas
	 */
	public void DrawRoundStartWait(Canvas canvas) {
		// Same host rule as DrawReconfigRoundStartWait: continue is enabled only when everyone is
		// ready, and a pressed state is kept.
		if (gameService.hostType == DoudizhuGameService.GAME_TYPE_SERVER) {
			if (gameService.isAllReady() == false)
				continueButton.setState(3);
			else if (continueButton.getState() != 1)
				continueButton.setState(0);
		}
		continueButton.Draw(canvas);

	}

	/**
	 * 画选中玩家
	 * 
	 * @param canvas
	 */
	public void DrawSelectedPlayer(Canvas canvas) {
		// Redraws the plain frame and picture of the selected side seat. A selectedPlayer equal to
		// myPlayerNo matches neither seat and draws nothing.
		Rect rect_pic, rect_pic2;
		// Seats are worked out the same way as in the lobby: (my + 1) % 3 is on the right and (my
		// + 2) % 3 on the left.
		if (gameService.selectedPlayer == (gameService.myPlayerNo + 1) % 3) {

			int a = bmPicBackWait.getWidth();
			int b = bmPicBackWait.getHeight();
			Rect rect_page = new Rect(0, 0, a, b);
			if (bmPicBackWait.getWidth() % 2 == 1) {

				rect_pic = new Rect(nextPicX, nextPicY, nextPicX
						+ bmPicBackWait.getWidth() + 1, nextPicY
						+ bmPicBackWait.getHeight() + 1);
			} else {
				rect_pic = new Rect(nextPicX, nextPicY, nextPicX
						+ bmPicBackWait.getWidth(), nextPicY
						+ bmPicBackWait.getHeight());
			}
			canvas.drawBitmap(bmPicBackWait, rect_page, rect_pic, null);

			int c = ((Player) gameService.players.get(gameService.selectedPlayer)).pic
					.getWidth();
			int d = ((Player) gameService.players.get(gameService.selectedPlayer)).pic
					.getHeight();
			Rect rect_page2 = new Rect(0, 0, c, d);
			rect_pic2 = new Rect(rect_pic.left + rect_pic.width() / 2
					- avatarSize / 2, rect_pic.top + rect_pic.width() / 2
					- avatarSize / 2, rect_pic.left + rect_pic.width() / 2
					+ avatarSize / 2, rect_pic.top + rect_pic.width() / 2
					+ avatarSize / 2);

			canvas.drawBitmap(
					((Player) gameService.players.get(gameService.selectedPlayer)).pic,
					rect_page2, rect_pic2, null);

		} else if (gameService.selectedPlayer == (gameService.myPlayerNo + 2) % 3) {

			int a = bmPicBackWait.getWidth();
			int b = bmPicBackWait.getHeight();
			Rect rect_page = new Rect(0, 0, a, b);
			if (bmPicBackWait.getWidth() % 2 == 1) {

				rect_pic = new Rect(prevPicX, prevPicY, prevPicX
						+ bmPicBackWait.getWidth() + 1, prevPicY
						+ bmPicBackWait.getHeight() + 1);
			} else {
				rect_pic = new Rect(prevPicX, prevPicY, prevPicX
						+ bmPicBackWait.getWidth(), prevPicY
						+ bmPicBackWait.getHeight());
			}
			canvas.drawBitmap(bmPicBackWait, rect_page, rect_pic, null);

			int c = ((Player) gameService.players.get(gameService.selectedPlayer)).pic
					.getWidth();
			int d = ((Player) gameService.players.get(gameService.selectedPlayer)).pic
					.getHeight();
			Rect rect_page2 = new Rect(0, 0, c, d);
			rect_pic2 = new Rect(rect_pic.left + rect_pic.width() / 2
					- avatarSize / 2, rect_pic.top + rect_pic.width() / 2
					- avatarSize / 2, rect_pic.left + rect_pic.width() / 2
					+ avatarSize / 2, rect_pic.top + rect_pic.width() / 2
					+ avatarSize / 2);

			canvas.drawBitmap(
					((Player) gameService.players.get(gameService.selectedPlayer)).pic,
					rect_page2, rect_pic2, null);

		}
	}

	/**
	 * 画当前时间
	 * 
	 * @param canvas
	 */
	public void DrawTime(Canvas canvas) {
		// HH gives a 24-hour clock with a leading zero, so the string always has five characters:
		// digits at positions 0, 1, 3 and 4, and the separator at 2.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
		String str = sdf.format(Calendar.getInstance().getTime());
		// A zero digit is mapped to 10 so that the cell index (digit - 1) lands on cell 9. For
		// example, 09:45 gives hourLeft 10 (cell 9) and hourRight 9 (cell 8).
		int hourLeft = Integer.valueOf(str.substring(0, 1));
		if (hourLeft == 0)
			hourLeft = 10;

		int hourRight = Integer.valueOf(str.substring(1, 2));
		if (hourRight == 0)
			hourRight = 10;

		int minuteLeft = Integer.valueOf(str.substring(3, 4));
		if (minuteLeft == 0)
			minuteLeft = 10;

		int minuteRight = Integer.valueOf(str.substring(4, 5));
		if (minuteRight == 0)
			minuteRight = 10;

		// The strip has 11 cells of equal width; with a 330-wide strip each cell is 30 px.
		int unit = bmClockNumber.getWidth() / 11;
		int imageHeight = bmClockNumber.getHeight();
		// 画hourLeft
		Rect rect_page = new Rect((hourLeft - 1) * unit, 0, (hourLeft - 1) * unit
				+ unit, imageHeight);
		// Five slots of width unit sit around the screen centre: two hour digits, the separator
		// centred at W / 2, and two minute digits, all at 100 / 480 of the height.
		Rect rect_pic = new Rect(LypkApplication.m_nScreenWidth / 2 - unit / 2 - unit * 2,
				LypkApplication.m_nScreenHeight * 100 / 480, LypkApplication.m_nScreenWidth / 2 - unit
						/ 2 - unit, LypkApplication.m_nScreenHeight * 100 / 480 + imageHeight);

		canvas.drawBitmap(bmClockNumber, rect_page, rect_pic, null);

		// 画hourRight
		rect_page = new Rect((hourRight - 1) * unit, 0, (hourRight - 1) * unit + unit,
				imageHeight);
		rect_pic = new Rect(LypkApplication.m_nScreenWidth / 2 - unit / 2 - unit,
				LypkApplication.m_nScreenHeight * 100 / 480, LypkApplication.m_nScreenWidth / 2 - unit / 2,
				LypkApplication.m_nScreenHeight * 100 / 480 + imageHeight);

		canvas.drawBitmap(bmClockNumber, rect_page, rect_pic, null);

		// The separator is drawn only while showTimeToken is set, so toggling that flag makes it
		// blink.
		if (gameService.showTimeToken) {
			// 画":"
			rect_page = new Rect(unit * 10, 0, unit * 10 + unit, imageHeight);
			rect_pic = new Rect(LypkApplication.m_nScreenWidth / 2 - unit / 2,
					LypkApplication.m_nScreenHeight * 100 / 480, LypkApplication.m_nScreenWidth / 2 - unit
							/ 2 + unit, LypkApplication.m_nScreenHeight * 100 / 480 + imageHeight);

			canvas.drawBitmap(bmClockNumber, rect_page, rect_pic, null);
		}

		// 画minuteLeft
		rect_page = new Rect((minuteLeft - 1) * unit, 0, (minuteLeft - 1) * unit
				+ unit, imageHeight);
		rect_pic = new Rect(LypkApplication.m_nScreenWidth / 2 - unit / 2 + unit,
				LypkApplication.m_nScreenHeight * 100 / 480, LypkApplication.m_nScreenWidth / 2 - unit
						/ 2 + unit * 2, LypkApplication.m_nScreenHeight * 100 / 480 + imageHeight);

		canvas.drawBitmap(bmClockNumber, rect_page, rect_pic, null);

		// 画minuteRight
		rect_page = new Rect((minuteRight - 1) * unit, 0, (minuteRight - 1) * unit
				+ unit, imageHeight);
		rect_pic = new Rect(LypkApplication.m_nScreenWidth / 2 - unit / 2 + unit * 2,
				LypkApplication.m_nScreenHeight * 100 / 480, LypkApplication.m_nScreenWidth / 2 - unit
						/ 2 + unit * 3, LypkApplication.m_nScreenHeight * 100 / 480 + imageHeight);

		canvas.drawBitmap(bmClockNumber, rect_page, rect_pic, null);

	}

	/**
	 * 画toolbar
	 * 
	 * @param canvas
	 */
	public void DrawToolBar(Canvas canvas) {
		// The toolbar image is drawn unscaled at its loaded size, with the icons on top.
		DrawPicture(canvas, bmToolbar, toolbarX, toolbarY, 255);
		DrawToolbarButton(canvas);

		// Bottom cards and points are added to the toolbar only in states above 101.
		if (gameService.state > 101) {
			DrawRemainCards(canvas);
			DrawRoundPoint(canvas);
		}
	}

	/**
	 * 画按钮
	 * 
	 * @param canvas
	 */
	public void DrawToolbarButton(Canvas canvas) {

		// 开关声音的按钮
		if (application.isBackSoundEnable == false
				&& application.isForeSoundEnable == false) {
			((ImageButton) toolbarButtons.get(2)).setBmUp(bmToolbarSoundOff);
		} else {
			((ImageButton) toolbarButtons.get(2)).setBmUp(bmToolbarSound);
		}

		// 洗牌和底牌阶段
		switch (gameService.state) {
		// In the states that deal, flip cards or wait between rounds, the message icon (network
		// only) and the AI icon get their greyed images. Only the images change; hit testing for
		// these two icons is limited by state in checkButtonsDown.
		case DoudizhuGameService.GAME_STATE_RECONFIG_START_WAIT:
		case DoudizhuGameService.GAME_STATE_GET_CARDS:
		case DoudizhuGameService.GAME_STATE_OPEN_CARDS:
		case DoudizhuGameService.GAME_STATE_ROUND_START_WAIT:
			if (gameService.gameMode == DoudizhuGameService.GAME_MODE_NETWORK) {
				((ImageButton) toolbarButtons.get(0)).setBmUp(bmToolbarMsgDis);
			}
			((ImageButton) toolbarButtons.get(1)).setBmUp(bmToolbarAIDis);
			break;
		}

		// In the calling and playing states the message icon gets its normal image back, and the
		// AI icon shows which play mode is active: mode 1 shows the AI image, any other mode the
		// human image.
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_CALL_WAIT:
		case DoudizhuGameService.GAME_STATE_LANDOWNER_WAIT:
		case DoudizhuGameService.GAME_STATE_REQUEST_CARDS_WAIT:
		case DoudizhuGameService.GAME_STATE_WAIT:
			if (gameService.gameMode == DoudizhuGameService.GAME_MODE_NETWORK)
				((ImageButton) toolbarButtons.get(0)).setBmUp(bmToolbarMsg);

			if (gameService.myPlayMode == 1)
				((ImageButton) toolbarButtons.get(1)).setBmUp(bmToolbarAI);
			else
				((ImageButton) toolbarButtons.get(1)).setBmUp(bmToolbarHuman);

			break;
		default:
			break;
		}

		// All four icons are drawn after their images are chosen.
		for (int i = 0; i < toolbarButtons.size(); i++) {
			ImageButton ib = (ImageButton) toolbarButtons.get(i);
			ib.Draw(canvas);

		}

	}

	/**
	 * 检查当前状态下的按钮
	 * 
	 * @param pick_x
	 * @param pick_y
	 */
	public void checkButtonsDown(int pick_x, int pick_y) {
		// While the exit overlay is up, its two buttons take the press before anything beneath
		// them is checked.
		if (gameService.showExitDialog) {
			if (exitYesButton.getRect().contains(pick_x, pick_y)) {
				exitYesButton.setState(1);
				pressedCode = exitYesButton.getCode();
				return;
			} else if (exitNoButton.getRect().contains(pick_x, pick_y)) {
				exitNoButton.setState(1);
				pressedCode = exitNoButton.getCode();
				return;
			}
		}

		// Sound and exit (indices 2 and 3) respond in every table state. Their hit boxes are grown
		// by 15 px on each side because the icons are small.
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_RECONFIG_START_WAIT:
		case DoudizhuGameService.GAME_STATE_GET_CARDS:
		case DoudizhuGameService.GAME_STATE_OPEN_CARDS:
		case DoudizhuGameService.GAME_STATE_CALL_WAIT:
		case DoudizhuGameService.GAME_STATE_LANDOWNER_WAIT:
		case DoudizhuGameService.GAME_STATE_REQUEST_CARDS_WAIT:
		case DoudizhuGameService.GAME_STATE_ROUND_START_WAIT:
		case DoudizhuGameService.GAME_STATE_WAIT:
			for (int i = 2; i < toolbarButtons.size(); i++) {
				// 标记为不可用的按钮不响应
				if (((ImageButton) toolbarButtons.get(i)).getState() != 3) {

					// The padded rect is built fresh from the button's rect, so the button's own
					// bounds are not changed.
					Rect rect = new Rect(
							((ImageButton) toolbarButtons.get(i)).getRect().left - 15,
							((ImageButton) toolbarButtons.get(i)).getRect().top - 15,
							((ImageButton) toolbarButtons.get(i)).getRect().right + 15,
							((ImageButton) toolbarButtons.get(i)).getRect().bottom + 15);

					if (rect.contains(pick_x, pick_y)) {
						((ImageButton) toolbarButtons.get(i)).setState(1);
						pressedCode = ((ImageButton) toolbarButtons.get(i))
								.getCode();
						return;
					}
				}
			}
		}

		// Message and AI (indices 0 and 1) respond only in the calling and playing states,
		// matching when DrawToolbarButton shows them as active.
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_CALL_WAIT:
		case DoudizhuGameService.GAME_STATE_LANDOWNER_WAIT:
		case DoudizhuGameService.GAME_STATE_REQUEST_CARDS_WAIT:
		case DoudizhuGameService.GAME_STATE_WAIT:
			for (int i = 0; i < 2; i++) {

				if (((ImageButton) toolbarButtons.get(i)).getState() != 3) {

					Rect rect = new Rect(
							((ImageButton) toolbarButtons.get(i)).getRect().left - 15,
							((ImageButton) toolbarButtons.get(i)).getRect().top - 15,
							((ImageButton) toolbarButtons.get(i)).getRect().right + 15,
							((ImageButton) toolbarButtons.get(i)).getRect().bottom + 15);

					if (rect.contains(pick_x, pick_y)) {
						((ImageButton) toolbarButtons.get(i)).setState(1);
						pressedCode = ((ImageButton) toolbarButtons.get(i))
								.getCode();
						return;
					}
				}
			}
		}

		// 配置阶段
		switch (gameService.state) {
		// Lobby buttons in state 3 are skipped, so a disabled start button cannot be pressed.
		case DoudizhuGameService.GAME_STATE_CONFIG:
			if (configButtons != null) {
				for (int i = 0; i < configButtons.size(); i++) {
					if (((ImageButton) configButtons.get(i)).getState() != 3) {
						if (((ImageButton) configButtons.get(i)).getRect()
								.contains(pick_x, pick_y)) {
							((ImageButton) configButtons.get(i)).setState(1);
							pressedCode = ((ImageButton) configButtons.get(i))
									.getCode();
							return;
						}
					}
				}
			}
			// Avatar targets have no pressed look; only the combined code is stored, for example
			// 132 for player 2.
			if (playerButtons != null) {
				for (int i = 0; i < playerButtons.size(); i++) {
					if (((ImageButton) playerButtons.get(i)).getRect()
							.contains(pick_x, pick_y)) {
						// The multiply-by-10 combination assumes a player index below 10; here it
						// is at most 2.
						pressedCode = ((ImageButton) playerButtons.get(i))
								.getCode()
								* 10
								+ ((ImageButton) playerButtons.get(i))
										.getState();
						return;
					}
				}
			}
			break;
		}
		// 叫牌
		switch (gameService.state) {
		// Call buttons respond only when the own play mode is not 2, the same mode in which
		// DrawCallWait hides them.
		case DoudizhuGameService.GAME_STATE_CALL_WAIT:
			if (gameService.myPlayMode != 2) {
				for (int i = 0; i < callButtons.size(); i++) {
					if (((ImageButton) callButtons.get(i)).getState() != 3) {
						if (((ImageButton) callButtons.get(i)).getRect()
								.contains(pick_x, pick_y)) {
							((ImageButton) callButtons.get(i)).setState(1);
							pressedCode = ((ImageButton) callButtons.get(i))
									.getCode();
							return;
						}
					}
				}

			}
			break;
		}
		// 出牌
		switch (gameService.state) {
		// Put, pass and preview respond only when they are enabled and the play mode is not 2.
		case DoudizhuGameService.GAME_STATE_REQUEST_CARDS_WAIT:
			if (gameService.myPlayMode != 2) {
				for (int i = 0; i < playButtons.size(); i++) {
					if (((ImageButton) playButtons.get(i)).getState() != 3) {
						if (((ImageButton) playButtons.get(i)).getRect()
								.contains(pick_x, pick_y)) {
							((ImageButton) playButtons.get(i)).setState(1);
							pressedCode = ((ImageButton) playButtons.get(i))
									.getCode();
							return;
						}
					}
				}
			}
			break;
		}

		// 摊牌
		switch (gameService.state) {
		// The continue button is shared by both round-restart states.
		case DoudizhuGameService.GAME_STATE_ROUND_START_WAIT:
		case DoudizhuGameService.GAME_STATE_RECONFIG_START_WAIT:
			if (continueButton.getState() != 3) {
				if (continueButton.getRect().contains(pick_x, pick_y)) {
					continueButton.setState(1);
					pressedCode = continueButton.getCode();
					return;
				}
			}
			break;
		}

		// 处理对话框
		switch (gameService.state) {
		// Notice dialogs have only knowButton.
		case DoudizhuGameService.GAME_STATE_CONFIG_SERVER_CLOSE:
		case DoudizhuGameService.GAME_STATE_Client_Out_Game:
		case DoudizhuGameService.GAME_STATE_CLIENT_EXITED_DIALOG:
			if (knowButton.getRect().contains(pick_x, pick_y)) {
				knowButton.setState(1);
				pressedCode = knowButton.getCode();
				return;
			}
			break;
		}
		switch (gameService.state) {
		// Connection-error dialogs have only reconfigButton, which carries code 29 for both host
		// and client.
		case DoudizhuGameService.GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG:
		case DoudizhuGameService.GAME_STATE_SERVER_CONNECTIONERROR_DIALOG:
			if (reconfigButton.getRect().contains(pick_x, pick_y)) {
				reconfigButton.setState(1);
				pressedCode = reconfigButton.getCode();
				return;
			}
			break;
		}
		// The last check does not return early; if nothing was hit, pressedCode keeps its earlier
		// value.
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_Server_Exit_Config_Dialog:
		case DoudizhuGameService.GAME_STATE_Client_Exit_Config_Dialog:
			if (exitYesButton.getRect().contains(pick_x, pick_y)) {
				exitYesButton.setState(1);
				pressedCode = exitYesButton.getCode();
			} else if (exitNoButton.getRect().contains(pick_x, pick_y)) {
				exitNoButton.setState(1);
				pressedCode = exitNoButton.getCode();
			}
			break;
		}
	}

	/**
	 * 检查当前状态下的按钮
	 * 
	 * @param pick_x
	 * @param pick_y
	 */
	public void checkButtonsUp(int pick_x, int pick_y) {

		// Release mirrors the press: a message is posted only if pressedCode equals the code of
		// the button under the finger, so sliding off a button before lifting cancels it.
		// pressedCode is cleared before posting.
		if (gameService.showExitDialog) {
			if (exitYesButton.getRect().contains(pick_x, pick_y)) {
				if (pressedCode == exitYesButton.getCode()) {
					int code = pressedCode;
					pressedCode = 0;
					Message msg = uiHandler.obtainMessage(code);
					uiHandler.sendMessage(msg);
				}

				return;
			} else if (exitNoButton.getRect().contains(pick_x, pick_y)) {
				if (pressedCode == exitNoButton.getCode()) {
					int code = pressedCode;
					pressedCode = 0;
					Message msg = uiHandler.obtainMessage(code);
					uiHandler.sendMessage(msg);
				}
				return;
			}
		}

		// Same state groups and 15 px padding as checkButtonsDown, so press and release test the
		// same areas.
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_RECONFIG_START_WAIT:
		case DoudizhuGameService.GAME_STATE_GET_CARDS:
		case DoudizhuGameService.GAME_STATE_OPEN_CARDS:
		case DoudizhuGameService.GAME_STATE_CALL_WAIT:
		case DoudizhuGameService.GAME_STATE_LANDOWNER_WAIT:
		case DoudizhuGameService.GAME_STATE_REQUEST_CARDS_WAIT:
		case DoudizhuGameService.GAME_STATE_ROUND_START_WAIT:
		case DoudizhuGameService.GAME_STATE_WAIT:
			for (int i = 2; i < toolbarButtons.size(); i++) {
				// 标记为不可用的按钮不响应
				if (((ImageButton) toolbarButtons.get(i)).getState() != 3) {

					Rect rect = new Rect(
							((ImageButton) toolbarButtons.get(i)).getRect().left - 15,
							((ImageButton) toolbarButtons.get(i)).getRect().top - 15,
							((ImageButton) toolbarButtons.get(i)).getRect().right + 15,
							((ImageButton) toolbarButtons.get(i)).getRect().bottom + 15);
					// A release inside a padded toolbar box returns even when no message is sent,
					// so buttons underneath are not tested.
					if (rect.contains(pick_x, pick_y)) {
						if (pressedCode == ((ImageButton) toolbarButtons.get(i))
								.getCode()) {
							int code = pressedCode;
							pressedCode = 0;
							Message msg = uiHandler.obtainMessage(code);
							uiHandler.sendMessage(msg);
						}
						return;

					}
				}
			}
		}

		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_CALL_WAIT:
		case DoudizhuGameService.GAME_STATE_LANDOWNER_WAIT:
		case DoudizhuGameService.GAME_STATE_REQUEST_CARDS_WAIT:
		case DoudizhuGameService.GAME_STATE_WAIT:
			for (int i = 0; i < 2; i++) {

				if (((ImageButton) toolbarButtons.get(i)).getState() != 3) {

					Rect rect = new Rect(
							((ImageButton) toolbarButtons.get(i)).getRect().left - 15,
							((ImageButton) toolbarButtons.get(i)).getRect().top - 15,
							((ImageButton) toolbarButtons.get(i)).getRect().right + 15,
							((ImageButton) toolbarButtons.get(i)).getRect().bottom + 15);
					if (rect.contains(pick_x, pick_y)) {
						if (pressedCode == ((ImageButton) toolbarButtons.get(i))
								.getCode()) {
							int code = pressedCode;
							pressedCode = 0;
							Message msg = uiHandler.obtainMessage(code);
							uiHandler.sendMessage(msg);
						}

						return;
					}

				}
			}
		}

		// 配置阶段
		switch (gameService.state) {
		// Lobby buttons in state 3 are skipped here as well, so releasing over a disabled start
		// button sends nothing.
		case DoudizhuGameService.GAME_STATE_CONFIG:
			for (int i = 0; i < configButtons.size(); i++) {
				if (((ImageButton) configButtons.get(i)).getState() != 3) {
					if (((ImageButton) configButtons.get(i)).getRect()
							.contains(pick_x, pick_y)) {
						if (pressedCode == ((ImageButton) configButtons.get(i))
								.getCode()) {
							int code = pressedCode;
							pressedCode = 0;
							Message msg = uiHandler.obtainMessage(code);
							uiHandler.sendMessage(msg);
							// On a client, the ready button swaps with its opposite after sending:
							// code 3 brings in an unready-look button with code 4, and code 4
							// brings back the ready button with code 3. Both sit at the start
							// position.
							if (gameService.hostType == DoudizhuGameService.GAME_TYPE_CLIENT) {
								// The swap replaces the whole list, which holds only this one
								// button on a client.
								if (code == 3) {
									ImageButton ib = new ImageButton(
											bmClientUnReady);
									ib
											.setPosition(startButtonX,
													startButtonY);
									ib.setCode(4);
									configButtons.clear();
									configButtons.add(ib);
								} else {
									ImageButton ib = new ImageButton(
											bmClientReady);
									ib
											.setPosition(startButtonX,
													startButtonY);
									ib.setCode(3);
									configButtons.clear();
									configButtons.add(ib);
								}
							}
						}
						return;
					}
				}
			}
			// Avatar releases post what = 13 with obj set to the player index taken from the
			// button's state.
			if (playerButtons != null) {
				for (int i = 0; i < playerButtons.size(); i++) {
					if (((ImageButton) playerButtons.get(i)).getRect()
							.contains(pick_x, pick_y)) {
						if (pressedCode == ((ImageButton) playerButtons.get(i))
								.getCode()
								* 10
								+ ((ImageButton) playerButtons.get(i))
										.getState()) {
							// The comparison rebuilds code * 10 + state in the same way
							// checkButtonsDown stored it.
							pressedCode = 0;
							Message msg = uiHandler.obtainMessage(13);
							msg
									.obj = ((ImageButton) playerButtons.get(i))
									.getState();
							uiHandler.sendMessage(msg);
						}
						return;
					}
				}
			}
			break;
		}

		// 叫牌
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_CALL_WAIT:
			if (gameService.myPlayMode != 2) {
				for (int i = 0; i < callButtons.size(); i++) {
					if (((ImageButton) callButtons.get(i)).getState() != 3) {
						if (((ImageButton) callButtons.get(i)).getRect()
								.contains(pick_x, pick_y)) {
							if (pressedCode == ((ImageButton) callButtons
									.get(i)).getCode()) {
								int code = pressedCode;
								pressedCode = 0;
								Message msg = uiHandler.obtainMessage(code);
								uiHandler.sendMessage(msg);

							}
							return;
						}
					}
				}

			}
			break;
		}

		// 出牌
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_REQUEST_CARDS_WAIT:
			if (gameService.myPlayMode != 2) {
				for (int i = 0; i < playButtons.size(); i++) {
					if (((ImageButton) playButtons.get(i)).getState() != 3) {
						if (((ImageButton) playButtons.get(i)).getRect()
								.contains(pick_x, pick_y)) {
							if (pressedCode == ((ImageButton) playButtons
									.get(i)).getCode()) {
								int code = pressedCode;
								pressedCode = 0;
								Message msg = uiHandler.obtainMessage(code);
								uiHandler.sendMessage(msg);
							}
							return;
						}
					}
				}

			}
			break;
		}
		// The continue button is hit-tested here even while disabled; the code comparison still
		// stops it, because a disabled button never set pressedCode.
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_ROUND_START_WAIT:
		case DoudizhuGameService.GAME_STATE_RECONFIG_START_WAIT:
			if (continueButton.getRect().contains(pick_x, pick_y)) {
				if (pressedCode == continueButton.getCode()) {
					int code = pressedCode;
					pressedCode = 0;
					Message msg = uiHandler.obtainMessage(code);
					uiHandler.sendMessage(msg);
					// A client's continue button is disabled right after it sends, so the same
					// round cannot be requested twice; DrawRoundStartWait leaves a client's button
					// as it is.
					if (gameService.hostType == DoudizhuGameService.GAME_TYPE_CLIENT) {
						continueButton.setState(3);
					}
				}
				return;
			}
			break;
		}

		// 处理对话框
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_CONFIG_SERVER_CLOSE:
		case DoudizhuGameService.GAME_STATE_Client_Out_Game:
		case DoudizhuGameService.GAME_STATE_CLIENT_EXITED_DIALOG:
			if (knowButton.getRect().contains(pick_x, pick_y)) {
				if (pressedCode == knowButton.getCode()) {
					int code = pressedCode;
					pressedCode = 0;
					Message msg = uiHandler.obtainMessage(code);
					uiHandler.sendMessage(msg);
					// Closing a notice on a client turns the continue button back on, ready for
					// the next round screen.
					if (gameService.hostType == DoudizhuGameService.GAME_TYPE_CLIENT) {
						continueButton.setState(0);
					}
				}
				return;
			}
			break;
		}
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG:
		case DoudizhuGameService.GAME_STATE_SERVER_CONNECTIONERROR_DIALOG:
			if (reconfigButton.getRect().contains(pick_x, pick_y)) {
				if (pressedCode == reconfigButton.getCode()) {
					int code = pressedCode;
					pressedCode = 0;
					Message msg = uiHandler.obtainMessage(code);
					uiHandler.sendMessage(msg);
					if (gameService.hostType == DoudizhuGameService.GAME_TYPE_CLIENT) {
						continueButton.setState(0);
					}
				}
				return;
			}
			break;
		}
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_Server_Exit_Config_Dialog:
		case DoudizhuGameService.GAME_STATE_Client_Exit_Config_Dialog:
			if (exitYesButton.getRect().contains(pick_x, pick_y)) {
				if (pressedCode == exitYesButton.getCode()) {
					int code = pressedCode;
					pressedCode = 0;
					Message msg = uiHandler.obtainMessage(code);
					uiHandler.sendMessage(msg);
				}

				return;
			} else if (exitNoButton.getRect().contains(pick_x, pick_y)) {
				if (pressedCode == exitNoButton.getCode()) {
					int code = pressedCode;
					pressedCode = 0;
					Message msg = uiHandler.obtainMessage(code);
					uiHandler.sendMessage(msg);
				}
				return;
			}
			break;
		}

		// Reached when the release matched no button in the current state, so a press that ends
		// over empty space is dropped.
		pressedCode = 0;
	}

	/**
	 * Assumes configButtons has an entry at index 1, which initView creates only for a Bluetooth
	 * network host.
	 */
	public void checkDiscoverableState() {
		// While the device is discoverable the button is disabled, and DrawConfigButtons shows the
		// countdown text in its place; otherwise the button comes back and the service's Bluetooth
		// timer is stopped.
		if (gameService.isDiscoverableState()) {
			((ImageButton) configButtons.get(1)).setState(3);
		} else {
			((ImageButton) configButtons.get(1)).setState(0);
			gameService.stopBluetoothTimer();
		}
		// Redraws at once so the button or the countdown text shows the new state.
		invalidate();
	}

	/**
	 * 玩家按牌, 按下单牌选择，拖动多牌选择
	 * 
	 * @param pick_x
	 * @param pick_y
	 */
	public void checkMyCards(int pick_x, int pick_y) {
		// Cards react only in play mode 1 and only while a play is being requested or awaited.
		if (gameService.myPlayMode == 1
				&& (gameService.state == DoudizhuGameService.GAME_STATE_REQUEST_CARDS_WAIT || gameService.state == DoudizhuGameService.GAME_STATE_WAIT)) {

			// Cards are tested from the last to the first, because later cards are drawn over
			// earlier ones, so the topmost card under the finger wins.
			for (int i = gameService.myCards.size() - 1; i >= 0; i--) {

				MyPlayCard card = (MyPlayCard) gameService.myCards
						.get(i);

				if (card.getRect().contains(pick_x, pick_y)) {
					// dropPai runs only while isDropPai is false, and the flag is set right after,
					// so repeated taps do not call it again.
					if (!gameService.isDropPai) {
						gameService.dropPai();
						gameService.isDropPai = true;
					}
					// Toggles the touched card and records its new state; a drag that follows
					// gives every swept card this same state.
					card.setSelected(!card.isSelected());
					cardSelected = card.isSelected();
					dragStartIndex = i;
					dragCount = 0;
					isDragging = true;
					// Gives the pair helper a chance to select or clear a matching card for the
					// touched one.
					checkTouchCard(i);
					break;
				}
			}
		}
	}

	/**
	 * 接对子时, 为点中的牌补选或取消同点数的牌
	 * 
	 * @param indexTouchedCard
	 *            点中的牌的序号
	 */
	public void checkTouchCard(int indexTouchedCard) {
		// Runs only when another seat played the cards now on the table and that play has exactly
		// two cards.
		if (gameService.putPlayerNo != gameService.myPlayerNo
				&& ((ArrayList) gameService.putCards
						.get(gameService.putPlayerNo)).size() == 2) {

			// The played codes are copied under the putCards lock, so the style check works on a
			// stable list.
			List<Card> list = new ArrayList<Card>();
			synchronized (gameService.putCards) {
				for (int i = 0; i < ((ArrayList) gameService.putCards
						.get(gameService.putPlayerNo)).size(); i++) {
					list
							.add(new Card(
									((Integer) ((ArrayList) gameService.putCards
											.get(gameService.putPlayerNo)).get(i)).intValue()));

				}
			}
			if (list == null || list.size() <= 0)
				return;
			// 不是王炸的对子
			if (gameService.getCardStyle(list).cardType == CARDSTYLE.CARDTYPE.BOTHCARDS
					&& ((MyPlayCard) gameService.myCards.get(indexTouchedCard)).value != 125
					&& ((MyPlayCard) gameService.myCards.get(indexTouchedCard)).value != 126) {

				// Continues only when the played cards form a BOTHCARDS pair and the touched
				// card's value is neither 125 nor 126.
				MyPlayCard card = (MyPlayCard) gameService.myCards
						.get(indexTouchedCard);

				// 遍历玩家手牌，查找相同点数的牌来补选
				boolean flag1 = false;
				// Every other card of the same cardNo is examined. The first one whose value
				// appears in remainCards takes the touched card's state and sets flag1; every
				// other card of that cardNo is cleared. At most one bottom card becomes the
				// partner.
				for (int i = 0; i < gameService.myCards.size(); i++) {
					MyPlayCard card1 = (MyPlayCard) gameService.myCards.get(i);
					if (i != indexTouchedCard && card1.value != 125
							&& card1.value != 126)
						if (card.cardNo == card1.cardNo) {
							// Before a partner is found, a same-rank card that is not a bottom
							// card is cleared by the check below, since flag1 is still false after
							// the inner loop.
							if (!flag1) {
								// 与底牌比对
								for (int j = 0; j < gameService.remainCards
										.size(); j++) {
									if (card1.value == ((Integer) gameService.remainCards
											.get(j)).intValue()) {
										if (((MyPlayCard) gameService.myCards
												.get(indexTouchedCard))
												.isSelected()) {
											((MyPlayCard) gameService.myCards
													.get(i)).setSelected(true);
										} else {
											((MyPlayCard) gameService.myCards
													.get(i)).setSelected(false);
										}
										flag1 = true;
									}
								}
								// No bottom-card match for this card, so it is cleared to keep at
								// most one partner selected.
								if (flag1 == false)
									((MyPlayCard) gameService.myCards.get(i))
											.setSelected(false);

							} else {
								((MyPlayCard) gameService.myCards.get(i))
										.setSelected(false);
							}
						}
				}

				// 没有补牌时, 按相邻的同点牌补选
				if (!flag1) {
					// With no bottom-card partner, the neighbours in hand order are tried, the
					// next card first; this relies on cards of the same rank lying next to each
					// other in myCards.
					if (indexTouchedCard < gameService.myCards.size() - 1) {

						// Cards with value 125 or 126 stop the pairing here.
						if (((MyPlayCard) gameService.myCards
								.get(indexTouchedCard)).value == 125
								|| ((MyPlayCard) gameService.myCards
										.get(indexTouchedCard)).value == 126) {

							// 选中的单牌是大王小王，无需做牌接对处理
							return;
						}
						// If the next card has the same rank, a newly selected card pulls it in. A
						// deselected card clears it if it was selected; if it was not selected, a
						// same-rank previous card is cleared instead.
						if (((MyPlayCard) gameService.myCards
								.get(indexTouchedCard)).cardNo == ((MyPlayCard) gameService.myCards
								.get(indexTouchedCard + 1)).cardNo) {
							// 这张选中牌按下，让下一张牌随它选中态
							if (((MyPlayCard) gameService.myCards
									.get(indexTouchedCard)).isSelected()) {

								((MyPlayCard) gameService.myCards
										.get(indexTouchedCard + 1))
										.setSelected(true);

							} else {
								// Clearing the partner when the touched card is clearing keeps the
								// pair from being left half selected.
								if (((MyPlayCard) gameService.myCards
										.get(indexTouchedCard + 1))
										.isSelected())
									((MyPlayCard) gameService.myCards
											.get(indexTouchedCard + 1))
											.setSelected(false);
								else {
									// Covers a tap on the second card of a pair whose partner sits
									// before it.
									if (indexTouchedCard > 0
											&& ((MyPlayCard) gameService.myCards
													.get(indexTouchedCard)).cardNo == ((MyPlayCard) gameService.myCards
													.get(indexTouchedCard - 1)).cardNo) {
										((MyPlayCard) gameService.myCards
												.get(indexTouchedCard - 1))
												.setSelected(false);
									}
								}
							}
							return;
						}
					}

					// 上一张牌与之同点
					if (indexTouchedCard > 0
							&& ((MyPlayCard) gameService.myCards
									.get(indexTouchedCard)).cardNo == ((MyPlayCard) gameService.myCards
									.get(indexTouchedCard - 1)).cardNo) {

						// If the previous card has the same rank and is not 125 or 126, it follows
						// the touched card in the same way, falling back to clearing the next
						// card.
						if (((MyPlayCard) gameService.myCards
								.get(indexTouchedCard - 1)).value == 125
								|| ((MyPlayCard) gameService.myCards
										.get(indexTouchedCard - 1)).value == 126) {

							return;
						}

						// 这张选中牌按下，让上一张牌随它选中态
						if (((MyPlayCard) gameService.myCards
								.get(indexTouchedCard)).isSelected()) {
							((MyPlayCard) gameService.myCards
									.get(indexTouchedCard - 1))
									.setSelected(true);

						} else {
							// When the touched card is cleared and the previous card was not
							// selected, a same-rank card after it is cleared.
							if (((MyPlayCard) gameService.myCards
									.get(indexTouchedCard - 1)).isSelected())
								((MyPlayCard) gameService.myCards
										.get(indexTouchedCard - 1))
										.setSelected(false);

							else {
								if (indexTouchedCard < gameService.myCards
										.size() - 1
										&& ((MyPlayCard) gameService.myCards
												.get(indexTouchedCard)).cardNo == ((MyPlayCard) gameService.myCards
												.get(indexTouchedCard + 1)).cardNo) {
									((MyPlayCard) gameService.myCards
											.get(indexTouchedCard + 1))
											.setSelected(false);
								}
							}
						}
					}

				}

			}

		}

	}

	/**
	 * 清除图片
	 */
	public void clearImage() {

		// Releases the image references so loadImage decodes them again on its next call.
		bmMyCardBk = null;
		bmPutCardBk = null;
		bmRemainCardBk = null;
		bmSelCard = null;
		bmLandowner = null;
		bmDialogClose = null;
		bmDialogZhidao = null;
		bmDialogOutPlayer = null;
		bmDialogYes = null;
		bmServerStart = null;
		bmPicBackSel = null;
		bmPicBackWait = null;
		bmClientReady = null;
		bmClientUnReady = null;
		bmCall = null;
		bmServerDiscoverable = null;
		bmPut = null;
		bmNo = null;
		bmPreview = null;
		bmPrevPopupNew = null;
		bmNextPopupNew = null;
		bmMyPopupNew = null;
		bmToolbar = null;
		bmToolbarMsg = null;
		bmToolbarAI = null;
		bmToolbarHuman = null;
		bmToolbarSound = null;
		bmToolbarExit = null;

		// Asks the runtime to collect the released bitmaps now rather than later.
		System.gc();

	}

	/**
	 * 获得RemainCard BK的范围
	 * 
	 * @param code
	 * @return
	 */
	public Rect getCardRectRemain(int code) {
		// Picks the background cell from the last digit of the code: 5 gives column 1, 6 gives
		// column 0, and anything else column 3. For example, code 34 ends in 4, so its cell starts
		// at 3 cell widths.
		int left = 0;
		int temp = code % 10;
		if (temp == 5) {
			left = DoudizhuGameService.curRemainCardImage_Width;
		} else if (temp == 6) {
			left = 0;
		} else {
			left = DoudizhuGameService.curRemainCardImage_Width * 3;
		}
		return new Rect(left, 0, left
				+ DoudizhuGameService.curRemainCardImage_Width, 0
				+ DoudizhuGameService.curRemainCardImage_Height);
	}

	/**
	 * 获得RemainCard Flower的范围
	 * 
	 * @param code
	 * @return
	 */
	public Rect getCardRectRemainFlower(int code) {
		// The suit cell is the last digit minus 1 times the background cell width; for example,
		// code 34 gives column 3.
		int left = (code % 10 - 1)
				* DoudizhuGameService.curRemainCardImage_Width;
		return new Rect(left, 0, left
				+ DoudizhuGameService.curRemainCardImage_Width, 0
				+ DoudizhuGameService.curRemainCardImage_Height);
	}

	/**
	 * 获得RemainCard 数字的范围
	 * 
	 * @param code
	 * @return
	 */
	public Rect getCardRectRemainNumber(int code) {
		// The tens part selects the column as (group + 2) % 13, and a last digit above 2 selects
		// the lower row. For example, code 34 gives column 5 and row 1, and code 122 gives column
		// 1 and row 1.
		int group = code / 10;
		int value = code % 10;
		int number = (group + 2) % 13;
		int left = DoudizhuGameService.curRemainCardNumber_Width * number;
		int top = 0;
		if (value > 2) {
			top = DoudizhuGameService.curRemainCardNumber_Height;
		}
		return new Rect(left, top, left
				+ DoudizhuGameService.curRemainCardNumber_Width, top
				+ DoudizhuGameService.curRemainCardNumber_Height);
	}

	/**
	 * 获取service
	 * 
	 * @return
	 */
	public DoudizhuGameService getDoudizhuGameService() {
		return gameService;
	}

	/**
	 * 获得MyCard花色的范围
	 * 
	 * @param code
	 * @return
	 */
	public Rect getMyCardFlowerRect(int code) {
		// Same suit-column rule as getCardRectRemainFlower, sized for the hand-card strip.
		int left = (code % 10 - 1)
				* DoudizhuGameService.curMyCardImage_Width;
		return new Rect(left, 0, left
				+ DoudizhuGameService.curMyCardImage_Width, 0
				+ DoudizhuGameService.curMyCardImage_Height);
	}

	/**
	 * 获得MyCard图片Bitmap
	 * 
	 * @param code
	 * @return
	 */
	public Bitmap getMyCardImage(int code) {
		// Cuts the background cell into a new bitmap and paints the suit and number onto it; the
		// result is created anew on each call and scaled by the caller.
		Rect r = getMyCardRect(code);
		Bitmap image = null;

		// If the background strip is not loaded, null is returned.
		if (bmMyCardBk != null) {

			// A code ending in 5 or higher keeps just its background cell, because the step below
			// runs only for last digits under 5.
			image = Bitmap.createBitmap(bmMyCardBk, r.left, r.top, r.width(),
					r.height());

			Canvas canvas = new Canvas(image);
			Rect rect = new Rect(0, 0, r.width(), r.height());

			// 普通牌需要画花色和数字
			if (code % 10 < 5) {
				
				// 花色
				Rect rect_page1 = getMyCardFlowerRect(code);
				// The suit cell is stretched over the whole card cell.
				canvas.drawBitmap(bmMyCardFl, rect_page1, rect, null);
				
				// 数字
				Rect rect_page2 = getMyCardNumberRect(code);
				// The number box is the strip cell scaled by drawn card width over cell width. For
				// example, with a 100-wide number cell, myCardWidth 80 and a 120-wide card cell,
				// the box is 66 px wide.
				Rect rect_pic2 = new Rect(rect.left, rect.top, rect.left
						+ DoudizhuGameService.curMyCardNumber_Width
						* myCardWidth
						/ DoudizhuGameService.curMyCardImage_Width,
						rect.top + DoudizhuGameService.curMyCardNumber_Height
								* myCardHeight
								/ DoudizhuGameService.curMyCardImage_Height);
				canvas.drawBitmap(bmMyCardNum, rect_page2, rect_pic2, null);

				// 只在宽度超越一定值的时候画右下
				if (DoudizhuGameService.curMyCardImage_Width >= 90) {

					// 右下数字
					Matrix matrix = new Matrix();
					// A copy of the number turned by 180 degrees fills the lower-right corner, but
					// only when the card cell is at least 90 px wide.
					matrix.postRotate(180);
					Bitmap mybmp = Bitmap.createBitmap(bmMyCardNum,
							rect_page2.left, rect_page2.top, rect_page2.width(),
							rect_page2.height(), matrix, true);
					// The rotated number box has the same scaled size as the top-left one and is
					// anchored to the bottom-right corner.
					Rect rect_pic3 = new Rect(rect.right
							- DoudizhuGameService.curMyCardNumber_Width
							* myCardWidth
							/ DoudizhuGameService.curMyCardImage_Width,
							rect.bottom
									- DoudizhuGameService.curMyCardNumber_Height
									* myCardHeight
									/ DoudizhuGameService.curMyCardImage_Height,
							rect.right, rect.bottom);

					Rect rect_page1b = new Rect(0, 0, mybmp.getWidth(), mybmp
							.getHeight());

					canvas.drawBitmap(mybmp, rect_page1b, rect_pic3, null);
				}
			}
		}		

		return image;

	}

	/**
	 * 获得MyCard数字的范围
	 * 
	 * @param code
	 * @return
	 */
	public Rect getMyCardNumberRect(int code) {

		// Same column and row rule as getCardRectRemainNumber, using the hand-card number cell
		// size.
		int group = code / 10;
		int value = code % 10;
		int number = (group + 2) % 13;
		int left = DoudizhuGameService.curMyCardNumber_Width * number;
		int top = 0;
		if (value > 2) {
			top = DoudizhuGameService.curMyCardNumber_Height;
		}
		return new Rect(left, top, left
				+ DoudizhuGameService.curMyCardNumber_Width, top
				+ DoudizhuGameService.curMyCardNumber_Height);
	}

	/**
	 * 获得MyCard BK的范围
	 * 
	 * @param code
	 * @return
	 */
	public Rect getMyCardRect(int code) {
		// Same background-column rule as getCardRectRemain, using the hand-card cell size.
		int left = 0;
		int temp = code % 10;
		if (temp == 5) { 
			left = DoudizhuGameService.curMyCardImage_Width;
		} else if (temp == 6) {
			left = 0;
		} else {
			left = DoudizhuGameService.curMyCardImage_Width * 3;
		}

		return new Rect(left, 0, left + DoudizhuGameService.curMyCardImage_Width,
				0 + DoudizhuGameService.curMyCardImage_Height);
	}

	/**
	 * 获得我的对话Bitmap
	 * 
	 * @param str
	 * @return
	 */
	public Bitmap getMyDuihuaBitmap(String str) {

		// Builds a bubble-sized bitmap: the popup background first, then the text in bold black at
		// the small text size.
		Drawable d = new BitmapDrawable(bmMyPopupNew);
		int width = bmMyPopupNew.getWidth();
		int height = bmMyPopupNew.getHeight();
		Bitmap bmNew = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmNew);
		d.setBounds(0, 0, width, height);
		d.draw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);// 非锯齿
		paint.setColor(Color.BLACK);
		paint.setStrokeMiter(3);
		paint.setTextSize(smallTextSize);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);

		// A delta of -1 centres the text in the bubble. Any other delta draws it left-aligned at
		// myPopupWidth - delta; for example, width 10 and delta 30 start it at -20, and the caps
		// DrawMyDuihua adds cover the left edge.
		if (gameService.myDuihuaDelta == -1) {
			paint.setTextAlign(Paint.Align.CENTER);
			// Adding half of |ascent + descent| moves the baseline down so the glyphs sit centred
			// on myDuihuaTextY.
			canvas.drawText(str, bmMyPopupNew.getWidth() / 2, myDuihuaTextY
					+ (int) Math.abs(paint.ascent() + paint.descent()) / 2,
					paint);
		} else {
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(str, myPopupWidth - gameService.myDuihuaDelta,
					myDuihuaTextY
							+ (int) Math.abs(paint.ascent() + paint.descent())
							/ 2, paint);
		}

		canvas.drawBitmap(bmNew, bmMyPopupNew.getWidth(), bmMyPopupNew
				.getHeight(), null);

		return bmNew;

	}

	/**
	 * 获得下家的对话Bitmap
	 * 
	 * @param str
	 * @return
	 */
	public Bitmap getNextDuihuaBitmap(String str) {

		// Same construction as getMyDuihuaBitmap, with the next seat's background, delta and text
		// row.
		Drawable d = new BitmapDrawable(bmNextPopupNew);
		int width = bmNextPopupNew.getWidth();
		int height = bmNextPopupNew.getHeight();
		Bitmap bmNew = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmNew);
		d.setBounds(0, 0, width, height);
		d.draw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);// 非锯齿
		paint.setColor(Color.BLACK);
		paint.setStrokeMiter(3);
		paint.setTextSize(smallTextSize);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);

		// A delta of -1 centres the text; otherwise it starts at nextPopupWidth - nextDuihuaDelta.
		if (gameService.nextDuihuaDelta == -1) {
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(str, bmNextPopupNew.getWidth() / 2, nextDuihuaTextY
					+ (int) Math.abs(paint.ascent() + paint.descent()) / 2,
					paint);
		} else {
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(str, nextPopupWidth - gameService.nextDuihuaDelta,
					nextDuihuaTextY
							+ (int) Math.abs(paint.ascent() + paint.descent())
							/ 2, paint);
		}

		canvas.drawBitmap(bmNew, bmNextPopupNew.getWidth(), bmNextPopupNew
				.getHeight(), null);

		return bmNew;
	}

	/**
	 * 获得上家的对话Bitmap
	 * 
	 * @param str
	 * @return
	 */
	public Bitmap getPrevDuihuaBitmap(String str) {

		// Same construction for the previous seat; the text is offset by prevDuihuaDelta unless
		// that is -1.
		Drawable d = new BitmapDrawable(bmPrevPopupNew);
		int width = bmPrevPopupNew.getWidth();
		int height = bmPrevPopupNew.getHeight();
		Bitmap bmNew = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmNew);
		d.setBounds(0, 0, width, height);
		d.draw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);// 非锯齿
		paint.setColor(Color.BLACK);
		paint.setStrokeMiter(3);
		paint.setTextSize(smallTextSize);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);

		if (gameService.prevDuihuaDelta == -1) {
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(str, bmPrevPopupNew.getWidth() / 2,
					prevDuihuaTextY
							+ (int) Math.abs(paint.ascent() + paint.descent())
							/ 2, paint);
		} else {
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(str, prevPopupWidth - gameService.prevDuihuaDelta,
					prevDuihuaTextY
							+ (int) Math.abs(paint.ascent() + paint.descent())
							/ 2, paint);
		}

		canvas.drawBitmap(bmNew, bmPrevPopupNew.getWidth(), bmPrevPopupNew
				.getHeight(), null);
		return bmNew;
	}

	/**
	 * 获得PutCard花色的范围
	 * 
	 * @param code
	 * @return
	 */
	public Rect getPutCardFlowerRect(int code) {
		// Suit column from the last digit, sized by the played-card cell.
		int left = (code % 10 - 1)
				* DoudizhuGameService.curPutCardImage_Width;

		return new Rect(left, 0, left
				+ DoudizhuGameService.curPutCardImage_Width, 0
				+ DoudizhuGameService.curPutCardImage_Height);

	}

	/**
	 * 获得PutCard图片Bitmap
	 * 
	 * @param code
	 * @return
	 */
	public Bitmap getPutCardImage(int code) {
		// Builds a played-card face in the same way as getMyCardImage, from the played-card
		// strips.
		Rect r = getPutCardRect(code);
		Bitmap image = Bitmap.createBitmap(bmPutCardBk, r.left, r.top, r
				.width(), r.height());
		Canvas canvas = new Canvas(image);

		// 普通牌需要画花色和数字
		if (code % 10 < 5) {

			Rect rect_page1 = getPutCardFlowerRect(code);
			// The suit destination has the size of the suit cell, which matches the background
			// cell because both use the same cell width and height.
			Rect rect = new Rect(0, 0, rect_page1.width(), rect_page1.height());
			canvas.drawBitmap(bmPutCardFl, rect_page1, rect, null);

			Rect rect_page2 = getPutCardNumberRect(code);
			// The number box is scaled by putCardWidth over the played-card cell width.
			Rect rect_pic2 = new Rect(rect.left, rect.top, rect.left
					+ DoudizhuGameService.curPutCardNumber_Width
					* putCardWidth
					/ DoudizhuGameService.curPutCardImage_Width, rect.top
					+ DoudizhuGameService.curPutCardNumber_Height
					* putCardHeight
					/ DoudizhuGameService.curPutCardImage_Height);
			canvas.drawBitmap(bmPutCardNum, rect_page2, rect_pic2, null);

			// 只在宽度超越一定值的时候画右下
			if (DoudizhuGameService.curPutCardImage_Width >= 90) {

				// The rotated lower-right number is added only when the played-card cell is at
				// least 90 px wide.
				Matrix matrix = new Matrix();
				matrix.postRotate(180);
				Bitmap mybmp = Bitmap.createBitmap(bmPutCardNum, rect_page2.left,
						rect_page2.top, rect_page2.width(), rect_page2.height(),
						matrix, true);
				Rect rect_pic3 = new Rect(rect.right
						- DoudizhuGameService.curPutCardNumber_Width
						* putCardWidth
						/ DoudizhuGameService.curPutCardImage_Width, rect.bottom
						- DoudizhuGameService.curPutCardNumber_Height
						* putCardHeight
						/ DoudizhuGameService.curPutCardImage_Height,
						rect.right, rect.bottom);

				Rect rect_page1b = new Rect(0, 0, mybmp.getWidth(), mybmp
						.getHeight());

				canvas.drawBitmap(mybmp, rect_page1b, rect_pic3, null);
			}
		}

		return image;

	}

	/**
	 * 获得PutCard数字的范围
	 * 
	 * @param code
	 * @return
	 */
	public Rect getPutCardNumberRect(int code) {

		// Same column and row rule as the other number helpers, using the played-card number cell
		// size.
		int group = code / 10;
		int value = code % 10;
		int number = (group + 2) % 13;
		int left = DoudizhuGameService.curPutCardNumber_Width * number;
		int top = 0;
		if (value > 2) {
			top = DoudizhuGameService.curPutCardNumber_Height;
		}
		return new Rect(left, top, left
				+ DoudizhuGameService.curPutCardNumber_Width, top
				+ DoudizhuGameService.curPutCardNumber_Height);
	}

	/**
	 * 获得PutCard BK的范围
	 * 
	 * @param code
	 * @return
	 */
	public Rect getPutCardRect(int code) {
		// Same background-column rule, using the played-card cell size.
		int left = 0;
		int temp = code % 10;
		if (temp == 5) {
			left = DoudizhuGameService.curPutCardImage_Width;
		} else if (temp == 6) {
			left = 0;
		} else {
			left = DoudizhuGameService.curPutCardImage_Width * 3;
		}
		return new Rect(left, 0, left + DoudizhuGameService.curPutCardImage_Width,
				0 + DoudizhuGameService.curPutCardImage_Height);
	}

	/**
	 * 获得RemainCard图片Bitmap
	 * 
	 * @param code
	 * @return
	 */
	public Bitmap getRemainCardImage(int code) {
		// Builds a bottom-card face from the bottom-card strips in the same way as the other card
		// faces.
		Rect r = getCardRectRemain(code);
		Bitmap image = Bitmap.createBitmap(bmRemainCardBk, r.left, r.top, r
				.width(), r.height());
		Canvas canvas = new Canvas(image);
		Rect rect = new Rect(0, 0, r.width(), r.height());

		// 普通牌需要画花色和数字
		if (code % 10 < 5) {

			Rect rect_page1 = getCardRectRemainFlower(code);
			canvas.drawBitmap(bmRemainCardFl, rect_page1, rect, null);

			Rect rect_page2 = getCardRectRemainNumber(code);
			// The number box is scaled by remainCardWidth over the bottom-card cell width.
			Rect rect_pic2 = new Rect(rect.left, rect.top, rect.left
					+ DoudizhuGameService.curRemainCardNumber_Width
					* remainCardWidth / DoudizhuGameService.curRemainCardImage_Width,
					rect.top + DoudizhuGameService.curRemainCardNumber_Height * remainCardHeight
							/ DoudizhuGameService.curRemainCardImage_Height);
			canvas.drawBitmap(bmRemainCardNum, rect_page2, rect_pic2, null);

			// 只在宽度超越一定值的时候画右下
			if (DoudizhuGameService.curRemainCardImage_Width >= 90) {

				Matrix matrix = new Matrix();
				matrix.postRotate(180);
				Bitmap mybmp = Bitmap.createBitmap(bmRemainCardNum, rect_page2.left,
						rect_page2.top, rect_page2.width(), rect_page2.height(),
						matrix, true);
				Rect rect_pic3 = new Rect(rect.right
						- DoudizhuGameService.curRemainCardNumber_Width * remainCardWidth
						/ DoudizhuGameService.curRemainCardImage_Width, rect.bottom
						- DoudizhuGameService.curRemainCardNumber_Height * remainCardHeight
						/ DoudizhuGameService.curRemainCardImage_Height, rect.right,
						rect.bottom);

				Rect rect_page3 = new Rect(0, 0, mybmp.getWidth(), mybmp
						.getHeight());

				canvas.drawBitmap(mybmp, rect_page3, rect_pic3, null);
			}
		}

		return image;

	}

	/**
	 * 更改按钮的状态
	 */
	public void initButtonState() {
		// Runs at the start of ACTION_UP to remove the pressed look before checkButtonsUp decides
		// what the release means.
		if (gameService.showExitDialog) {
			exitYesButton.setState(0);
			exitNoButton.setState(0);
		}
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_RECONFIG_START_WAIT:
		case DoudizhuGameService.GAME_STATE_GET_CARDS:
		case DoudizhuGameService.GAME_STATE_OPEN_CARDS:
		case DoudizhuGameService.GAME_STATE_CALL_WAIT:
		case DoudizhuGameService.GAME_STATE_LANDOWNER_WAIT:
		case DoudizhuGameService.GAME_STATE_REQUEST_CARDS_WAIT:
		case DoudizhuGameService.GAME_STATE_ROUND_START_WAIT:
		case DoudizhuGameService.GAME_STATE_WAIT:
			// Every toolbar icon goes back to state 0.
			for (int i = 0; i < toolbarButtons.size(); i++) {
				ImageButton ib = (ImageButton) toolbarButtons.get(i);
				ib.setState(0);
			}
		}
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_CONFIG:
			// Only pressed lobby buttons are reset, so a disabled start or discoverable button
			// stays disabled.
			for (int i = 0; i < configButtons.size(); i++) {
				if (((ImageButton) configButtons.get(i)).getState() == 1) {
					((ImageButton) configButtons.get(i)).setState(0);
				}
			}
			break;
		}

		// 叫牌
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_CALL_WAIT:
			// All call buttons go to 0; DrawCallWait disables the ones below roundcallpoint again
			// on the next frame.
			for (int i = 0; i < callButtons.size(); i++) {

				((ImageButton) callButtons.get(i)).setState(0);

			}
			break;
		}

		// 出牌
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_REQUEST_CARDS_WAIT:
			// Only pressed play buttons are reset; DrawRequestWait works out their enabled state
			// again on the next frame.
			for (int i = 0; i < playButtons.size(); i++) {
				if (((ImageButton) playButtons.get(i)).getState() == 1) {
					((ImageButton) playButtons.get(i)).setState(0);
				}

			}
			break;
		}
		
		// 摊牌
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_ROUND_START_WAIT:
		case DoudizhuGameService.GAME_STATE_RECONFIG_START_WAIT:
			// Only a pressed continue button is reset, so a client's button that was disabled
			// after sending stays disabled.
			if (continueButton.getState() == 1) {
				continueButton.setState(0);
			}
			break;
		}

		// 处理对话框
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_CONFIG_SERVER_CLOSE:
		case DoudizhuGameService.GAME_STATE_Client_Out_Game:
		case DoudizhuGameService.GAME_STATE_CLIENT_EXITED_DIALOG:
			knowButton.setState(0);
			break;
		}
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG:
		case DoudizhuGameService.GAME_STATE_SERVER_CONNECTIONERROR_DIALOG:
			reconfigButton.setState(0);
			break;
		}
		switch (gameService.state) {
		case DoudizhuGameService.GAME_STATE_Server_Exit_Config_Dialog:
		case DoudizhuGameService.GAME_STATE_Client_Exit_Config_Dialog:
			exitYesButton.setState(0);
			exitNoButton.setState(0);
			break;
		}
	}

	/**
	 * 初始化我的牌显示位置
	 */
	public void initMyCardsDrawRect() {

		// The lock is held while every rect is rewritten, so the draw and touch code never see a
		// half-updated hand.
		synchronized (gameService.myCards) {
			// If the hand fits at full card width it is centred with no overlap. For example, 8
			// cards of width 80 in 720 px give 640, so the hand starts at 400 - 320 = 80.
			if (handRight - handLeft > gameService.myCards.size() * myCardWidth) {
				// 宽敞得很, 居中排列
				int left = (handRight + handLeft) / 2 - gameService.myCards.size()
						* myCardWidth / 2;

				for (int i = 0; i < gameService.myCards.size(); i++) {
					MyPlayCard mpc = (MyPlayCard) gameService.myCards.get(i);
					// Selected cards use the raised bottom edge myCardsY; the others sit on handY.
					mpc.setRect((mpc.isSelected()) ? new Rect(myCardWidth * i
							+ left, myCardsY - myCardHeight, myCardWidth * i + left
							+ myCardWidth, myCardsY) : new Rect(myCardWidth * i + left,
							handY - myCardHeight, myCardWidth * i + left + myCardWidth,
							handY));
				}
			} else {
				// 压缩相等
				int distance = (handRight - handLeft - myCardWidth)
						/ (gameService.myCards.size() - 1);
				// Otherwise the cards overlap evenly so the first starts at handLeft and the last
				// ends at handRight. For example, 17 cards of width 80 in 720 px give a step of
				// (720 - 80) / 16 = 40.
				for (int i = 0; i < gameService.myCards.size(); i++) {
					MyPlayCard mpc = (MyPlayCard) gameService.myCards.get(i);
					mpc.setRect((mpc.isSelected()) ? new Rect(handLeft + i * distance,
							myCardsY - myCardHeight, handLeft + i * distance
									+ myCardWidth, myCardsY) : new Rect(handLeft + i
							* distance, handY - myCardHeight, handLeft + i * distance
							+ myCardWidth, handY));
				}
			}
		}
	}

	/**
	 * 初始化视图按钮
	 */
	public void initView() {

		// Rebuilds every button from the current layout fields, so each call after a size change
		// also resets their states.
		configButtons = new ArrayList();
		

		// A host gets the start button with code 1 and, for Bluetooth network play, a discoverable
		// button with code 2. A client gets one ready button with code 3, which checkButtonsUp
		// swaps with code 4.
		if (gameService.hostType == DoudizhuGameService.GAME_TYPE_SERVER) {
			// 开始按钮
			ImageButton ib = new ImageButton(bmServerStart);
			ib.setPosition(startButtonX, startButtonY);
			// These codes reach uiHandler as the message's what value; any change must match the
			// handler that reads them.
			ib.setCode(1);
			configButtons.add(ib);

			// 蓝牙可见状态
			if (gameService.gameMode == DoudizhuGameService.GAME_MODE_NETWORK
					&& DoudizhuGameService.curNetworkType == DoudizhuGameService.NETWORK_BLUETOOTH) {
				// The discoverable button starts disabled when the device is already discoverable,
				// matching checkDiscoverableState.
				ImageButton ib2 = new ImageButton(bmServerDiscoverable);
				ib2.setPosition(discoverableButtonX, discoverableButtonY);
				ib2.setCode(2);
				if (gameService.isDiscoverableState()) {
					ib2.setState(3);
				}
				configButtons.add(ib2);
			}
			// 准备上阵
		} else if (gameService.hostType == DoudizhuGameService.GAME_TYPE_CLIENT) {
			// The client button sits at the same place as the host's start button.
			ImageButton ib3 = new ImageButton(bmClientReady);
			ib3.setPosition(startButtonX, startButtonY);
			ib3.setCode(3);
			configButtons.add(ib3);
		}
		// 再开一局
		continueButton = new ImageButton(bmContinueRound);
		continueButton.setPosition(continueButtonX, startButtonY);
		continueButton.setCode(22);

		// 叫牌按钮
		callButtons = new ArrayList();
		// Four call buttons with codes 5 to 8; this relies on loadImage having filled bmCall with
		// four images.
		for (int i = 0; i < 4; i++) {
			ImageButton ib = new ImageButton((Bitmap) bmCall.get(i));
			ib.setPosition(callButtonXs[i], callButtonY);
			ib.setCode(5 + i);
			callButtons.add(ib);
		}

		// 出牌按钮
		playButtons = new ArrayList();
		// Put, pass and preview get codes 9, 10 and 11 on the shared action row.
		ImageButton ibplay = new ImageButton(bmPut);
		ibplay.setPosition(putButtonX, actionButtonY);
		ibplay.setCode(9);
		playButtons.add(ibplay);
		ImageButton ibno = new ImageButton(bmNo);
		ibno.setPosition(noButtonX, actionButtonY);
		ibno.setCode(10);
		playButtons.add(ibno);
		ImageButton ibpre = new ImageButton(bmPreview);
		ibpre.setPosition(previewButtonX, actionButtonY);
		ibpre.setCode(11);
		playButtons.add(ibpre);

		// The notice button (21) and the reconfig button (29) share the centre dialog position;
		// the reconfig button's image depends on host or client, but its code does not.
		knowButton = new ImageButton(bmDialogZhidao);
		knowButton.setPosition(centerButtonX, buttonY);
		knowButton.setCode(21);

		// The host sees the reconfig image, the client the exit image, matching the hint line in
		// DrawAlertClose.
		if (gameService.hostType == DoudizhuGameService.GAME_TYPE_SERVER) {
			reconfigButton = new ImageButton(bmReconfig);
		} else {
			reconfigButton = new ImageButton(bmDialogYes);
		}
		
		reconfigButton.setPosition(centerButtonX, buttonY);
		reconfigButton.setCode(29);

		// Exit confirmation pair: Yes is 20 on the left, No is 18 on the right.
		exitYesButton = new ImageButton(bmDialogYes);
		exitYesButton.setPosition(leftButtonX, buttonY);
		exitYesButton.setCode(20);

		exitNoButton = new ImageButton(bmDialogNo);
		exitNoButton.setPosition(rightButtonX, buttonY);
		exitNoButton.setCode(18);

		// Toolbar order is fixed: message 23, AI 24, sound 25, exit 26; indices 0 and 1 react only
		// in the playing states.
		toolbarButtons = new ArrayList();

		ImageButton ld = new ImageButton(bmToolbarMsg);
		// In alone mode the message icon shows its greyed image from the start.
		if (gameService.gameMode == DoudizhuGameService.GAME_MODE_ALONE) {
			ld.setBmUp(bmToolbarMsgDis);
		}

		ld.setPosition(toolbarMsgX, toolbarButtonY);
		ld.setCode(23);
		toolbarButtons.add(ld);

		// The AI icon begins as the human image and shows the AI image only in play mode 1.
		ImageButton land = new ImageButton(bmToolbarHuman);
		if (gameService.myPlayMode == 1) {
			land.setBmUp(bmToolbarAI);
		}
		land.setPosition(toolbarAiX, toolbarButtonY);
		land.setCode(24);
		toolbarButtons.add(land);

		// Sound and exit are the two icons that react in every table state.
		ImageButton sound = new ImageButton(bmToolbarSound);
		sound.setPosition(toolbarSoundX, toolbarButtonY);
		sound.setCode(25);
		toolbarButtons.add(sound);

		ImageButton exit = new ImageButton(bmToolbarExit);
		exit.setPosition(toolbarExitX, toolbarButtonY);
		exit.setCode(26);
		toolbarButtons.add(exit);

		// Touch handling is enabled only now, after every list that onTouchEvent reaches has been
		// built.
		isTouchable = true;

	}

	/**
	 * 得到显示的计时
	 * 
	 * @param timer
	 * @return
	 */
	public String makeTimerStr(int timer) {
		// Negative timer values draw as an empty string, which hides the countdown; zero and above
		// draw as plain digits.
		String str = "";
		if (timer < 0)
			return str;

		str = "" + timer;
		return str;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Resets the shared paint to opaque white, so anything left by the last frame, such as the
		// dialog alpha, does not carry over.
		paint.setColor(Color.WHITE);

		super.onDraw(canvas);

		// The background is painted for every state; the rest only when the state is neither NONE
		// nor GAME_SERVER_CLOSE.
		DrawBackground(canvas);

		if (gameService.state != DoudizhuGameService.GAME_STATE_NONE && gameService.state != DoudizhuGameService.GAME_STATE_GAME_SERVER_CLOSE) {

			// The clock is drawn under everything else when showTime is set.
			if (gameService.showTime)
				DrawTime(canvas);

			// States strictly between NONE and INIT are the lobby: headline, seats and buttons.
			if (gameService.state < DoudizhuGameService.GAME_STATE_INIT && gameService.state > DoudizhuGameService.GAME_STATE_NONE) {
				DrawConfigState(canvas);
				DrawConfigPlayers(canvas);
				DrawConfigButtons(canvas);
			}
			// 游戏玩家界面
			if (gameService.state >= DoudizhuGameService.GAME_STATE_INIT) {

				if (gameService.state == DoudizhuGameService.GAME_STATE_SERVER_CONNECTIONERROR_DIALOG
						|| gameService.state == DoudizhuGameService.GAME_STATE_SERVER_CONNECTIONERROR_DIALOG) {
					// When laststate is below INIT the connection dialog is laid over the lobby;
					// otherwise it is laid over the table.
					if (gameService.laststate < DoudizhuGameService.GAME_STATE_INIT) {
						DrawConfigState(canvas);
						DrawConfigPlayers(canvas);
						DrawConfigButtons(canvas);
					} else {
						DrawMyInfo(canvas);
						DrawPrevPlayerInfo(canvas);
						DrawNextPlayerInfo(canvas);
						DrawToolBar(canvas);
						if (gameService.state == DoudizhuGameService.GAME_STATE_GET_CARDS)
							DrawGetCards(canvas);
						else if (gameService.state == DoudizhuGameService.GAME_STATE_OPEN_CARDS)
							DrawOpenCards(canvas);
						else if (gameService.state > 101) {
							DrawMyCards(canvas);
							DrawPrevCards(canvas);
							DrawNextCards(canvas);
						}
					}
				} else {

					// Table layers go bottom to top: the three seat panels, the toolbar, then the
					// cards for the current phase (dealing, flipping, or states above 101).
					DrawMyInfo(canvas);
					DrawPrevPlayerInfo(canvas);
					DrawNextPlayerInfo(canvas);
					DrawToolBar(canvas);
					if (gameService.state == DoudizhuGameService.GAME_STATE_GET_CARDS)
						DrawGetCards(canvas);
					else if (gameService.state == DoudizhuGameService.GAME_STATE_OPEN_CARDS)
						DrawOpenCards(canvas);
					else if (gameService.state > 101) {
						DrawMyCards(canvas);
						DrawPrevCards(canvas);
						DrawNextCards(canvas);
					}
				}

			}

			// Countdowns and speech bubbles come after the cards, so they are never covered by
			// them.
			if (gameService.showMyRequestTime) {
				DrawMyTimer(canvas, 1);
			}
			if (gameService.showPrevRequestTime) {
				DrawPrevTimer(canvas, 1);
			}
			if (gameService.showNextRequestTime) {
				DrawNextTimer(canvas, 1);
			}

			if (gameService.showMyCallTime) {
				DrawMyTimer(canvas, 2);
			}
			if (gameService.showPrevCallTime) {
				DrawPrevTimer(canvas, 2);
			}
			if (gameService.showNextCallTime) {
				DrawNextTimer(canvas, 2);
			}

			// Each bubble is drawn only while its service flag is set.
			if (gameService.showMyDuihua) {
				DrawMyDuihua(canvas);
			}
			if (gameService.showPrevDuihua) {
				DrawPrevDuihua(canvas);
			}
			if (gameService.showNextDuihua) {
				DrawNextDuihua(canvas);
			}

			// State-specific overlays come last: dialogs, and the call, play or continue buttons.
			// The call and play buttons appear only while the own countdown is not negative.
			switch (gameService.state) {
			case DoudizhuGameService.GAME_STATE_CONFIG_SERVER_CLOSE:
			case DoudizhuGameService.GAME_STATE_Client_Out_Game:
			case DoudizhuGameService.GAME_STATE_CLIENT_CONNECTIONERROR_DIALOG:
			case DoudizhuGameService.GAME_STATE_CLIENT_EXITED_DIALOG:
			case DoudizhuGameService.GAME_STATE_SERVER_CONNECTIONERROR_DIALOG:
				DrawAlertClose(canvas);
				break;

			case DoudizhuGameService.GAME_STATE_Client_Exit_Config_Dialog:
			case DoudizhuGameService.GAME_STATE_Server_Exit_Config_Dialog:
				DrawConfirmDialog(canvas);
				break;

			case DoudizhuGameService.GAME_STATE_RECONFIG_START_WAIT:
				DrawReconfigRoundStartWait(canvas);
				break;
			case DoudizhuGameService.GAME_STATE_CALL_WAIT:
				if (gameService.myCallTime > -1)
					DrawCallWait(canvas);
				break;
			case DoudizhuGameService.GAME_STATE_REQUEST_CARDS_WAIT:
				if (gameService.myRequestTime > -1)
					DrawRequestWait(canvas);
				break;
			case DoudizhuGameService.GAME_STATE_ROUND_START_WAIT:
				DrawRoundStartWait(canvas);
				break;
			default:
				break;
			}

			// The exit overlay is drawn after everything else, so it covers any other dialog or
			// button row.
			if (gameService.showExitDialog) {
				DrawConfirmDialog(canvas);
			}

		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A new size recomputes the layout and rebuilds the buttons through setWH.
		super.onSizeChanged(w, h, oldw, oldh);
		Log.i("diz", "onSizeChanged");
		// setWH reads the application's screen fields, not w and h.
		setWH(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Every event is consumed (true is returned) even while touches are ignored, so the view
		// keeps the whole gesture.
		if (isTouchable) {
			int action = event.getAction();
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (action) {
			// On press, buttons are checked before cards, and the frame is redrawn so the pressed
			// look appears at once.
			case MotionEvent.ACTION_DOWN:
				checkButtonsDown(x, y);
				checkMyCards(x, y);
				invalidate();
				break;
			// Moves only widen or narrow the drag selection; setMyCardsSelected redraws when it
			// hits a card.
			case MotionEvent.ACTION_MOVE: {
				setMyCardsSelected(x, y);
			}

				break;
			// Release order matters: pressed looks are cleared, the release is matched against
			// pressedCode, and only then is the drag closed.
			case MotionEvent.ACTION_UP:
				// Clearing the pressed looks first also lets DrawRequestWait and DrawCallWait work
				// out enabled states fresh on the next frame.
				initButtonState();
				checkButtonsUp(x, y);
				// A drag over more than 5 cards asks the service for a playable set, which
				// replaces the selection.
				if (dragCount > 5) {
					setAvailableCards();
				}
				// Must come after setAvailableCards, which returns at once when isDragging is
				// false.
				isDragging = false;

				invalidate();
				break;
			default:
				break;
			}
		}

		// Returning true keeps the move and up events coming for this gesture.
		return true;

	}

	/**
	 * 拖选的牌多于5张时, 用提示的牌替换选中的牌
	 */
	public void setAvailableCards() {

		// Only a drag that is still open may change the selection.
		if (!isDragging)
			return;

		// The selection is sent to the service as Card objects built from the card values.
		List<Card> cards = new ArrayList<Card>();

		for (int i = 0; i < gameService.myCards.size(); i++) {
			if (((MyPlayCard) gameService.myCards.get(i)).isSelected()) {
				cards.add(new Card(((MyPlayCard) gameService.myCards.get(i)).value));
			}
		}

		// 不够6 张, 可选牌肯定就是本身
		if (cards.size() <= 5)
			return;

		// Six or more selected cards are replaced by the service's suggested set; a null or empty
		// suggestion leaves the selection unchanged.
		List tempCards = gameService.getTipPaiBySelected(cards);

		if (tempCards != null && tempCards.size() > 0) {
			// Everything is cleared first, so only the suggested cards end up selected.
			for (int i = 0; i < gameService.myCards.size(); i++) {
				((MyPlayCard) gameService.myCards.get(i)).setSelected(false);
			}
			// Each suggested card selects the first hand card with the same value, then stops
			// searching.
			for (int i = 0; i < tempCards.size(); i++) {
				for (int j = 0; j < gameService.myCards.size(); j++) {
					if (((MyPlayCard) gameService.myCards.get(j)).value == ((Card) tempCards
							.get(i)).getValue()) {
						((MyPlayCard) gameService.myCards.get(j)).setSelected(true);
						break;
					}
				}
			}
		}
	}

	/**
	 * Must be called before the first size change and before any draw, since almost every method
	 * reads this field.
	 */
	public void setDoudizhuGameService(DoudizhuGameService gameService) {
		this.gameService = gameService;

	}

	/**
	 * 设置Handler
	 */
	public void setDrawHandler() {

		// Gives the service this view's redraw handler; the service must already be set.
		gameService.setDrawHandler(drawHandler);

	}

	/**
	 * 辅助函数,设置屏幕定位
	 */
	public void setScale() {
		// 按800*480的比例换算屏幕坐标
		unusedX8 = LypkApplication.m_nScreenWidth * 18 / 800;
		unusedY9 = LypkApplication.m_nScreenHeight * 328 / 480;
		unusedX10 = LypkApplication.m_nScreenWidth * 18 / 800;
		unusedY11 = LypkApplication.m_nScreenHeight * 238 / 480;
		// Each position is the 800×480 reference value scaled by the real screen size with integer
		// division. For example, at 1280 wide closeButtonX = 1280 * 702 / 800 = 1123.
		closeButtonX = LypkApplication.m_nScreenWidth * 702 / 800;
		closeButtonY = LypkApplication.m_nScreenHeight * 18 / 480;
		unusedX12 = LypkApplication.m_nScreenWidth * 18 / 800;
		unusedY13 = LypkApplication.m_nScreenHeight * 18 / 480;

		// The avatar square and its box both scale with screen width only, so they stay square.
		avatarSize = LypkApplication.m_nScreenWidth*80/800;

		avatarBoxSize = LypkApplication.m_nScreenWidth*80/800;

		myPicX = LypkApplication.m_nScreenWidth * 10 / 800;

		myPicY = LypkApplication.m_nScreenHeight * 320 / 480;

		myInfoX = LypkApplication.m_nScreenWidth * 10 / 800;

		myInfoY = LypkApplication.m_nScreenHeight * 230 / 480;

		nextPicX = LypkApplication.m_nScreenWidth * 694 / 800;

		nextPicY = LypkApplication.m_nScreenHeight * 10 / 480;

		prevPicX = LypkApplication.m_nScreenWidth * 10 / 800;

		prevPicY = LypkApplication.m_nScreenHeight * 10 / 480;

		prevStateX = LypkApplication.m_nScreenWidth * 10 / 800;

		prevStateY = LypkApplication.m_nScreenHeight * 144 / 480;

		nextStateX = LypkApplication.m_nScreenWidth * 790 / 800;

		nextStateY = LypkApplication.m_nScreenHeight * 144 / 480;

		myNameX = LypkApplication.m_nScreenWidth * 10 / 800;

		myNameY = LypkApplication.m_nScreenHeight * 454 / 480;

		// The dialog box covers 580 × 270 reference pixels starting at (110, 115), leaving equal
		// side margins on an 800-wide screen.
		dialogWidth = LypkApplication.m_nScreenWidth * 580 / 800;

		dialogContentHeight = LypkApplication.m_nScreenHeight * 250 / 480;

		dialogHeight = LypkApplication.m_nScreenHeight * 270 / 480;

		dialogX = LypkApplication.m_nScreenWidth * 110 / 800;

		dialogY = LypkApplication.m_nScreenHeight * 115 / 480;

		dialogCornerX = LypkApplication.m_nScreenWidth * 10 / 800;

		dialogCornerY = LypkApplication.m_nScreenHeight * 10 / 480;

		centerButtonX = LypkApplication.m_nScreenWidth * 320 / 800;

		leftButtonX = LypkApplication.m_nScreenWidth * 200 / 800;

		rightButtonX = LypkApplication.m_nScreenWidth * 440  / 800;

		buttonY = LypkApplication.m_nScreenHeight * 315 / 480;

		largeTextSize = LypkApplication.m_nScreenHeight * 30 / 480;

		smallTextSize = LypkApplication.m_nScreenHeight * 25 / 480;

		cardCountTextSize = LypkApplication.m_nScreenHeight * 35 / 480;

		cardPanelWidth = LypkApplication.m_nScreenWidth * 143 / 800;

		cardPanelY = LypkApplication.m_nScreenHeight * 172 / 480;

		cardPanelSpareWidth = LypkApplication.m_nScreenWidth * 143 / 800;

		alertTextYs = new int[3];
		alertTextYs[0] = LypkApplication.m_nScreenHeight * 218 / 480;

		alertTextYs[1] = LypkApplication.m_nScreenHeight * 255 / 480;

		alertTextYs[2] = LypkApplication.m_nScreenHeight * 292 / 480;

		myNameTextY = LypkApplication.m_nScreenHeight * 255 / 480;

		myScoreTextY = LypkApplication.m_nScreenHeight * 280 / 480;

		prevLabelY = LypkApplication.m_nScreenHeight * 125 / 480;

		prevValueY = LypkApplication.m_nScreenHeight * 150 / 480;

		nextLabelY = LypkApplication.m_nScreenHeight * 125 / 480;

		nextValueY = LypkApplication.m_nScreenHeight * 150 / 480;

		myNameTextX = LypkApplication.m_nScreenWidth * 110 / 800;

		myScoreTextX = LypkApplication.m_nScreenWidth * 110 / 800;

		prevNameTextX = LypkApplication.m_nScreenWidth * 15 / 800;

		prevScoreTextX = LypkApplication.m_nScreenWidth * 15 / 800;

		nextNameTextX = LypkApplication.m_nScreenWidth * 785 / 800;

		nextScoreTextX = LypkApplication.m_nScreenWidth * 785 / 800;

		remainCardSpacingY = LypkApplication.m_nScreenHeight * 5 / 480;

		remainCardSpacingX = LypkApplication.m_nScreenWidth * 5 / 800;

		// Hand and played cards scale by screen height from the service's base sizes; for example,
		// a 720-high screen makes them 1.5 times the base.
		myCardWidth = DoudizhuGameService.MyCardImage_Width * LypkApplication.m_nScreenHeight / 480;

		myCardHeight = DoudizhuGameService.MyCardImage_Height * LypkApplication.m_nScreenHeight
				/ 480;

		putCardWidth = DoudizhuGameService.PutCardImage_Width * LypkApplication.m_nScreenHeight / 480;

		putCardHeight = DoudizhuGameService.PutCardImage_Height * LypkApplication.m_nScreenHeight
				/ 480;

		// Bottom and back cards scale by screen width instead.
		remainCardWidth = DoudizhuGameService.RemainCardImage_Width * LypkApplication.m_nScreenWidth / 800;

		remainCardHeight = DoudizhuGameService.RemainCardImage_Height * LypkApplication.m_nScreenWidth
				/ 800;
		// The hand spans from 40 to 760 on an 800-wide screen, 720 px in all.
		handLeft = LypkApplication.m_nScreenWidth * 40 / 800;

		handRight = LypkApplication.m_nScreenWidth * 760 / 800;

		handY = LypkApplication.m_nScreenHeight * 470 / 480;

		prevRemainX = LypkApplication.m_nScreenWidth * 15 / 800;

		prevRemainY = LypkApplication.m_nScreenHeight * 160 / 480;

		nextRemainX = LypkApplication.m_nScreenWidth * 730 / 800;

		nextRemainY = LypkApplication.m_nScreenHeight * 160 / 480;

		prevCountX = LypkApplication.m_nScreenWidth * 75 / 800;

		prevCountY = LypkApplication.m_nScreenHeight * 210 / 480;

		nextCountX = LypkApplication.m_nScreenWidth * 715 / 800;

		nextCountY = LypkApplication.m_nScreenHeight * 210 / 480;

		backCardSpacing = LypkApplication.m_nScreenWidth * 8 / 800;

		remainRowY = LypkApplication.m_nScreenHeight * 150 / 480;

		// Three face-up bottom-card slots, 45 reference pixels apart, near the toolbar.
		revealedRemainXs = new int[3];
		revealedRemainXs[0] = LypkApplication.m_nScreenWidth * 140 / 800;

		revealedRemainXs[1] = LypkApplication.m_nScreenWidth * 185 / 800;

		revealedRemainXs[2] = LypkApplication.m_nScreenWidth * 230 / 800;

		revealedRemainY = LypkApplication.m_nScreenHeight * 10 / 480;

		// Three face-down bottom-card slots, 100 reference pixels apart, mid-screen.
		backRemainXs = new int[3];
		backRemainXs[0] = LypkApplication.m_nScreenWidth * 270 / 800;

		backRemainXs[1] = LypkApplication.m_nScreenWidth * 370 / 800;

		backRemainXs[2] = LypkApplication.m_nScreenWidth * 470 / 800;

		toolbarX = LypkApplication.m_nScreenWidth * 107 / 800;

		toolbarY = LypkApplication.m_nScreenWidth * 0 / 800;

		roundPointX = LypkApplication.m_nScreenWidth * 290 / 800;

		roundPointY = LypkApplication.m_nScreenHeight * 30 / 480;

		roundMultiplyPointY = LypkApplication.m_nScreenHeight * 60 / 480;

		putButtonX = LypkApplication.m_nScreenWidth * 314 / 800;

		noButtonX = LypkApplication.m_nScreenWidth * 476 / 800;

		previewButtonX = LypkApplication.m_nScreenWidth * 638 / 800;

		actionButtonY = LypkApplication.m_nScreenHeight * 270 / 480;

		// Four call button slots, 121 reference pixels apart, on the action row.
		callButtonXs = new int[4];
		callButtonXs[0] = LypkApplication.m_nScreenWidth * 275 / 800;

		callButtonXs[1] = LypkApplication.m_nScreenWidth * 396 / 800;

		callButtonXs[2] = LypkApplication.m_nScreenWidth * 517 / 800;

		callButtonXs[3] = LypkApplication.m_nScreenWidth * 638 / 800;

		callButtonY = LypkApplication.m_nScreenHeight * 270 / 480;

		hoverPaddingX = LypkApplication.m_nScreenWidth * 4 / 800;

		hoverPaddingY = LypkApplication.m_nScreenHeight * 4 / 480;

		discoverableButtonX = LypkApplication.m_nScreenWidth * 620 / 800;

		discoverableButtonY = LypkApplication.m_nScreenHeight * 400 / 480;

		startButtonX = LypkApplication.m_nScreenWidth * 320 / 800;

		continueButtonX = LypkApplication.m_nScreenWidth * 340 / 800;

		startButtonY = LypkApplication.m_nScreenHeight * 230 / 480;

		statusTextSize = LypkApplication.m_nScreenHeight * 30 / 480;

		bluetoothTextX = LypkApplication.m_nScreenWidth * 780 / 800;

		bluetoothTextY = LypkApplication.m_nScreenHeight * 460 / 480;

		myCardsY = LypkApplication.m_nScreenHeight * 450 / 480;

		myPutY = LypkApplication.m_nScreenHeight * 320 / 480;

		prevPutY = LypkApplication.m_nScreenHeight * 130 / 480;

		prevPutX = LypkApplication.m_nScreenWidth * 120 / 800;

		nextPutY = LypkApplication.m_nScreenHeight * 130 / 480;

		nextPutRightX = LypkApplication.m_nScreenWidth * 680 / 800;

		// Must come after putCardWidth is set, since the played-card step is one third of it.
		putCardSpacing = putCardWidth / 3;

		unusedX1 = LypkApplication.m_nScreenWidth * 110 / 800;

		unusedY1 = LypkApplication.m_nScreenHeight * 80 / 480;

		unusedX2 = LypkApplication.m_nScreenWidth * 580 / 800;

		unusedY2 = LypkApplication.m_nScreenHeight * 380 / 480;

		unusedY3 = LypkApplication.m_nScreenHeight * 25 / 480;

		unusedXs = new int[2];
		unusedXs[0] = LypkApplication.m_nScreenWidth * 182 / 800;

		unusedXs[1] = LypkApplication.m_nScreenWidth * 432 / 800;

		unusedYs = new int[4];
		unusedYs[0] = LypkApplication.m_nScreenHeight * 167 / 480;

		unusedYs[1] = LypkApplication.m_nScreenHeight * 204 / 480;

		unusedYs[2] = LypkApplication.m_nScreenHeight * 241 / 480;

		unusedYs[3] = LypkApplication.m_nScreenHeight * 278 / 480;

		unusedX3 = LypkApplication.m_nScreenWidth * 125 / 800;

		unusedY4 = LypkApplication.m_nScreenHeight * 377 / 480;

		unusedX4 = LypkApplication.m_nScreenWidth * 550 / 800;

		unusedY5 = LypkApplication.m_nScreenHeight * 70 / 480;

		unusedX5 = LypkApplication.m_nScreenWidth * 324 / 800;

		unusedY6 = LypkApplication.m_nScreenHeight * 43 / 480;

		toolbarButtonY = LypkApplication.m_nScreenHeight * 25 / 480;

		// Toolbar icons sit 68 reference pixels apart, in the same order as toolbarButtons.
		toolbarMsgX = LypkApplication.m_nScreenWidth * 410 / 800;

		toolbarAiX = LypkApplication.m_nScreenWidth * 478 / 800;

		toolbarSoundX = LypkApplication.m_nScreenWidth * 546 / 800;

		toolbarExitX = LypkApplication.m_nScreenWidth * 614 / 800;
		
		
		configTextX = LypkApplication.m_nScreenWidth / 2;
		configTextY = LypkApplication.m_nScreenHeight * 80 / 480;
		configTextSize = LypkApplication.m_nScreenHeight * 40 / 480;
		prevPopupX = LypkApplication.m_nScreenWidth * 40 / 800;
		nextPopupX = LypkApplication.m_nScreenWidth * 600 / 800;
		unusedX6 = LypkApplication.m_nScreenWidth * 410 / 800;
		prevPopupY = LypkApplication.m_nScreenHeight * 145 / 480;
		unusedY7 = LypkApplication.m_nScreenHeight * 165 / 480;
		nextPopupY = LypkApplication.m_nScreenHeight * 145 / 480;
		unusedY8 = LypkApplication.m_nScreenHeight * 165 / 480;
		myPopupX = LypkApplication.m_nScreenWidth * 180 / 800;
		unusedX7 = LypkApplication.m_nScreenWidth * 480 / 800;
		myPopupY = LypkApplication.m_nScreenHeight * 250 / 480;
		
		// Bubble caps are 10 reference pixels wide on both sides.
		prevPopupWidth = LypkApplication.m_nScreenWidth * 10 / 800;
		nextPopupWidth = LypkApplication.m_nScreenWidth * 10 / 800;
		// Bubble text rows scale with screen width, like the caps.
		prevDuihuaTextY = LypkApplication.m_nScreenWidth * 42 / 800;
		nextDuihuaTextY = LypkApplication.m_nScreenWidth * 42 / 800;
		myPopupWidth = LypkApplication.m_nScreenWidth * 10 / 800;
		// The own bubble's text row sits higher than the side bubbles' rows.
		myDuihuaTextY = LypkApplication.m_nScreenWidth * 26 / 800;
		prevTimerX = LypkApplication.m_nScreenWidth * 120 / 800;
		prevTimerY = LypkApplication.m_nScreenHeight * 170 / 480;
		nextTimerY = LypkApplication.m_nScreenHeight * 170 / 480;
		nextTimerX = LypkApplication.m_nScreenWidth * 680 / 800;

		myTimerX = LypkApplication.m_nScreenWidth * 160 / 800;

		myTimerY = LypkApplication.m_nScreenHeight * 310 / 480;

	}

	/**
	 * 屏幕尺寸变化时调用
	 * 
	 * @param x
	 * @param y
	 */
	public void setWH(int x, int y) {
		// Called from onSizeChanged; x and y are not used, because the layout comes from the
		// application's stored screen size.
		Log.i("diz", "SetWH2");
		// Resets the shared paint to opaque black with a base text size before the layout is
		// rebuilt.
		paint.setARGB(255, 0, 0, 0);
		paint.setAntiAlias(true);
		paint.setTextSize(LypkApplication.m_nScreenHeight * 20 / 480);

		// The layout fields must be filled before initView places the buttons with them.
		setScale();
		initView();
	}

	/**
	 * 处理滑动手势加选牌
	 * 
	 * @param x
	 * @param y
	 */
	public void setMyCardsSelected(int x, int y) {
		// Acts only during a drag that began on a card, in the same mode and states as
		// checkMyCards.
		if (gameService.myPlayMode == 1
				&& (gameService.state == DoudizhuGameService.GAME_STATE_REQUEST_CARDS_WAIT || gameService.state == DoudizhuGameService.GAME_STATE_WAIT)
				&& isDragging) {

			synchronized (gameService.myCards) {
				// The card under the finger is found from the last to the first, matching the
				// drawing order.
				for (int i = gameService.myCards.size() - 1; i >= 0; i--) {
					MyPlayCard card = (MyPlayCard) gameService.myCards.get(i);
					if (card.getRect().contains(x, y)) {
						setMyCardsSelected(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * 把拖选范围内的牌设为与起点牌相同的选中状态
	 * 
	 * @param cardIndex
	 *            拖到的牌的序号
	 */
	public void setMyCardsSelected(int cardIndex) {

		// The lock keeps the range update from racing with the drawing of the hand.
		synchronized (gameService.myCards) {
			// Every card between the start card and the card under the finger, both included,
			// takes the start card's state. Moving back toward the start does not undo cards
			// selected further out.
			if (cardIndex > dragStartIndex) {
				for (int i = dragStartIndex; i <= cardIndex; i++) {
					((MyPlayCard) gameService.myCards.get(i)).setSelected(cardSelected);
				}
				// dragCount is the size of the range; for example, from card 3 to card 8 it is 6,
				// which is over 5 and so runs setAvailableCards on release.
				dragCount = cardIndex - dragStartIndex + 1;
			} else {
				for (int i = cardIndex; i <= dragStartIndex; i++) {
					((MyPlayCard) gameService.myCards.get(i)).setSelected(cardSelected);
				}
				dragCount = dragStartIndex - cardIndex + 1;
			}
			// Redraws so the selection follows the finger during the move.
			invalidate();
		}

	}

}
