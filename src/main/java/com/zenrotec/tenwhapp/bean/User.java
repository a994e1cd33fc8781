/*
 * Stores an account row in t_ichat_user, keyed by account, with password, profile, location,
 * heartbeat, distance and token columns; addtime, icon, number and photos carry no column
 * annotation. ON_LINE and OFF_LINE are the string codes for presence, and Friend.online defaults
 * to the latter. Equality and hashCode both depend on account alone, so two users with the same
 * account, including both null, are equal and hash alike, which keeps them consistent in
 * hash-based collections.
 */
package com.zenrotec.tenwhapp.bean;

import com.zenrotec.tenwhapp.sqlite.annotation.Column;
import com.zenrotec.tenwhapp.sqlite.annotation.Id;
import com.zenrotec.tenwhapp.sqlite.annotation.Table;

import java.io.Serializable;

@Table(name = "t_ichat_user")
public class User implements Serializable {
    // 在线
    public final static String ON_LINE = "1";
    // 离线
    public final static String OFF_LINE = "0";
    public static final long serialVersionUID = 4733464888738356502L;
    public String addtime;
    public String icon;
    public String number;
    public String photos;
    // 密码
    @Column(name = "password")
    public String password;
    // 账号
    @Id(name = "account")
    public String account;
    // 性别
    @Column(name = "sex")
    public Integer sex;
    // 签名
    @Column(name = "motto")
    public String motto;
    // 生日
    @Column(name = "birthday")
    public String birthday;
    // 城市
    @Column(name = "city")
    public String city;
    // 国家
    @Column(name = "country")
    public String country;
    // 令牌
    @Column(name = "token")
    public String token;
    // 经度
    @Column(name = "longitude")
    public String longitude;
    @Column(name = "heartbeat")
    public String heartbeat;
    // 距离
    @Column(name = "distance")
    public String distance;
    // 纬度
    @Column(name = "latitude")
    public String latitude;

    @Override
    public boolean equals(Object o) {
        if (o instanceof User) {
            User user = (User) o;
            // A null account equals only another null account.
            if (account == null) {
                return user.account == null;
            } else {
                return account.equals(user.account);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null account hashes to 0, which matches how equals treats null.
        return account != null ? account.hashCode() : 0;
    }
}
