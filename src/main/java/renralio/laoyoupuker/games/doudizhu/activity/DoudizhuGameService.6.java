package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Service;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import renralio.laoyoupuker.games.doudizhu.model.Card;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage;
import renralio.laoyoupuker.games.doudizhu.model.MyPlayCard;
import renralio.laoyoupuker.games.doudizhu.model.Player;
import renralio.laoyoupuker.games.doudizhu.view.DoudizhuGameConfigView;
import renralio.laoyoupuker.main.activity.LypkApplication;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoudizhuGameService extends Service {
    // 游戏主类型
    public static int GAME_TYPE_SERVER = 1;
    public static int GAME_TYPE_CLIENT = 2;
    public static Handler gamePauseActivityhandler = null;
    // 当前网络连接方式-蓝牙、wifi
    public static int curNetworkType = 0;
    public static int pauseCount = 0;
    public Handler drawHandler;
    public int state;
    private ArrayList pendingCards;
    // 玩家传递服务
    public DoudizhuBluetoothService bluetoothService;
    public DoudizhuWifiService wifiService;
    public int hostType;
    public int gameMode;
    public LypkApplication application;
    public ArrayList bmSelectAI;

    public int configState;
    public String serverAddress;
    public String serverName;
    public int myPlayerNo;
    public int laststate;
    public ArrayList players;

    public int prevPlayerNo;
    public int nextPlayerNo;

    public int selectedPlayer;

    public DoudizhuBluetoothService.BluetoothConnectedServerThread bluetoothserverThread;
    public DoudizhuWifiService.WifiConnectedServerThread wifiserverThread;

    public DoudizhuGameConfigActivity configActivity;

    /**
     * ****************************************************************
     * **************************************************************************
     * *********************************03-01游戏局内全局变量******************************
     * **************************************************************************
     * ****************************************************************
     */
    public Timer timer = null;
    public Timer aiCallTimer = null;
    public Timer myCallTimer = null;
    public Timer aiRequestTimer = null;
    public Timer myRequestTimer = null;
    public Timer prevMsgShowTimer = null;
    public Timer nextMsgShowTimer = null;
    public Timer myMsgShowTimer = null;

    public int landowner;
    public int callOrder;
    public String roundLog;

    public int roundcallpoint;
    public int roundmultipoint;
    public int landputcount;
    public int curRequestPlayerNo;

    public int prevCardCount;
    public int nextCardCount;

    public int myPlayMode;
    public int oriFocusPlayerNo;

    public int winner;

    public ArrayList myCards;
    public ArrayList curPutCards;
    public ArrayList putCards;
    public int putPlayerNo;

    public int myRequestTime = 0;
    public int aiCallOrder;
    public int exitedPlayerNo;
    public String exitedPlayerName;
    public int nextcallOrder;
    public boolean isPause = false;
    public boolean isContinuable = false;

    /**
     * Only players with servertype 2 go back to not-ready (1). AI and local seats keep their
     * state.
     */
    public void setAllPlayersNotReady() {
        for (int i = 0; i < players.size(); i++) {
            if (((Player) players.get(i)).servertype == 2) {
                ((Player) players.get(i)).isReady = 1;
            }
        }
    }

    public void setBluetoothService(DoudizhuBluetoothService blue) {
        bluetoothService = blue;
    }

    // 在选中的座位上放一个 AI 玩家
    public void setAI(int choice) {
        Player aiPlayer = new Player(1);
        aiPlayer.setName(DoudizhuGameConfigView.ai_name[choice]);
        aiPlayer.setPic((Bitmap) bmSelectAI.get(choice));
        aiPlayer.setPlayerNo(selectedPlayer, myPlayerNo);
        aiPlayer.setIsReady(2);
        aiPlayer.setServertype(0);
        aiPlayer.setAi_type(choice);
        // The chosen seat is replaced outright by the new AI player, and the config state is
        // rechecked right after.
        players.set(selectedPlayer, aiPlayer);
        setConfigState();
        // In game mode 2 every client is told the seat changed.
        if (gameMode == 2) {
            sendAllPlayer(8, (byte) 0, (byte) 0, (byte) 0);
            if (curNetworkType == 1) {
                for (int i = 0; i < bluetoothService.connectedClientThreads.size(); i++) {
                    ((DoudizhuBluetoothService.BluetoothConnectedClientThread) bluetoothService.connectedClientThreads.get(i))
                            .sendMessage(23, (byte) 0, (byte) 0, (byte) 0);
                }
            } else {
                for (int i = 0; i < wifiService.connectedClientThreads.size(); i++) {
                    ((DoudizhuWifiService.WifiConnectedClientThread) wifiService.connectedClientThreads.get(i))
                            .sendMessage(23, (byte) 0, (byte) 0, (byte) 0);
                }
            }
        }
        // The state goes back to 0 and the connection checks restart for this side's role.
        state = 0;
        if (hostType == GAME_TYPE_SERVER) {
            startCheckConnectTimer();
        } else if (hostType == GAME_TYPE_CLIENT) {
            startCheckConnectionServer();
        }
        updateView();
    }

    public void setCallPoint(int playerNo, int point) {
        // Waiting for the server is stopped first so a client that receives this call result does
        // not time out on the previous wait.
        stopWaitServerCommand();
        System.out.println("stopWaitServerCommand + setCallPoint");
        ((Player) players.get(playerNo)).setCallPoint(point);
        startShowTimer(playerNo, 1);
        // Only a positive call replaces the round's call point, so a pass (0) leaves the earlier
        // call in place. Later calls overwrite the value rather than taking the maximum.
        if (point > 0) {
            roundcallpoint = point;
        }
        if (hostType == GAME_TYPE_SERVER) {
            roundLog = roundLog + ((Player) players.get(playerNo)).getLogName() + ": \u53eb " + point + "\n";
            sendAllPlayer(14, (byte) playerNo, (byte) point, (byte) 0);
            // A call of 3 ends calling at once; nobody after this player gets a turn.
            if (point == 3) { // 叫满 3 分直接成为地主
                landowner = playerNo;
                waitSetLandowner();
            } else {
                nextcallOrder = (nextcallOrder + 1) % players.size();
                // The calling order wraps around the table with the modulo. Reaching the seat that
                // called first again means every player has called once, so the landowner is
                // decided from the calls made.
                if (nextcallOrder == callOrder) { // 一轮叫分结束
                    decideLandowner();
                } else {
                    startShowTimer(nextcallOrder, 6);
                    curRequestPlayerNo = nextcallOrder;
                    sendAllPlayer(13, (byte) nextcallOrder, (byte) 0, (byte) 0);
                    if (nextcallOrder == myPlayerNo) {
                        state = 111;
                        if (myPlayMode == 2) {
                            waitMyAICallPoint();
                        }
                    } else if (isAI(nextcallOrder)) {
                        aiCallOrder = nextcallOrder;
                        waitAICallPoint();
                    }
                }
            }
        }
        updateView();
    }

    /**
     * Only this player's own turn enters state 111. In auto-play mode the AI calls for this
     * player.
     */
    public void setCallWait(int playerNo) {
        startShowTimer(playerNo, 6);
        curRequestPlayerNo = playerNo;
        if (playerNo == myPlayerNo) {
            state = 111;
            curRequestPlayerNo = myPlayerNo;
            if (myPlayMode == 2) {
                waitMyAICallPoint();
            }
        }
        updateView();
    }

    public void setCloseConfigGameServer() {
        // All timers are reset before the closed-config state (6) is shown.
        initAllTimer();
        serverName = ((Player) players.get(0)).getName();
        state = 6;
        updateView();
    }

    public void setConfigActivity(DoudizhuGameConfigActivity dGameConfigActivity) {
        configActivity = dGameConfigActivity;
    }

    /**
     * configState becomes 1 only when no seat still has playertype 0.
     */
    public void setConfigState() {
        for (int i = 0; i < players.size(); i++) {
            if (((Player) players.get(i)).playertype == 0) {
                configState = 0;
                return;
            }
        }
        // 当ai都选择好执行
        configState = 1;
    }

    public void setConnectErrorPause() {
        isPause = true;
        // The timer cancelled depends on the state the error interrupted. In states 113 and 999
        // only the timer of the player whose turn it is (oriFocusPlayerNo) is cancelled.
        if (state == 102 && timer != null) {
            timer.cancel();
        }
        if (state == 103 && timer != null) {
            timer.cancel();
        }
        if (state == 111) {
            if (myMsgShowTimer != null) {
                myMsgShowTimer.cancel();
            }
            if (myPlayMode == 2 && myCallTimer != null) {
                myCallTimer.cancel();
            }
        }
        if (state == 113) {
            if (oriFocusPlayerNo == myPlayerNo && myMsgShowTimer != null) {
                myMsgShowTimer.cancel();
            }
            if (oriFocusPlayerNo == prevPlayerNo && prevMsgShowTimer != null) {
                prevMsgShowTimer.cancel();
            }
            if (oriFocusPlayerNo == nextPlayerNo && nextMsgShowTimer != null) {
                nextMsgShowTimer.cancel();
            }
            if (hostType == GAME_TYPE_SERVER && isAI(oriFocusPlayerNo) && aiCallTimer != null) {
                aiCallTimer.cancel();
            }
        }
        if (state == 114) {
            if (myMsgShowTimer != null) {
                myMsgShowTimer.cancel();
            }
            if (myPlayMode == 2 && myRequestTimer != null) {
                myRequestTimer.cancel();
            }
        }
        if (state == 999) {
            if (oriFocusPlayerNo == myPlayerNo && myMsgShowTimer != null) {
                myMsgShowTimer.cancel();
            }
            if (oriFocusPlayerNo == prevPlayerNo && prevMsgShowTimer != null) {
                prevMsgShowTimer.cancel();
            }
            if (oriFocusPlayerNo == nextPlayerNo && nextMsgShowTimer != null) {
                nextMsgShowTimer.cancel();
            }
            if (hostType == GAME_TYPE_SERVER && isAI(oriFocusPlayerNo) && aiRequestTimer != null) {
                aiRequestTimer.cancel();
            }
        }
        // A client already showing the result (116) gets a redraw message instead of timer
        // changes.
        if (hostType == GAME_TYPE_CLIENT && state == 116) {
            Message msg = drawHandler.obtainMessage(29);
            drawHandler.sendMessage(msg);
        }
    }

    public void setConnectionErrorWithServer() { // 服务器端设备连接失败
        System.out.println("setConnectionErrorWithServer:" + state);
        setConnectErrorPause();
        // Only record laststate while not already in an error state (100 or 104). A second error
        // then cannot overwrite the state from before the first one, which resuming depends on.
        if (state != 100 && state != 104) {
            laststate = state;
        }
        serverName = ((Player) players.get(0)).getName();
        if (curNetworkType == 1) {
            bluetoothService.isContinueReConnect = true;
            // The reconnect flag is set before the dead thread is removed. The server address is
            // then read from that thread so reconnection can aim at the same device.
            bluetoothService.removeConnectedServer(bluetoothserverThread);
            serverAddress = bluetoothserverThread.deviceAddress;
        }
        if (curNetworkType == 2) {
            wifiService.isContinueReConnect = true;
            wifiService.removeConnectedServer(wifiserverThread);
            serverAddress = wifiserverThread.socket.getInetAddress().getHostAddress();
        }
        removeErrorServerThread();
        state = 104;
        updateView();
        if (curNetworkType == 1) {
            checkBluetoothEnable();
        } else {
            checkWifiEnable();
        }
    }

    public void setClientConnectionError(int conErrorPlayerNo) {
        System.out.println("setClientConnectionError_");
        stopCheckTimer();
        if (isPause && gamePauseActivityhandler != null) {
            Message msg1 = gamePauseActivityhandler.obtainMessage(43);
            gamePauseActivityhandler.sendMessage(msg1);
        }
        connectionErrorGamePlayingClientNew((byte) conErrorPlayerNo);
    }

    public void setClientConnectionError(int conErrorPlayerNo, String dis) {
        exitedPlayerName = ((Player) players.get(conErrorPlayerNo)).getName();
        exitedPlayerNo = conErrorPlayerNo;
        // Same rule as the server-side error path: keep the pre-error state when errors repeat.
        if (state != 100 && state != 104) {
            laststate = state;
        }
        if (isPause) {//游戏暂停回答界面
            stopCheckTimer();
            if (gamePauseActivityhandler != null) {
                Message msg1 = gamePauseActivityhandler.obtainMessage(43);
                gamePauseActivityhandler.sendMessage(msg1);
            }
        }
        setConnectErrorPause();
        state = 100;
        updateView();
    }

    public void setClientExitedGame(int conErrorPlayerNo, String temp) {
        exitedPlayerName = ((Player) players.get(conErrorPlayerNo)).getName();
        exitedPlayerNo = conErrorPlayerNo;
        try {
            // If the JSON cannot be parsed, the seat keeps its old player, but the timers and
            // state are still reset below.
            JSONObject json = new JSONObject(temp);
            Player player = new Player(json.getInt("pt"));
            player.setName(json.getString("name"));
            player.setPlayerNo(json.getInt("pn"), myPlayerNo);
            player.setServertype(json.getInt("st"));
            player.setScore(json.getInt("sc"));
            player.setAi_type(json.getInt("at"));
            player.setIsReady(json.getInt("ir"));
            player.setPlaycount(json.getInt("pc"));
            player.setLandowner_wins(json.getInt("lw"));
            player.setFarmhand_wins(json.getInt("fw"));
            player.setGreat_landonwer(json.getBoolean("gl"));
            if (player.playertype == 2) {
                if (player.servertype == 1) {
                    player.setPic(application.bmUser);
                } else {
                    player.setPic(application.bmUser);
                }
            } else if (player.playertype == 1) {
                player.setPic((Bitmap) bmSelectAI.get(player.getAi_type()));
            } else if (player.playertype == 0) {
                player.setPic(application.bmUser);
            }
            players.set(conErrorPlayerNo, player);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        initAllTimer();
        state = 101;
        updateView();
    }

    // 处理其他玩家的牌局信息；服务器再转发给所有玩家
    public void setClientRoundInfo(String cardStr, byte playerNo, byte cardCount, byte pointInfo) {
        if (playerNo != myPlayerNo) {
            try {
                if (cardStr.length() > 0) {
                    if (playerNo == landowner) {
                        landputcount++;
                    }
                    JSONArray array = new JSONArray(cardStr);
                    if (putCards != null) {
                        ArrayList<Integer> cards = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            cards.add(Integer.valueOf(array.getInt(i)));
                        }
                        putCards.set(playerNo, cards);
                        List<Card> cardList = new ArrayList<>();
                        for (int i = 0; i < cards.size(); i++) {
                            cardList.add(new Card(cards.get(i).intValue()));
                        }
                        Player me = (Player) players.get(myPlayerNo);
                        // removeAll on the list itself empties it before this play's cards are
                        // added.
                        me.ai.preCardList[playerNo].removeAll(me.ai.preCardList[playerNo]);
                        for (int i = 0; i < cards.size(); i++) {
                            me.ai.preCardList[playerNo].add(new Card(cards.get(i).intValue()));
                        }
                        me.ai.jiyi(me.ai.preCardList[playerNo]);
                    }
                } else { // 该玩家不出
                    ((ArrayList) putCards.get(playerNo)).clear();
                    Player me = (Player) players.get(myPlayerNo);
                    me.ai.preCardList[playerNo].removeAll(me.ai.preCardList[playerNo]);
                }
                if (putCards != null) {
                    // 找到最近一个出了牌的玩家
                    if (((ArrayList) putCards.get((myPlayerNo + 3 - 1) % 3)).size() > 0) {
                        putPlayerNo = (myPlayerNo + 3 - 1) % 3;
                    } else if (((ArrayList) putCards.get((myPlayerNo + 3 - 2) % 3)).size() > 0) {
                        putPlayerNo = (myPlayerNo + 3 - 2) % 3;
                    } else {
                        putPlayerNo = myPlayerNo;
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // A count of 0 is ignored, so a zero in the message never replaces a known card count.
            if (cardCount > 0) {
                ((Player) players.get(myPlayerNo)).ai.playerCardCount[playerNo] = cardCount;
                if (playerNo == prevPlayerNo) {
                    prevCardCount = cardCount;
                } else if (playerNo == nextPlayerNo) {
                    nextCardCount = cardCount;
                }
            }
            // 十位为叫分+1
            if (players != null && pointInfo / 10 - 1 > -1 && ((Player) players.get(playerNo)).callpoint == -1) {
                ((Player) players.get(playerNo)).callpoint = pointInfo / 10 - 1;
                if (((Player) players.get(playerNo)).callpoint > roundcallpoint) {
                    roundcallpoint = ((Player) players.get(playerNo)).callpoint;
                }
                startShowCallPointError(playerNo);
            }
        }
        // The server relays every client's round info to all players unchanged, so each client
        // sees the other seats.
        if (hostType == GAME_TYPE_SERVER) {
            DoudizhuMessage cMsg = new DoudizhuMessage((byte) 48);
            cMsg.makeMessage(cardStr);
            cMsg.setTemp1(playerNo);
            cMsg.setTemp2(cardCount);
            cMsg.setTemp3(pointInfo);
            sendAllPlayer(cMsg);
        }
    }

    /**
     * 发送本玩家打出的牌、剩余张数和叫分；服务器还会发送各 AI 玩家的信息
     */
    public void sendRoundInfo() {
        // The server sends type 47 and clients send type 48. The server also uses 48 when it
        // relays on behalf of AI seats.
        DoudizhuMessage cMsg = new DoudizhuMessage((byte) 47);
        if (hostType == GAME_TYPE_CLIENT) {
            cMsg = new DoudizhuMessage((byte) 48);
        }
        if (putCards != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < ((ArrayList) putCards.get(myPlayerNo)).size(); i++) {
                array.put(((Integer) (((ArrayList) putCards.get(myPlayerNo))).get(i)).intValue());
            }
            cMsg.makeMessage(array.toString());
        } else {
            cMsg.makeMessage("");
        }
        cMsg.setTemp1((byte) myPlayerNo);
        byte la = (byte) (landowner + 1); // 获取地主信息
        if (myCards != null) {
            cMsg.setTemp2((byte) myCards.size());
        }
        if (players != null) {
            // Pack the call point into the tens digit as callpoint + 1, so "not called yet" (-1)
            // becomes 0. Example: landowner 2, callpoint 3 gives 3 + 40 = 43, and the largest
            // value still fits in a byte.
            la += (byte) ((((Player) players.get(myPlayerNo)).callpoint + 1) * 10); //设置叫分信息
            cMsg.setTemp3(la);
        }
        if (hostType == GAME_TYPE_SERVER) {
            System.out.println("la:" + la);
            sendAllPlayer(cMsg);
            // 2-发送其他的ai玩家牌局信息
            if (players != null) {
                for (int i = 0; i < players.size(); i++) {
                    if (isAI(i)) {
                        cMsg = new DoudizhuMessage((byte) 48);
                        if (putCards != null) {
                            JSONArray array = new JSONArray();
                            for (int j = 0; j < ((ArrayList) putCards.get(i)).size(); j++) {
                                array.put(((Integer) (((ArrayList) putCards.get(i))).get(j)).intValue());
                            }
                            cMsg.makeMessage(array.toString());
                        } else {
                            cMsg.makeMessage("");
                        }
                        cMsg.setTemp1((byte) i);
                        // AI card counts come from prevCardCount and nextCardCount, the server's
                        // view of its neighbours.
                        byte la_ai = (byte) (landowner + 1);
                        if (i == prevPlayerNo) {
                            cMsg.setTemp2((byte) prevCardCount);
                        } else if (i == nextPlayerNo) {
                            cMsg.setTemp2((byte) nextCardCount);
                        }
                        la_ai += (byte) ((((Player) players.get(i)).callpoint + 1) * 10);
                        cMsg.setTemp3(la_ai);
                        sendAllPlayer(cMsg);
                    }
                }
            }
        } else {
            sendMessageToServer(cMsg);
        }
    }

    // 向指定玩家补发当前牌局阶段的信息
    public void sendLastStateInfo(byte playerNo, byte clientState) {
        // States above 50 are in a round, so the rejoining player gets the point and round info
        // again. State 50 instead resends that player's own cards.
        if (state > 50) {
            sendPoint();
            sendRoundInfo();
        }
        if (state == 111 || state == 113) {
            sendAllPlayer(49, (byte) 13, (byte) nextcallOrder, (byte) 0);
        }
        if (state == 114 || state == 999) {
            sendAllPlayer(49, (byte) 17, (byte) curRequestPlayerNo, (byte) 0);
        }
        // Result data is not resent to a client that already reports state 116.
        if ((state == 115 || state == 116) && clientState != 116) {
            DoudizhuMessage cMsg = new DoudizhuMessage((byte) 20);
            cMsg.makeMessage(getPlayersRemainCards());
            cMsg.setTemp1((byte) winner);
            ((Player) players.get(playerNo)).sendMessage(cMsg);
        }
        if (state == 50) {
            ((Player) players.get(playerNo)).sendPlayerCards();
        }
    }

    public void sendMessageToServer(DoudizhuMessage cMsg) {
        if (curNetworkType == 1) {
            bluetoothserverThread.sendMessage(cMsg);
        } else {
            wifiserverThread.sendMessage(cMsg);
        }
    }

    public void sendMsg(String text) {
        DoudizhuMessage cMsg = new DoudizhuMessage((byte) 35);
        cMsg.makeMessage(text);
        cMsg.setTemp1((byte) myPlayerNo);
        if (curNetworkType == 1) {
            bluetoothserverThread.sendMessage(cMsg);
        } else {
            wifiserverThread.sendMessage(cMsg);
        }
    }

    public void sendRetry() {
        if (curNetworkType == 1) {
            bluetoothserverThread.sendMessage(44, (byte) 0, (byte) 0, (byte) 0);
        } else {
            wifiserverThread.sendMessage(44, (byte) 0, (byte) 0, (byte) 0);
        }
    }

    public void sendNoCard() {
        initMyShowType();
        for (int i = 0; i < myCards.size(); i++) {
            ((MyPlayCard) myCards.get(i)).setSelected(false);
        }
        curPutCards = null;
        if (hostType != GAME_TYPE_SERVER) { //不是 服务器
            if (curNetworkType == 1) { // 蓝牙方式
                bluetoothserverThread.sendMessage(19, (byte) myPlayerNo, (byte) 0, (byte) 0);//客户端不要
            } else {
                wifiserverThread.sendMessage(19, (byte) myPlayerNo, (byte) 0, (byte) 0);
            }
        }
        // The state is set to 999 before the server applies the pass, so setNoCards can move the
        // state on from here.
        state = 999; // 游戏工作状态
        if (hostType == GAME_TYPE_SERVER) {
            setNoCards(myPlayerNo);
        }
        if (hostType == GAME_TYPE_CLIENT) {
            // A negative start value for myRequestTime gives the client extra time while waiting
            // for the server's next command.
            myRequestTime = -10;
            startWaitServerCommand();
        }
        updateView();
    }

    public void sendPause() {
        if (hostType == GAME_TYPE_SERVER) {
            sendAllPlayer(38, (byte) 0, (byte) 0, (byte) 0);
            pauseCount = 0;
            for (int i = 0; i < players.size(); i++) {
                if (((Player) players.get(i)).servertype == 2) {
                    pauseCount++;
                }
            }
            // Only players with servertype 2 are counted. With none of them at the table, the game
            // can continue without waiting for anyone to answer.
            if (pauseCount == 0) {
                isContinuable = true;
            } else {
                isContinuable = false;
            }
            setPause();
        } else {
            sendToServer(38, (byte) 0, (byte) 0, (byte) 0);
        }
    }

    // 服务器向各玩家发送本局叫分与倍数
    public void sendPoint() {
        sendAllPlayer(50, (byte) roundcallpoint, (byte) roundmultipoint, (byte) 0);
    }

    public void sendPutCard() {
        initMyShowType();
        String cardStr = null;
        if (myPlayMode != 2) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < myCards.size(); i++) {
                if (((MyPlayCard) myCards.get(i)).isSelected()) {
                    // Each card is encoded as cardNo * 10 + cardFlower. Example: cardNo 12 with
                    // flower 3 becomes 123. The receiving side builds Card objects from these same
                    // integers.
                    array.put(((MyPlayCard) myCards.get(i)).cardNo * 10 + ((MyPlayCard) myCards.get(i)).cardFlower);
                    ((MyPlayCard) myCards.get(i)).setSelected(false);
                }
            }
            cardStr = array.toString();
        } else {
            cardStr = ((Player) players.get(myPlayerNo)).getCards();
            // In auto-play mode an empty card string from the AI means "pass". It is handled as a
            // no-card turn and nothing is sent as a put.
            if (cardStr.length() == 0) {
                sendNoCard();
                return;
            }
        }
        if (hostType != GAME_TYPE_SERVER) { // 客户端
            DoudizhuMessage cMsg = new DoudizhuMessage((byte) 18);
            cMsg.makeMessage(cardStr);
            cMsg.setTemp1((byte) myPlayerNo);
            if (curNetworkType == 1) {
                bluetoothserverThread.sendMessage(cMsg);
            } else {
                wifiserverThread.sendMessage(cMsg);
            }
        }
        if (hostType == GAME_TYPE_SERVER) { // 服务器自己的玩家
            setPutCards(myPlayerNo, cardStr);
        }
        // Same order as a pass: the state is set before waiting, and the server has already
        // applied the put locally.
        state = 999; // 游戏工作状态
        if (hostType == GAME_TYPE_CLIENT) { // 客户端
            myRequestTime = -10;
            startWaitServerCommand();
        }
        updateView();
    }

    public void sendToServer(int command, byte b, byte c, byte d) {
        if (curNetworkType == 1) { // 蓝牙
            bluetoothserverThread.sendMessage(command, b, c, d);
        } else {
            wifiserverThread.sendMessage(command, b, c, d);
        }
    }

}
