// Stand-in for XPopup (not served here): builds popups: a list in the middle of the screen, or a custom popup beside a view.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private View atView;
        private boolean hasShadowBg = true;
        private boolean isCenterHorizontal;
        private PopupPosition popupPosition = PopupPosition.Bottom;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The argument is ignored in this stub, whereas XPopup uses it to destroy the popup's view
         * when it is dismissed.
         */
        public Builder isDestroyOnDismiss(boolean destroy) {
            return this;
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder isCenterHorizontal(boolean center) {
            isCenterHorizontal = center;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            popupPosition = position;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.atView = atView;
            popupView.hasShadowBg = hasShadowBg;
            popupView.isCenterHorizontal = isCenterHorizontal;
            popupView.popupPosition = popupPosition;
            return popupView;
        }

        /**
         * A list with its title; the checked item is marked, and choosing one tells the listener
         * and closes the list.
         */
        public BasePopupView asCenterList(CharSequence title, String[] data, int[] iconIds, int checkedPosition, OnSelectListener listener) {
            // This stub ignores iconIds and draws text rows only, marking the checked row with a
            // trailing ✓, whereas XPopup shows the icons beside the rows.
            return asCustom(new BasePopupView(context) {
                @Override
                protected int getImplLayoutId() {
                    return android.R.layout.simple_list_item_1;
                }

                @Override
                protected void onCreate() {
                    removeAllViews();
                    LinearLayout list = new LinearLayout(getContext());
                    list.setOrientation(LinearLayout.VERTICAL);
                    list.setBackgroundColor(Color.WHITE);
                    list.setPadding(32, 24, 32, 24);
                    TextView titleView = new TextView(getContext());
                    titleView.setText(title);
                    list.addView(titleView);
                    for (int i = 0; i < data.length; i++) {
                        int position = i;
                        TextView item = new TextView(getContext());
                        item.setText(i == checkedPosition ? data[i] + " ✓" : data[i]);
                        item.setSelected(i == checkedPosition);
                        item.setPadding(0, 24, 0, 24);
                        item.setOnClickListener(v -> {
                            listener.onSelect(position, data[position]);
                            dismiss();
                        });
                        list.addView(item);
                    }
                    addView(list);
                }
            });
        }
    }
}
