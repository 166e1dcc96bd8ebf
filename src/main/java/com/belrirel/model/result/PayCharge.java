package com.belrirel.model.result;

import com.google.gson.JsonObject;

/**
 * The payment charge handed to the Ping++ payment screen as JSON.
 */
public class PayCharge {

    /**
     * Kept as a JsonObject, so the charge reaches the payment screen as the server sent it.
     */
    public JsonObject charge;
}
