/*
 * Shows the member list of one group by hosting a ChatRoomMemberFragment. The group id arrives
 * under "groupId" through getIntent and is forwarded to the fragment in its arguments bundle. The
 * fragment is added to R.id.content only when that container is empty.
 */
package com.zenrotec.tenwhapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.ui.fragment.ChatRoomMemberFragment;

public class GroupMemberActivity extends BaseActivity {
	private ChatRoomMemberFragment memberFragment;
	private String groupId;
	public static Intent getIntent(Context context,String groupId){
		Intent intent=new Intent(context,GroupMemberActivity.class);
		intent.putExtra("groupId", groupId);
		return intent;
	}
	@Override
	protected void initAccount() {
		
	}
	@Override
	protected void initView() {
		setupActionBar(getString(R.string.chatroom_memberlist));
		memberFragment=new ChatRoomMemberFragment();
		// A missing extra yields null, which is forwarded to the fragment unchanged.
		groupId=this.getIntent().getStringExtra("groupId");
		Bundle bundle=new Bundle();
		bundle.putString("groupId", groupId);
		memberFragment.setArguments(bundle);
        // commitAllowingStateLoss lets this run even after the state has been saved, at the cost
        // of losing the transaction on restore. A fragment restored with the screen is kept and
        // no second one is added.
        if(getSupportFragmentManager().findFragmentById(R.id.content)==null){
            getSupportFragmentManager().beginTransaction().add(R.id.content, memberFragment).show(memberFragment).commitAllowingStateLoss();
        }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newuser);
		initLayout();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The superclass still runs, but every item is then reported as handled, including ones it
		// did not handle.
		super.onOptionsItemSelected(item);
		item.getItemId();
		return true;
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	
}
