/*
 * Lets the user turn message sounds on or off and pick one of three sounds. Choices go to
 * ConfigStore under "sound_switch" ("1" on, "0" off) and "message_sound_type" ("1" classic, "2"
 * dingdong, "3" system). initView reads the stored configs to set the checkbox, the sound panel
 * and the selected mark; after that, each click plays a preview, moves the mark and saves the
 * choice at once.
 */
package com.zenrotec.tenwhapp.ui.setting;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.R;
import com.zenrotec.tenwhapp.bean.User;
import com.zenrotec.tenwhapp.db.ConfigStore;
import com.zenrotec.tenwhapp.ui.base.BaseActivity;
import com.zenrotec.tenwhapp.util.SoundEffectPlayerHolder;

import java.util.HashMap;

public class SoundConfigActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private User currentUser;
    /**
     * Snapshot read once in initView; later saves go to ConfigStore only and do not update this
     * map.
     */
    HashMap<String, String> configs;

    /**
     * Turning sounds off only hides the choice panel and leaves the stored sound type alone, so
     * switching back on shows the earlier choice.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            findViewById(R.id.soundSwitchPanel).setVisibility(View.VISIBLE);
            ConfigStore.getManager().saveConfig("sound_switch", "1");
        } else {
            findViewById(R.id.soundSwitchPanel).setVisibility(View.GONE);
            ConfigStore.getManager().saveConfig("sound_switch", "0");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each option plays a preview, shows only its own mark by hiding the other two, then
            // saves its code.
            case R.id.classicSoundSwitch:
                SoundEffectPlayerHolder.getPlayer().start(R.raw.classic);
                findViewById(R.id.classicSoundMark).setVisibility(View.VISIBLE);
                findViewById(R.id.systemSoundMark).setVisibility(View.GONE);
                findViewById(R.id.dingdongSoundMark).setVisibility(View.GONE);
                ConfigStore.getManager().saveConfig("message_sound_type", "1");
                break;
            case R.id.dingdongSoundSwitch:
                SoundEffectPlayerHolder.getPlayer().start(R.raw.dingdong);
                findViewById(R.id.dingdongSoundMark).setVisibility(View.VISIBLE);
                findViewById(R.id.systemSoundMark).setVisibility(View.GONE);
                findViewById(R.id.classicSoundMark).setVisibility(View.GONE);
                ConfigStore.getManager().saveConfig("message_sound_type", "2");
                break;
            case R.id.systemSoundSwitch:
                //调用系统铃声提示
                Ringtone ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                ringtone.play();
                // The system option previews the device's default notification sound instead of a
                // bundled raw sound.
                findViewById(R.id.systemSoundMark).setVisibility(View.VISIBLE);
                findViewById(R.id.dingdongSoundMark).setVisibility(View.GONE);
                findViewById(R.id.classicSoundMark).setVisibility(View.GONE);
                ConfigStore.getManager().saveConfig("message_sound_type", "3");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sound_config);
        initLayout();
    }

    @Override
    protected void initAccount() {
    }

    @Override
    protected void initView() {
        setupActionBar(getString(R.string.setting_notification));

        configs = ConfigStore.getManager().queryConfigs();
        currentUser = BaseApplication.getInstance().currentUser;

        findViewById(R.id.classicSoundSwitch).setOnClickListener(this);
        findViewById(R.id.dingdongSoundSwitch).setOnClickListener(this);
        findViewById(R.id.systemSoundSwitch).setOnClickListener(this);

        // Any value other than "0", including a missing key, counts as on, so sounds default to
        // enabled. The checkbox listener is attached only at the end of initView, so setChecked
        // here does not call onCheckedChanged and does not rewrite the stored value.
        if ("0".equals(configs.get("sound_switch"))) {
            findViewById(R.id.soundSwitchPanel).setVisibility(View.GONE);
            ((CheckBox) findViewById(R.id.soundSwitch)).setChecked(false);
        } else {
            findViewById(R.id.soundSwitchPanel).setVisibility(View.VISIBLE);
            ((CheckBox) findViewById(R.id.soundSwitch)).setChecked(true);
        }

        // A missing type also shows the classic mark, making classic the default; an unrecognised
        // value shows no mark.
        if ("1".equals(configs.get("message_sound_type")) || configs.get("message_sound_type") == null) {
            findViewById(R.id.classicSoundMark).setVisibility(View.VISIBLE);
        }

        // These checks only make marks visible and never hide one, so marks not picked keep the
        // visibility they have in the layout.
        if ("2".equals(configs.get("message_sound_type"))) {
            findViewById(R.id.dingdongSoundMark).setVisibility(View.VISIBLE);
        }

        if ("3".equals(configs.get("message_sound_type"))) {
            findViewById(R.id.systemSoundMark).setVisibility(View.VISIBLE);
        }

        ((CheckBox) findViewById(R.id.soundSwitch))
                .setOnCheckedChangeListener(this);
    }
}
