// Stand-in for the DianDong ad SDK's listener, which no registry serves: the methods the app
// implements; the stand-in AdView never calls them.
package com.nd.diandong;

public interface AdListener {
	void receiveFailed();

	void receiveSucceed();
}
