/*
 * Acts as the launch gate for privacy consent. A flag stored in this activity's preferences
 * decides whether to go straight to MainActivity or to show a splash and a screen with one button.
 * Pressing the button builds a PrivacyDialog whose message contains two clickable policy titles
 * that open WebViewActivity. Agreeing saves the flag and moves on to MainActivity; declining only
 * closes the dialog.
 */
package com.renvodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import org.devio.rn.splashscreen.SplashScreen;

public class TempActivity extends AppCompatActivity {

  private Button loginButton;
  private PrivacyDialog privacyDialog;
  private SharedPreferences.Editor editor;
  final String userRegisterPolicyUrl ="https://cdn.example/sfs-public/service.html";
  final String privacyPolicyUrl ="https://cdn.example/sfs-public/privacy.html";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A user who has already agreed skips the layout and splash setup, and isShowSplash is passed
    // as true.
    if (checkIsAgree()) {
      toMainActivity(true);
    } else {
      SplashScreen.show(this, true);
      setStatusStyle(TempActivity.this);
      setContentView(R.layout.activity_temp);
      loginButton = findViewById(R.id.button);
      loginButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          checkIfAgreePrivacy();
        }
      });

      // Hides the splash shown above after a fixed delay of 1000 ms, posted to the main thread's
      // looper.
      new Handler().postDelayed(()-> {
              SplashScreen.hide(TempActivity.this);
      }, 1000);
    }
  }

  private void setStatusStyle(Activity activity) {
    Window window = getWindow();
    View decorView = window.getDecorView();
    // 内容延伸到透明的系统栏下方
    int option = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    decorView.setSystemUiVisibility(option);

    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
    // setSystemUiVisibility replaces the flags rather than adding to them, so after this call only
    // the light-status-bar and layout-fullscreen flags set above remain.
    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
  }

  /**
   * finish() follows startActivity so that pressing back in MainActivity does not return here, and
   * the transition override must come after both calls to take effect.
   */
  private void toMainActivity(Boolean isShowSplash) {
    Intent intent = new Intent(TempActivity.this, MainActivity.class);
    intent.putExtra("isShowSplash", isShowSplash);
    startActivity(intent);
    finish();
    overridePendingTransition(R.anim.my_fade_in, android.R.anim.fade_out);
  }

  private boolean checkIsAgree() {
    // getPreferences is scoped to this activity, and the agree handler below writes the same file
    // and key; a missing key reads as false.
    SharedPreferences sharedPref = this.getPreferences(Context.MODE_PRIVATE);
    return sharedPref.getBoolean("ifAgreePrivacy", false);
  }

  private void checkIfAgreePrivacy() {
    if (!checkIsAgree()) {
      initPrivacyDialog();
      privacyDialog.show();
    } else {
      toMainActivity(false);
    }
  }

  private void initPrivacyDialog() {
    privacyDialog = new PrivacyDialog(TempActivity.this);
    privacyDialog.setContentView(R.layout.sample_privacy_dialog);
    privacyDialog.setYesOnclickListener("同意", new PrivacyDialog.yesButtonOnclickListener() {
      @Override
      public void onYesClick() {
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        editor.putBoolean("ifAgreePrivacy", true);
        // commit writes synchronously, so the flag is stored before navigation and the next launch
        // sees it.
        editor.commit();
        privacyDialog.dismiss();
        toMainActivity(false);
      }
    });

    privacyDialog.setNoOnclickListener("暂不使用", new PrivacyDialog.noButtonOnclickListener() {
      @Override
      public void onNoClick() {
        // Declining stores nothing, so the button can be pressed again and the next launch shows
        // this screen again.
        privacyDialog.dismiss();
      }
    });

    privacyDialog.setMessageOnclickListener(new PrivacyDialog.messageOnclickListener() {
      @Override
      public void messageClick(String url) {
        if (url == null || url.isEmpty()) return;
        startWebView(url);
      }
    });

    SpannableStringBuilder spanStr = new SpannableStringBuilder();
    spanStr.append("根据相关法律法规，你同意后即可以继续使用示例课堂的服务。我们会严格保护你的信息安全；若你拒绝，将无法继续使用我们的服务。你可以阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
    // The offsets follow the text: 9+19+14+18+5 = 65 characters come before 《服务协议》, which takes 65
    // to 70 (end 71 exclusive). 和 sits at 71, so 《隐私政策》 takes 72 to 77 (end 78). Any edit to the
    // sentence must shift these numbers.
    spanStr.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View view) {
        startWebView(userRegisterPolicyUrl);
      }
      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#6667d0"));
      }
    }, 65, 71, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    spanStr.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View view) {
        startWebView(privacyPolicyUrl);
      }
      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#6667d0"));
      }
    }, 72, 78, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    // This must be set before show(), because the dialog copies the message into its TextView only
    // in onCreate.
    privacyDialog.setMessage(spanStr);
  }

  private void startWebView(String url) {
    Intent it = new Intent(TempActivity.this, WebViewActivity.class);
    it.putExtra("url", url);
    // This activity is not finished, so returning from the web page comes back to the still-open
    // dialog.
    startActivity(it);
  }
}
