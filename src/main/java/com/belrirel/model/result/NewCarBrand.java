package com.belrirel.model.result;

import com.belrirel.model.params.NewBrandInfo;

import java.util.List;

/**
 * The brands grouped by initial letter, in letter order.
 */
public class NewCarBrand {

    public List<BrandGroup> list;

    public static class BrandGroup {
        public String letter;
        /**
         * The brands of that letter; BrandBean rows index each brand by its own spell.
         */
        public List<NewBrandInfo> listone;
    }
}
