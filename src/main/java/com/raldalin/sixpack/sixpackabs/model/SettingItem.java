/*
 * Plain mutable holder for one settings row, read by SettingAdapter when it draws that row. Every
 * field starts at its Java default except showDivider, which starts true. So a fresh item is a
 * plain type-0 row with no icon, no summary, an unchecked switch state and a divider.
 */
package com.raldalin.sixpack.sixpackabs.model;

/**
 * One row of the settings list: type 5 a section header, type 0 an entry, type 2 a switch.
 */
public class SettingItem {
    private int type;
    /**
     * A resource id; SettingAdapter draws title and never reads this field.
     */
    private int titleRes;
    private String title;
    /**
     * Drawable resource id; 0 means no icon.
     */
    private int icon;
    private String summary;
    private boolean showDivider = true;
    /**
     * Drawn only on type 2 rows.
     */
    private boolean checked;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
