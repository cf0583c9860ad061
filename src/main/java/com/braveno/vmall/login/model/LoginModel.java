package com.braveno.vmall.login.model;

/**
 * Login reply holder. Every field is private, and unlike its neighbours this class is not
 * Parcelable.
 */
public class LoginModel {

    //返回用户令牌
    private String token;//用户令牌
    //返回用户名
    private String userName;//用户名
    //返回用户电话
    private String phone;//用户电话

    private String imUserId;

    private String imPassword;

    private String nickname;

    private String email;

    //返回用户ID
    private String id;//用户ID
    private String fileKey;
    private String birthday;
    private String address;
    private int gender;

}
