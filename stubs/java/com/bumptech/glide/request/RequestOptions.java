/*
 * Stand-in for Glide 4's RequestOptions: a placeholder drawable and an override size.
 */
package com.bumptech.glide.request;

public class RequestOptions {

    public int placeholderId;
    public int width;
    public int height;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}
