/*
 * Stand-in for Glide 4's RequestManager: starts a request for a URL / file path or a drawable id.
 */
package com.bumptech.glide;

public class RequestManager {

    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(resourceId);
    }
}
