package com.belrirel.model.enums;

/**
 * What the user may do on a flow step; the server answers the constant's name.
 */
public enum ProcessAuthority {
    /**
     * Lower-case names match the server's strings, so renaming a constant breaks matching.
     */
    nothing, edit, operate, view;

    public String getAuthority() {
        return name();
    }
}
