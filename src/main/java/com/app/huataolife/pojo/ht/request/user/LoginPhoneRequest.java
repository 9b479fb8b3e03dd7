package com.app.huataolife.pojo.ht.request.user;

/**
 * Phone with an SMS code and/or a password: login, verify code, set password, log off.
 */
public class LoginPhoneRequest {
    private String phone;
    private String verificationCode;
    private String password;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
