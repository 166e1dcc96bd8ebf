package com.belrirel.ui.widget.city.model;

/**
 * A province in NewSelectCityActivity's list, with the initial it is listed under.
 */
public class MeiTuanBean {
    /**
     * spell is the initial the province is listed under; both fields stay null until set.
     */
    private String city;
    private String spell;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }
}
