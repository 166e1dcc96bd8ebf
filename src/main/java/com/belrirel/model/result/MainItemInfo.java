package com.belrirel.model.result;

/**
 * A row of the home menu: its title and the text on its right.
 */
public class MainItemInfo {

    public String title;
    public String desc;

    /**
     * The only model here with a constructor; its fields stay public and can still be changed.
     */
    public MainItemInfo(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }
}
