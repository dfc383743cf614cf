/*
 * Checks the doudizhu rules by calling the game service, the AI and the score model directly; only
 * score() starts the main menu, so that the application holds the selected user. Each test builds
 * hands and tables as Card lists from integer codes and writes the service's fields by hand before
 * the call under test. The service comes from Robolectric's builder without its create step, so
 * fields such as putCards, myCards, players and the seat numbers hold only what a test writes.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import renralio.laoyoupuker.Host;
import renralio.laoyoupuker.games.doudizhu.model.AI;
import renralio.laoyoupuker.games.doudizhu.model.CARDSTYLE;
import renralio.laoyoupuker.games.doudizhu.model.CARDSTYLE.CARDTYPE;
import renralio.laoyoupuker.games.doudizhu.model.Card;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuScore;
import renralio.laoyoupuker.games.doudizhu.model.MyPlayCard;
import renralio.laoyoupuker.games.doudizhu.model.Player;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.model.User;

/** The rules the table rests on. Cards are rank * 10 + suit, rank 0 being the 3 and 12 the 2; 125 and 126 are the jokers. */
@RunWith(RobolectricTestRunner.class)
public class DoudizhuRulesTest {
    /**
     * JUnit builds a new test object for each test, so each test gets its own service.
     */
    final DoudizhuGameService game = Robolectric.buildService(DoudizhuGameService.class).get();

    static List<Card> cards(int... values) {
        List<Card> list = new ArrayList<>();
        for (int v : values) list.add(new Card(v));
        return list;
    }

    /**
     * Casts every element to Card, so a list holding anything else fails with a
     * ClassCastException.
     */
    static List<Integer> values(List<?> cards) {
        List<Integer> list = new ArrayList<>();
        for (Object c : cards) list.add(((Card) c).getValue());
        return list;
    }

    @Test
    public void serviceAndAiRecogniseTheSameCardTypes() {
        // Each entry holds the expected type, the expected mainMin and the cards. mainMin is the
        // lowest rank of the main cards, e.g. 2 for the pair 21, 22 of fives, and -1 for the
        // rocket and for each error. The errors are 1 and 11, a 3 and a 4; the triple of 3s with
        // two unlike singles 11 and 21; and the straight 81 to 121, which runs from jack up to 2.
        Object[][] plays = {
            {CARDTYPE.SINGLECARD, 0, new int[] {1}},
            {CARDTYPE.BOTHCARDS, 2, new int[] {21, 22}},
            {CARDTYPE.BOMBROCKET, -1, new int[] {125, 126}},
            {CARDTYPE.ERRORCARDS, -1, new int[] {1, 11}},
            {CARDTYPE.THREECARDS, 0, new int[] {1, 2, 3}},
            {CARDTYPE.THREECARDSOFONE, 0, new int[] {1, 2, 3, 11}},
            {CARDTYPE.THREECARDSOFTWO, 0, new int[] {1, 2, 3, 11, 12}},
            {CARDTYPE.ERRORCARDS, -1, new int[] {1, 2, 3, 11, 21}},
            {CARDTYPE.LINKCARDS, 0, new int[] {1, 11, 21, 31, 41}},
            {CARDTYPE.ERRORCARDS, -1, new int[] {81, 91, 101, 111, 121}},
            {CARDTYPE.LINKBOTHCARDS, 0, new int[] {1, 2, 11, 12, 21, 22}},
            {CARDTYPE.PLANECARDS, 0, new int[] {1, 2, 3, 11, 12, 13}},
            {CARDTYPE.PLANECARDSOFONE, 0, new int[] {1, 2, 3, 11, 12, 13, 51, 61}},
            {CARDTYPE.PLANECARDSOFTWO, 0, new int[] {1, 2, 3, 11, 12, 13, 51, 52, 61, 62}},
            {CARDTYPE.BOMBCARDS, 0, new int[] {1, 2, 3, 4}},
            {CARDTYPE.BOMBCARDSOFONE, 0, new int[] {1, 2, 3, 4, 51, 61}},
            {CARDTYPE.BOMBCARDSOFTWO, 0, new int[] {1, 2, 3, 4, 51, 52, 61, 62}},
        };
        for (Object[] play : plays) {
            CARDSTYLE mine = game.getCardStyle(cards((int[]) play[2])), ai = new AI().getCardStyle(cards((int[]) play[2]));
            String hand = Arrays.toString((int[]) play[2]);
            assertEquals(hand, play[0], mine.cardType);
            assertEquals(hand, play[1], mine.mainMin);
            // The AI must agree with the service on type, mainMin and mainCount for every entry.
            // mainCount is checked only against the service, not against a fixed value.
            assertEquals(hand, mine.cardType, ai.cardType);
            assertEquals(hand, mine.mainMin, ai.mainMin);
            assertEquals(hand, mine.mainCount, ai.mainCount);
        }
    }

