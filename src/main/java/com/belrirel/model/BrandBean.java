package com.belrirel.model;

import com.belrirel.model.params.NewBrandInfo;
import com.mcxtzhang.indexlib.IndexBar.bean.IndexTag;

/**
 * A row of the brand list: a letter header or a brand, indexed by the brand's spell initial.
 */
public class BrandBean implements IndexTag {

    /**
     * Each row wraps one brand; isHead marks a letter header, and those rows still read the
     * brand's spell for their tag.
     */
    private NewBrandInfo newBrandInfo;
    private boolean isHead;

    public BrandBean(NewBrandInfo newBrandInfo, boolean isHead) {
        this.newBrandInfo = newBrandInfo;
        this.isHead = isHead;
    }

    public boolean isHead() {
        return isHead;
    }

    public NewBrandInfo getNewBrandInfo() {
        return newBrandInfo;
    }

    @Override
    public String getIndexTag() {
        String spell = newBrandInfo.spell;
        // A missing or empty spell files the brand under "#"; otherwise the first character,
        // upper-cased, so "b" gives "B".
        return spell == null || spell.isEmpty() ? "#" : spell.substring(0, 1).toUpperCase();
    }
}
