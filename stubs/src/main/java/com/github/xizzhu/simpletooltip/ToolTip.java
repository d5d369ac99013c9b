// Stand-in for the unserved SimpleToolTip library (com.github.xizzhu:simple-tool-tip); only what the app uses.
package com.github.xizzhu.simpletooltip;

/**
 * Text and look of a tool tip; shown by ToolTipView.
 */
public class ToolTip {
    final CharSequence text;
    final int backgroundColor;
    final float cornerRadius;
    final int paddingLeft, paddingTop, paddingRight, paddingBottom;
    final int textGravity;
    final float textSize;

    private ToolTip(Builder builder) {
        text = builder.text;
        backgroundColor = builder.backgroundColor;
        cornerRadius = builder.cornerRadius;
        paddingLeft = builder.paddingLeft;
        paddingTop = builder.paddingTop;
        paddingRight = builder.paddingRight;
        paddingBottom = builder.paddingBottom;
        textGravity = builder.textGravity;
        textSize = builder.textSize;
    }

    public static class Builder {
        private CharSequence text;
        private int backgroundColor;
        private float cornerRadius;
        private int paddingLeft, paddingTop, paddingRight, paddingBottom;
        private int textGravity;
        private float textSize;

        public Builder withText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder withBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder withCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder withPadding(int left, int top, int right, int bottom) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
            return this;
        }

        public Builder withTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }

        // In pixels.
        public Builder withTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public ToolTip build() {
            return new ToolTip(this);
        }
    }
}
