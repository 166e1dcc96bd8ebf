/*
 * Holds the logged-in user as the login answer gives it. Gson fills the private fields by
 * reflection, and the class offers only getters, so nothing here changes a user once it is read.
 */
package com.belrirel.model;

/**
 * The logged-in user as the login endpoint returns it; kept by DataManager.
 */
public class UserInfo {

    private String userId;
    private String phoneNum;
    private String realName;
    private String roleName;
    private String headImg;
    private String dealerShip;
    /**
     * "1" 车商, "2" 员工
     */
    private String userType;
    /**
     * RequestManager's interceptor reads this for every request and sends it as the "token"
     * header; when it is null, the request goes out with no token header.
     */
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getRealName() {
        return realName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getDealerShip() {
        return dealerShip;
    }

    public String getUserType() {
        return userType;
    }

    public String getToken() {
        return token;
    }
}
