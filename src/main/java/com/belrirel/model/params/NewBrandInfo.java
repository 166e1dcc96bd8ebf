package com.belrirel.model.params;

import java.io.Serializable;

/**
 * A car brand; passed back from the brand picker as the "key_brand" extra.
 */
public class NewBrandInfo implements Serializable {

    /**
     * All fields are Strings, so the class stays serializable when it is passed as an extra.
     */
    public String id;
    public String name;
    /**
     * Initial letter the brand list is grouped by, e.g. "A".
     */
    public String spell;
    public String imgUrl;
}
