package com.renvodor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.rn.zalrerex.classiclive.PbFragment;

import org.devio.rn.splashscreen.SplashScreen;

/**
 * The React Native host's activity. It opens the playback screen for the intent's token and id
 * (as the JavaScript side does), hands it the back key, and handles orientation changes itself so
 * the playback screen can follow them. It shows the splash when started with isShowSplash and
 * hides it as TempActivity does.
 */
public class MainActivity extends AppCompatActivity {
  private PbFragment pbFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // No saved fragments are restored: the playback screen opens anew from the intent (at its
    // cached position), since its fragments take the React context and the PbFragment in their
    // constructors and the system cannot re-create them.
    super.onCreate(null);
    Intent intent = getIntent();
    pbFragment = new PbFragment(new ReactApplicationContext(this));
    pbFragment.setInitData(intent.getStringExtra("token"), intent.getStringExtra("id"),
            intent.getLongExtra("serverTimeDiff", 0), intent.getLongExtra("userId", 0),
            intent.getStringExtra("userName"));
    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, pbFragment).commit();

    if (intent.getBooleanExtra("isShowSplash", false)) {
      SplashScreen.show(this, true);
      Activity activity = MainActivity.this;
      new Handler().postDelayed(() -> {
        SplashScreen.hide(activity);
      }, 1000);
    }
  }

  @Override
  public void onBackPressed() {
    pbFragment.onBackPressed();
  }
}
