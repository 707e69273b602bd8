/*
 * Entry screen that checks the app signature, then either shows a brief welcome image or sends the
 * user to SplashGuideActivity. If the second byte of the signature hash differs from a fixed
 * value, it shows an error toast and finishes. Otherwise ConfigPrefs.isWelcome and the stored
 * version name choose the path: the guide runs unless the flag is set and the version matches.
 * When both hold, a delayed message goes to the WelcomeHandler built with this activity, and
 * gotoMain is the method that opens MainActivity and closes this screen.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.config.ConfigPrefs;
import com.qihoo.tvframework.system.DeviceInfo;
import com.qihoo.tvframework.system.PrefsStore;
import com.qihoo.tvframework.system.SignatureUtil;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {

    private ImageView welcomeImage;
    private ImageView beginImage;
    private final int messageWhat = 1;
    private boolean isFirstLaunch;
    private LinearLayout bottomLayout;
    AnimationDrawable animation;
    CheckBox agreeCheckBox;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

        try {
            byte[] _out = SignatureUtil.getSignatureHash(this);
            if (_out != null) {
                // A thrown Error jumps to the shared failure branch below; a null hash skips the
                // check entirely.
                if (_out[1] != -51) {
                    throw new Error();
                }
            }
        }

        catch (Error e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.running_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        agreeCheckBox = (CheckBox) findViewById(R.id.agreeprotocol);
        welcomeImage = (ImageView) findViewById(R.id.img_welcome);
        beginImage = (ImageView) findViewById(R.id.img_begain);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);

        // When this is false, activation is reported and the guide always runs.
        isFirstLaunch = ConfigPrefs.isWelcome();
        
        if(isFirstLaunch){
        	String lastVerName = PrefsStore.getString(WelcomeActivity.this, "versionpre", "lastversionname", "");
        	// SplashGuideActivity.startMain stores this key, so a match means the guide already
        	// finished for the running version.
        	if (DeviceInfo.getVersionName().equals(lastVerName)) {
        		welcomeImage.setImageResource(R.drawable.welcome_bg);
        		beginImage.setVisibility(View.GONE);
        		Message msg = new Message();
        		msg.what = messageWhat;
        		// what is 1 and the delay is 1500 ms, which keeps the welcome image up that long.
        		handler.sendMessageDelayed(msg, 1500);
        		bottomLayout.setVisibility(View.GONE);
        	} else {
        		Intent intent = new Intent();
        		intent.setClass(WelcomeActivity.this, SplashGuideActivity.class);
        		startActivity(intent);
        		finish();
        	}	
        }else{
    		StatsReporter.reportActivation();
    		Intent intent = new Intent();
    		intent.setClass(WelcomeActivity.this, SplashGuideActivity.class);
    		startActivity(intent);
    		finish();
        }
        
        // These listeners are set on every path, including the ones that have already called
        // finish.
        beginImage.setOnClickListener(new AgreeClickListener(this));
        findViewById(R.id.agreeprotocol_txt).setOnClickListener(new AgreementClickListener(this));
		
	}

    private Handler handler = new WelcomeHandler(this);
    
    final void gotoMain() {
        Intent intent = new Intent();
        intent.setClass(WelcomeActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
