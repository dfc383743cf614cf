/*
 * Handles Bluetooth discovery broadcasts for the service. Each found device first posts
 * MSG_FOUND_DEVICE to the service handler. It is then sorted into one of two lists. Bonded devices
 * go into foundDevices, with duplicates removed by address. Other devices go into newDevices. When
 * discovery finishes, the receiver posts MSG_FOUNDING_SERVER and starts the connect attempts
 * through tryConnectDevice.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class BluetoothDiscoveryReceiver extends BroadcastReceiver 
{
	final DoudizhuBluetoothService bluetoothService;
	
	BluetoothDiscoveryReceiver(DoudizhuBluetoothService ds)
	{
		bluetoothService = ds;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{  
	    String action = intent.getAction();  
	    if (BluetoothDevice.ACTION_FOUND.equals(action)) 
	    {  
		   // device found
		   Message msg = bluetoothService.mHandler.obtainMessage(DoudizhuFindServerActivity.MSG_FOUND_DEVICE);
		   // Sent before the device is examined, so the on-screen count goes up for every
		   // ACTION_FOUND broadcast, including repeats of the same device.
		   bluetoothService.mHandler.sendMessage(msg);
		   
           BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);  
           
           // Bonded devices are kept apart from new ones because only foundDevices is checked for
           // an address already present.
           if(device.getBondState() == BluetoothDevice.BOND_BONDED)
           {
        	   boolean isFound = false;
        	   
               // Linear scan comparing hardware addresses: if AA:BB is already listed, a second
               // broadcast for AA:BB leaves foundDevices unchanged.
               for(int i = 0 ; i < bluetoothService.foundDevices.size() ; i ++)
               {
            	   if(bluetoothService.foundDevices.get(i).getAddress().equals(device.getAddress()))
            	   {
            		   isFound = true;
            		   break;
            	   }
               }
               
               if(isFound == false)
            	   bluetoothService.foundDevices.add(device);
           }
           else
           {
               // Unbonded devices are appended without the address check used above.
               bluetoothService.newDevices.add(device);  
           }
	    }  
	    else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) 
	    {  
	    	// discovery finished
	    	Message msg = bluetoothService.mHandler.obtainMessage(DoudizhuFindServerActivity.MSG_FOUNDING_SERVER);
 		    bluetoothService.mHandler.sendMessage(msg);
 		   
 		   // After reporting MSG_FOUNDING_SERVER, start connecting with false.
 		   // BluetoothConnectThread later calls tryConnectDevice again with its own result.
 		   bluetoothService.tryConnectDevice(false);
	    }  
	} 
}
