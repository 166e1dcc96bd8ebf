package com.belrirel.model.result;

/**
 * Whether a VIN needs the engine number too: "1" yes, "0" no.
 */
public class VinInfo {

    /**
     * Text, not a boolean, so compare it with "1" rather than parsing it.
     */
    public String isEngine;
}
