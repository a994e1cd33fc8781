/*
 * A ListView of friends whose rows come from one list that is handed to a FriendAdapter2 in init,
 * which both constructors call. loadFriends refills that list from DataManagerHolder's friend
 * query, notifies the adapter and reports the new count through the listener. addUser appends to
 * the same list.
 */
package com.zenrotec.tenwhapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.adapter.FriendAdapter2;
import com.zenrotec.tenwhapp.bean.Friend;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.db.DataManagerHolder;

import java.util.ArrayList;

public class FriendListPanel extends ListView implements AdapterView.OnItemClickListener {
    protected FriendAdapter2 adapter;
    protected Context context;
    protected User currentUser;
    private ArrayList<Friend> friends;

    public FriendListPanel(Context context) {
        super( context );
        this.init( context );
    }

    public FriendListPanel(Context context, AttributeSet attrs) {
        super( context, attrs );
        this.init( context );
    }


    public void addUser(Friend friend) {
        // The adapter is not notified here, so the row appears only after the next
        // notifyDataSetChanged, such as the one in loadFriends.
        this.friends.add( friend );
    }

    public int getFriendCount() {
        return this.friends.size();
    }

    public void init(Context ctx) {

        this.context = ctx;
        this.friends = new ArrayList<>();
        this.adapter = new FriendAdapter2( this.context, this.friends );
        setAdapter( this.adapter );
        setOnItemClickListener( this );
    }

    public void loadFriends(CompletionListener listener) {
        currentUser = BaseApplication.getInstance().currentUser;
        // The list is cleared and refilled in place rather than replaced, because it is the
        // instance given to the adapter in init.
        this.friends.clear();
        this.friends.addAll( DataManagerHolder.getManager().queryFriendList() );
        this.adapter.notifyDataSetChanged();
        // The listener must be non-null. It receives the count after the refresh, which is 0 when
        // the query returns no friends.
        listener.completed( this.friends.size() );

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
    }

}
