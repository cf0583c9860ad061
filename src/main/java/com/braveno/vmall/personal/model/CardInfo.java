/*
 * Public fields with no logic. resultCode and errorDesc are kept as strings.
 */
package com.braveno.vmall.personal.model;

/**
 * Answer of validateIdCard and setUserIdCardPic: the card holder's name and number with the
 * result code and error text.
 */
public class CardInfo {
    public String userName;
    public String userCardNo;
    public String resultCode;
    public String errorDesc;
}
