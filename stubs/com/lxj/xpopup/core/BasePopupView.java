// Stand-in for XPopup (not served here): a popup's view. show() creates it once (onCreate) and shows it in a window: anchored
// beside the Builder's view when it has one, else in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class BasePopupView extends FrameLayout {
    public View atView;
    public PopupPosition popupPosition = PopupPosition.Bottom;
    public boolean hasShadowBg = true;
    public boolean isCenterHorizontal;
    private PopupWindow window;
    private View implView;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    public View getPopupImplView() {
        return implView;
    }

    public BasePopupView show() {
        if (window == null) {
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            addView(implView);
            onCreate();
            window = new PopupWindow(this, -2, -2, true);
        }
        // In this stub the popup sits in a PopupWindow sized to its content, so the shadow colour
        // tints only the popup itself, whereas XPopup dims the screen behind the popup.
        if (hasShadowBg) setBackgroundColor(0x80000000);
        if (atView == null) {
            window.showAtLocation(((android.app.Activity) getContext()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            return this;
        }
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int x = isCenterHorizontal ? (atView.getWidth() - getMeasuredWidth()) / 2 : 0;
        int y = popupPosition == PopupPosition.Top ? -atView.getHeight() - getMeasuredHeight() : 0;
        window.showAsDropDown(atView, x, y);
        return this;
    }

    public boolean isShow() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) window.dismiss();
    }
}
