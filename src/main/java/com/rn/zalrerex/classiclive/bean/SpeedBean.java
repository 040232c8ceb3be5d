package com.rn.zalrerex.classiclive.bean;

/**
 * A playback speed as listed in the speed pickers, such as "1.5x", and whether it is chosen.
 */
public class SpeedBean {
    private final String name;
    private boolean select;

    public SpeedBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
