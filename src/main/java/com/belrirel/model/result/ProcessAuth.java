/*
 * Holds the answer of getProcessAuth, and as a Parcelable it can travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor move the eleven string fields in one fixed order, and
 * each value comes back only while both keep that same order.
 */
package com.belrirel.model.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's authority on a flow step and what the step holds so far; ProcessItem adds the step
 * context before it opens ProcessDetailActivity with it.
 */
public class ProcessAuth implements Parcelable {

    /**
     * One of ProcessAuthority
     */
    public String authority;
    public String parallel;
    public String flowId;
    public String orderId;
    public String stepId;
    public String orderNo;
    /**
     * Reject reasons joined with ";"
     */
    public String msgBack;
    public String msgDesc;
    /**
     * Photo URLs joined with ","
     */
    public String msgImage;
    public String roleName;
    public String realName;

    /**
     * Lets code create an empty instance and set the public fields directly.
     */
    public ProcessAuth() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same place in
     * both methods, or every later field lands in the wrong slot.
     */
    protected ProcessAuth(Parcel in) {
        authority = in.readString();
        parallel = in.readString();
        flowId = in.readString();
        orderId = in.readString();
        stepId = in.readString();
        orderNo = in.readString();
        msgBack = in.readString();
        msgDesc = in.readString();
        msgImage = in.readString();
        roleName = in.readString();
        realName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authority);
        dest.writeString(parallel);
        dest.writeString(flowId);
        dest.writeString(orderId);
        dest.writeString(stepId);
        dest.writeString(orderNo);
        dest.writeString(msgBack);
        dest.writeString(msgDesc);
        dest.writeString(msgImage);
        dest.writeString(roleName);
        dest.writeString(realName);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray
     * makes typed arrays of them.
     */
    public static final Creator<ProcessAuth> CREATOR = new Creator<ProcessAuth>() {
        @Override
        public ProcessAuth createFromParcel(Parcel in) {
            return new ProcessAuth(in);
        }

        @Override
        public ProcessAuth[] newArray(int size) {
            return new ProcessAuth[size];
        }
    };
}
