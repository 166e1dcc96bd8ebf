package com.belrirel.model.enums;

/**
 * Pages whose URL the server hands out (getAppUrl), named by key.
 */
public enum AppUrl {
    /**
     * 4S记录列表
     */
    APP_4S_LIST_URL;

    /**
     * The key sent to getAppUrl is the constant's name, so renaming a constant breaks the lookup.
     */
    public String urlKey() {
        return name();
    }
}
