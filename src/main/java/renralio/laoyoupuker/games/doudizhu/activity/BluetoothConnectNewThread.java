/*
 * Opens an RFCOMM connection to one Bluetooth device on its own thread and reports the result to
 * the service through tryConnectNewDevice. The device goes with every report: true on success,
 * false when the socket could not be built or the connect failed. The constructor builds the
 * socket from the given UUID. run stops discovery and then blocks in connect. cancel closes the
 * socket from another thread, which ends a pending connect.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

class BluetoothConnectNewThread extends Thread 
{  
    final DoudizhuBluetoothService bluetoothService;
    BluetoothSocket socket;  
    BluetoothDevice device;  

    public BluetoothConnectNewThread(DoudizhuBluetoothService bs, BluetoothDevice dev, UUID uuid)
    {  
    	bluetoothService = bs;
    	
        // If socket creation throws, socket stays null and run reports a failure instead of
        // connecting.
        BluetoothSocket tmp = null;  
        device = dev;  
  
        try 
        {  
            tmp = device.createRfcommSocketToServiceRecord(uuid);  
        } 
        catch (IOException e) 
        {  
        }  
        socket = tmp;  
    }  
  
    public void cancel() 
    {  
        try 
        {  
            if(socket != null)
                socket.close();  
        } 
        catch (IOException e) 
        {  
        }  
    }  
      
    public void run() 
    {  
        setName("ConnectThread");  
          
        // Discovery is stopped before connecting, because an active scan slows or disturbs RFCOMM
        // connects.
        bluetoothService.bluetoothAdapter.cancelDiscovery();  
        
        // A socket that could not be created is reported as a failed connect.
        if(socket == null)
        {
            bluetoothService.tryConnectNewDevice(false, device);
            return;
        }
        
        try 
        {  
            socket.connect();  
        } 
        catch (IOException e) 
        {  
            try 
            {  
                // The failed socket is closed before the failure is reported, so nothing is left
                // open for this device.
                socket.close();  
            } 
            catch (IOException e2) 
            {  
            }      
            bluetoothService.tryConnectNewDevice(false, device);
            
            return;  
        }    
          
        bluetoothService.tryConnectNewDevice(true, device);
    }  
}
