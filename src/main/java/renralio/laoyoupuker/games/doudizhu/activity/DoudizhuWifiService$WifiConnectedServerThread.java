package renralio.laoyoupuker.games.doudizhu.activity;

import android.graphics.Bitmap;
import android.os.Message;

import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage$DoudizhuPacket;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuSendMessage;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuServerInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoudizhuWifiService$WifiConnectedServerThread extends Thread {
    public Socket socket;
    private final InputStream inputStream;
    private final OutputStream outputStream;
    public boolean isRunning = false;
    final DoudizhuWifiService service;
    private DoudizhuMessage message;

    public DoudizhuWifiService$WifiConnectedServerThread(DoudizhuWifiService service,Socket socket){
        this.service = service;
        this.socket = socket;
        InputStream tmpIn = null;
        OutputStream tmpOut = null;
        try {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        } catch (IOException e) {
        }
        inputStream = tmpIn;
        outputStream = tmpOut;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[DoudizhuMessage.PACKET_LENGTH];
        int bytes;
        while (isRunning) {
            try {
                if(!socket.isClosed()){
                    bytes = inputStream.read(buffer);
                    if (bytes > 0) {
                        recieveMessage(buffer);
                    }
                }
            } catch (IOException e) {
                break;
            }
        }
    }

    public void cancel() {
        try {
            isRunning = false;
            socket.close();
        } catch (IOException e) {
        }
    }

    public void recieveMessage(byte[] buffer){
        int length = buffer[DoudizhuMessage.LENGTH1] * 10 + buffer[DoudizhuMessage.LENGTH2];

        if(this.service.isCorrectPacket(buffer, length)){
            byte type = buffer[DoudizhuMessage.TYPE];
            byte order = buffer[DoudizhuMessage.ORDERNO];
            byte totalcount = buffer[DoudizhuMessage.TOTALCOUNT];
            byte temp1 = buffer[DoudizhuMessage.TEMP1], temp2 = buffer[DoudizhuMessage.TEMP2], temp3 = buffer[DoudizhuMessage.TEMP3];
            byte[] data = new byte[length];
            for(int i = 0; i < data.length; i++){
                data[i] = buffer[DoudizhuMessage.DATA + i];
            }
            String message = new String(data);
            if(this.service.gameService!= null){
                this.service.gameService.rcvMsges.add(new DoudizhuSendMessage(type, temp1, temp2, temp3, message));
            }

            switch (type){
                case 2:
                    try {
                        JSONObject o = new JSONObject(message);
                        String name = o.getString("ServerName");
                        DoudizhuServerInfo info = new DoudizhuServerInfo(name);
                        info.setServerThread(this);
                        info.state = o.getInt("State");
                        info.gender = o.getInt("Gender");
                        info.timeStr = o.getString("Time");
                        info.bitmap = (Bitmap)this.service.application.bmUserHuman.get(info.gender);
                        JSONArray playersInfo = o.getJSONArray("Players");
                        for(int i = 0; i < playersInfo.length(); i++){

                            info.players.add(playersInfo.getString(i));
                        }
                        Message msg = this.service.mHandler.obtainMessage(111112);
                        msg.obj = info;
                        this.service.mHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 6:
                    Message msg = this.service.mHandler.obtainMessage(111113);
                    msg.arg1 = temp1;
                    msg.obj = this;
                    this.service.mHandler.sendMessage(msg);
                    break;

                case 8:
                    this.service.gameService.setPlayers(message);

                    break;
                case 10:
                    this.service.gameService.setPlayerReady(temp1, temp2);
                    break;
                case 11:
                    this.service.gameService.setPlayerCards(message);
                    sendMessage(11, (byte)this.service.gameService.myPlayerNo, (byte)0, (byte)0);
                    break;
                case 12:
                    this.service.gameService.startRound();
                    break;
                case 13:
                    this.service.gameService.setCallWait(temp1);
                    break;
                case 14:
                    this.service.gameService.setCallPoint(temp1, temp2);
                    break;
                case 15:
                    this.service.gameService.setRemainCards(temp1, temp2, temp3);
                    break;
                case 16:
                    this.service.gameService.setLandowner(temp1);
                    break;
                case 17:
                    this.service.gameService.setRequestCards(temp1);
                    break;
                case 18:
                    this.service.gameService.setPutCards(temp1, message);
                    break;
                case 19:
                    this.service.gameService.setNoCards(temp1);
                    break;
                case 20:
                    this.service.gameService.setPlayersRemainCards(message);
                    this.service.gameService.setRoundEnd(temp1);

                    break;
                case 23:
                    try {
                        JSONObject o = new JSONObject(message);
                        String name = o.getString("ServerName");
                        DoudizhuServerInfo info = new DoudizhuServerInfo(name);
                        info.setServerThread(this);
                        info.state = o.getInt("State");
                        info.gender = o.getInt("Gender");
                        info.timeStr = o.getString("Time");
                        info.bitmap = (Bitmap)this.service.application.bmUserHuman.get(info.gender);
                        JSONArray playersInfo = o.getJSONArray("Players");
                        for(int i = 0; i < playersInfo.length(); i++){

                            info.players.add(playersInfo.getString(i));
                        }
                        Message msgTmp = this.service.mHandler.obtainMessage(111114);
                        msgTmp.obj = info;
                        this.service.mHandler.sendMessage(msgTmp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 24:
                    this.service.gameService.setCloseConfigGameServer();
                    break;

                case 26:
                    Message msgRm = this.service.mHandler.obtainMessage(111115);
                    msgRm.obj = this;
                    this.service.mHandler.sendMessage(msgRm);
                    break;
                case 27:
                    this.service.gameService.outGame();
                    break;
                case 28:
                    this.service.gameService.startGetCards();
                    break;
                case 32:
                    this.service.gameService.myRequestTimeOut();
                    break;
                case 33:
                    this.service.gameService.sendCallPoint(0);
                    break;
                case 31:
                    this.service.gameService.setClientExitedGame(temp1, message);
                    break;
                case 34:

                    this.service.gameService.setClientConnectionError(temp1, message);

                    break;
                case 35:
                    this.service.gameService.setMsgSend(temp1, message);
                    break;
                case 38:
                    this.service.gameService.setPause();
                    break;
                case 39:
                    this.service.gameService.SetClientContinue();
                    break;
                case 41:
                    this.service.gameService.responseCheckConnection();
                    break;
                case 44:
                    sendLastMessage();
                    break;
                case 46:
                    this.service.gameService.setReconnectClient(temp1);
                    break;
                case 47:
                    this.service.gameService.setServerRoundInfo(message, temp1, temp2, temp3);
                    break;
                case 48:
                    this.service.gameService.setClientRoundInfo(message, temp1, temp2, temp3);
                    break;
                case 49:
                    this.service.gameService.setLastState(temp1, temp2);
                    break;
                case 50:
                    this.service.gameService.setPoint(temp1, temp2);
                    break;
                default:
                    break;
            }

        }else{
            sendMessage(44, (byte) 0, (byte) 0, (byte) 0);
        }


    }

    public void sendMessage(int type, byte temp1, byte temp2, byte temp3){

        DoudizhuMessage msg = new DoudizhuMessage((byte)type);
        switch(type) {
            case 5:
                msg.makeMessage(this.service.application.getClientPlayerInfo());
                break;
            default:
                msg.makeMessage("");
                break;
        }
        msg.setTemp1(temp1);
        msg.setTemp2(temp2);
        msg.setTemp3(temp3);
        if(msg != null){
            msg.makeCheckSum();
            message = msg;
            for(int i = 0; i < msg.packets.size(); i++){
                write(((DoudizhuMessage$DoudizhuPacket) msg.packets.get(i)).data);
            }
        }

    }

    public void sendMessage(DoudizhuMessage msg){
        if(msg != null){
            msg.makeCheckSum();
            message = msg;
            for(int i = 0; i < msg.packets.size(); i++){
                write(((DoudizhuMessage$DoudizhuPacket) msg.packets.get(i)).data);
            }
        }
    }

    public void sendLastMessage(){
        if(message != null) {
            for(int i = 0; i < message.packets.size(); i++){
                write(((DoudizhuMessage$DoudizhuPacket) message.packets.get(i)).data);
            }
        }
    }

    public void write(byte[] buffer) {
        try {
            outputStream.write(buffer);
            outputStream.flush();    //清空缓冲区
        } catch (IOException e) {
        }
    }
}
