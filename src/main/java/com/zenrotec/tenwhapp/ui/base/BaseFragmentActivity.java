/*
 * Action bar activity that can show or hide its action bar. It finds the action bar container in
 * the window's decor view and sets that view's visibility.
 */
package com.zenrotec.tenwhapp.ui.base;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

public abstract class BaseFragmentActivity extends ActionBarActivity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    public void setActionBarVisible(boolean visible){
    	View decorView = getWindow().getDecorView();
    	int actionBarContainerId = 0;
    	
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
        	// On API 11 to 20 the container id is looked up in the framework's android package; on
        	// other levels the same name is looked up in the app's own package.
        	actionBarContainerId = Resources.getSystem().getIdentifier("action_bar_container", "id", "android");
        }else{
        	actionBarContainerId = getResources().getIdentifier("action_bar_container", "id", getPackageName());
        }        	
        // An id of 0 means the name was not found, and the method then does nothing.
        if (actionBarContainerId != 0){
        	View actionBarContainer = decorView.findViewById(actionBarContainerId);
        	actionBarContainer.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
}
