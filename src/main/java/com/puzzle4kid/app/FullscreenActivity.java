package com.puzzle4kid.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.puzzle4kid.ads.RewardedVideoAd;

/**
 * Base of every screen: shown full screen, with no title or action bar.
 */
public class FullscreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void startActivityAndFinishCurrent(Intent intent) {
        startActivity(intent);
        finish();
    }

    /**
     * Opens the class named by the "HomeClass" extra and finishes this screen. With no extra it does
     * nothing, and a name that cannot be loaded is only logged.
     */
    protected void openHomeClass() {
        String cls = getIntent().getStringExtra("HomeClass");
        if (cls != null) {
            try {
                startActivityAndFinishCurrent(new Intent(this, Class.forName(cls)));
            } catch (Exception exception) {
                Log.e("ERROR", "rerrr", exception);
            }
        }
    }

    /**
     * Ad unit id of this screen's rewarded video. The base screen names none.
     */
    public String getAdMobId() {
        return null;
    }

    /**
     * Loads a rewarded video for getAdMobId(). A screen that names no id loads nothing, and the
     * game never waits for the answer.
     */
    protected void initRewardedVideoAd() {
        String adUnitId = getAdMobId();
        if (adUnitId == null) {
            return;
        }
        RewardedVideoAd.load(adUnitId, new RewardedVideoAd.LoadCallback() {
            @Override
            public void onNoAd(String adUnitId) {
                Log.i("FullscreenActivity", "no rewarded video for " + adUnitId);
            }
        });
    }
}
