/*
 * Plays a Doudizhu table against two AI seats from start to finish under Robolectric. open() goes
 * from the main menu's first button, through the game service that touch started, to the config
 * activity. After that the tests act only by touching the drawn view, and they check the service's
 * public fields. Cards are int codes, rank*10+suit, with rank 0 for a 3 up to 12 for a 2, and
 * jokers 125 and 126. deal() rigs the hands while the cards are turned, and until() wraps
 * Host.waitFor with an assertion. Static service settings that a test changes are put back in
 * open() and in stopTimers().
 */
package renralio.laoyoupuker.games.doudizhu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import renralio.laoyoupuker.Host;
import renralio.laoyoupuker.R;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuGameConfigActivity;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuGamePauseActivity;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuGameService;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuMainMenuActivity;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuRoundEndActivity;
import renralio.laoyoupuker.games.doudizhu.activity.DoudizhuWifiService;
import renralio.laoyoupuker.games.doudizhu.model.Card;
import renralio.laoyoupuker.games.doudizhu.model.MyPlayCard;
import renralio.laoyoupuker.games.doudizhu.model.Player;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.model.User;
import renralio.laoyoupuker.main.view.ImageButton;

/** The table against two AI players, reached by "play alone" and played through its drawn controls. */
@RunWith(RobolectricTestRunner.class)
public class DoudizhuTableTest {
    /**
     * Kept so that tests can reach the application, send broadcasts and get system services
     * through it.
     */
    DoudizhuMainMenuActivity menu;
    /**
     * The controller is kept as well as the activity because tests drive Home, pause and resume
     * through it.
     */
    ActivityController<DoudizhuGameConfigActivity> table;
    DoudizhuGameConfigView view;
    DoudizhuGameService game;
    /**
     * An 800×480 off-screen bitmap that every frame() draws into; nothing here reads its pixels.
     */
    final Canvas screen = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

    void open() throws Exception {
        DoudizhuGameService.curNetworkType = 0; // a network test before may leave it on Bluetooth
        Host.startMainMenu();
        menu = Robolectric.buildActivity(DoudizhuMainMenuActivity.class).setup().get();
        DoudizhuMainMenuView menuView = (DoudizhuMainMenuView) content(menu);
        // Touching the first menu button starts the game service whose intent is taken below, so
        // this touch has to come before that call.
        touch(menuView, ((ImageButton) menuView.menuButtons.get(0)).getRect());
        // The Wifi service is served with no intent; the game service gets the intent the touch
        // started.
        Host.serve(DoudizhuWifiService.class, null);
        game = Host.serve(DoudizhuGameService.class, shadowOf(menu.getApplication()).getNextStartedService());
        // Each AI seat waits 100 ms so that bids run quickly; the sound test raises this to 1000.
        DoudizhuGameService.aiCallRequestWaitTime = 100;
        table = Host.open(DoudizhuGameConfigActivity.class);
        // The cast below holds only once the activity's content has become the config view.
        Host.waitFor(table.get(), () -> content(table.get()) instanceof DoudizhuGameConfigView);
        view = (DoudizhuGameConfigView) content(table.get());
        // Draws once, as on a first frame, before any test touches the view.
        frame();
    }

    /**
     * Runs after each test so that no timer or check timer goes on into the next test. game stays
     * null if open() failed before the service was served. MAX_TIMEOUT goes back to 31 because the
     * timeout test lowers it and the static field outlives the test.
     */
    @After
    public void stopTimers() {
        if (game != null) {
            game.initAllTimer();
            game.stopCheckTimer();
            game.onDestroy();
        }
        DoudizhuGameService.MAX_TIMEOUT = 31;
    }

