/*
 * Handler subclass that only keeps the Context passed in; it overrides no message handling.
 */
package com.lanvevo.wentoubao.utils;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	
	

	Context context;
	
	
	public CycleViewPagerHandler(Context ctx){
		context = ctx;
	}
}
