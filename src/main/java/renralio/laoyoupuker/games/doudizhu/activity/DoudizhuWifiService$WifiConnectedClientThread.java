package renralio.laoyoupuker.games.doudizhu.activity;

import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage$DoudizhuPacket;
import renralio.laoyoupuker.games.doudizhu.model.Player;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class DoudizhuWifiService$WifiConnectedClientThread extends Thread {

    public Socket socket;
    private final InputStream inputStream;
    private final OutputStream outputStream;
    public boolean isClientRunning = false;
    final DoudizhuWifiService service;
    private DoudizhuMessage message;

    public DoudizhuWifiService$WifiConnectedClientThread(DoudizhuWifiService service,Socket socket){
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
        while (isClientRunning) {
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
            isClientRunning = false;
            socket.close();
        } catch (IOException e) {
        }
    }

    public void recieveMessage(byte[] buffer) {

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

            switch (type){
                case 1:
                    sendMessage(2, (byte) 0, (byte) 0, (byte) 0);
                    break;
                case 3:
                    this.service.removeClientThread(this);
                    break;
                case 5:
                    int no = this.service.gameService.addPlayerForWifi(message, this);
                    if(no == -1){
                        sendMessage(22, (byte) 0, (byte) 0, (byte) 0);
                    }else{
                        sendMessage(6, (byte) no, (byte) 0, (byte) 0);
                    }
                    break;
                case 7:
                    this.service.gameService.sendAllPlayer(8, (byte) 0, (byte) 0, (byte) 0);
                    break;
                case 9:
                    this.service.gameService.setPlayerReady(temp1, temp2);
                    this.service.gameService.sendAllPlayer(10, temp1, temp2, (byte) 0);
                    break;
                case 11:
                    this.service.gameService.setGetCards(temp1);
                    break;
                case 14:
                    this.service.gameService.setCallPoint(temp1, temp2);
                    break;
                case 18:
                    this.service.gameService.setPutCards(temp1, message);
                    break;
                case 19:
                    this.service.gameService.setNoCards(temp1);
                    break;
                case 21:
                    this.service.gameService.outGameConfigClient(temp1);
                    break;
                case 28:
                    this.service.gameService.setPlayerReadyStart(temp1);
                    break;
                case 29:
                    this.service.gameService.outGamePlayingClient(temp1);
                    break;
                case 30:
                    this.service.gameService.setPlayerReady(temp1, temp2);
                    break;
                case 35:
                    this.service.gameService.setMsgSend(temp1, message);
                    break;
                case 38:
                    if(this.service.gameService.hostType == DoudizhuGameService.GAME_TYPE_SERVER){
                        this.service.gameService.sendAllPlayer(38, (byte)0, (byte)0, (byte)0);
                        DoudizhuGameService.pauseCount = 0;
                        for(int i = 0; i < this.service.gameService.players.size(); i++){
                            if(((Player) this.service.gameService.players.get(i)).servertype == 2){
                                DoudizhuGameService.pauseCount++;
                            }
                        }
                        if(DoudizhuGameService.pauseCount == 0){
                            this.service.gameService.isContinuable = true;
                        }else{
                            this.service.gameService.isContinuable = false;
                        }
                        this.service.gameService.setPause();
                    }else{
                        this.service.gameService.setPause();
                    }
                    break;
                case 39:
                    this.service.gameService.checkContinue();
                    break;
                case 42:
                    this.service.gameService.checkConnect( temp1);
                    break;
                case 44:
                    sendLastMessage();
                    break;

                case 46:
                    this.service.gameService.setReconnectClientForWifi(this, temp1, temp2);
                    System.out.println(temp1 + "sendLastMessage()");
                    break;

                case 48:
                    this.service.gameService.setClientRoundInfo(message, temp1, temp2, temp3);
                    break;



                default:
                    break;
            }

        }

    }

    public void sendMessage(int type, byte temp1, byte temp2, byte temp3){

        DoudizhuMessage msg = new DoudizhuMessage((byte) type);
        switch(type){
            case 2:
                msg.makeMessage(this.service.gameService.getServerInfo());
                break;
            case 23:
                msg.makeMessage(this.service.gameService.getServerInfo());
                break;
            case 8:
                msg.makeMessage(this.service.gameService.getPlayersInfo());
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
        if(type == 25 || type == 26){
            try {
                sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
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
            for (int i = 0; i < message.packets.size(); i++) {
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
