/*
 * Builds every server address by appending a path to BASE_URL, beside the third-party app ids and
 * share addresses. All fields are static finals fixed when the class loads. So the qzxcy.server
 * property must be set before anything first touches this class, which AppTestBase does in @Before
 * before any screen starts.
 */
package com.calnovex.qzxcy.httputils;

/**
 * 接口地址与第三方平台参数
 */
public class TheNote {

    // The server's base address comes from the system property qzxcy.server (see README).
    public static final String BASE_URL = System.getProperty("qzxcy.server", "http://localhost:8080/");

    /**
     * Paths are appended with no separator, so BASE_URL must end with a slash, as both the default
     * and AppTestBase's value do.
     */
    public static final String userTokenLogin = BASE_URL + "userTokenLogin";   //token免登录
    public static final String USERLogin = BASE_URL + "USERLogin";             //微信登录
    public static final String tokenLayout = BASE_URL + "tokenLayout";         //退出登录
    public static final String todayIdiom = BASE_URL + "todayIdiom";           //每日一词
    public static final String showInfo = BASE_URL + "showInfo";               //成语详情
    public static final String studyIdiom = BASE_URL + "studyIdiom";           //标记已学会
    public static final String studyIdiomList = BASE_URL + "studyIdiomList";   //我学会的
    public static final String wordCollection = BASE_URL + "wordCollection";   //收藏/取消收藏
    public static final String CollectionList = BASE_URL + "CollectionList";   //我的收藏
    public static final String searchIdiomList = BASE_URL + "searchIdiomList"; //搜索成语
    public static final String IdiomJoinList = BASE_URL + "IdiomJoinList";     //成语接龙
    public static final String addAdvice = BASE_URL + "addAdvice";             //意见建议

    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Share page and logo also sit under BASE_URL. LoginTest expects the cached avatar address to
     * end with /avatar.png.
     */
    public static final String SHARE_URL = BASE_URL + "share";
    public static final String SHARE_LOGO_URL = BASE_URL + "avatar.png";
}
