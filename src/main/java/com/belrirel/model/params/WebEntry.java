package com.belrirel.model.params;

/**
 * The page WebActivity shows: its title and URL.
 */
public class WebEntry {

    /**
     * Title shown for the page; webUrl holds the address of the page.
     */
    public String webTitle;
    public String webUrl;
}
