/*
 * Runs a three-page intro pager with three dot indicators and login and register buttons.
 * GuidePageChangeListener receives this activity when the page changes. Each button opens its
 * screen and finishes the guide.
 */
package com.zenrotec.tenwhapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.adapter.PageViewAdapter;

import java.util.ArrayList;

public class GuideActivity extends Activity implements View.OnClickListener {
	/**
	 * Package-private, unlike the other fields, so same-package classes such as the page listener
	 * can reach them.
	 */
	ImageView dot1;
	ImageView dot2;
	ImageView dot3;
	private View loginButton;
	private View registerButton;
	private ArrayList<View> pageViews = new ArrayList<View>();
	private ViewPager viewPager;

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		LayoutInflater inflater = getLayoutInflater();
		// Pages are inflated without a parent and added in order, so adapter position 0 is
		// item_guide and position 2 is item_guide3.
		pageViews.add(inflater.inflate(R.layout.item_guide, null));
		pageViews.add(inflater.inflate(R.layout.item_guide2, null));
		pageViews.add(inflater.inflate(R.layout.item_guide3, null));
		viewPager.setAdapter(new PageViewAdapter(pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		
		dot1=(ImageView)findViewById(R.id.guide_dot_1);
		dot2=(ImageView)findViewById(R.id.guide_dot_2);
		dot3=(ImageView)findViewById(R.id.guide_dot_3);
		
		// The first dot starts selected to match setCurrentItem(0).
		dot1.setImageResource(R.drawable.guide_dot_select);
		dot2.setImageResource(R.drawable.guide_dot_normal);
		dot3.setImageResource(R.drawable.guide_dot_normal);
		loginButton=findViewById(R.id.login);
		registerButton=findViewById(R.id.register);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}
	public static Intent getIntent(Context context){
		return new Intent(context,GuideActivity.class);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		    case R.id.login:
		    	Intent intent=new Intent(this,LoginActivity.class);
		    	startActivity(intent);
		    	// The guide finishes after starting the next screen, so back from login does not
		    	// return here; register does the same.
		    	finish();
		    	break;
		    case R.id.register:
		    	Intent registerIntent=new Intent(this,RegisterActivity.class);
		    	startActivity(registerIntent);
		    	finish();
		    	break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide);
		this.initViews();
	}
	
}
