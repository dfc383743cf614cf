package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Service;
import android.graphics.Bitmap;
import android.os.Handler;

import renralio.laoyoupuker.games.doudizhu.model.AI;
import renralio.laoyoupuker.games.doudizhu.model.Card;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage;
import renralio.laoyoupuker.games.doudizhu.model.MyPlayCard;
import renralio.laoyoupuker.games.doudizhu.model.Player;
import renralio.laoyoupuker.main.activity.LypkApplication;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏控制类
 *
 */
public class DoudizhuGameService extends Service {


    /**
     * app main context
     */
    public LypkApplication application;
    public Handler drawHandler;
    public int state;
    public int selectedPlayer;

    public int myPlayerNo;
    public int curRequestPlayerNo;
    public int landowner;
    public int roundcallpoint;
    public int roundmultipoint;
    public int myPlayMode;
    public int prevPlayerNo;
    public int nextPlayerNo;
    /**
     * 1：server 机， 2 client 机
     */
    public int hostType;
    /**
     * bluetooth service
     */
    public DoudizhuBluetoothService bluetoothService;
    public DoudizhuGameConfigActivity configActivity;
    /**
     * players
     */
    public ArrayList players;
    /**
     * 当前玩家手中牌
     */
    public ArrayList myCards;
    public int gameMode;
    /**
     * 所有人出过的牌
     */
    public ArrayList putCards;
    public ArrayList bmSelectAI;
    /**
     * AI request no
     */
    public int aiRequestNo;
    public ArrayList remainCards;
    public ArrayList curPutCards;
    public int putPlayerNo;

    public int prevCardCount;
    public int nextCardCount;
    public String roundLog;
    /**
     * hostType takes one of these: 1 for the server device, 2 for a client.
     */
    public static int GAME_TYPE_SERVER = 1;
    public static int GAME_TYPE_CLIENT = 2;
    public boolean isMyAiRehnading = false;
    public boolean isAiRehnading = false;
    public Timer timer = null;
    public Timer aiCallTimer = null;
    public Timer myCallTimer = null;
    public Timer aiRequestTimer = null;
    public Timer myRequestTimer = null;
    public Timer prevMsgShowTimer = null;
    public Timer nextMsgShowTimer = null;
    public Timer myMsgShowTimer = null;
    public boolean showMyRequestTime = false;
    public boolean showMyCallTime = false;
    /**
     * These countdowns are in seconds. They keep their value across a pause so setContinue can
     * resume them.
     */
    public int myRequestTime = 0;
    public int myCallTime = 0;
    public int oriFocusPlayerNo;

    public DoudizhuWifiService wifiService;
    public static int curNetworkType = 0;

    private ArrayList extraList;

    public String[] duihua;
    public boolean isPause = false;
    public boolean isPauseError = false;
    public boolean isFirstRequest;

    public boolean isLandownerPause = false;
    public boolean isFirstPreview;
    public Handler pausehandler = new GameServiceHandler(this);


