// Stand-in for the AdsMogo ad SDK's banner layout, which no registry serves: an empty FrameLayout
// that requests no ad and never calls its listener.
package com.adsmogo.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.adsmogo.controller.listener.AdsMogoListener;

public class AdsMogoLayout extends FrameLayout {
	public AdsMogoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdsMogoListener(AdsMogoListener listener) {
	}

	public void clearThread() {
	}
}
