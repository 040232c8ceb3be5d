package com.renvodor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import org.devio.rn.splashscreen.SplashScreen;

/**
 * The React Native host's activity. It shows the splash when started with isShowSplash and hides
 * it as TempActivity does.
 */
public class MainActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getIntent().getBooleanExtra("isShowSplash", false)) {
      SplashScreen.show(this, true);
      Activity activity = MainActivity.this;
      new Handler().postDelayed(() -> {
        SplashScreen.hide(activity);
      }, 1000);
    }
  }
}
