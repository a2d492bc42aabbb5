/*
 * Replacement of GalleryFinal's ThemeConfig for this build: the colours and camera icon the picker
 * screen (PhotoSelectActivity) draws with.
 */
package cn.finalteam.galleryfinal;

import android.graphics.Color;

/**
 * Holds only five theme values and offers no ready-made themes, unlike GalleryFinal's ThemeConfig,
 * which has more settings and presets such as ThemeConfig.DEFAULT and ThemeConfig.DARK.
 */
public class ThemeConfig {

    private final int titleBarBgColor;
    private final int fabNornalColor;
    private final int fabPressedColor;
    private final int checkSelectedColor;
    private final int iconCamera;

    private ThemeConfig(Builder builder) {
        titleBarBgColor = builder.titleBarBgColor;
        fabNornalColor = builder.fabNornalColor;
        fabPressedColor = builder.fabPressedColor;
        checkSelectedColor = builder.checkSelectedColor;
        iconCamera = builder.iconCamera;
    }

    /**
     * Title bar background.
     */
    public int getTitleBarBgColor() {
        return titleBarBgColor;
    }

    /**
     * Confirm button background.
     */
    public int getFabNornalColor() {
        return fabNornalColor;
    }

    /**
     * Confirm button background while pressed.
     */
    public int getFabPressedColor() {
        return fabPressedColor;
    }

    /**
     * Check mark of a selected picture.
     */
    public int getCheckSelectedColor() {
        return checkSelectedColor;
    }

    /**
     * Drawable resource of the title bar's camera button; 0 means none.
     */
    public int getIconCamera() {
        return iconCamera;
    }

    public static class Builder {
        private int titleBarBgColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int fabNornalColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int fabPressedColor = Color.rgb(0x30, 0x3F, 0x9F);
        private int checkSelectedColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int iconCamera = 0;

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public Builder setFabNornalColor(int color) {
            fabNornalColor = color;
            return this;
        }

        public Builder setFabPressedColor(int color) {
            fabPressedColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            checkSelectedColor = color;
            return this;
        }

        public Builder setIconCamera(int drawableRes) {
            iconCamera = drawableRes;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
