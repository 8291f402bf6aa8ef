/*
 * Carries user profile fields to update, all strings except sex.
 */
package com.je.zxl.collectioncartoon.bean.Sbean;

public class UpdateUserBean {
    public String nickname;
    public String realname;
    /**
     * A boxed Integer rather than an int, so it can stay null instead of defaulting to 0; toString
     * then prints sex=null.
     */
    public Integer sex;
    public String birthday;
    public String country;
    public String province;
    public String city;
    public String county;
    public String language;
    public String userface;
    public String note;

    /**
     * Strings print in quotes, so a null one shows as 'null' in quotes, while sex prints bare.
     */
    @Override
    public String toString() {
        return "UpdateUserBean{" +
                "nickname='" + nickname + '\'' +
                ", realname='" + realname + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", county='" + county + '\'' +
                ", language='" + language + '\'' +
                ", userface='" + userface + '\'' +
                ", note='" + note + '\'' +
                '}';
    }
}