    boolean canSend(int[] table, int... play) {
        // Builds three empty lists, one per seat, then puts the table cards into seat 1's list as
        // plain Integer codes. putPlayerNo marks seat 1 as the last seat to put.
        game.putCards = new ArrayList<>(Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
        for (int c : table) game.putCards.get(1).add(c);
        game.putPlayerNo = 1;
        return game.canSend(cards(play));
    }

    @Test
    public void aPlayMustBeatTheTableWithTheSameTypeOrABomb() {
        // fives is a pair of 5s (rank 2), bomb is four 3s, and rocket is both jokers.
        int[] none = {}, fives = {21, 22}, bomb = {1, 2, 3, 4}, rocket = {125, 126};
        // An empty table takes any valid type, such as the straight 3 to 7, but not the error pair
        // of a 3 and a 4.
        assertTrue(canSend(none, 1, 11, 21, 31, 41));
        assertFalse(canSend(none, 1, 11));
        // The pair of 6s (rank 3) beats the fives. The 4s (rank 1) don't, and neither does another
        // pair of 5s (23, 24), so a play must rank strictly higher. A pair can't answer a single,
        // and a six-card straight can't answer a five-card one, while 4 to 8 beats 3 to 7.
        assertTrue(canSend(fives, 31, 32));
        assertFalse(canSend(fives, 11, 12));
        assertFalse(canSend(fives, 23, 24));
        assertFalse(canSend(new int[] {21}, 31, 32));
        assertFalse(canSend(new int[] {1, 11, 21, 31, 41}, 11, 21, 31, 41, 51, 61));
        assertTrue(canSend(new int[] {1, 11, 21, 31, 41}, 11, 21, 31, 41, 51));
        // A bomb beats a pair, a bomb of 4s beats one of 3s, the rocket beats a bomb, and no bomb
        // beats the rocket.
        assertTrue(canSend(fives, bomb));
        assertTrue(canSend(bomb, 11, 12, 13, 14));
        assertTrue(canSend(bomb, rocket));
        assertFalse(canSend(rocket, 11, 12, 13, 14));
    }

    List<Integer> hint(int... table) {
        // myCards is replaced on each call, so tipPai sees only the fixed hand below.
        game.myCards = new ArrayList<>();
        // a 3, a pair of 4s, three 8s, four queens and both jokers
        for (int c : new int[] {1, 11, 12, 51, 52, 53, 91, 92, 93, 94, 125, 126}) game.myCards.add(new MyPlayCard(c));
        return values(game.tipPai(game.getCardStyle(cards(table))));
    }

    @Test
    public void hintsTakeTheSmallestCardsThatBeatTheTable() {
        // The 4s are lower than the fives, so the answering pair comes from the three 8s. A triple
        // of 3s with a single gets the 8s plus the lone 3 as kicker, and the small joker gets the
        // big one. The bomb of 6s and the straight, which the hand can't match, both get the queen
        // bomb. A bomb of aces gets the rocket, and nothing answers the rocket.
        assertEquals(Arrays.asList(51, 52), hint(21, 22));
        assertEquals(Arrays.asList(51, 52, 53, 1), hint(1, 2, 3, 11));
        assertEquals(Arrays.asList(126), hint(125));
        assertEquals(Arrays.asList(91, 92, 93, 94), hint(31, 32, 33, 34));
        assertEquals(Arrays.asList(91, 92, 93, 94), hint(1, 11, 21, 31, 41));
        assertEquals(Arrays.asList(125, 126), hint(111, 112, 113, 114));
        assertEquals(Arrays.asList(), hint(125, 126));
        // a triple or bomb that finds no kicker leaves the whole bomb to be hinted
        game.myCards = new ArrayList<>(Arrays.asList(new MyPlayCard(91), new MyPlayCard(92), new MyPlayCard(93), new MyPlayCard(94)));
        assertEquals(Arrays.asList(91, 92, 93, 94), values(game.tipPai(game.getCardStyle(cards(1, 2, 3, 11)))));
        game.myCards.add(new MyPlayCard(125));
        assertEquals(Arrays.asList(91, 92, 93, 94), values(game.tipPai(game.getCardStyle(cards(1, 2, 3, 4, 51, 52, 61, 62)))));
    }

    static AI ai(int seat, int... hand) {
        // The seat, the hand and the sort are all set before rehand runs.
        AI ai = new AI();
        ai.setMyIndex(seat);
        ai.curCardList = cards(hand);
        ai.sortCards();
        ai.rehand();
        return ai;
    }

    @Test
    public void aiBidsByJokersAndBombs() {
        // Against -1, a hand with the rocket bids 3. The big joker with a bomb bids 3 against 2. A
        // bomb alone bids 2 against 1 but 0 against 2. Either joker alone bids 1. A pair of 3s, an
        // 8 and a 2, with no joker or bomb, bids 0.
        assertEquals(3, ai(1, 125, 126, 1).callScore(-1));
        assertEquals(3, ai(1, 126, 1, 2, 3, 4).callScore(2));
        assertEquals(2, ai(1, 1, 2, 3, 4, 51).callScore(1));
        assertEquals(0, ai(1, 1, 2, 3, 4, 51).callScore(2));
        assertEquals(1, ai(1, 126, 1, 51).callScore(0));
        assertEquals(1, ai(1, 125, 1, 51).callScore(-1));
        assertEquals(0, ai(1, 1, 2, 51, 121).callScore(-1));
    }

    @Test
    public void aiLeadsAndFollowsWithTheSmallestFittingCards() {
        // Leading, the AI plays the single 3 before the 8s or the king, and plays the straight 3
        // to 7 whole rather than a single.
        assertEquals(Arrays.asList(1), values(ai(1, 1, 51, 52, 101).sendCards()));
        assertEquals(Arrays.asList(1, 11, 21, 31, 41), values(ai(1, 1, 11, 21, 31, 41, 101, 102).sendCards()));
        AI follower = ai(1, 1, 31, 32, 101, 102, 125);
        // preCardList[0] holds the pair of 5s to follow. The AI answers with its lowest fitting
        // pair, the 6s, and those two leave its six-card hand, leaving four.
        follower.preCardList[0].addAll(cards(21, 22));
        assertEquals(Arrays.asList(31, 32), values(follower.sendCards()));
        assertEquals(4, follower.curCardList.size());
        AI beaten = ai(1, 1, 11, 21);
        // Against a pair of 2s, holding only three singles, the AI returns an empty list and keeps
        // all its cards.
        beaten.preCardList[0].addAll(cards(121, 122));
        assertTrue(beaten.sendCards().isEmpty());
        assertEquals(3, beaten.curCardList.size());
    }

    /** The selected user at seat 0 and two AI players at a table whose cards are all still in hand. */
    DoudizhuScore score() throws Exception {
        Host.startMainMenu();
        LypkApplication app = (LypkApplication) org.robolectric.RuntimeEnvironment.getApplication();
        game.application = app;
        game.players = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Seat 0 takes constructor argument 2 and seats 1 and 2 take 1. Each seat's number and
            // AI type equal its index, and initCards runs for each player.
            Player p = new Player(i == 0 ? 2 : 1);
            p.setPlayerNo(i, 0);
            p.setAi_type(i);
            p.initCards();
            game.players.add(p);
        }
        // Seats 1 and 2 are the next and previous seats of seat 0, the user's seat.
        game.nextPlayerNo = 1;
        game.prevPlayerNo = 2;
        return ((User) app.users.get(app.selUser)).doudizhuScore;
    }

