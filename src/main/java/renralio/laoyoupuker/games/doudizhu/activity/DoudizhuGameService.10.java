package renralio.laoyoupuker.games.doudizhu.activity;

import android.app.Service;
import renralio.laoyoupuker.games.doudizhu.model.CARDSTYLE;
import renralio.laoyoupuker.games.doudizhu.model.Card;
import renralio.laoyoupuker.games.doudizhu.model.MyPlayCard;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

// 游戏进行时的主控后台服务
public class DoudizhuGameService extends Service {
	/**
	 * hostType is compared against these two values when deciding whether to reconnect as a client
	 * or restart as a server.
	 */
	public static int GAME_TYPE_SERVER = 1;
	public static int GAME_TYPE_CLIENT = 2;
	
	public DoudizhuBluetoothService bluetoothService;
	public Timer bluetoothTimer;
	//客户端游戏状态
	public int hostType;
	// 数据相关
	public ArrayList myCards;				// 出的牌 
	public String serverAddress;	//用于缓存服务器地址，推荐模式时，直接使用这个地址重连
	public DoudizhuWifiService wifiService;
	// 定时器
	public Timer checkConnectTimer = null;
	public Timer waitCheckConnectTimer = null;
	public Timer waitServerTimer = null;
	public Timer waitClientTimer = null;
	
	/**
	 * startWaitServerCommand and startWaitServer share waitServerTimer, so starting either one
	 * cancels whatever the other had pending. A new Timer is created each time because a cancelled
	 * java.util.Timer cannot schedule again. ConnectionErrorTask runs once after 20 s unless
	 * stopWaitServerCommand runs first.
	 */
	public void startWaitServerCommand() {
		stopWaitServerCommand();
		System.out.println("stopWaitServerCommand + startWaitServerCommand");
		waitServerTimer = new Timer();
		ConnectionErrorTask connectionErrorTask = new ConnectionErrorTask(this);
		waitServerTimer.schedule(connectionErrorTask, 20000L);
	}
	public void stopWaitServerCommand() {
		System.out.println("stopWaitServerCommand");
		// The field keeps the cancelled Timer. Cancelling it again is harmless, but it must be
		// replaced before anything is scheduled.
		if(waitServerTimer != null)
			waitServerTimer.cancel();
	}
	/**
	 * This uses the same timer as startWaitServerCommand, but WaitServerRestartTask fires after 10
	 * s.
	 */
	public void startWaitServer() {
		stopWaitServerCommand();
		System.out.println("stopWaitServerCommand + startWaitServer");
		waitServerTimer = new Timer();
		WaitServerRestartTask waitServerRestartTask = new WaitServerRestartTask(this);
		waitServerTimer.schedule(waitServerRestartTask, 10000L);
	}
	/**
	 * CheckWaitStartRoundTask runs once after 10 s, and calling this again restarts the countdown.
	 */
	public void startWaitClient() {
		stopWaitClient();
		waitClientTimer = new Timer();
		CheckWaitStartRoundTask checkWaitStartRoundTask = new CheckWaitStartRoundTask(this);
		waitClientTimer.schedule(checkWaitStartRoundTask, 10000L);
	}
	public void stopWaitClient() {
		if(waitClientTimer != null)
			waitClientTimer.cancel();
	}
	/**
	 * acceptType 1 to 6 selects what to show, and any other value does nothing. recordStatus is
	 * passed on unchanged.
	 */
	public void startShowTimer(int recordStatus, int acceptType){
		switch(acceptType){
		case 1:
			startShowCallPoint(recordStatus);
			break;
		case 2:
			startShowNoCard(recordStatus);
			break;
		case 3:
			startShowPutCards(recordStatus);
			break;
		case 4:
			startShowMsg(recordStatus);
			break;
		case 5:
			startShowRequestTimer(recordStatus);
			break;
		case 6:
			startShowCallPointTimer(recordStatus);
			break;
		}
	}
	
