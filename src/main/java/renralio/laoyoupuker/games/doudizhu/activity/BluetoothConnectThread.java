/*
 * Opens an RFCOMM connection to one Bluetooth device on its own thread and reports the outcome to
 * the service. The retry flag, fixed at construction, picks the callback for every outcome. With
 * retry it is retryConnectDevice(device, result); without retry it is tryConnectDevice(result).
 * The result is false when the socket could not be built or connect threw, and true otherwise. run
 * stops discovery first, and cancel closes the socket to end a blocking connect.
 */
package renralio.laoyoupuker.games.doudizhu.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

class BluetoothConnectThread extends Thread 
{  
    final DoudizhuBluetoothService bluetoothService;
    BluetoothSocket socket;  
    BluetoothDevice device;  
    /**
     * Decides which of the two service callbacks hears about every outcome, so each return path of
     * run checks it.
     */
    boolean retry = false;
  
    public BluetoothConnectThread(DoudizhuBluetoothService bs, BluetoothDevice dev, UUID uuid, boolean tRetry)
    {  
    	bluetoothService = bs;
    	
        // Starts null so that a throwing createRfcommSocketToServiceRecord leaves socket null
        // instead of unassigned.
        BluetoothSocket tmp = null;  
        device = dev;  
        retry = tRetry;
  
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
          
        bluetoothService.bluetoothAdapter.cancelDiscovery();  
  
        // A socket that could not be created is reported as a failed attempt through the same
        // callback that a failed connect uses.
        if(socket == null)
        {
        	if(retry == true)
        		bluetoothService.retryConnectDevice(device, false);
        	else
        		bluetoothService.tryConnectDevice(false);
        	
        	return;
        }
        
        try 
        {  
            socket.connect();  
        } 
        catch (IOException e) 
        {  
            // Closed before the failure is reported, so the next attempt does not start while this
            // socket is still open.
            try 
            {  
                socket.close();  
            } 
            catch (IOException e2) 
            {  
            }    
            
        	if(retry == true)
        		bluetoothService.retryConnectDevice(device, false);
        	else
        		bluetoothService.tryConnectDevice(false);
            
            return;  
        }    
          
        // Reached only when connect returned normally, so true means the socket is connected.
        if(retry == true)
    		bluetoothService.retryConnectDevice(device, true);
    	else
    		bluetoothService.tryConnectDevice(true);
    }  
}
