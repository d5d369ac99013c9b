// Stand-in for the unserved SimpleToolTip library (com.github.xizzhu:simple-tool-tip); only what the app uses.
package com.github.xizzhu.simpletooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows a ToolTip in a PopupWindow next to its anchor. A touch outside dismisses it.
 */
public class ToolTipView {
    private final PopupWindow popupWindow;
    private final View anchor;

    private ToolTipView(Builder builder) {
        anchor = builder.anchor;
        ToolTip toolTip = builder.toolTip;

        TextView textView = new TextView(builder.context);
        textView.setText(toolTip.text);
        // The app sets no text colour; white reads on its dark tip background.
        textView.setTextColor(Color.WHITE);
        textView.setGravity(toolTip.textGravity);
        if (toolTip.textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toolTip.textSize);
        }
        textView.setPadding(toolTip.paddingLeft, toolTip.paddingTop, toolTip.paddingRight, toolTip.paddingBottom);
        GradientDrawable background = new GradientDrawable();
        background.setColor(toolTip.backgroundColor);
        background.setCornerRadius(toolTip.cornerRadius);
        textView.setBackground(background);

        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
    }

    // The app only asks for Gravity.BOTTOM, so the tip always opens below the anchor.
    public void show() {
        popupWindow.showAsDropDown(anchor);
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private ToolTip toolTip;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder withToolTip(ToolTip toolTip) {
            this.toolTip = toolTip;
            return this;
        }

        public Builder withGravity(int gravity) {
            return this;
        }

        public ToolTipView build() {
            return new ToolTipView(this);
        }
    }
}