    /**
     * The first child of the content frame is the view the activity set as its content.
     */
    static View content(Activity a) {
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** What the phone does on every frame: the view draws the table. */
    void frame() {
        view.draw(screen);
    }

    /**
     * DOWN and UP at the rect's centre with the same timestamp, a tap with no movement.
     */
    static void touch(View v, Rect r) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    /**
     * Draws first so the rect is read from the current frame. The always-true check then gives
     * Host.waitFor a single settle step after the touch.
     */
    void tap(Object button) throws InterruptedException {
        frame();
        touch(view, ((ImageButton) button).getRect());
        Host.waitFor(table.get(), () -> true);
    }

    /**
     * Host.waitFor can return with the check still false, so the assert turns a timeout into a
     * test failure.
     */
    void until(Host.Check check) throws InterruptedException {
        Host.waitFor(table.get(), check);
        assertTrue(check.ok());
    }

    /**
     * Index 0 is the user's seat (playertype 2, the selected user's name); 1 and 2 are the AI
     * seats, as the first test checks.
     */
    Player seat(int i) {
        return game.players.get(i);
    }

    /**
     * The test's own deal, made while the cards are turned: seat i gets hands[i], the rest of
     * the pack goes round the seats in order and its last three cards are the bottom cards.
     */
    void deal(int[]... hands) throws InterruptedException {
        // The hands are replaced only once state 103 is reached, so whatever the service dealt is
        // overwritten.
        until(() -> game.state == 103);
        List<Integer> pack = new ArrayList<>();
        // 52 codes: rank 0..12 times 10 plus suit 1..4, e.g. 31..34 are the four 6s; with the two
        // jokers the pack holds 54.
        for (int rank = 0; rank < 13; rank++) for (int suit = 1; suit <= 4; suit++) pack.add(rank * 10 + suit);
        pack.addAll(Arrays.asList(125, 126));
        for (int i = 0; i < 3; i++) {
            seat(i).cards = new ArrayList<>();
            for (int c : hands[i]) seat(i).cards.add(c);
            // Drops the rigged cards from the pack so they aren't dealt twice.
            pack.removeAll(seat(i).cards);
        }
        // Deals round the seats and skips seats that already hold 17. If no hand is over 17,
        // exactly 3 cards remain. E.g. JOKERS, NONE, NONE: 52 remain, 15+17+17=49 are dealt, 3
        // left.
        for (int k = 0; pack.size() > 3; k++) if (seat(k % 3).cards.size() < 17) seat(k % 3).cards.add(pack.remove(0));
        for (int i = 0; i < 3; i++) {
            // The AI's own card list is rebuilt from the rigged codes so that the AI seats judge
            // the hands the test gave them.
            seat(i).ai.curCardList.clear();
            for (int c : seat(i).cards) seat(i).ai.curCardList.add(new Card(c));
        }
        // The three leftover codes become the bottom cards the landowner takes.
        game.allCards = new ArrayList<>(pack);
        // Sorted again, since rigged and dealt cards were appended without order.
        game.sortPlayersCards();
    }

    /** Deals the hands and waits for the user's bid. */
    void bidAfter(int[]... hands) throws InterruptedException {
        deal(hands);
        until(() -> game.state == 111);
    }

    void start() throws Exception {
        open();
        tap(view.configButtons.get(0));
    }

    @Test
    public void opensTableWithTwoDifferentAiPlayers() throws Exception {
        open();
        LypkApplication app = (LypkApplication) menu.getApplication();
        assertEquals(2, seat(0).playertype);
        assertEquals(((User) app.users.get(app.selUser)).name, seat(0).getName());
        for (int i = 1; i < 3; i++) {
            assertEquals(1, seat(i).playertype);
            assertTrue(Arrays.asList(DoudizhuGameConfigView.ai_name).contains(seat(i).getName()));
        }
        assertNotEquals(seat(1).getName(), seat(2).getName());
        assertEquals(0, ((ImageButton) view.configButtons.get(0)).getState());
    }

    @Test
    public void startDealsSeventeenEachAndThreeBottomCardsThenBids() throws Exception {
        start();
        List<Integer> states = new ArrayList<>();
        // Records each state once, in the order first seen, until the bid, so skipped or extra
        // states show up in the list.
        Host.waitFor(table.get(), () -> {
            if (!states.contains(game.state)) states.add(game.state);
            return game.state == 111;
        });
        assertEquals(Arrays.asList(102, 103, 111), states);
        for (int i = 0; i < 3; i++) assertEquals(17, seat(i).cards.size());
        // 54 - 3*17 = 3 bottom cards.
        assertEquals(3, game.allCards.size());
        assertEquals(17, game.myCards.size());
    }

    /** Hands: with no joker and no bomb a seat bids nothing; both jokers bid 3, a bomb (four 6s) 2. */
    static final int[] NONE = {}, JOKERS = {125, 126}, BOMB = {31, 32, 33, 34};

    @Test
    public void bidsRedealWhenAllPassAndThreeMakesTheLandowner() throws Exception {
        start();
        bidAfter(JOKERS, NONE, NONE);
        // Button 3 passes; with both AI hands holding no joker or bomb, everyone has passed.
        tap(view.callButtons.get(3));
        until(() -> game.state == 102); // all passed: dealt again, the AI players bid first now
        // In this deal seat 1's bomb bids 2 and seat 2 bids 0, both before the user.
        deal(JOKERS, BOMB, NONE);
        // Copied now, before the landowner takes the bottom cards.
        List<Integer> bottom = new ArrayList<>(game.allCards);
        until(() -> game.state == 111);
        assertEquals(2, seat(1).callpoint);
        assertEquals(0, seat(2).callpoint);
        frame();
        // Buttons 0..2 bid 1..3 and button 3 passes. With 2 as the highest bid, bids 1 and 2 show
        // state 3 and 3 and pass show 0.
        for (int i = 0; i < 4; i++) assertEquals(i < 2 ? 3 : 0, ((ImageButton) view.callButtons.get(i)).getState());
        tap(view.callButtons.get(0));
        // The refused bid of 1 leaves the state at 111.
        assertEquals(111, game.state);
        tap(view.callButtons.get(2));
        until(() -> game.state == 114);
        assertEquals(0, game.landowner);
        // 17 dealt + 3 bottom = 20.
        assertEquals(20, game.myCards.size());
        assertTrue(seat(0).cards.containsAll(bottom));
    }

    void tapCard(int value) throws InterruptedException {
        frame();
        // Presses a 6-px strip at the card's left edge, centred 3 px in. Codes are unique in a
        // pack, so at most one card is touched.
        for (MyPlayCard c : game.myCards) if (c.value == value) touch(view, new Rect(c.getRect().left, c.getRect().top, c.getRect().left + 6, c.getRect().bottom));
        Host.waitFor(table.get(), () -> true);
    }

    void drag(int from, int to) throws InterruptedException {
        frame();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // DOWN goes to card from, MOVE and UP to card to, all with one timestamp; the test shows
        // this selects the run between them.
        for (int a = 0; a < 3; a++)
            for (MyPlayCard c : game.myCards)
                if (c.value == (a == 0 ? from : to)) view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[a], c.getRect().left + 3, c.getRect().centerY(), 0));
        Host.waitFor(table.get(), () -> true);
    }

    List<Integer> selected() {
        List<Integer> values = new ArrayList<>();
        // Follows myCards, which runs high to low, so a drag from 33 to 31 reads 33, 32, 31 and
        // the last card is the lowest.
        for (MyPlayCard c : game.myCards) if (c.isSelected()) values.add(c.value);
        return values;
    }

    /**
     * Button 0 plays, 1 passes, 2 hints; state 3 marks a button that can't be used now, e.g. pass
     * while leading.
     */
    int state(int button) {
        frame();
        return ((ImageButton) view.playButtons.get(button)).getState();
    }

    /** The user's turns until a seat has no cards: lead the lowest card, follow with the hint or pass. */
    void playRound() throws InterruptedException {
        // Each loop is one user turn; the cap of 60 fails a round that stalls.
        for (int turns = 0; game.checkWin() < 0; turns++) {
            assertTrue(turns < 60);
            Host.waitFor(table.get(), () -> game.state == 114 || game.checkWin() > -1);
            // The wait ended on a win, not on the user's turn.
            if (game.state != 114) continue;
            // Leading with nothing selected leaves play at state 3, so the lowest card is picked
            // first.
            if (game.putPlayerNo == 0 && state(0) == 3) tapCard(game.myCards.get(game.myCards.size() - 1).value);
            if (game.putPlayerNo != 0) tap(view.playButtons.get(2));
            // If play is still unusable because the hint found nothing, pass instead.
            if (game.state == 114) tap(view.playButtons.get(state(0) == 3 ? 1 : 0));
        }
    }

    String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void playsARoundToTheSavedScoreAndContinuesWithTheNextDeal() throws Exception {
        start();
        until(() -> game.state == 111);
        tap(view.callButtons.get(2));
        playRound();
        // the round-end screen is started from the UI thread, not from the game's timer
        shadowOf(table.get()).clearNextStartedActivities();
        // Up to 4 s for state 115, then 200 ms more on the test thread without running the UI
        // thread. Nothing started by then shows the game's timer did not start the screen.
        for (int i = 0; i < 400 && game.state != 115; i++) Thread.sleep(10);
        Thread.sleep(200);
        assertNull(shadowOf(table.get()).peekNextStartedActivity());
        // Running the UI thread then starts it.
        Host.waitFor(table.get(), () -> shadowOf(table.get()).peekNextStartedActivity() != null);
        Activity end = Host.open(DoudizhuRoundEndActivity.class).get();

        int stake = game.roundPoint, won = game.winner == 0 ? 1 : -1;
        // The stake is 6 or 12 times roundmultipoint. The landowner wins or loses it and each
        // other seat pays or gets half: e.g. 12 with the user winning gives +12, -6, -6.
        assertTrue(stake == 6 * game.roundmultipoint || stake == 12 * game.roundmultipoint);
        assertEquals(won * stake, seat(0).roundScore);
        assertEquals(-won * stake / 2, seat(1).roundScore);
        assertEquals(-won * stake / 2, seat(2).roundScore);
        assertEquals("" + seat(0).roundScore, text(end, R.id.txt_doudizhu_round_end_my_score));
        assertEquals("" + seat(1).roundScore, text(end, R.id.txt_doudizhu_round_end_next_user_score));
        assertEquals("" + seat(2).roundScore, text(end, R.id.txt_doudizhu_round_end_prev_user_score));
        // The scores are stored in the app's files dir under Laoyoupuke/lypk_config.lypk, in user
        // 0's ddzscore object.
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(new File(end.getFilesDir(), "Laoyoupuke/lypk_config.lypk").toPath())))
                .getJSONArray("users").getJSONObject(0).getJSONObject("ddzscore");
        assertEquals(1, saved.getInt("playcount"));
        assertEquals(won > 0 ? 1 : 0, saved.getInt("l_wins"));

        // Back leaves the round-end screen open; only a tap on its layout closes it.
        end.onBackPressed();
        assertFalse(end.isFinishing());
        end.findViewById(R.id.ll_doudizhu_round_end).performClick();
        Host.back(table.get(), end);
        assertEquals(116, game.state);
        tap(view.continueButton);
        until(() -> game.state == 102);
        // Each seat starts at 100 and gets its round score added once.
        for (int i = 0; i < 3; i++) assertEquals(100 + seat(i).roundScore, seat(i).score);
    }

    @Test
    public void selectsPlaysRefusesHintsAndPasses() throws Exception {
        start();
        // pairs of 6s, 8s, aces and 2s and both jokers; the round brings a third 6, 8, ace and 2
        bidAfter(new int[] {31, 32, 51, 52, 111, 112, 121, 122, 125, 126}, NONE, NONE);
        // Button 0 bids 1.
        tap(view.callButtons.get(0));
        until(() -> game.state == 114); // the AI players pass: the highest bid, 1, is the landowner
        assertEquals(0, game.landowner);
        assertEquals(3, state(1)); // no pass while leading
        tapCard(31);
        assertEquals(Arrays.asList(31), selected());
        tapCard(31);
        assertEquals(Arrays.asList(), selected());
        // 33 came from the rest of the pack; the drag selects the run down to 31.
        drag(33, 31);
        assertEquals(Arrays.asList(33, 32, 31), selected());
        tapCard(33);
        tap(view.playButtons.get(0));
        // putCards is indexed by seat and holds that seat's last play, high to low.
        assertEquals(Arrays.asList(32, 31), game.putCards.get(0));
        until(() -> game.state == 114);
        assertEquals(Arrays.asList(102, 104), game.putCards.get(1)); // two kings
        tapCard(51); // one tap takes the pair of 8s, which does not beat the kings
        assertEquals(Arrays.asList(52, 51), selected());
        assertEquals(3, state(0));
        // Play was unusable, so the hand stays at 18 (20 - 2).
        tap(view.playButtons.get(0));
        assertEquals(18, game.myCards.size());
        // The first hint offers the pair of aces; the second moves to the next higher pair, the
        // 2s, which include 123 and 124 from the deal.
        tap(view.playButtons.get(2));
        assertEquals(Arrays.asList(114, 112), selected());
        tap(view.playButtons.get(2));
        assertEquals(Arrays.asList(124, 123), selected());
        tap(view.playButtons.get(0));
        assertEquals(Arrays.asList(124, 123), game.putCards.get(0));
        until(() -> game.state == 114); // nobody beats the 2s: lead a 3, the AI players follow
        // Code 1 is a 3.
        tapCard(1);
        tap(view.playButtons.get(0));
        until(() -> game.state == 114);
        tap(view.playButtons.get(1));
        assertTrue(seat(0).msgPass.contains(game.duihua[0]));
        assertTrue(game.putCards.get(0).isEmpty());
        // 20 - 2 - 2 - 1 = 15.
        assertEquals(15, game.myCards.size());
    }

    DataSource sound(int index, int gender) {
        // This is the URI ShadowMediaPlayer gets for a raw sound resource, so it compares equal to
        // what was played.
        return DataSource.toDataSource("android.resource://renralio.laoyoupuker/" + game.getSoundResID(index, gender));
    }

    @Test
    public void aiPlayersPlayOrPassWithTheirWordsAndSounds() throws Exception {
        // A copy-on-write list, since sound threads add to it while the test thread reads it.
        List<DataSource> sounds = new CopyOnWriteArrayList<>();
        start();
        // Records every source played; MediaInfo gives each a 1000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(played -> {
            sounds.add(played);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // AI 1 holds both jokers, so it bids 3 and becomes landowner once the user passes.
        bidAfter(NONE, JOKERS, NONE);
        // A sound's thread reads it from fields that the next seat's sound overwrites: each AI
        // seat now waits 1 s, so every thread has read its own before the next seat plays, also
        // when AI 1 leads before the pause below.
        DoudizhuGameService.aiCallRequestWaitTime = 1000;
        tap(view.callButtons.get(3));
        // Home as AI 1 becomes the landowner, before its lead: continuing lets it lead at once
        until(() -> game.isFirstRequest || game.state == 114);
        // userLeaving then pause is what Home does to the table.
        table.userLeaving().pause();
        Activity pause = Host.open(DoudizhuGamePauseActivity.class).get();
        // As a user reads the pause screen, AI 1's first move, begun before the pause, ends first
        Host.waitFor(table.get(), () -> Thread.getAllStackTraces().values().stream().noneMatch(
                trace -> Arrays.stream(trace).anyMatch(f -> f.getClassName().endsWith("StartPutCardsTask"))));
        pause.findViewById(R.id.game_continue_button).performClick();
        Host.back(table.get(), pause);
        table.resume();
        until(() -> sounds.contains(sound(game.Sound_IndexContinues, seat(1).gender))); // AI 1 bid 3 and led
        until(() -> game.state == 114); // AI 2 answered
        List<Integer> lead = game.putCards.get(1), answer = game.putCards.get(2);
        assertEquals(1, game.landowner);
        // AI 1 took the bottom cards: 20 minus its lead. nextCardCount follows seat 1 and
        // prevCardCount seat 2, as the next two lines check.
        assertEquals(20 - lead.size(), game.nextCardCount);
        assertEquals(17 - answer.size(), game.prevCardCount);
        assertEquals(game.nextCardCount, seat(1).cards.size());
        assertEquals(game.prevCardCount, seat(2).cards.size());
        // Cleared so that only sounds after the user's pass count.
        sounds.clear();
        tap(view.playButtons.get(1));
        until(() -> game.showNextDuihua && seat(1).ai.msgPass.contains(game.duihua[1])); // AI 1 passed
        assertTrue(game.putCards.get(1).isEmpty());
        until(() -> {
            // Any of the four pass sounds, Sound_IndexPass to Sound_IndexPass + 3, in seat 1's
            // gender.
            for (int i = 0; i < 4; i++) if (sounds.contains(sound(game.Sound_IndexPass + i, seat(1).gender))) return true;
            return false;
        });
    }

    @Test
    public void autoPlayPlaysTheUsersSeatUntilSwitchedBackOrDealtAgain() throws Exception {
        start();
        bidAfter(NONE, NONE, NONE);
        // Toolbar button 1 toggles auto play: myPlayMode 2 is on, 1 is off.
        tap(view.toolbarButtons.get(1));
        assertEquals(2, game.myPlayMode);
        until(() -> game.state == 102 && game.myPlayMode == 1); // its AI passed for the user, all passed: the new deal switches back
        bidAfter(JOKERS, NONE, NONE);
        tap(view.toolbarButtons.get(1));
        // The lead shows as landputcount above 0 and fewer than 20 cards in the hand.
        until(() -> game.landputcount > 0 && game.myCards.size() < 20); // its AI bid 3 for the user and led
        assertEquals(0, game.landowner);
        tap(view.toolbarButtons.get(1));
        assertEquals(1, game.myPlayMode);
        until(() -> game.state == 114);
        int cards = game.myCards.size();
        // 500 ms with auto play off: neither the state nor the hand changes, so the seat waits for
        // the user.
        Thread.sleep(500);
        Host.waitFor(table.get(), () -> true);
        assertEquals(114, game.state);
        assertEquals(cards, game.myCards.size());
    }

    @Test
    public void timeoutBidsNothingPassesWhenFollowingAndLetsItsAiLead() throws Exception {
        // Lowered from 31 so the user's turns time out quickly; stopTimers puts it back.
        DoudizhuGameService.MAX_TIMEOUT = 2;
        start();
        deal(NONE, NONE, NONE);
        until(() -> game.state == 102); // the user's time ran out on bid 0, all passed
        bidAfter(JOKERS, NONE, NONE);
        tap(view.callButtons.get(2));
        until(() -> game.landputcount > 0); // time ran out on the lead: its AI played
        until(() -> game.state == 114 && game.putPlayerNo != 0);
        int cards = game.myCards.size();
        // After a timeout while following, the seat shows its pass words and its hand is
        // unchanged.
        until(() -> seat(0).msgPass.contains(game.duihua[0]));
        assertEquals(cards, game.myCards.size());
    }

    /**
     * Has to be called while cards are being dealt. It checks that myCardCount stands still while
     * paused and grows after continue, so three calls in a row need cards left to deal each time.
     */
    void continueAfterPause() throws Exception {
        Host.waitFor(table.get(), () -> true);
        int state = game.state, dealt = game.myCardCount;
        assertTrue(game.isPause);
        Thread.sleep(300);
        assertEquals(dealt, game.myCardCount);
        Activity pause = Host.open(DoudizhuGamePauseActivity.class).get();
        assertTrue(pause.findViewById(R.id.game_continue_button).isEnabled());
        pause.findViewById(R.id.game_continue_button).performClick();
        // Continue sets RESULT_OK, which Host.back hands back to the table.
        assertEquals(Activity.RESULT_OK, shadowOf(pause).getResultCode());
        Host.back(table.get(), pause);
        // Both the service's and the activity's pause flags are cleared, and the state is kept.
        assertFalse(game.isPause || table.get().isShowPause);
        assertEquals(state, game.state);
        until(() -> game.myCardCount > dealt);
    }

    @Test
    public void homeScreenOffAndACallPauseTheRoundAndContinueResumesIt() throws Exception {
        start();
        // userLeaving alone stands for Home.
        table.userLeaving();
        continueAfterPause();
        menu.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        continueAfterPause();
        // A ringing call is the third way to pause.
        shadowOf((TelephonyManager) menu.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        continueAfterPause();
    }

    @Test
    public void exitAsksAndYesLeavesTheTableAndStopsItsTimers() throws Exception {
        start();
        until(() -> game.state == 111);
        // Toolbar button 3 opens the exit dialog, and so does back.
        tap(view.toolbarButtons.get(3));
        assertTrue(game.showExitDialog);
        tap(view.exitNoButton);
        assertFalse(game.showExitDialog);
        table.get().onBackPressed();
        assertTrue(game.showExitDialog);
        tap(view.exitYesButton);
        assertTrue(table.get().isFinishing());
        // A bid countdown that stays the same over 1.1 s shows its timer stopped; the state is -1
        // after leaving.
        int countdown = game.myCallTime;
        Thread.sleep(1100);
        assertEquals(countdown, game.myCallTime);
        assertEquals(-1, game.state);
    }
}
