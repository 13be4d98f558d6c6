/*
 * Models the login answer: the inherited code and msg, plus a data object holding a session token
 * and the signed-in user's id, nickname and avatar address. Every member is a plain getter or
 * setter with no checks. A field the answer lacks stays null, or 0 for uid.
 */
package com.calnovex.qzxcy.bean;

/**
 * 登录结果：{code, msg} 之外的 data {token, userInfo}
 */
public class Login_result extends Token_outbean {

    /**
     * Null until set, so a caller must check it before reading the token.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String token;

        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public static class UserInfoBean {

            /**
             * Kept as an int, so a missing uid reads as 0 rather than null.
             */
            private int uid;

            private String nickName;

            private String headimgurl;

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }
        }
    }
}
