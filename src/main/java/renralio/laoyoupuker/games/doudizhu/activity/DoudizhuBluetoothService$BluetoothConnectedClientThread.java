package renralio.laoyoupuker.games.doudizhu.activity;

import android.bluetooth.BluetoothSocket;

import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage$DoudizhuPacket;
import renralio.laoyoupuker.games.doudizhu.model.Player;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//添加蓝牙连接线程
	public class DoudizhuBluetoothService$BluetoothConnectedClientThread extends Thread {
		final DoudizhuBluetoothService service;
		public final BluetoothSocket mmSocket;
		private final InputStream inputStream;
		private final OutputStream outputStream;
		private DoudizhuMessage message;
		
		public DoudizhuBluetoothService$BluetoothConnectedClientThread(DoudizhuBluetoothService service, BluetoothSocket socket) {
			this.service = service;
			InputStream tmpIn = null;
			OutputStream tmpOut = null;

			mmSocket = socket;
			try {
				
				tmpIn = socket.getInputStream();
				tmpOut = socket.getOutputStream();
			} catch (IOException e) {
			}
			inputStream = tmpIn;
			outputStream = tmpOut;
		}

		public void run() {
			byte[] buffer = new byte[DoudizhuMessage.PACKET_LENGTH];
			while (!this.isInterrupted()) {
				try {
					inputStream.read(buffer);
					recieveMessage(buffer);
				} catch (IOException e) {
					break;
				}
			}
		}
		
		public void recieveMessage(byte[] buffer) {
			int length = buffer[DoudizhuMessage.LENGTH1]*10+buffer[DoudizhuMessage.LENGTH2];
			if (service.isCorrectPacket(buffer,length)) {
				byte type = buffer[DoudizhuMessage.TYPE];
				byte orderNo = buffer[DoudizhuMessage.ORDERNO]; 
				byte totalCount = buffer[DoudizhuMessage.TOTALCOUNT];
				byte temp1 = buffer[DoudizhuMessage.TEMP1];
				byte temp2 = buffer[DoudizhuMessage.TEMP2];
				byte temp3 = buffer[DoudizhuMessage.TEMP3];
				byte[] mess = new byte[length];
				for (int i = 0; i < mess.length; i++) {
					mess[i] = buffer[DoudizhuMessage.DATA+i];
				}
				String msg = new String(mess);
				
				switch (type) {
				//浏览
				case 1:
					sendMessage(2, (byte)0, (byte)0, (byte)0);
					break;
				//浏览读取信息
				case 3:
					//将自己从服务器移除
					service.removeClientThread(this);
					break;
				//加入游戏
				case 5:
					int playerNo = service.gameService.addPlayerForBluetooth(msg, this);
					if (playerNo == -1){
						//已到达人数
						sendMessage(22,(byte)0,(byte)0,(byte)0);
					} else {
						//返回自己的牌友号
						sendMessage(6, (byte)playerNo, (byte)0, (byte)0);
					}
					break;
				//请求用户名单
				case 7:
					service.gameService.sendAllPlayer(8, (byte)0, (byte)0, (byte)0);
					break;
				//确认已准备好
				case 9:
					//报告服务器接已收到客户端的准备好信息，需要将数据更改
					service.gameService.setPlayerReady(temp1,temp2);
					//通知所有其它用户此项信息
					service.gameService.sendAllPlayer(10, temp1, temp2, (byte)0);
					break;
				//请求发送底牌
				case 11:
					//更改底牌
					service.gameService.setGetCards(temp1);
					break;
				//返回叫分结果
				//当客户端报告叫分时,服务器端处理
				case 14:
					service.gameService.setCallPoint(temp1,temp2);
					break;
				//设置出牌
				case 18:
					service.gameService.setPutCards(temp1, msg);
					break;
				//设置不出牌
				case 19:
					service.gameService.setNoCards(temp1);
					break;
				//客户端退出游戏
				case 21:
					service.gameService.outGameConfigClient(temp1);
					break;
				//开始抓牌,客户端请求抓牌
				case 28:
					service.gameService.setPlayerReadyStart(temp1);
					break;
				//客户端游戏中退出
				case 29:
					service.gameService.outGamePlayingClient(temp1);
					break;
				case 30:
					service.gameService.setPlayerReady(temp1,temp2);
					break;
				case 35:
					service.gameService.setMsgSend(temp1, msg);
					break;
				case 38:
					//若为服务器暂停，则通知所有客户端暂停，若为客户端暂停，则仅暂停自己
					if (service.gameService.hostType == service.gameService.GAME_TYPE_SERVER) {
						service.gameService.sendAllPlayer(38, (byte)0, (byte)0, (byte)0);
						
						service.gameService.pauseCount = 0;
						for (int i = 0; i < service.gameService.players.size(); i++) {
							if (((Player) service.gameService.players.get(i)).servertype == 2){
								service.gameService.pauseCount++;
							}
						}
						if (service.gameService.pauseCount == 0) {
							service.gameService.isContinuable = true;
						} else {
							service.gameService.isContinuable = false;
						}
						service.gameService.setPause();
						
					} else {
						service.gameService.setPause();
					}
					break;
				//当用户确认游戏暂停时,处理
				case 39:
					service.gameService.checkContinue();
					break;
				case 42:
					service.gameService.checkConnect(temp1);
					break;
				//服务器消息接受失败,需重发
				case 44:
					sendLastMessage();
					break;
				//客户端重连
				case 46:
					service.gameService.setReconnectClientForBluetooth(this, temp1, temp2);
					System.out.println(temp1+"sendLastMessage()");
					break;
				//设置联机双方出牌信息
				case 48:
					service.gameService.setClientRoundInfo(msg, temp1, temp2, temp3);
					break;
				default:
					break;
				}
        	} else {
        		sendMessage(44, (byte)0, (byte)0, (byte)0);
        	}
		}


		public void sendLastMessage() {
			if (message != null) {
				for (int i = 0; i < message.packets.size(); i++) {
					write(((DoudizhuMessage$DoudizhuPacket) message.packets.get(i)).data);
				}
			}
		}
		
		public void write(byte[] bytes) {
			try {
				outputStream.write(bytes);
			} catch (IOException e) {
			}
		}

		public void sendMessage(int type, byte temp1, byte temp2, byte temp3) {
			DoudizhuMessage message = new DoudizhuMessage((byte)type); 
			switch (type) {
			case 2:
				message.makeMessage(service.gameService.getServerInfo());
				break;
			case 8:
				message.makeMessage(service.gameService.getPlayersInfo());
				break;
			case 23:
				message.makeMessage(service.gameService.getServerInfo());
				break;
			default:
				message.makeMessage("");
				break;
			}
			message.setTemp1(temp1);
			message.setTemp2(temp2);
			message.setTemp3(temp3);
			if (message != null) {
				message.makeCheckSum();
				this.message = message;
				for (int i = 0; i < message.packets.size(); i++) {
					write(((DoudizhuMessage$DoudizhuPacket) message.packets.get(i)).data);
				}
			}
			if (type == 25 || type == 26) {
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		public void sendMessage(DoudizhuMessage doudizhuMessage) {
			if (doudizhuMessage != null) {
				doudizhuMessage.makeCheckSum();
				message = doudizhuMessage;
				for (int i = 0; i < doudizhuMessage.packets.size(); i++) {
					write(((DoudizhuMessage$DoudizhuPacket) doudizhuMessage.packets.get(i)).data);
				}
			}
		}
		
		public void cancel() {
			try {
				mmSocket.close();
			} catch (IOException e) {
			}
		}
	}
