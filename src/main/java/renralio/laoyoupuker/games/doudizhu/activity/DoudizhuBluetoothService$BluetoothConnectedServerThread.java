package renralio.laoyoupuker.games.doudizhu.activity;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.os.Message;

import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuMessage$DoudizhuPacket;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuSendMessage;
import renralio.laoyoupuker.games.doudizhu.model.DoudizhuServerInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

	//添加蓝牙连接线程
	public class DoudizhuBluetoothService$BluetoothConnectedServerThread extends Thread {
		public String deviceAddress;
		final DoudizhuBluetoothService service;
		public final BluetoothSocket mmSocket;
		private final InputStream inputStream;
		private final OutputStream outputStream;
		private DoudizhuMessage message;
		public DoudizhuBluetoothService$BluetoothConnectedServerThread(DoudizhuBluetoothService service, BluetoothSocket socket, String deviceAddress) {
			this.service = service;
			InputStream tmpIn = null;
			OutputStream tmpOut = null;

			mmSocket = socket;
			this.deviceAddress = deviceAddress;
			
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
				
				if (service.gameService != null) {
					service.gameService.rcvMsges.add(new DoudizhuSendMessage(type, temp1, temp2, temp3, msg));
				}
				switch (type) {
				//服务器信息
				case 2:
					
					try {
						JSONObject jsonObject = new JSONObject(msg);
						
						DoudizhuServerInfo serverInfo = new DoudizhuServerInfo(jsonObject.getString("ServerName"));
						serverInfo.setServerThread(this);
						serverInfo.state = jsonObject.getInt("State");
						serverInfo.gender = jsonObject.getInt("Gender");
						serverInfo.timeStr = jsonObject.getString("Time");
						serverInfo.bitmap = (Bitmap) service.application.bmUserHuman.get(serverInfo.gender);
						
						JSONArray playersJSONArray = jsonObject.getJSONArray("Players");
						for (int i = 0; i < playersJSONArray.length(); i++) {
							serverInfo.players.add(playersJSONArray.getString(i));
						}
						
						
						Message message = service.mHandler.obtainMessage(111112);
						message.obj = serverInfo;
						service.mHandler.sendMessage(message);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					break;
				//加入游戏成功
				case 6:
					Message message1 = service.mHandler.obtainMessage(111113);
					message1.arg1 = temp1;
					message1.obj = this;
					service.mHandler.sendMessage(message1);
					break;
				//用户信息
				case 8:
					service.gameService.setPlayers(msg);
					break;
				//通知其它用户,已准备好,等待开始
				case 10:
					service.gameService.setPlayerReady(temp1,temp2);
					break;
					//请求发送底牌
				case 11:
					//接受底牌
					service.gameService.setPlayerCards(msg);
					//向服务器确认已经接受到底牌
					sendMessage(11, (byte)service.gameService.myPlayerNo, (byte)0, (byte)0);
					break;
				case 12:
					//开始游戏
					service.gameService.startRound();
					break;
				//提示叫分
				case 13:
					service.gameService.setCallWait(temp1);
					break;
				//返回叫分结果
				case 14:
					service.gameService.setCallPoint(temp1,temp2);
					break;
				//地主发的底牌
				case 15:
					service.gameService.setRemainCards(temp1,temp2,temp3);
					break;
				//发送地主信息
				case 16:
					service.gameService.setLandowner(temp1);
					break;
				//请求发牌
				case 17:
					service.gameService.setRequestCards(temp1);
					break;
				//设置出牌
				case 18:
					service.gameService.setPutCards(temp1, msg);
					break;
				//设置不出牌
				case 19:
					service.gameService.setNoCards(temp1);
					break;
				//服务器发送的其它牌友的剩余牌数
				case 20:
					service.gameService.setPlayersRemainCards(msg);
					service.gameService.setRoundEnd(temp1);
					break;
				case 23:
					try {
						JSONObject jsonObject = new JSONObject(msg);
						
						DoudizhuServerInfo serverInfo = new DoudizhuServerInfo(jsonObject.getString("ServerName"));
						serverInfo.setServerThread(this);
						serverInfo.state = jsonObject.getInt("State");
						serverInfo.gender = jsonObject.getInt("Gender");
						serverInfo.timeStr = jsonObject.getString("Time");
						serverInfo.bitmap = (Bitmap) service.application.bmUserHuman.get(serverInfo.gender);
						
						JSONArray playersJSONArray = jsonObject.getJSONArray("Players");
						for (int i = 0; i < playersJSONArray.length(); i++) {
							serverInfo.players.add(playersJSONArray.getString(i));
						}
						
						
						Message message = service.mHandler.obtainMessage(111114);
						message.obj = serverInfo;
						service.mHandler.sendMessage(message);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 24:
					service.gameService.setCloseConfigGameServer();
					break;
				//取消服务器
				case 26:
					Message message2 = service.mHandler.obtainMessage(111115);
					message2.obj = this;
					service.mHandler.sendMessage(message2);
					break;
				//广播退出游戏消息
				case 27:
					service.gameService.outGame();
					break;
				//通知开始游戏,客户端请求抓牌
				case 28:
					service.gameService.startGetCards();
					break;
				//客户端退出游戏
				case 31:
					service.gameService.setClientExitedGame(temp1, msg);
					break;
				//请求超时
				case 32:
					service.gameService.myRequestTimeOut();
					break;
				case 33:
					service.gameService.sendCallPoint(0);
					break;
				//连接异常
				case 34:
					service.gameService.setClientConnectionError(temp1, msg);
					break;
				//消息已发送
				case 35:
					service.gameService.setMsgSend(temp1, msg);
					break;
				case 38:
					//游戏暂停
					service.gameService.setPause();
					break;
				case 39:
					//用户已选择继续
					service.gameService.SetClientContinue();
					break;
				//ping消息
				case 41:
					service.gameService.responseCheckConnection();
					break;
				//服务器消息接受失败,需重发
				case 44:
					sendLastMessage();
					break;
				//客户端重连
				case 46:
					service.gameService.setReconnectClient(temp1);
					break;
				//设置联机双方的游戏信息
				case 47:
					//重联接,需要重设数据
					service.gameService.setServerRoundInfo(msg, temp1, temp2, temp3);
					break;
				//设置联机双方出牌信息
				case 48:
					//重联接, 其它用户的出牌信息需要更新
					service.gameService.setClientRoundInfo(msg, temp1, temp2, temp3);
					break;
				//设置或重置游戏状态
				case 49:
					service.gameService.setLastState(temp1, temp2);
					break;
				//设置叔服务器发送的分数
				case 50:
					service.gameService.setPoint(temp1,temp2);
					break;
				default:
					break;
				}
        	} else {
        		sendMessage(44, (byte)0, (byte)0, (byte)0);
        	}
		}

		public void sendLastMessage() {
			if (this.message != null) {
				DoudizhuMessage doudizhuMessage = this.message;
				for (int i = 0; i < doudizhuMessage.packets.size(); i++) {
					write(((DoudizhuMessage$DoudizhuPacket) doudizhuMessage.packets.get(i)).data);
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
			DoudizhuMessage doudizhuMessage = new DoudizhuMessage((byte)type);
			switch (type) {
			//提交用户信息
			case 5:
				doudizhuMessage.makeMessage(service.application.getClientPlayerInfo());
				break;
			default:
				doudizhuMessage.makeMessage("");
				break;
			}
			doudizhuMessage.setTemp1(temp1);
			doudizhuMessage.setTemp2(temp2);
			doudizhuMessage.setTemp3(temp3);
			if (doudizhuMessage != null) {
				doudizhuMessage.makeCheckSum();
				message = doudizhuMessage;
				for (int i = 0; i < doudizhuMessage.packets.size(); i++) {
					write(((DoudizhuMessage$DoudizhuPacket) doudizhuMessage.packets.get(i)).data);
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
