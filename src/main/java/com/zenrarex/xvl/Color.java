/*
 * Maps a view state and a checked flag to an int color. Checked picks one of two colors by the
 * flag. Fixed keeps one precomputed color per state, deriving the pressed and hover shades from
 * the base color channel by channel. When the screen is in high-contrast mode, Fixed returns the
 * contrast color for every state except disabled.
 */
package com.zenrarex.xvl;

public interface Color {
    int getColor(BaseView.State state, boolean checked);

    static String colorToHex(int color) {
        // ORing in 0xff000000 forces eight hex digits so that substring(2) drops the alpha, e.g.
        // 0x00ff00 gives "ff00ff00" and then "#00ff00".
        return "#" + Integer.toHexString(0xff000000 | color).substring(2);
    }

    class Checked implements Color {
        private final Color unchecked, checked;

        public Checked(Color unchecked, Color checked) {
            this.unchecked = unchecked;
            this.checked = checked;
        }

        @Override
        public int getColor(BaseView.State state, boolean isChecked) {
            // The flag is passed on, so nested Checked colors keep selecting by it.
            return (isChecked ? checked : unchecked).getColor(state, isChecked);
        }
    }

    //Fixed类实现了Color接口，并覆盖了其中的getColor方法。
    //它包含了五个整型变量：color，down，hot，disabled和contrast。color表示正常状态下的颜色值，
    // down表示被点击时的颜色值，hot表示鼠标悬停时的颜色值，disabled则表示禁用状态下的颜色值，
    // contrast表示高对比度模式下的颜色值。
    class Fixed implements Color {
        private final int color, down, hot, disabled;
        private final int contrast;

        public Fixed(int color) {
            this(color, color);
        }

        public Fixed(int color, int contrast) {
            this.color = color;
            // The pressed shade scales each of the low three 8-bit channels to 60 percent (200
            // becomes 120). Bits above them are dropped.
            down = component(false, 0) + component(false, 8) + component(false, 16);
            // The hover shade multiplies a channel below 170 by 5/4 (100 becomes 125) and
            // otherwise averages it with 255 (200 becomes 227). It never exceeds 255.
            hot = component(true, 0) + component(true, 8) + component(true, 16);
            // The disabled color is a fixed grey, whatever the input.
            disabled = 0xc0c0c0;
            this.contrast = contrast;
        }

        /**
         * Channels are shifted back into their own byte, so adding the three results cannot carry
         * into a neighbour.
         */
        private int component(boolean brighten, int shift) {
            int componentValue = (color >> shift) & 0xff;
            if (brighten) {
                componentValue = componentValue < 170 ? (componentValue * 5) / 4 : (componentValue + 255) / 2;
            } else {
                componentValue = (componentValue * 6) / 10;
            }
            return componentValue << shift;
        }

        /**
         * All five colors are taken as given, with no derivation.
         */
        public Fixed(int color, int down, int hot, int disabled, int contrast) {
            this.color = color;
            this.down = down;
            this.hot = hot;
            this.disabled = disabled;
            this.contrast = contrast;
        }

        @Override
        public int getColor(BaseView.State state, boolean checked) {
            if (XVL.screen.isHighContrast()) {
                if (state == BaseView.State.DISABLED) {
                    return disabled;
                }
                return contrast;
            }
            switch (state) {
                case DOWN:
                    return down;
                case HOT:
                    return hot;
                case DISABLED:
                    return disabled;
                default:
                    return color;
            }
        }
    }
}
