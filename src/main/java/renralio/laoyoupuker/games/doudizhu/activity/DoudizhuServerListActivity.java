/*
 * Shows the game hosts found over Bluetooth or Wi-Fi and lets the player join one, host a new game
 * or leave. onCreate binds only the transport service chosen by
 * DoudizhuGameService.curNetworkType. Once that service is set, startActivityBluetooth or
 * startActivityWifi builds the screen, gives the service this activity's handler and listens to
 * call state. Found hosts are kept in serverInfos, and after every change a new adapter is set on
 * the ListView. Joining starts and binds DoudizhuGameService as a client, and hosting starts it as
 * a server; onActivityResult takes the game service down and restarts discovery when child screens
 * return.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import renralio.laoyoupuker.R;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import renralio.laoyoupuker.games.doudizhu.model.DoudizhuServerInfo;
import renralio.laoyoupuker.games.doudizhu.view.ServerListAdapter;
import renralio.laoyoupuker.main.activity.LypkApplication;
import renralio.laoyoupuker.main.activity.LypkPhoneStateCheckListener;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

public class DoudizhuServerListActivity extends Activity {
    /**
     * Request codes for startActivityForResult; onActivityResult picks its branch by them.
     */
    public static final int ACT_FIND=15;		
    public static final int ACT_BT_DIS=16;		 
    public static final int ACT_BT_GAME=12;
    public static final int ACT_WIFI_GAME=13;	
    public static final int ACT_HELP=14;
    public static final int ACT_REQUEST_BT_DISCOVERABLE=11;
    /**
     * Static handler shared through setFindHandler, so other classes can reach the current finder
     * without holding this activity.
     */
    public static   Handler  findHandler;			
    /**
     * Message codes carried by the handlers that report discovery and host updates.
     */
    public static final  int  MSG_FINDING_END=11111;	
    public static final  int  MSG_ADD_SERVERINFO=111112;	
    public static final  int  MSG_ENTER_SERVER=111113;
    public static final  int  MSG_UPDATE_SERVERINFO=111114;	
    public static final  int  MSG_CLOSE_SERVER=111115;	
    public static    int  REQUEST_BLUETOOTH_DISCOVERABLE=1;
    /**
     * Set to true just before this activity opens one of its own child screens, so onUserLeaveHint
     * does not pause the application; onResume clears it.
     */
    public boolean    isMenuKey=false;
    ImageButton		backButton ;
    ImageButton		findServerButton ;
    ImageButton     newGameButton;
    ListView		serverListView ;
    /**
     * Raw list of DoudizhuServerInfo, the data behind the ListView. Bluetooth discovery replaces
     * it with a new empty list, while Wi-Fi keeps it across searches.
     */
    public  ArrayList  serverInfos;
    public  int  isFirst=0;	
    /**
     * Once true, findServer asks for discoverability through setDiscoverable instead of starting a
     * scan.
     */
    public  boolean showDiscoverable=false;	
    public static void setFindHandler(Handler findHandler) {
		DoudizhuServerListActivity.findHandler = findHandler;
	}

    /**
     * Taken from bluetoothService in startActivityBluetooth. Registered for found and
     * discovery-finished broadcasts before each scan and unregistered by unRegister.
     */
    BroadcastReceiver  	discoveryReceiver ;
    LypkPhoneStateCheckListener  phoneStateListener ;
    LypkApplication  application;
    BroadcastReceiver  screenOffReceiver	=  new ScreenOffReceiver(this) ;
    DoudizhuBluetoothService	 	    bluetoothService;
	DoudizhuWifiService           	wifiService;
	public DoudizhuBluetoothService.BluetoothConnectedServerThread	 bluetoothConnectedServerThread;
	public DoudizhuWifiService.WifiConnectedServerThread	             wifiConnectedServerThread;
    DoudizhuGameService								gameService;	
	Intent											gameServiceIntent;
	/**
	 * Player number saved by startGameClientFor* and handed to gameService by startClient*.
	 */
	public int myPlayerNo;
	//Bluetooth	
	private final  Handler  bluetoothHandler = new ServerListBluetoothHandler(this);    
	//WiFi
	private final  Handler  wifiHandler = new ServerListWifiHandler(this);
	private ServiceConnection bluetoothServiceConnection =  new ServerListBluetoothServiceConnection(this);  
	private ServiceConnection	    wifiServiceConnection = new ServerListWifiServiceConnection(this);	
	private ServiceConnection		wifiGameServiceConnection = new WifiGameServiceConnection(this);
	private ServiceConnection		bluetoothGameServiceConnection = new BluetoothGameServiceConnection(this);




	/**
	 * Only the first entry whose Bluetooth thread equals st is removed. Entries with no thread,
	 * such as those added by addNewDevice, are skipped. The loop stops right after the removal, so
	 * the shifted indices are never read.
	 */
	public void  removeServerInfoForBluetooth(DoudizhuBluetoothService.BluetoothConnectedServerThread st){
	   for(int i=0;i<this.serverInfos.size();i++){
		   DoudizhuServerInfo   info = (DoudizhuServerInfo)this.serverInfos.get(i);
		   if(info.bluetoothserverThread==null)
			   continue;
		   if(info.bluetoothserverThread.equals(st)){
			   //remove this info.
			   st.cancel();			
			   st.interrupt();
			   this.serverInfos.remove(i);
			   ServerListAdapter adapter = new ServerListAdapter(this, R.layout.socket_server_row, serverInfos);
			   serverListView.setAdapter(adapter);		   
			   break ;
		   }
	   }
	}
	
	/**
	 * Finds the device in bluetoothService.newDevices whose address matches the chosen entry and
	 * asks the service to pair with it. This only happens for entries in state 3, the state
	 * addNewDevice gives; nothing happens otherwise.
	 */
	public void pairToDevice(int position) {
    	DoudizhuServerInfo info =(DoudizhuServerInfo) serverInfos.get(position);
    	//find device
    	for(int i=0 ;i<this.bluetoothService.newDevices.size();i++){
    		if( (info.state==3) && 
    				(((BluetoothDevice)bluetoothService.newDevices.get(i)).getAddress().equals(info.address))){
    			BluetoothDevice    device = (BluetoothDevice)this.bluetoothService.newDevices.get(i);
    			this.bluetoothService.pairToDevice(device);
    			break;
    		}
            
    	}
	}
	
	@Override
	protected void onResume() {
		// Every child screen has returned by now, so the guard against pausing is lifted.
		this.isMenuKey=false;			
		if(this.application.isPause){
		     this.application.setContinue();	
		}	
        MobclickAgent.onResume(this);
		super.onResume();
	}	 
	@Override
	protected void onPause() {
	    MobclickAgent.onPause(this);
		super.onPause();
	}
  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置为全屏显示
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);    
		//始终亮屏	
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);			
		application = (LypkApplication)this.getApplication();
		//绑定蓝牙或WiFi服务
		if(DoudizhuGameService.curNetworkType==DoudizhuGameService.NETWORK_BLUETOOTH){
		    // Only one transport is bound. The screen is not built here but by
		    // startActivityBluetooth or startActivityWifi, since both need the bound service.
		    bindService(new Intent(this, DoudizhuBluetoothService.class), bluetoothServiceConnection, Context.BIND_AUTO_CREATE);
		}else{
		    bindService(new Intent(this, DoudizhuWifiService.class), wifiServiceConnection, Context.BIND_AUTO_CREATE);
		}
		//注册事件接收器
	    IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
	    // Paired with the unregisterReceiver call at the start of onDestroy.
	    registerReceiver(screenOffReceiver, screenOffFilter);		
	}

	/**
	 * Adds one entry for each device in newDevices whose address is not yet in serverInfos. Repeat
	 * calls therefore add no duplicates, and devices already listed keep their entries.
	 */
	public void addNewDevice() {
		boolean  isfind ;
		for(int i=0 ;i<this.bluetoothService.newDevices.size();i++){
		   	isfind = false;
		   	for(int j=0;j<this.serverInfos.size();j++){
		   		 if((	(DoudizhuServerInfo) this.serverInfos.get(j)).address.equals(((BluetoothDevice)bluetoothService.newDevices.get(i)).getAddress())){
		   			 isfind=true;
		   			 break;
		   	     }
		   	}
		   	System.out.println("add:"+isfind);
		   	if(!isfind){
		   		DoudizhuServerInfo  info = new DoudizhuServerInfo(((BluetoothDevice)bluetoothService.newDevices.get(i)).getName());
		   		// State 3 marks a discovered device rather than a connected host; pairToDevice
		   		// acts only on this state.
		   		info.state=3;
		   		info.bitmap=this.application.bmDevice;
		   		info.address=((BluetoothDevice)bluetoothService.newDevices.get(i)).getAddress();
				this.addServerInfo(info);
		   	}	   	  	
		}
	}

	/**
	 * Removes every entry whose Wi-Fi thread equals st, then stops that thread and refreshes the
	 * list. It reads wifiserverThread on each entry with no null check, so in Wi-Fi mode every
	 * entry must carry a thread.
	 */
	public void removeServerInfoForWifi(DoudizhuWifiService.WifiConnectedServerThread st){
		for(int i=0;i<this.serverInfos.size();i++){
		     DoudizhuServerInfo   info = (DoudizhuServerInfo)this.serverInfos.get(i);
		     if(info.wifiserverThread.equals(st)){
		    	  //remove all matching serverInfos
		    	 for(int j=0 ;j<this.serverInfos.size();j++){
		    		if(((DoudizhuServerInfo)this.serverInfos.get(j)).wifiserverThread.equals(st)){
		    			this.serverInfos.remove(j);		    			
		    		}
		    	 }
		    	   st.interrupt();
		    	   st.isRunning = false;
		    	   st.cancel();
				   ServerListAdapter adapter = new ServerListAdapter(this, R.layout.socket_server_row, serverInfos);
				   serverListView.setAdapter(adapter);		   
				   break ;
		     }
		}
	}
	/**
	 * Only entries in state 2 are acted on. For them, message code 5 is sent over that entry's own
	 * connection thread; any other state does nothing.
	 */
	public void enterToServer(int position){
		 DoudizhuServerInfo serverInfo = (DoudizhuServerInfo)this.serverInfos.get(position);
	     if((serverInfo.state==2)){
	            if(DoudizhuGameService.curNetworkType==DoudizhuGameService.NETWORK_BLUETOOTH){
		            serverInfo.getBluetoothServerThread().sendMessage(5, (byte)0, (byte)0, (byte)0);
	            }else{
	            	serverInfo.getWifiServerThread().sendMessage(5, (byte)0, (byte)0, (byte)0);
	            }
	     }
	}

	/**
	 * Replaces each entry whose connection thread equals the one in serverInfo. The Bluetooth
	 * branch skips entries without a thread, but the Wi-Fi branch expects one on every entry. The
	 * adapter is rebuilt even when nothing matched.
	 */
	public void updateServerInfo(DoudizhuServerInfo serverInfo) {
		 if(DoudizhuGameService.curNetworkType==DoudizhuGameService.NETWORK_BLUETOOTH){
		   for(int i=0;i<this.serverInfos.size();i++){
			  if(  (((DoudizhuServerInfo)this.serverInfos.get(i)).bluetoothserverThread!=null)&&
			         (( (DoudizhuServerInfo) this.serverInfos.get(i)).bluetoothserverThread.equals(serverInfo.bluetoothserverThread))){
				  this.serverInfos.set(i,serverInfo);
			  }
		   }
		}else{
			   for(int i=0;i<this.serverInfos.size();i++){
					  if( ((DoudizhuServerInfo) this.serverInfos.get(i)).wifiserverThread.equals(serverInfo.wifiserverThread)){
						  this.serverInfos.set(i,serverInfo);
					  }
				   }
		}
		ServerListAdapter adapter = new ServerListAdapter(this, R.layout.socket_server_row, serverInfos);
	    serverListView.setAdapter(adapter);		 
	}
	@Override
	protected void onDestroy() {
	    this.unregisterReceiver(this.screenOffReceiver);		
		// Only one transport is ever bound, and it is stopped before it is unbound. The field is
		// cleared afterwards so later code can tell it is gone.
		if(bluetoothService!=null){
		   	 bluetoothService.stop();
	         this.unbindService(this.bluetoothServiceConnection);
		     bluetoothService=null;
		}
		 if(wifiService!=null){
			wifiService.stop();
			this.unbindService(this.wifiServiceConnection);
			wifiService=null;
		 }
		// The listener exists only once a service has connected and its start method ran.
		if(phoneStateListener!=null){
			((TelephonyManager)this.getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener,PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	/**
	 * Must only follow a registration of discoveryReceiver, because Android throws
	 * IllegalArgumentException when asked to unregister a receiver that is not registered.
	 */
	public void   unRegister(){	
      if(DoudizhuGameService.curNetworkType==DoudizhuGameService.NETWORK_BLUETOOTH){
	  	this.unregisterReceiver(discoveryReceiver);
      }
	}


	/**
	 * In Bluetooth mode, an entry with the same device address as the new thread is replaced in
	 * place, so reconnecting hosts do not show twice. In Wi-Fi mode, the info is dropped when its
	 * host IP equals this device's own address from getLocalIpAddress, or matches the IP of any
	 * listed entry. Anything else is appended.
	 */
	public void addServerInfo(DoudizhuServerInfo info){
		if(info.bluetoothserverThread!=null ){
		   for(int i=0;i<this.serverInfos.size();i++){
			   //find it already existed.
			   if( (( (DoudizhuServerInfo) this.serverInfos.get(i)).address.equals(
					   							info.bluetoothserverThread.deviceAddress)))
			   {
				  this.serverInfos.set(i,info);
				  ServerListAdapter adapter = new ServerListAdapter(this, R.layout.socket_server_row, serverInfos);
				  serverListView.setAdapter(adapter);
				  return;
			   }
		   }
		}
		
		if(info.wifiserverThread!=null){
			String hostIp = info.wifiserverThread.socket.getInetAddress().getHostAddress();
			//Local exit.			
   		   	if(hostIp.equals(this.getLocalIpAddress())){
   		   		return;
   		    }else if(this.serverInfos!=null){
   		    	for(int i=0;i<this.serverInfos.size();i++){
   		    		DoudizhuServerInfo  myInfo = (DoudizhuServerInfo)this.serverInfos.get(i);
   		    		// Each listed entry must have a Wi-Fi thread with a socket here, since its
   		    		// address is read without checks.
   		    		String ip = myInfo.wifiserverThread.socket.
   		    								getInetAddress().getHostAddress();
   		    		if(hostIp.equals(ip)){
   		    			   return ;
   		    		}
   		    	}
   		    	
   		    }
		}

		this.serverInfos.add(info);
		ServerListAdapter adapter = new ServerListAdapter(this, R.layout.socket_server_row, serverInfos);
		serverListView.setAdapter(adapter);
	}
	/**
	 * Needs bluetoothService to be set already. Passing bluetoothHandler routes the service's
	 * events back into this activity.
	 */
	public void startActivityBluetooth(){
		this.isFirst=0;	
		bluetoothService.application = this.application;
        this.discoveryReceiver = bluetoothService.getmReceiver();		
		//设置event handler 
		bluetoothService.setmHandler(bluetoothHandler);
	
		this.setContentView(R.layout.forserver);
		((LinearLayout) this.findViewById(R.id.LinearLayout0)).setBackgroundDrawable(LypkApplication.bmBG);
		serverListView = (ListView) findViewById(R.id.ListView01);
		backButton = (ImageButton)this.findViewById(R.id.imageButton1);
		findServerButton = (ImageButton)this.findViewById(R.id.imageButton2);
	    newGameButton = 	(ImageButton)this.findViewById(R.id.btHelp);
		serverListView.setDivider(getResources().getDrawable(R.drawable.sp));
	    findServerButton.setOnClickListener(new ServerListDiscoverListener(this));
	    newGameButton.setOnClickListener(new ServerListNewBluetoothGameListener(this));
	    backButton.setOnClickListener(new ServerListBackListener(this));
		this.phoneStateListener = new LypkPhoneStateCheckListener(application);
		TelephonyManager tpm =  (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
		tpm.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
		// The help screen is opened as a child, so isMenuKey is set first. A result other than 1
		// from it closes this screen in onActivityResult.
		if(this.application.isShowBluetoothHelp){
			this.isMenuKey=true;
	        Intent intent = new Intent(this, DoudizhuNetworkModeActivity.class);
	        this.startActivityForResult(intent, ACT_HELP);  
		}  
		
	}

	/**
	 * Same setup as startActivityBluetooth, but a Wi-Fi search starts at once through findServer,
	 * with no finder screen.
	 */
	public void startActivityWifi(){
		wifiService.application = this.application;
		//设置event handler 
		wifiService.setmHandler(wifiHandler);
	
		this.setContentView(R.layout.forserver);
		((LinearLayout) this.findViewById(R.id.LinearLayout0)).setBackgroundDrawable(LypkApplication.bmBG);
		serverListView = (ListView) findViewById(R.id.ListView01);
		backButton = (ImageButton)this.findViewById(R.id.imageButton1);
		findServerButton = (ImageButton)this.findViewById(R.id.imageButton2);
	    newGameButton = 	(ImageButton)this.findViewById(R.id.btHelp);
		serverListView.setDivider(getResources().getDrawable(R.drawable.sp));
	    findServerButton.setOnClickListener(new ServerListFindListener(this));
	    newGameButton.setOnClickListener(new ServerListNewWifiGameListener(this));
	    backButton.setOnClickListener(new ServerListBackButtonListener(this));
	    this.findServer();
		this.phoneStateListener = new LypkPhoneStateCheckListener(application);
		TelephonyManager tpm =  (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
		tpm.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
		if(this.application.isShowWifiHelp){
			this.isMenuKey=true;
	        Intent intent = new Intent(this, DoudizhuNetworkModeActivity.class);
	        this.startActivityForResult(intent, ACT_HELP);  
		}  
	}
	
	@Override
	protected void onStop() {
		super.onStop();

	}    
    /**
     * Any running scan is stopped first. The system is then asked for 60 seconds of
     * discoverability, and the result comes back as ACT_REQUEST_BT_DISCOVERABLE, which starts the
     * scan.
     */
    public void setDiscoverable() {
    	if (bluetoothService.isDiscovering()) {
    		bluetoothService.stopDiscovering();
	    }
		//防止活动暂停
		this.isMenuKey=true;    	
        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);    	
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION,60);
        startActivityForResult(discoverableIntent, ACT_REQUEST_BT_DISCOVERABLE);	
}    
	@Override
	public void onConfigurationChanged(Configuration config){
		super.onConfigurationChanged(config);
	}
    /**
     * Bluetooth: clears the list, registers discoveryReceiver for found devices and for discovery
     * end, and shows DoudizhuFindServerActivity. The scan starts only after that screen is
     * requested. When it returns, the ACT_FIND branch stops discovery and unregisters. Wi-Fi:
     * keeps the current list and just asks the service to search.
     */
    public void findServer() {
        if (DoudizhuGameService.curNetworkType==DoudizhuGameService.NETWORK_BLUETOOTH) {
    		if(this.showDiscoverable){
    			this.setDiscoverable();
    			return;
    		}
    		
    		serverInfos = new ArrayList();
    		//数据初始化
    	    ServerListAdapter adapter = new ServerListAdapter(this, R.layout.socket_server_row, serverInfos);
    	    serverListView.setAdapter(adapter);
    	    
    		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
    	    // Register the BroadcastReceiver
    	    registerReceiver(discoveryReceiver, filter);
    	    // Register for broadcasts when discovery has finished
    	    filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    	    registerReceiver(discoveryReceiver, filter); 
    		this.isMenuKey=true;
        	Intent serverIntent = new Intent(this, DoudizhuFindServerActivity.class);
        	this.startActivityForResult(serverIntent, ACT_FIND);
        	this.bluetoothService.findServers();	
        }else{
			if(serverInfos==null)
				serverInfos = new ArrayList();
        	wifiService.findServers();
        }
    }	    

    @Override
    protected void onUserLeaveHint(){
        // Leaving the app pauses it only when the user leaves on their own, not when this activity
        // opened one of its child screens.
        if(!this.isMenuKey){
              this.application.setPause();	   
        } 
        super.onUserLeaveHint();
	    
	}
	/**
	 * gameService must already be bound here. It receives the connected thread and the player
	 * number before message 7 is sent, and the transport service hands the answer (8) to it even
	 * when the game service's own bind to the transport has not connected yet. Request code 1
	 * ends up in the last branch of onActivityResult, which unbinds and stops the game service.
	 */
	public void startClientBluetooth(){
        gameService.setServerThread(this.bluetoothConnectedServerThread);
        bluetoothService.setDoudizhuGameService(gameService);
        gameService.setMyPlayerNo(this.myPlayerNo);		 
        this.bluetoothConnectedServerThread.sendMessage(7,(byte)0,(byte)0,(byte)0);
        Intent intent = new Intent(this, DoudizhuGameConfigActivity.class);
    	this.startActivityForResult(intent, 1);			
	}
	
	/**
	 * Same steps as startClientBluetooth over Wi-Fi. It uses request code ACT_WIFI_GAME, so when
	 * the game screen returns, the teardown branch of onActivityResult also starts a new search.
	 */
	public void startClientWifi(){
        gameService.setWifiserverThread(this.wifiConnectedServerThread);
        wifiService.setDoudizhuGameService(gameService);
        gameService.setMyPlayerNo(this.myPlayerNo);		        
        this.wifiConnectedServerThread.sendMessage(7,(byte)0,(byte)0,(byte)0);
        Intent intent = new Intent(this, DoudizhuGameConfigActivity.class);
    	this.startActivityForResult(intent, ACT_WIFI_GAME);
	}
	
	/**
	 * Starts the game service as a client (gameMode 2) and saves the thread and player number that
	 * startClientWifi later reads. The service is bound through wifiGameServiceConnection, and
	 * onActivityResult unbinds it through the same connection.
	 */
	public void startGameClientForWifi(DoudizhuWifiService.WifiConnectedServerThread st,int playerNo)
	{
			this.gameServiceIntent = new Intent(this, DoudizhuGameService.class);
			this.gameServiceIntent.putExtra("gameMode", 2);
			//start as a client
			this.gameServiceIntent.putExtra("hostType",DoudizhuGameService.GAME_TYPE_CLIENT);
			this.startService(this.gameServiceIntent);
			this.wifiConnectedServerThread=st;
			this.myPlayerNo=playerNo;
			//bind the game service
			this.bindService(new Intent(this, DoudizhuGameService.class), this.wifiGameServiceConnection, Context.BIND_AUTO_CREATE);	
	}
		
	/**
	 * Bluetooth twin of startGameClientForWifi, bound through bluetoothGameServiceConnection.
	 */
	public void startGameClientForBluetooth(DoudizhuBluetoothService.BluetoothConnectedServerThread st,int playerNo)
	{
			this.gameServiceIntent = new Intent(this, DoudizhuGameService.class);
			this.gameServiceIntent.putExtra("gameMode", 2);
			//start as a client
			this.gameServiceIntent.putExtra("hostType",DoudizhuGameService.GAME_TYPE_CLIENT);
			this.startService(this.gameServiceIntent);
			this.bluetoothConnectedServerThread=st;
			this.myPlayerNo=playerNo;
			//bind the game service
			this.bindService(new Intent(this, DoudizhuGameService.class), this.bluetoothGameServiceConnection, Context.BIND_AUTO_CREATE);	
	}		
	/**
	 * Opens the transport's server side first, then starts the game service as the host. It is
	 * started but not bound; gameServiceIntent is kept so onActivityResult can stop it.
	 */
	public void  startGameServer(){
	   	  if (DoudizhuGameService.curNetworkType==DoudizhuGameService.NETWORK_BLUETOOTH){
				 this.bluetoothService.startServer();	 
		  }else if(DoudizhuGameService.curNetworkType==DoudizhuGameService.NETWORK_WIFI){
		      this.wifiService.startServer();
		  }
		  //start Our Game Service
		  this.gameServiceIntent = new Intent(this, DoudizhuGameService.class);
		  this.gameServiceIntent.putExtra("gameMode", 2);
		  this.gameServiceIntent.putExtra("hostType",DoudizhuGameService.GAME_TYPE_SERVER);
		  this.startService(this.gameServiceIntent);
	}
      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
             // This is a separate if rather than part of the chain below. ACT_BT_DIS therefore
             // also reaches the final else, which tears down any game service.
             if(requestCode==ACT_BT_DIS){
         		 if ( resultCode ==Activity.RESULT_OK){
         			 //启动可被发现计时器 1分钟
         			 this.showDiscoverable=true;
         			 this.setDiscoverable();
         		 }else{
         			 this.findServer();
         		 }
         	 }	          
          if(requestCode==ACT_HELP){
        	  // Any result other than 1 from the help screen sets result 2 and backs out, which
        	  // also stops the transport in onBackPressed.
        	  if(resultCode!=1){
        		   this.setResult(2);
     			   this.onBackPressed();
        	  }
          }else if(requestCode==ACT_REQUEST_BT_DISCOVERABLE){
          		 // Runs whatever resultCode the discoverability request returned, and repeats the
          		 // scan setup of findServer.
          		 this.serverInfos = new ArrayList();
          		 //数据初始化
          	     ServerListAdapter adapter = new ServerListAdapter(this, R.layout.socket_server_row, serverInfos);
          	     serverListView.setAdapter(adapter);
          	    
          		 IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
          	     // Register the BroadcastReceiver
          	    registerReceiver(discoveryReceiver, filter);
          	    // Register for broadcasts when discovery has finished
          	     filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
          	    registerReceiver(discoveryReceiver, filter); 
          		this.isMenuKey=true;
              	Intent serverIntent = new Intent(this, DoudizhuFindServerActivity.class);
              	this.startActivityForResult(serverIntent, ACT_FIND);
              	this.bluetoothService.findServers();  	 
          }else{
        	  // Every other request code ends a game or search, so the game service is unbound
        	  // through the connection of the current network type and then stopped.
        	  if(this.gameService!=null){
        		  if (DoudizhuGameService.curNetworkType==DoudizhuGameService.NETWORK_BLUETOOTH){
        			   this.unbindService(this.bluetoothGameServiceConnection);	
        		  }else if(DoudizhuGameService.curNetworkType==DoudizhuGameService.NETWORK_WIFI){
        			   this.unbindService(this.wifiGameServiceConnection);
        		  }	   				  			 	   			 
        		  gameService=null;   
        	  } 
        	  if(this.gameServiceIntent!=null){
        		  this.stopService(this.gameServiceIntent);
        		  this.gameServiceIntent=null;
        	  }
        	  if(requestCode==ACT_WIFI_GAME){
        		   this.findServer();
        	  } 
        	  
        	  // bluetoothService is dereferenced here without a check, so ACT_FIND is only
        	  // expected in Bluetooth mode, where findServer used it.
        	  if(requestCode==ACT_FIND){
        		   if(this.bluetoothService.isDiscovering())
        		   {
        		     this.bluetoothService.stopDiscovering();
        		   }
        		   this.unRegister();
        	  }
          }
          super.onActivityResult(requestCode, resultCode, data);
        }  
	@Override
	public void onBackPressed(){
    	// Bluetooth stops the whole service, while Wi-Fi clears the search and any hosted server.
    	if (DoudizhuGameService.curNetworkType==DoudizhuGameService.NETWORK_BLUETOOTH){
             this.bluetoothService.stop();
    	}else{
    		     this.wifiService.clearFindServer();
    		     this.wifiService.clearServer();
    	}
        super.onBackPressed();
	}
      
 /**
  * Returns the first non-loopback address found. An address on an interface whose name starts with
  * "eth" then overrides it, and the last such one wins. For example, wlan0 then eth0 gives the
  * eth0 address. The result is "N/A" when nothing qualifies or when listing the interfaces throws
  * SocketException.
  */
 public String getLocalIpAddress() {
     String ipLocal="N/A";
     try {
             for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();en.hasMoreElements();) {
                     NetworkInterface intf = en.nextElement();
                     for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                         InetAddress inetAddress = enumIpAddr.nextElement();
                         if (!inetAddress.isLoopbackAddress()) {
                                 if(ipLocal.equals("N/A")){
                                    	 ipLocal= inetAddress.getHostAddress().toString();
                                 }else if(intf.getName().startsWith("eth")){
                                	 ipLocal= inetAddress.getHostAddress().toString();
                                 }
                         }
                 }
             }
     } catch (SocketException ex) {
     }
     return ipLocal;
   }
 
}