    /**
     * 继续
     */
    public void setContinue() {
        // States above 50 are round states (102, 103, 111, 113, 114, 999). stopCheckTimer runs
        // only for those.
        if (this.state > 50) {
            stopCheckTimer();
        }

        // Only the server broadcasts command 39, so clients resume too. A client resumes only
        // itself.
        if (hostType == GAME_TYPE_SERVER) {
            sendAllPlayer(39, (byte) 0,
                    (byte) 0, (byte) 0);
        }

        isPause = false;
        // A pause during the landowner step or before the first play is resumed by rebuilding that
        // step. isFirstRequest is cleared first, and on the server setLandowner sets it true
        // again.
        if (isLandownerPause) {
            System.out.println(isLandownerPause);
            isFirstRequest = false;
            setRemainCards();
            setLandowner(landowner);

            isLandownerPause = false;
        } else if (isFirstRequest) {
            isFirstRequest = false;
            setRemainCards();
            setLandowner(landowner);
            isLandownerPause = false;
        } else {
            // Each state restarts the timers setPause cancelled for that same state. A cancelled
            // java.util.Timer cannot be scheduled again, so a new Timer is created every time.
            if (state == 102) {
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                CardDealTickRepeatTask task = new CardDealTickRepeatTask(this);
                // The deal and open-card animations tick every 100 ms.
                timer.schedule(task, 0, 100);
            }
            if (state == 103) {
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                OpenCardsTickTask task = new OpenCardsTickTask(this);
                timer.schedule(task, 0, 100);
            }
            if (state == 111) {
                if (myMsgShowTimer != null) {
                    myMsgShowTimer.cancel();
                }
                myMsgShowTimer = new Timer();
                // The countdown goes back to 31 seconds only when it has run out. Otherwise it
                // continues from the seconds left at pause, ticking once per second.
                if (myCallTime < 1)
                    myCallTime = 31;
                showMyCallTime = true;
                CallPointTimerTask task = new CallPointTimerTask(this);
                myMsgShowTimer.schedule(task, 0, 1000);
                // In play mode 2 this device's seat is played by its local AI, started with no
                // delay.
                if (myPlayMode == 2) {
                    if (myCallTimer != null) {
                        myCallTimer.cancel();
                    }
                    myCallTimer = new Timer();
                    MyAICallPointTask myAITask = new MyAICallPointTask(
                            this);
                    myCallTimer.schedule(myAITask, 0);
                }
            }
            if (state == 113) {
                continueShowCallPointTimer(oriFocusPlayerNo);
                if (hostType == GAME_TYPE_SERVER
                        && isAI(oriFocusPlayerNo)) {
                    if (aiCallTimer != null) {
                        aiCallTimer.cancel();
                    }
                    aiCallTimer = new Timer();
                    AiCallPointTask aitask = new AiCallPointTask(this);
                    aiCallTimer.schedule(aitask, 0);
                }
            }
            if (state == 114) {
                if (myMsgShowTimer != null) {
                    myMsgShowTimer.cancel();
                }
                showMyRequestTime = true;
                if (myRequestTime < 1)
                    myRequestTime = 31;
                myMsgShowTimer = new Timer();
                RequestTimerTask task = new RequestTimerTask(this);
                myMsgShowTimer.schedule(task, 0, 1000);

                if (myPlayMode == 2) {
                    // The AI play is restarted only if it was running when paused. dropPai runs
                    // before the task is scheduled again.
                    if (isMyAiRehnading) {
                        if (myRequestTimer != null) {
                            myRequestTimer.cancel();
                        }
                        dropPai();
                        myRequestTimer = new Timer();
                        MyRequestTask myre = new MyRequestTask(this);
                        myRequestTimer.schedule(myre, 0);
                    }
                }
            }
            if (state == 999) {

                continueShowRequestTimer(oriFocusPlayerNo);

                // Only the server drives AI seats. A client just resumes the display countdown.
                if (hostType == GAME_TYPE_SERVER
                        && isAI(oriFocusPlayerNo)) {
                    if (isAiRehnading) {
                        if (aiRequestTimer != null)
                            aiRequestTimer.cancel();
                        aiRequestTimer = new Timer();
                        AiRequestTask aire = new AiRequestTask(this);
                        aiRequestTimer.schedule(aire, 0);
                    }
                }
            }

            // After a pause the server sends the points and round info again, so every client
            // shows the same round.
            if (hostType == GAME_TYPE_SERVER && state > 50) {
                sendPoint();
                sendRoundInfo();
            }

        }
    }

    public void setDrawHandler(Handler handler) {
        drawHandler = handler;
    }

    /**
     * 开始抢地主
     */
    public void setGetCards(int playerNo) {
        stopCheckTimer();
        ((Player) players.get(playerNo)).getCards = true;

        checkGetCards();
    }

