package com.valrirex.lcdp.engine;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

/**
 * 登录用户信息
 *
 */
@Deprecated
public class  UserProfile implements Serializable {
    private static final long serialVersionUID = 1110010000110000011L;

    public static final String PROFILE_CONSTANT = Base64Codec.decodeBase64("");

    /** userId */
    @NotNull(message = "id不能为空")
    private String uid;

    /** 账号名称 */
    private String accountName;

    /** 城市 */
    private String city;
    /** 头像 */
    private String avatar;
    private String slogan;

    public String getUid() {
        return uid;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getCity() {
        return city;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

}