    @Test
    public void stakeIsTwiceTheBidDoubledPerBombAndForASpring() throws Exception {
        DoudizhuScore mine = score();
        // the user, landowner on 3 with one bomb, wins before a farmer has played: 3 x 2 x 2, x 2
        game.landowner = 0;
        game.roundcallpoint = 3;
        game.roundmultipoint = 2;
        game.calculateScore(0);
        // 3 × 2 × 2 = 12, doubled for the spring, is 24 for the landowner. Each farmer pays half,
        // -12, so the three scores sum to zero, and the user earns both the landowner mark and the
        // 24-point mark.
        assertEquals(24, game.players.get(0).roundScore);
        assertEquals(-12, game.players.get(1).roundScore);
        assertEquals(-12, game.players.get(2).roundScore);
        assertTrue(mine.landowner_ko);
        assertTrue(mine.point_24);
        assertFalse(mine.farm_ko);

        // the farmers win against AI 1, who played twice, on 1 without bombs: 1 x 2
        game.landowner = 1;
        game.landputcount = 2;
        game.roundcallpoint = 1;
        game.roundmultipoint = 1;
        // Here the argument is seat 0, a farmer. AI 1 as landowner loses 1 × 2 = 2, split as +1 to
        // each farmer. The landowner played twice, so there is no spring and farm_ko stays false.
        game.calculateScore(0);
        assertEquals(-2, game.players.get(1).roundScore);
        assertEquals(1, game.players.get(0).roundScore);
        assertEquals(125, game.players.get(0).score);
        assertFalse(mine.farm_ko);

        // again, but AI 1 played once only: the farmers' spring doubles it
        game.landputcount = 1;
        // 1 × 2 × 2 = 4 for the landowner and +2 per farmer. The argument is now seat 2, the other
        // farmer, and the user still gets farm_ko.
        game.calculateScore(2);
        assertEquals(-4, game.players.get(1).roundScore);
        assertEquals(2, game.players.get(2).roundScore);
        assertTrue(mine.farm_ko);
        // The three calls counted three games for the user: one win as landowner and two as a
        // farmer.
        assertEquals(3, mine.playcount);
        assertEquals(1, mine.landowner_wins);
        assertEquals(2, mine.farmhand_wins);
    }