    /**
     * 确定地主，设置下一个当前的请求角色
     */
    public void setLandowner(int landowner) {
        // initTimer is given the new landowner before any landowner fields change.
        initTimer(landowner);
        this.landowner = landowner;
        curRequestPlayerNo = this.landowner;
        roundcallpoint = ((Player) players.get(landowner)).callpoint;
        putPlayerNo = this.landowner;
        if (landowner == myPlayerNo) {
            ((Player) players.get(myPlayerNo)).type = 1;
            // A hand of exactly 17 means the bottom cards are not in it yet. setContinue can run
            // setLandowner again, and this guard keeps the bottom cards from being added twice.
            // For example, 17 dealt cards plus the bottom cards gives the 20 that is set for the
            // other seats below.
            if (((Player) players.get(myPlayerNo)).cards.size() == 17) {
                for (int i = 0; i < remainCards.size(); i++) {
                    ((Player) players.get(myPlayerNo)).cards
                            .add((Integer) remainCards.get(i));
                    ((Player) players.get(myPlayerNo)).ai.curCardList
                            .add(new Card(((Integer) remainCards.get(i))
                                    .intValue()));
                }
            }
            SortCards();
            initPlayCards(true);
        } else if (landowner == nextPlayerNo) {
            nextCardCount = 20;
        } else if (landowner == prevPlayerNo) {
            prevCardCount = 20;
        }
        initMyAI();
        if (hostType == GAME_TYPE_SERVER) {
            if (isAI(this.landowner)) {
                // The same 17-card guard as above, but applied to an AI landowner whose hand the
                // server holds.
                if (((Player) players.get(this.landowner)).cards.size() == 17) {
                    for (int i = 0; i < remainCards.size(); i++) {
                        ((Player) players.get(this.landowner)).cards
                                .add((Integer) remainCards.get(i));
                        ((Player) players.get(this.landowner)).ai.curCardList
                                .add(new Card(((Integer) remainCards.get(i))
                                        .intValue()));
                    }
                }
                SortCards();
            }

            initAIPlayers();

            roundLog += "地主  : "
                    + ((Player) players.get(landowner)).getLogName()
                    + " 剩下牌 : "
                    + ((Player) players.get(landowner)).getLogRemainCards()
                    + "\n\n";

            // Command 16 (landowner) goes out before command 17 (whose turn), so clients know the
            // landowner before the first request reaches them.
            sendAllPlayer(16, (byte) landowner, (byte) 0,
                    (byte) 0);
            startShowTimer(this.landowner, 5);
            sendAllPlayer(17, (byte) this.landowner, (byte) 0,
                    (byte) 0);
            // This marks the landowner's first play as pending. If a pause comes before that play,
            // setContinue replays setLandowner instead of resuming a timer.
            isFirstRequest = true;
            if (isAI(this.landowner)) {
                state = 999;
            } else {
                if (this.landowner == myPlayerNo) {
                    state = 114;
                } else {
                    state = 999;
                }

            }
        } else {
            // A client always waits in 999 here. It leaves that state only through later commands
            // from the server.
            state = 999;
        }
        updateView();
    }

    /**
     * 根据状态命令设置上一个状态
     */
    public void setLastState(byte command, byte playerNo) {
        if (command == 13) {
            if (playerNo == myPlayerNo) {
                state = 111;
            } else if (playerNo == prevPlayerNo || playerNo == nextPlayerNo) {
                state = 113;
                oriFocusPlayerNo = playerNo;
            }
        }
        if (command == 17) {
            if (playerNo == myPlayerNo) {
                state = 114;
            } else if (playerNo == prevPlayerNo || playerNo == nextPlayerNo) {
                state = 999;
                oriFocusPlayerNo = playerNo;
            }
        }
    }

