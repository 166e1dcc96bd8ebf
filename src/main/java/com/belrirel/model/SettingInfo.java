package com.belrirel.model;

/**
 * One row of the settings list: its name and the text on its right (an arrow when empty).
 */
public class SettingInfo {

    /**
     * Label shown on the left of the row.
     */
    public String name;
    public String nameDesc;
}
