/*
 * Builds every endpoint URL once, at class initialisation, by prefixing a path with the server_url
 * string resource. It also exposes the app id and security key from resources through the
 * singleton returned by get(). Because HOST reads App.getInstance(), the class must not be used
 * before App.onCreate has run.
 */
package com.ixleria.write.comn;

import com.ixleria.write.R;
import com.ixleria.write.base.App;

/**
 * 服务器接口地址. The server address is the setting R.string.server_url.
 */
public class Api {

    /**
     * Paths are appended with no separator, so server_url must end with a slash; for example, a
     * HOST ending in "/" plus "account/login" gives a correct path.
     */
    private static final String HOST = App.getInstance().getString(R.string.server_url);

    /** 账号登录, 返回sid */
    public static final String LOGIN_IXLERIA = HOST + "account/login";
    /** 云端登录, 返回用户 */
    public static final String LOGIN_CLOUD = HOST + "cloud/login";
    public static final String APP_UPDATE = HOST + "app/update";
    public static final String NOTIFY_INFO = HOST + "notify/info";
    public static final String MY_MSG = HOST + "msg/list";
    public static final String GET_AVATAR = HOST + "user/avatar";
    public static final String UPLOAD_AVATAR = HOST + "user/avatar/upload";
    public static final String MODIFY_PWD = HOST + "user/modifyPwd";
    public static final String PHONE_EXIST = HOST + "account/phoneExist";
    public static final String SENG_VCODE = HOST + "account/sendVcode";
    public static final String FIND_PWD = HOST + "account/findPwd";
    public static final String WRITE_SHARE = HOST + "write/shareList";
    public static final String GET_TEACHER = HOST + "teacher/list";
    public static final String UPLOAD_ZIP = HOST + "write/uploadZip";
    public static final String CREATE_WRITE = HOST + "write/create";
    public static final String PLACE_ORDER = HOST + "order/free";
    public static final String WRITE_HISTORY = HOST + "write/history";
    public static final String WRITE_DETAIL = HOST + "write/detail";
    public static final String LIKE = HOST + "write/like";
    public static final String SHARE = HOST + "write/share";
    public static final String CANCEL_SHARE = HOST + "write/cancelShare";

    private static final Api sApi = new Api();

    public static Api get() {
        return sApi;
    }

    /**
     * Read from resources on every call rather than cached; getSecurityKey() works the same way.
     */
    public String getAppId() {
        return App.getInstance().getString(R.string.app_id);
    }

    public String getSecurityKey() {
        return App.getInstance().getString(R.string.security_key);
    }
}
