/*
 * Pager page base that reports attach and detach, with its page index, to a host activity
 * implementing ScrollCallback. The index comes from the arguments in onCreate. The host is
 * therefore told once from onAttach with the field's current value, 0 on a first attach, and again
 * from onCreate with the real index.
 */
package com.zenrotec.tenwhapp.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.zenrotec.tenwhapp.ui.base.BaseFragment;
import com.zenrotec.tenwhapp.view.viewpageheader.scroll.ScrollCallback;
import com.zenrotec.tenwhapp.view.viewpageheader.scroll.ScrollableFragment;

public abstract class BaseViewPagerFragment extends BaseFragment implements ScrollableFragment {

    protected ScrollCallback listener;

    protected int fragmentIndex;
    
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any exception here, including one thrown by onFragmentAttached, is rethrown as a
            // ClassCastException about the host.
            listener = (ScrollCallback) activity;
            listener.onFragmentAttached(this, fragmentIndex);
        } catch (Exception e){
           throw new ClassCastException(activity.toString()
                   + " must implement ScrollableFragmentListener");
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {  
            // The key string is read as written; a missing key or missing arguments leave the
            // index at 0.
            fragmentIndex = bundle.getInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", 0);
        }
        if (listener != null){
            listener.onFragmentAttached(this, fragmentIndex);
        }
    }
    
    @Override
    public void onDetach(){
        if (listener != null){
            listener.onFragmentDetached(this, fragmentIndex);
        }
        
        super.onDetach();
        // Cleared after super.onDetach so that the detached fragment keeps no reference to the
        // activity.
        listener = null;
    }

}
