/*
 * Fragment base that is a CIM message listener from onCreate to onDestroy. It also provides a
 * lazily created progress dialog and a view lookup. The listener callbacks are empty defaults for
 * subclasses to override.
 */
package com.zenrotec.tenwhapp.ui.base;

import android.app.ProgressDialog;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.cim.client.CimClientHelper;
import com.zenrotec.tenwhapp.cim.client.CimMessageListener;
import com.zenrotec.tenwhapp.cim.nio.mutual.Message;
import com.zenrotec.tenwhapp.cim.nio.mutual.ReplyBody;

import java.util.HashMap;

/**
 * 收到消息后应当实现该类
 * 
 */
public abstract class BaseFragment extends Fragment implements
		CimMessageListener {
	
    private ProgressDialog progressDialog;
    
	public HashMap<String, Object> dataMap = new HashMap<String, Object>();
	
	protected void showProgressDialog(boolean cancelable){
		if(progressDialog==null){
			progressDialog=new ProgressDialog(getActivity());
			// The loading message is set only when the dialog is first built; later calls change
			// only the cancelable flag.
			progressDialog.setMessage(getString(R.string.tips_loading));
		}
		progressDialog.setCancelable(cancelable);
		if(progressDialog!=null && !progressDialog.isShowing()){
			progressDialog.show();
		}
	}
	
	public void dismissProgressDialog(){
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	public View findViewById(int id){
		// getView is null before onCreateView returns and after the view is destroyed; callers
		// then get null.
		if(getView()!=null){
			return getView().findViewById(id);
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs after the fragment is attached, so getActivity supplies the host as the
		// context.
		CimClientHelper.registerMessageListener(this,getActivity());
	}

	@Override
	public void onDestroy() {
		// a dialog still shown would leak its window once the fragment is gone
		dismissProgressDialog();
		super.onDestroy();
		// The listener is removed only after the dialog is dismissed and super.onDestroy has run.
		CimClientHelper.removeMessageListener(this);
	}

	@Override
	public void onMessageReceived(Message message) {
	}

	@Override
	public void onConnectionStatus(boolean success) {
	}

	@Override
	public void onReplyReceived(ReplyBody reply) {
	}

	@Override
	public void onNetworkChanged(NetworkInfo networkInfo) {
	}
}