	/**
	 * The 5 s ClientConnectionErrorCheckTask restarts on every call. checkConnectTimer is not
	 * touched here; it is only cancelled in stopCheckTimer.
	 */
	public void startWaitCheckConnectTimer() {
		System.out.println("startWaitCheckConnectTimer");
		if(waitCheckConnectTimer != null)
			waitCheckConnectTimer.cancel();
		waitCheckConnectTimer = new Timer();
		ClientConnectionErrorCheckTask clientConnectionErrorCheckTask = new ClientConnectionErrorCheckTask(this);
		waitCheckConnectTimer.schedule(clientConnectionErrorCheckTask, 5000L);
	}
	
	public void stopCheckTimer() {
		if(checkConnectTimer != null)
			checkConnectTimer.cancel();
		if(waitCheckConnectTimer != null)			
			waitCheckConnectTimer.cancel();
		
	}
	
	/**
	 * Besides cancelling the timer, this clears isContinueReConnect on whichever transport service
	 * exists, so both are covered whether play runs over Bluetooth or Wi-Fi.
	 */
	public void stopBluetoothTimer() {
		if(bluetoothTimer != null)
			bluetoothTimer.cancel();
		if(bluetoothService != null)
			bluetoothService.isContinueReConnect = false;
		if(wifiService != null)
			wifiService.isContinueReConnect = false;
	}
	
