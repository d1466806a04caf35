package com.zendevo.zendevo;

import java.util.List;

/**
 * The app's current skin. appThemeMode 0 follows the system, 1 forces light and 2 forces dark;
 * themeStyle 0 is light and 1 is dark. blocks holds, per essential color mode, the variable colors
 * read from the settings asset: three slots (normal, pressed, disabled) per theme style.
 */
public class AppSkin {

    /** The skin in use; the same object as ActivityStack.AppSkin. */
    public static AppSkin config;

    static {
        if (config == null) {
            config = ActivityStack.AppSkin;
        }
    }

    public int themeStyle = 0;
    public int appThemeMode = 0;
    public int essentialColorMode = 0;
    public int addDeviceType = 0;
    public List<String[]> blocks;

    public String variableColorNor = "#438CD0";
    public String variableColorPress = "#3474B0";
    public String variableColorDisable = "#80438CD0";

    public AppSkin() {
        if (config == null) {
            config = this;
        }
    }

    /**
     * Takes the variable colors of the current essential color mode and theme style from blocks.
     * A slot the settings left empty keeps its current color.
     */
    public void resetVariableColor() {
        if (blocks == null || blocks.isEmpty()) {
            return;
        }
        int mode = essentialColorMode >= 0 && essentialColorMode < blocks.size() ? essentialColorMode : 0;
        String[] colors = blocks.get(mode);
        if (colors == null || colors.length < 3) {
            return;
        }
        int base = themeStyle * 3;
        if (base < 0 || base + 2 >= colors.length) {
            base = 0;
        }
        if (colors[base] != null) {
            variableColorNor = colors[base];
        }
        if (colors[base + 1] != null) {
            variableColorPress = colors[base + 1];
        }
        if (colors[base + 2] != null) {
            variableColorDisable = colors[base + 2];
        }
    }
}