    /**
     * 设置用户发的消息
     */
    public void setMsgSend(int player, String jsonStr) {
        // If the JSON has no "msg", an empty bubble is shown. The server still relays the original
        // jsonStr as command 35, with the sender seat in temp1.
        String msg = "";
        try {
            JSONObject jsonmsg = new JSONObject(jsonStr);
            msg = jsonmsg.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        duihua[player] = msg;
        startShowTimer(player, 4);
        if (hostType == GAME_TYPE_SERVER) {
            DoudizhuMessage sendmsg = new DoudizhuMessage((byte) 35);
            sendmsg.makeMessage(jsonStr);
            sendmsg.setTemp1((byte) player);
            sendAllPlayer(sendmsg);
        }
    }

    public void setMyCardSelected(int value) {
        if (value < myCards.size()) {
            for (int i = 0; i < myCards.size(); i++) {
                if (((MyPlayCard) myCards.get(i)).value == value) {
                    ((MyPlayCard) myCards.get(i)).setSelected(true);
                }
            }
        }
    }

    /**
     * 设置用户当前角色
     *
     */
    public void setMyPlayerNo(int playerNo) {

        myPlayerNo = playerNo;
    }

    /**
     * 不要牌
     */
    public void setNoCards(int playerNo) {
        isFirstRequest = false;
        stopWaitServerCommand();

        System.out.println("stopWaitServerCommand + stopWaitServerCommand");
        String str = ((Player) players.get(playerNo))
                .getLogNameWithDizhu(landowner)
                + ": "
                + "不要 ";
        // The pass is recorded under the putCards lock: the passing seat's shown cards and every
        // AI's memory of its last play are cleared.
        synchronized (putCards) {
            ((ArrayList) putCards.get(playerNo)).clear();
            startShowTimer(playerNo, 2);
            ((Player) players.get(myPlayerNo)).ai.preCardList[playerNo]
                    .removeAll(((Player) players.get(myPlayerNo)).ai.preCardList[playerNo]);

            if (hostType == GAME_TYPE_SERVER) {
                for (int index = 0; index < players.size(); index++) {
                    if (((Player) players.get(index)).playertype == 1) {
                        ((Player) players.get(index)).ai.preCardList[playerNo]
                                .removeAll(((Player) players.get(index)).ai.preCardList[playerNo]);
                    }
                }

                str += " 剩下牌 : "
                        + ((Player) players.get(playerNo)).getLogRemainCards()
                        + "\n";
                roundLog += str;

                sendAllPlayer(19, (byte) playerNo, (byte) 0, (byte) 0);
                // Seats wrap around. With 3 players, seat 2 passes the turn to seat 0.
                int nextRequestNo = (playerNo + 1) % players.size();
                sendAllPlayer(17, (byte) nextRequestNo, (byte) 0,
                        (byte) 0);
                startShowTimer(nextRequestNo, 5);
                curRequestPlayerNo = nextRequestNo;
                // Both branches clear the next seat's previous play before it acts.
                if (isAI(nextRequestNo)) {
                    ((ArrayList) putCards.get(nextRequestNo)).clear();
                    aiRequestNo = nextRequestNo;
                    waitAIRequest();
                } else {
                    ((ArrayList) putCards.get(nextRequestNo)).clear();
                    if (nextRequestNo == myPlayerNo) {
                        state = 114;
                        // In play mode 2 the local AI plays. Otherwise isFirstPreview lets the
                        // first setPreview of this turn pass on its own when no hint exists.
                        if (myPlayMode == 2) {
                            waitMyAIRequest();
                        } else {
                            checkAllPut();
                            isFirstPreview = true;
                        }
                    }
                }
            }
        }

        updateView();
    }

    public void setOutPlayer() {
        Player player = (Player) players.get(selectedPlayer);
        // Removing an AI seat (playertype 1) swaps in an empty type-0 placeholder. A human seat
        // (playertype 2) is sent command 27 instead. Both cases return to config state 0.
        if (player.playertype == 1) {
            Player ai = new Player(0);
            ai.setName("请选择");
            ai.setPic(application.bmUser);
            ai.setPlayerNo(selectedPlayer, myPlayerNo);
            players.set(selectedPlayer, ai);
            setConfigState();
            if (gameMode == 2) {
                sendAllPlayer(8, (byte) 0, (byte) 0, (byte) 0);
                // In game mode 2 every connected client thread gets command 23: Bluetooth when
                // curNetworkType is 1, wifi otherwise.
                if (curNetworkType == 1) {
                    if (bluetoothService.connectedClientThreads.size() > 0) {
                        for (int i = 0; i < bluetoothService.connectedClientThreads
                                .size(); i++) {
                            ((DoudizhuBluetoothService.BluetoothConnectedClientThread) bluetoothService.connectedClientThreads.get(i))
                                    .sendMessage(23, (byte) 0, (byte) 0,
                                            (byte) 0);
                        }
                    }
                } else {
                    if (wifiService.connectedClientThreads.size() > 0) {
                        for (int i = 0; i < wifiService.connectedClientThreads
                                .size(); i++) {
                            ((DoudizhuWifiService.WifiConnectedClientThread) wifiService.connectedClientThreads.get(i))
                                    .sendMessage(23, (byte) 0, (byte) 0,
                                            (byte) 0);
                        }
                    }
                }
            }
            if (hostType == GAME_TYPE_SERVER) {
                startCheckConnectTimer();
            } else if (hostType == GAME_TYPE_CLIENT) {
                startCheckConnectionServer();
            }
            state = 0;
        }
        if (player.playertype == 2) {
            player.sendMessage(27, (byte) 0, (byte) 0, (byte) 0);
            if (hostType == GAME_TYPE_SERVER) {
                startCheckConnectTimer();
            } else if (hostType == GAME_TYPE_CLIENT) {
                startCheckConnectionServer();
            }
            state = 0;
        }
        updateView();
    }

    /**
     * This cancels the same per-state timers that setContinue restarts. Any change to one side
     * needs a matching change to the other.
     */
    public void setPause() {
        System.out.println(state);
        isPause = true;
        if (state == 102) {
            if (timer != null) {
                timer.cancel();
            }
        }
        if (state == 103) {
            if (timer != null) {
                timer.cancel();
            }
        }

        if (state == 111) {
            if (myMsgShowTimer != null) {
                myMsgShowTimer.cancel();
            }
            if (myPlayMode == 2) {
                if (myCallTimer != null) {
                    myCallTimer.cancel();
                }
            }
        }

        if (state == 113) {
            // In 113 and 999 only the countdown of the seat that had focus is cancelled.
            if (oriFocusPlayerNo == myPlayerNo && myMsgShowTimer != null) {

                myMsgShowTimer.cancel();
            }
            if (oriFocusPlayerNo == prevPlayerNo) {
                if (prevMsgShowTimer != null) {
                    prevMsgShowTimer.cancel();
                }
            }

            if (oriFocusPlayerNo == nextPlayerNo) {
                if (nextMsgShowTimer != null) {
                    nextMsgShowTimer.cancel();
                }
            }

            if (hostType == GAME_TYPE_SERVER && isAI(oriFocusPlayerNo)) {
                if (aiCallTimer != null) {
                    aiCallTimer.cancel();
                }
            }

        }

        if (state == 114) {
            if (myMsgShowTimer != null) {
                myMsgShowTimer.cancel();
            }
            if (myPlayMode == 2) {
                if (myRequestTimer != null) {
                    myRequestTimer.cancel();
                }
            }
        }

        if (state == 999) {
            if (oriFocusPlayerNo == myPlayerNo && myMsgShowTimer != null) {
                myMsgShowTimer.cancel();
            }
            if (oriFocusPlayerNo == prevPlayerNo) {
                if (prevMsgShowTimer != null) {
                    prevMsgShowTimer.cancel();
                }
            }

            if (oriFocusPlayerNo == nextPlayerNo) {
                if (nextMsgShowTimer != null) {
                    nextMsgShowTimer.cancel();
                }
            }

            if (hostType == GAME_TYPE_SERVER && isAI(oriFocusPlayerNo)) {
                if (aiRequestTimer != null)
                    aiRequestTimer.cancel();
            }
        }
        if (hostType == GAME_TYPE_SERVER) {
            startCheckConnectTimer();
        } else if (hostType == GAME_TYPE_CLIENT) {
            startCheckConnectionServer();
        }
        System.out.println("stopWaitServerCommand + setPause");

        stopWaitServerCommand();
        isPauseError = false;
        configActivity.showPause();
        // The pause screen reaches this service through a static handler field, set here on each
        // pause.
        DoudizhuGamePauseActivity.gameManagerHandler = pausehandler;

    }

    public void setPlayerCards(String jsonData) {
        ((Player) players.get(myPlayerNo)).setCards(jsonData);
        SortCards();
        updateView();
    }

    /**
     * 设置玩家准备状态
     */
    public void setPlayerReady(int pno, int status) {
        ((Player) players.get(pno)).setIsReady(status);
        updateView();
    }

    public void setPlayerReadyStart(int playerNo) {
        ((Player) players.get(playerNo)).readyStart = true;
        checkStartRound();
    }

    /**
     * 设置准备标记
     */
    public void setPlayerRoundStartReady(int pno, int status) {
        ((Player) players.get(pno)).setIsReady(status);
        updateView();
    }

    public void setPlayers(String playersData) {
        // The player list is replaced as a whole. A failure on a required field stops parsing and
        // skips setConfigState, but the players already added stay and the view still updates.
        players = new ArrayList();
        try {
            JSONArray jsonPlayers = new JSONArray(playersData);
            for (int i = 0; i < jsonPlayers.length(); i++) {
                JSONObject json = jsonPlayers.getJSONObject(i);
                Player player = new Player(json.getInt("pt"));
                player.setName(json.getString("name"));
                player.setPlayerNo(json.getInt("pn"), myPlayerNo);
                // Only this device's own seat gets an AI object, and it starts as not landowner.
                if (player.getPlayerNo() == myPlayerNo) {
                    AI ai = new AI();
                    ai.setDizhu(false);
                    player.ai = ai;
                    player.setPlayerNo(myPlayerNo, myPlayerNo);
                }
                player.setServertype(json.getInt("st"));
                player.setScore(json.getInt("sc"));
                player.setAi_type(json.getInt("at"));
                player.setIsReady(json.getInt("ir"));
                player.setPlaycount(json.getInt("pc"));
                player.setLandowner_wins(json.getInt("lw"));
                player.setFarmhand_wins(json.getInt("fw"));
                player.setGreat_landonwer(json.getBoolean("gl"));
                player.setGender(json.getInt("ge"));
                // il, sl and vl are optional. If il is missing, sl and vl are not read, and the
                // exception is only logged.
                try {
                    player.setInfluck(json.getInt("il"));
                    player.setSupluck(json.getInt("sl"));
                    player.setValue((float) json.getDouble("vl"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (player.playertype == 2) {
                    if (player.servertype == 1) {
                        player.setPic((Bitmap) application.bmUserHuman.get(player.gender));
                    } else {
                        player.setPic((Bitmap) application.bmUserHuman.get(player.gender));
                    }
                } else if (player.playertype == 1) {
                    // An AI's picture is chosen by its ai type, used as an index into bmSelectAI.
                    player.setPic((Bitmap) bmSelectAI.get(player.getAi_type()));
                } else if (player.playertype == 0) {
                    player.setPic(application.bmUser);
                }
                players.add(player);
            }
            setConfigState();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateView();
    }

    public void setPlayersRemainCards(String jsonPlayers) {
        try {
            JSONArray jsonArray = new JSONArray(jsonPlayers);
            for (int index = 0; index < jsonArray.length(); index++) {
                // This device's own hand is skipped here; it comes through setPlayerCards.
                if (index != myPlayerNo) {
                    JSONArray jsonCards = jsonArray.getJSONArray(index);
                    ((Player) players.get(index)).setCards(jsonCards.toString());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPoint(byte callpoint, byte multipoint) {
        roundcallpoint = callpoint;
        roundmultipoint = multipoint;
    }

    /** 用户选择打牌事件 */
    public void setPreview() {

        // curPutCards is built from the table play only when it is null. After a successful hint
        // it holds that hint, so the next call searches from the last suggestion rather than from
        // the table.
        synchronized (putCards) {
            if (curPutCards == null) {
                curPutCards = new ArrayList();
                for (int index = 0; index < ((ArrayList) putCards
                        .get(putPlayerNo)).size(); index++) {
                    curPutCards.add(new Card(((Integer) ((ArrayList) putCards
                            .get(putPlayerNo)).get(index)).intValue()));
                }
            }
        }
        List list = tipPai(getCardStyle(curPutCards));
        // All selections are cleared first, so only the current hint stays selected.
        for (int index = 0; index < myCards.size(); index++) {
            ((MyPlayCard) myCards.get(index)).setSelected(false);
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < myCards.size(); j++) {
                    if (((MyPlayCard) myCards.get(j)).value == ((Card) list
                            .get(i)).getValue()) {
                        ((MyPlayCard) myCards.get(j)).setSelected(true);
                        // Stopping at the first match selects one card per hint card, even when
                        // several cards share a value.
                        break;
                    }
                }

            }

            curPutCards = (ArrayList) list;
        } else {
            // With no hint, the next call rebuilds from the table play. An automatic pass happens
            // only on the first preview of the turn.
            curPutCards = null;
            if (isFirstPreview) {
                sendNoCard();
            }
        }
        // Cleared after every call, so only the first preview of a turn can pass on its own.
        isFirstPreview = false;
        updateView();
    }

}
