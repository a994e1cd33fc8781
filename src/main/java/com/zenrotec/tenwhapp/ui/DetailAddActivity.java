/*
 * Collects nickname, sex and birthday for a new account and submits them with the location from
 * LocationService. The next button is enabled only when all three are set, and refreshNextButton
 * re-checks this after a date is picked. submitDetails checks the same three again and shows a
 * toast for the first one missing. The back key goes to GuideActivity directly, while the home
 * button asks first and logs out on confirm.
 */
package com.zenrotec.tenwhapp.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.location.LocationService;
import com.zenrotec.tenwhapp.model.GoogleLbsInfo;
import com.zenrotec.tenwhapp.network.UserRequest;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.util.CommonUtils;
import com.zenrotec.tenwhapp.util.StringUtils;
import com.zenrotec.tenwhapp.util.ToastUtil;
import com.zenrotec.tenwhapp.view.ConfirmDialog;
import com.zenrotec.tenwhapp.view.ConfirmListener;

import java.util.Calendar;
import java.util.Locale;

public class DetailAddActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener, ConfirmListener
{

	private EditText			nicknameEdit;

	private TextView			birthdayText;
	
	private RadioGroup 			sexGroup;
	
	private RadioButton         maleRadio;
	
	private RadioButton         femaleRadio;
	
	private Button				nextButton;

	private String				birthday;
	private ConfirmDialog		tipsDialog;

	
	private GoogleLbsInfo lbsInfo = null;
	
	private TextWatcher	textWatcher	= new DetailAddTextWatcher(this);

	public static Intent getIntent(Context from)
	{
		return new Intent(from, DetailAddActivity.class);
	}
	
	final void refreshNextButton()
	{
		// Birthday is set only by onDateSet, so the button stays disabled until a date is picked.
		boolean enable = !CommonUtils.isEditTextNull(nicknameEdit);                   
		enable = enable && (maleRadio.isChecked() || femaleRadio.isChecked());
		enable = enable && !StringUtils.isStringNull(birthday);        
		if (enable) 
		{                                                                              
			nextButton.setEnabled(true);
		}
		else
		{
			nextButton.setEnabled(false);
		}
	}
	private void submitDetails()
	{
		if (CommonUtils.isEditTextNull(nicknameEdit))
		{
			ToastUtil.show(this, R.string.detail_nickname_isnull);
			return;
		}
		if (!maleRadio.isChecked() && !femaleRadio.isChecked()) 
		{
			ToastUtil.show(this, R.string.detail_sex_isnull);
			return;
		}
		if (StringUtils.isStringNull(birthday)) {
			ToastUtil.show(this, R.string.detail_birthday_isnull);
			return;
		}

		String nickname = nicknameEdit.getText().toString();

		// Sex is "1" for male and stays an empty string for female.
		String sex = "";
		if (maleRadio.isChecked()) {
			sex = "1";
		}

		showLoadingDialog(true);
		String country = null;
		String city = null;
		String latitude = null;
		String longitude = null;
		// Without location info all four stay null; country then falls back to the device locale's
		// region code.
		country = lbsInfo != null ? lbsInfo.getCountry() : null;
		city = lbsInfo != null ? lbsInfo.getCity() : null;
		latitude = lbsInfo != null ? lbsInfo.getLatitude() : null;
		longitude = lbsInfo != null ? lbsInfo.getLongitude() : null;

		if (country == null) {
			Locale locale = Locale.getDefault();
			country = locale.getCountry();
		}
		// addDetail's slots: sex, unused, birthday, country, city, longitude, latitude, motto, number (the nickname), icon
		UserRequest.getInstance().addDetail(sex, null, birthday, country, city, longitude, latitude, null, nickname, null, new DetailAddListener(this));
	}

	@Override
	protected void initAccount()
	{
		setupActionBar(getString(R.string.app_detailadd_title));
		// The location is read once here and used later by submitDetails.
		lbsInfo = LocationService.getInstance().getLbsInfo();

	}

	@Override
	protected void initView()
	{
		nicknameEdit = (EditText) findViewById(R.id.reg_nickname);
		nicknameEdit.addTextChangedListener(textWatcher);

		birthdayText = (TextView) findViewById(R.id.reg_birthday);
		birthdayText.setOnClickListener(this);

		sexGroup = (RadioGroup) findViewById(R.id.sexgroup);
		sexGroup.setOnCheckedChangeListener(new DetailAddCheckedListener(this));

        maleRadio = (RadioButton) findViewById(R.id.male_radio);
        femaleRadio = (RadioButton) findViewById(R.id.female_radio);
		
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);

		tipsDialog = new ConfirmDialog(this);
		tipsDialog.setOperationListener(this);
		tipsDialog.setTitle(getString(R.string.title_tips_message));
		tipsDialog.setMessage(getString(R.string.title_register_back_message));
		tipsDialog.setButtonsText(getString(R.string.common_cancel), getString(R.string.common_confirm));

	}

	@Override
	public void onBackPressed()
	{
		// The back key skips the dialog and leaves without logging out.
		startActivity(new Intent(this,GuideActivity.class));
		finish();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.reg_birthday:
			try
			{
				Calendar calendar = Calendar.getInstance();
				// Opens on today's month and day, twenty years before the current year; errors
				// opening the dialog are only logged.
				DatePickerDialog dialog = new DatePickerDialog(this, this, calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
				dialog.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case R.id.next:
			submitDetails();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_add);

		initLayout();

	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		// DatePicker months count from 0, hence +1; nothing is zero-padded, e.g. monthOfYear 2 and
		// dayOfMonth 5 end in "-3-5".
		birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
		birthdayText.setText(birthday);
		refreshNextButton();
	}

	@Override
	public void onLeftClick()
	{
		// Cancel in the confirm dialog just closes it.
		if (tipsDialog != null && tipsDialog.isShowing())
		{
			tipsDialog.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		final int itemId = item.getItemId();
		switch (itemId)
		{
		case android.R.id.home:
			// Home does not leave directly; it shows the confirm dialog, whose right button logs
			// out.
			if (tipsDialog != null)
			{
				tipsDialog.show();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onRightClick()
	{
		// Confirming logs out, returns to GuideActivity and closes this screen.
		BaseApplication.getInstance().logout();
		startActivity(new Intent(this,GuideActivity.class));
		finish();
	}
}