	public void stopCheckBluetoothTimer() {
		if(bluetoothTimer != null)
			bluetoothTimer.cancel();
		// A client reconnects to the cached serverAddress, and a server closes and then restarts
		// its server side. Any other hostType only stops the timer.
		if(hostType == GAME_TYPE_CLIENT) {
			bluetoothService.retryConnectServerDevice(serverAddress);
		} else if (hostType == GAME_TYPE_SERVER) {
			bluetoothService.closeServer();
			bluetoothService.startServer();
		}
	}
	/**
	 * The Wi-Fi variant cancels the same bluetoothTimer field, then reconnects or restarts through
	 * wifiService depending on hostType.
	 */
	public void stopCheckWifiTimer() {
		if(bluetoothTimer != null)
			bluetoothTimer.cancel();
		if(hostType == GAME_TYPE_CLIENT) {
			wifiService.reconnectedServer(serverAddress);
		} else if (hostType == GAME_TYPE_SERVER) {
			wifiService.closeServer();
			wifiService.startServer();
		}
		
	}
	// 判断电脑的组合牌，优化：通过获取自己的最大最小牌型计算提高效率
	public List tipPai(CARDSTYLE preStyle) {
		// tipPai returns cards from myCards that beat preStyle, searching ranks upward so the
		// smallest winning group is picked. It falls back to the lowest bomb, then the rocket. An
		// empty list means no suggestion was found.
		List vec = new ArrayList();					// 需要返回的
        // 重新拷贝自己的牌，以便处理
		List cl = new ArrayList();
		
        // Each card is copied into a new Card, so removing picked cards from cl never changes
        // myCards.
        for(int i = 0; i < myCards.size(); i++) {
        	Card mc = new Card(((MyPlayCard)myCards.get(i)).value);
        	cl.add(mc);
        }
        
        // c is counted once from the full copy and is never updated as cards move from cl into
        // vec. The rocket checks read c[13] and c[14], and the other types read c[0..12].
        int[] c = countCards(cl);
        // Nothing beats a rocket. vec is still empty here, and the fallback below is also skipped
        // for this type.
        if(preStyle.cardType == CARDSTYLE.CARDTYPE.BOMBROCKET)					// 即使有炸弹，也打不过火箭
        	vec.removeAll(vec);
        else if(preStyle.cardType == CARDSTYLE.CARDTYPE.BOMBCARDS) {           //z炸弹时，找一个更大的，找不到则是火箭
    		int indexBomb = -1;
            // The scan starts at mainMin + 1, so only a strictly higher bomb qualifies. For
            // example, mainMin 5 checks indices 6 to 12.
            for(int i = preStyle.mainMin + 1; i <= 12; i++) {
                if(c[i] == 4) {
                     indexBomb = i;						// 需要判断cl是否包含了赖子
                     break;
                }
            }
            if(indexBomb > -1) {
            	// Each pass of the inner loop moves one matching card and breaks before the
            	// shifted list is read again. Four passes move the whole bomb from cl into vec.
            	// The same pattern takes two, three or four cards in every branch below.
            	for(int k = 0; k < 4; k++) {
            		for(int i = 0; i < cl.size(); i++) {                                                                     // 找出要比较对象的索引   优化：可以直接返回result中的index
                        if(((Card)cl.get(i)).getIndex() == indexBomb) {
                            vec.add(((Card)cl.get(i)));						
                            cl.remove(i);
                            break;
                        }
                    }
            	} 
            	return vec;
            } else {                                       // 没有更大的炸弹，看是否有大小王炸
                // With no higher bomb, only the rocket can win. The branch returns even when vec
                // is empty, so the general fallback is skipped for a bomb.
                if(c[13] == 1 && c[14] == 1) {
                	vec.add(new Card(125));
                	vec.add(new Card(126));
                }
                return vec;
            }
        }
		
        else if(preStyle.cardType == CARDSTYLE.CARDTYPE.BOMBCARDSOFONE) {  // 四带两只，优化，必须固定按大小，单张的比较逻辑可以抽出来一个函数
    				int indexBomb = -1;
                    for(int i = preStyle.mainMin + 1; i <= 12; i++) {
                        if(c[i] == 4) {
                            indexBomb = i;
                            break;
                        }
                    }
                    if(indexBomb < 0)
                    	;							//do nothing
                    else {							// 有炸弹，还需要找单张
                    	for(int k = 0; k < 4; k++) {
                    		for(int i = 0; i < cl.size(); i++) {                                                                     // 找出要比较对象的索引
                                if(((Card)cl.get(i)).getIndex() == indexBomb) {
                                    vec.add(((Card)cl.get(i)));
                                    cl.remove(i);
                                    break;
                                }
                            }
                    	}
                    	int[] v = new int[3];
                    	v[0] = -1;
                    	boolean isSuccess = true;
                    	// 找两只，其实这里固定了是两只，所以可以做成可配置的
                        for(int m = 1; m <= 2; m++) {
                        	// Each kicker is searched with the previous pick as the value to beat,
                        	// the same way mainMin is passed for a single. The two kickers
                        	// therefore come out at different, rising indices, and the seed v[0] =
                        	// -1 lets the first one be any rank. No excluded range is passed
                        	// because all four bomb cards have already left cl.
                        	v[m] = getDanzhang1(v[m - 1], cl, -1, -1);
                        	if(v[m] == -1) {
                        		isSuccess = false;
                        		break;
                        	}
                        }
                        // 找到了就拷贝到结果里，否则直接一个空vec，前面的懒得写逻辑了
                        if(isSuccess) {
                        	for(int m = 1; m <= 2; m++) {
                        		for(int n = 0; n < cl.size(); n++) {
                        			if(((Card)cl.get(n)).getIndex() == v[m]) {
                        				vec.add((Card)cl.get(n));
                        				cl.remove(n);
                        				break;
                        			}
                        		}
                        	}
                        	return vec;
                        } else
                        	vec.removeAll(vec);
                        
                    }
                   
        }
        
        else if(preStyle.cardType == CARDSTYLE.CARDTYPE.BOMBCARDSOFTWO) {  // 四带两对
            int indexBomb = -1;
            for(int i = preStyle.mainMin + 1; i <= 12; i++) {
                if(c[i] == 4) {
                    indexBomb = i;
                    break;
                }
            }
            if(indexBomb < 0)
            	;							//do nothing
            else {
            	for(int k = 0; k < 4; k++) {
            		for(int i = 0; i < cl.size(); i++) {                                                                     // 找出要比较对象的索引
                        if(((Card)cl.get(i)).getIndex() == indexBomb) {
                            vec.add(((Card)cl.get(i)));
                            cl.remove(i);
                            break;
                        }
                    }
            	}
            	int[] v = new int[3];
            	v[0] = -1;
            	boolean isSuccess = true;
            	// 找两对，其实这里固定了是两对，所以可以做成可配置的
                for(int m = 1; m <= 2; m++) {
                	// Pairs are chained the same way, so the second pair must rank above the
                	// first.
                	v[m] = getDuizi1(v[m - 1], cl);
                	if(v[m] == -1) {
                		isSuccess = false;
                		break;
                	}
                }
                // 找到了就拷贝到结果里，否则直接一个空vec，前面的懒得写逻辑了
                if(isSuccess) {
                	for(int m = 1; m <= 2; m++) {
                		for(int p = 0; p < 2; p++) {
                    		for(int n = 0; n < cl.size(); n++) {
                    			if(((Card)cl.get(n)).getIndex() == v[m]) {
                    				vec.add((Card)cl.get(n));
                    				cl.remove(n);
                    				break;
                    			}
                    		}
                		}
                	}
                	return vec;
                } else
                	vec.removeAll(vec);
            }
           
        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.BOTHCARDS) {         // 对子, 优化：可以从最大的开始找
        	int indexBothcard = getDuizi1(preStyle.mainMin, cl);
    		 if(indexBothcard > -1) {
        		 for(int k = 0; k < 2; k++) {
            		for(int i = 0; i < cl.size(); i++) {                             // 找出要比较对象的索引
                        if(((Card)cl.get(i)).getIndex() == indexBothcard) {
                            vec.add(((Card)cl.get(i)));
                            cl.remove(i);
                            break;
                        }
                    }
        		 }
        		 return vec;
        	 }
                 
	    } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.LINKBOTHCARDS) {           // 双顺[mainMin,mainMax], 优化：从大的开始找，中间可以调取公共function
	        int indexLinkBothCard = -1;
	        // The start index stops at 11, and i + j < 12 keeps every rank of the run below 12.
	        // Index 12 and c[13], c[14] therefore never join a sequence. For example, mainMin 3
	        // with mainCount 3 tries starts 4, 5 and so on until c[i], c[i+1] and c[i+2] are all
	        // at least 2.
	        for(int i = preStyle.mainMin + 1; i <= 11; i++) {            // 决定起始位置
	            boolean isPass = true;
	            for(int j = 0; j < preStyle.mainCount; j++) {
	                if(i+j < 12 && c[i + j] >= 2) {					 // 此情景必须赖子不参与，否则会出现错误
	                    // just go on
	                } else {
	                    isPass = false;
	                    break;
	                }
	            }
	            if(isPass) {
	                indexLinkBothCard = i;
	                break;
	            }
	        }
	        if(indexLinkBothCard < 0)
	        	vec.removeAll(vec);
	        else {
	        	for(int i = indexLinkBothCard; i < indexLinkBothCard + preStyle.mainCount; i++) {
	    			for(int k = 0; k < 2; k++) {
	    				for (int j = 0; j<cl.size(); j++) {
	    					if(((Card)cl.get(j)).getIndex() == i) {
	                            vec.add(((Card)cl.get(j)));
	                            cl.remove(j);
	                            break;
	                        }
	    				}
	    			}
	    		}
	    		return vec; 
	        }
            
        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.LINKCARDS) {            // 顺子[mainMin,mainMax]
            int indexLinkCard = -1;
            // For example, mainMin 3 with mainCount 5 first needs c[4] to c[8] each at least 1. A
            // run that would reach index 12 is rejected.
            for(int i = preStyle.mainMin + 1; i <= 11; i++) {            // 决定起始位置
                boolean isPass = true;
                for(int j = 0; j < preStyle.mainCount; j++) {
                    if(i+j < 12 && c[i + j] >= 1) {
                        // just go on
                    } else {
                        isPass = false;
                        break;
                    }
                }
                if(isPass) {
                    indexLinkCard = i;
                    break;
                }
            }
            if(indexLinkCard < 0)
            	vec.removeAll(vec);
            else {
            	for(int i = indexLinkCard; i < indexLinkCard + preStyle.mainCount; i++) {                                                                     // 找出要比较对象的索引
                     for(int j = 0; j < cl.size(); j++) {
                        if(((Card)cl.get(j)).getIndex() == i) {
                            vec.add(((Card)cl.get(j)));
                            cl.remove(j);
                            break;
                        }
                    }
                }
                 return vec;
            }
        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDS) {                  // 飞机不带[mainMin,mainMax]
            int indexPlaneCard = -1;
            // A plane needs mainCount consecutive ranks below index 12, each holding at least
            // three cards.
            for(int i = preStyle.mainMin + 1; i <= 11; i++) {            // 决定起始位置
                boolean isPass = true;
                for(int j = 0; j < preStyle.mainCount; j++) {
                    if(i+j < 12 && c[i + j] >= 3) {
                        // just go on
                    } else {
                        isPass = false;
                        break;
                    }
                }
                if(isPass) {
                    indexPlaneCard = i;
                    break;
                }
            }
            if(indexPlaneCard < 0)
            	vec.removeAll(vec);
            else {
            	for(int i = indexPlaneCard; i < indexPlaneCard + preStyle.mainCount; i++) {   // 找出要比较对象的索引
                    for(int k = 0; k < 3; k++) {
                        for (int j = 0; j<cl.size(); j++) {
                            if(((Card)cl.get(j)).getIndex() == i) {
                                vec.add(((Card)cl.get(j)));
                                cl.remove(j);
                                break;
                            }
                        }
                    }
                }
                return vec;
            }
        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDSOFONE) {       // 飞机带单
        	int indexPlaneCard = -1;
            for(int i = preStyle.mainMin + 1; i <= 11; i++) {            // 决定飞机起始位置
                boolean isPass = true;
                for(int j = 0; j < preStyle.mainCount; j++) {
                    if(i+j < 12 && c[i + j] >= 3) {
                        // just go on
                    } else {
                        isPass = false;
                        break;
                    }
                }
                if(isPass) {
                    indexPlaneCard = i;
                    break;
                }
            }
            if(indexPlaneCard < 0)
            	;
            else {
            	for(int i = indexPlaneCard; i < indexPlaneCard + preStyle.mainCount; i++) {   // 找出要比较对象的索引
                    for(int k = 0; k < 3; k++) {
                        for (int j = 0; j<cl.size(); j++) {
                            if(((Card)cl.get(j)).getIndex() == i) {
                                vec.add(((Card)cl.get(j)));
                                cl.remove(j);
                                break;
                            }
                        }
                    }
                }
            	
            	// 找出对应配对的单牌，每个三张配一只，不能与飞机的牌相同
            	int[] v = new int[preStyle.mainCount + 1];
            	v[0] = -1;
            	boolean isSuccess = true;
                for(int m = 1; m <= preStyle.mainCount; m++) {
                	// Singles may not share a rank with any triple of the plane, given as the
                	// range indexPlaneCard to indexPlaneCard + mainCount - 1. There is one kicker
                	// per triple, so v holds mainCount picks after the v[0] seed.
                	v[m] = getDanzhang1(v[m - 1], cl, indexPlaneCard, indexPlaneCard + preStyle.mainCount - 1);
                	if(v[m] == -1) {
                		isSuccess = false;
                		break;
                	}
                }
                // 找到了就拷贝到结果里，否则直接一个空vec，前面的懒得写逻辑了
                if(isSuccess) {
                	for(int m = 1; m <= preStyle.mainCount; m++) {
                		for(int n = 0; n < cl.size(); n++) {
                			if(((Card)cl.get(n)).getIndex() == v[m]) {
                				vec.add((Card)cl.get(n));
                				cl.remove(n);
                				break;
                			}
                		}
                	}
                	return vec;
                } else
                	vec.removeAll(vec);
            }
            
        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.PLANECARDSOFTWO) {        // 飞机带双
        	int indexPlaneCard = -1;
            for(int i = preStyle.mainMin + 1; i <= 11; i++) {            // 决定飞机起始位置
                boolean isPass = true;
                for(int j = 0; j < preStyle.mainCount; j++) {
                    if(i+j < 12 && c[i + j] >= 3) {
                        // just go on
                    } else {
                        isPass = false;
                        break;
                    }
                }
                if(isPass) {
                    indexPlaneCard = i;
                    break;
                }
            }
            if(indexPlaneCard < 0)
            	;
            else {
            	for(int i = indexPlaneCard; i < indexPlaneCard + preStyle.mainCount; i++) {   // 找出要比较对象的索引
                    for(int k = 0; k < 3; k++) {
                        for (int j = 0; j<cl.size(); j++) {
                            if(((Card)cl.get(j)).getIndex() == i) {
                                vec.add(((Card)cl.get(j)));
                                cl.remove(j);
                                break;
                            }
                        }
                    }
                }
            	
            	// 找出对应配对的对牌，每个三张配一对
            	int[] v = new int[preStyle.mainCount + 1];
            	v[0] = -1;
            	boolean isSuccess = true;
                for(int m = 1; m <= preStyle.mainCount; m++) {
                	// One pair per triple is chained as for the singles, with no excluded range
                	// passed.
                	v[m] = getDuizi1(v[m - 1], cl);                                                  
                	if(v[m] == -1) {
                		isSuccess = false;
                		break;
                	}
                }
                // 找到了就拷贝到结果里，否则直接一个空vec，前面的懒得写逻辑了
                if(isSuccess) {
                	for(int m = 1; m <= preStyle.mainCount; m++) {
                		for(int d = 0; d < 2; d++) {
                			for(int n = 0; n < cl.size(); n++) {
                    			if(((Card)cl.get(n)).getIndex() == v[m]) {
                    				vec.add((Card)cl.get(n));
                    				cl.remove(n);
                    				break;
                    			}
                    		}
                		}
                	}
                	return vec;
                } else
                	vec.removeAll(vec);
            }
           
        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.SINGLECARD) {
        	// A single is searched above mainMin with nothing excluded. This branch has no return,
        	// so an empty vec falls through to the bomb suggestion and a found card is returned at
        	// the end.
        	int indexSingle = getDanzhang1(preStyle.mainMin, cl, -1, -1);
        	 for(int i = 0; i < cl.size(); i++) {                                                                     // 找出要比较对象的索引
                 if(((Card)cl.get(i)).getIndex() == indexSingle) {
                     vec.add((Card)cl.get(i));
                     cl.remove(i);
                     break;
                 }
             }
        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.THREECARDS) {            // 三不带, 优化同对子，但有组队逻辑，必须固定从小到大判断，比较晦涩
            int indexThreecard = -1;
            // Since c[i] >= 3 also matches four of a kind, a triple may be split from a bomb,
            // leaving the fourth card in cl. This branch returns at the end, or falls to the bomb
            // suggestion if nothing was found.
            for(int i = preStyle.mainMin + 1; i <= 12; i++) {
                if(c[i] >= 3)
                        {
                    indexThreecard = i;
                    break;
                }
            }
            if(indexThreecard < 0)
            	;
            else {
            	for(int k = 0; k < 3; k++) {
            		for(int i = 0; i < cl.size(); i++) {                             // 找出要比较对象的索引
                        if(((Card)cl.get(i)).getIndex() == indexThreecard) {
                            vec.add(((Card)cl.get(i)));
                            cl.remove(i);
                            break;
                        }
                    }
            	}
            }
            
        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.THREECARDSOFONE) {        // 三带一，
    				
                    int indexThreecard1 = -1;
                    for(int i = preStyle.mainMin + 1; i <= 12; i++) {
                        if(c[i] >= 3) {
                            indexThreecard1 = i;
                            break;
                        }
                    }
                    if(indexThreecard1 < 0)
                    	;
                    else {
                    	for(int k = 0; k < 3; k++) {
                    		for(int i = 0; i < cl.size(); i++) {                             // 找出要比较对象的索引
                                if(((Card)cl.get(i)).getIndex() == indexThreecard1) {
                                    vec.add(((Card)cl.get(i)));
                                    cl.remove(i);
                                    break;
                                }
                            }
                    	}
                    	// 找这个3最大带的单牌
                    	int indexThreecard2 = getDanzhang1(-1, cl, indexThreecard1, indexThreecard1);		// 此处把mainMin换成-1，因为带的单牌可以比3小
                    	if(indexThreecard2 > -1) {
                    		for(int i = 0; i <cl.size(); i++) {
                    			if(((Card)cl.get(i)).getIndex() == indexThreecard2) {
                    				vec.add(((Card)cl.get(i)));
                                    cl.remove(i);
                    				break;
                    			}
                    		}
                    		return vec;
                    	} else
                    		vec.removeAll(vec);
                    }

        } else if(preStyle.cardType == CARDSTYLE.CARDTYPE.THREECARDSOFTWO) {       // 三带二，优化，必须从小到大找
            int indexThreecard1 = -1;
            for(int i = preStyle.mainMin + 1; i <= 12; i++) {
                if(c[i] >= 3) {
                    indexThreecard1 = i;
                    break;
                }
            }
            if(indexThreecard1 < 0)
            	;
            else {
            	for(int k = 0; k < 3; k++) {
            		for(int i = 0; i < cl.size(); i++) {                             // 找出要比较对象的索引
                        if(((Card)cl.get(i)).getIndex() == indexThreecard1) {
                            vec.add(((Card)cl.get(i)));
                            cl.remove(i);
                            break;
                        }
                    }
            	}
            	// 找两对中最大的
            	int indexThreecardTwo = getDuizi1(-1, cl);
            	if(indexThreecardTwo > -1) {
            		for(int p = 0; p < 2; p++) {
            		    for(int k = 0; k <cl.size(); k++) {
                			if(((Card)cl.get(k)).getIndex() == indexThreecardTwo) {
                                vec.add(((Card)cl.get(k)));
                                cl.remove(k);
                				break;
                			}
                		}
            		}
            	} else 
            		vec.removeAll(vec);
            }
        }
         
        // 火箭之后不再提示炸弹
        if(preStyle.cardType != CARDSTYLE.CARDTYPE.BOMBROCKET && vec.size() == 0)
        {        
        	// Reached only when vec is empty and the previous play was not a rocket. That covers
        	// failed searches, types with no match, and types without a branch. The bomb branch
        	// never gets here because it always returns. The lowest bomb is scanned from index 0.
        	int indexBomb = -1;
            for(int i = 0; i <= 12; i++) {
                if(c[i] == 4) {
                     indexBomb = i;						// 需要判断cl是否包含了赖子
                     break;
                }
            }
            if(indexBomb >= 0) {
            	for(int k = 0; k < 4; k++) {
            		for(int i = 0; i < cl.size(); i++) {                                                                     // 找出要比较对象的索引   优化：可以直接返回result中的index
                        if(((Card)cl.get(i)).getIndex() == indexBomb) {
                            vec.add(((Card)cl.get(i)));						
                            cl.remove(i);
                            break;
                        }
                    }
            	} 
            	return vec;
            }
             if(c[13] == 1 && c[14] == 1) {
                     vec.add(new Card(125));
                     vec.add(new Card(126));
             }
            
        }
        return vec;
    }
}
