/*
 * Shows the user's visitors. It implements VisitorListCallback itself, so the request made in
 * initAccount reports back here, and a tap on a row opens that visitor's profile. The visitors
 * list is shared with VisitorAdapter and is refilled in place on success.
 */
package com.zenrotec.tenwhapp.ui.moment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.VisitorAdapter;
import com.zenrotec.tenwhapp.bean.Visitor;
import com.zenrotec.tenwhapp.callback.VisitorListCallback;
import com.zenrotec.tenwhapp.network.NotificationManager2;
import com.zenrotec.tenwhapp.ui.ProfileActivity;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁看过我：来访者列表，点击打开其资料
 */
public class VisitorActivity extends BaseActivity implements VisitorListCallback, AdapterView.OnItemClickListener {
    ListView listView;
    VisitorAdapter adapter;
    ArrayList<Visitor> visitors = new ArrayList<Visitor>();

    @Override
    protected void initAccount() {
        showLoadingDialog(true);
        // Only the first page of 20 visitors is requested; nothing asks for more pages.
        NotificationManager2.getInstance().getVisitorList(1, 20, this);
    }

    @Override
    protected void initView() {
        setupActionBar(getString(R.string.moment_title_visitor));
        listView = (ListView) findViewById(R.id.moment_list);
        adapter = new VisitorAdapter(this, visitors);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moment_list);
        initLayout();
    }

    @Override
    public void onGetVisitorListSuccess(int count, List<Visitor> list) {
        dismissProgressDialog();
        // The list is refilled in place rather than replaced, so the adapter, which holds this
        // list, sees the new rows.
        visitors.clear();
        // A null result leaves the list empty instead of failing.
        if (list != null) {
            visitors.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetVisitorListError(int error) {
        dismissProgressDialog();
        // The toast uses the application context, and the list keeps whatever it showed before.
        ToastUtil.show(BaseApplication.getInstance(), getString(R.string.data_load_failed));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header, so the position indexes visitors directly.
        startActivity(ProfileActivity.getIntent(this, visitors.get(position)));
    }
}