    @Test
    public void sixtyPercentWinsOverFiftyGamesRaiseTheLuck() {
        DoudizhuScore score = new DoudizhuScore();
        // 20 + 10 = 30 wins of 50 games is 60%, which gives 1.
        score.playcount = 50;
        score.landowner_wins = 20;
        score.farmhand_wins = 10;
        assertEquals(1, score.getAddInfLuck());
    }

    @Test
    public void aPassBeforeThisSidesDealStillCountsTheSeatsCards() {
        Player me = new Player(2);
        me.setPlayerNo(0, 0);
        game.players = new ArrayList<>(Arrays.asList(me, new Player(2), new Player(2)));
        // As a client whose nextPlayerNo is seat 1, the 17 reported for seat 1 lands in
        // nextCardCount.
        game.hostType = DoudizhuGameService.GAME_TYPE_CLIENT;
        game.nextPlayerNo = 1;
        game.setClientRoundInfo("", (byte) 1, (byte) 17, (byte) 0);
        assertEquals(17, game.nextCardCount);
    }

    @Test
    public void playedBombsAndPlanesCountTowardsTheirAchievements() throws Exception {
        DoudizhuScore mine = score();
        // The bomb adds 1 to bomb_50. The plane and the plane with two singles each add 1 to
        // plane_50.
        game.checkPutCardScore(game.getCardStyle(cards(1, 2, 3, 4)));
        game.checkPutCardScore(game.getCardStyle(cards(1, 2, 3, 11, 12, 13)));
        game.checkPutCardScore(game.getCardStyle(cards(1, 2, 3, 11, 12, 13, 51, 61)));
        assertEquals(1, mine.bomb_50);
        assertEquals(2, mine.plane_50);
    }

    @Test
    public void aJokerPlayedAloneGetsItsBubble() {
        Player me = new Player(2);
        // For a player built with 2, only a lone joker gets a line: the big and small jokers each
        // have their own, and a single 2 (121) gets none.
        assertEquals("大王", me.getMsgChupai(game.getCardStyle(cards(126))));
        assertEquals("小王", me.getMsgChupai(game.getCardStyle(cards(125))));
        assertEquals("", me.getMsgChupai(game.getCardStyle(cards(121))));
        AI ai = new AI();
        // An AI with zhi 3 and an empty msgChupai has its own line for the big joker and another
        // for a single queen (91).
        ai.zhi = 3;
        ai.msgChupai = new ArrayList();
        assertEquals("果亲王！", ai.getMsgChupai(game.getCardStyle(cards(126))));
        assertEquals("皇后也斗不过我", ai.getMsgChupai(game.getCardStyle(cards(91))));
    }

    @Test
    public void aSilentPreviousSeatLosesItsOwnCountdownNotTheNextOnes() {
        game.players = new ArrayList<>(Arrays.asList(new Player(2), new Player(2), new Player(2)));
        game.rcvMsges = new ArrayList<>();
        game.hostType = DoudizhuGameService.GAME_TYPE_SERVER;
        DoudizhuGameService.curNetworkType = 0; // a network test before may leave it on Bluetooth
        game.prevPlayerNo = 2;
        game.nextPlayerNo = 1;
        for (java.util.TimerTask task : new java.util.TimerTask[] {new PrevRequestTimerTask(game), new PrevRequestTimeoutTask(game)}) {
            // Each task runs from the same start: both countdowns shown and prevRequestTime at
            // -15.
            game.showPrevRequestTime = game.showNextRequestTime = true;
            game.prevRequestTime = -15;
            task.run();
            // Either task hides only the previous seat's countdown, leaves the next seat's shown,
            // and sets state to 100.
            assertFalse(game.showPrevRequestTime);
            assertTrue(game.showNextRequestTime);
            assertEquals(100, game.state);
        }
    }
}
