package com.landelia.artist.network;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.landelia.artist.R;

/**
 * App-wide constants and the server's endpoints. The server address is the one string resource
 * base_url; every endpoint is that address followed by the field's own name.
 */
public class Const {

    /** Milliseconds within which a second click on the same view is dropped (ListenerUtils). */
    public static final long NO_DOUBLE_CLICK_TIME = 1000;

    public static final int PAGE_SIZE_100 = 100;

    /** Folders made by AWorldUtils.initAppPath, inside the app's own files folder. */
    public static final String VIDEO_STORAGE_DIR = PathUtils.getInternalAppFilesPath() + "/video";
    /**
     * Both folder paths are worked out once, when Const is first loaded.
     */
    public static final String UUID_STORAGE_DIR = PathUtils.getInternalAppFilesPath() + "/uuid";

    /** The server address with a trailing slash, e.g. "http://127.0.0.1:8866/". */
    public static String getBASE_URL() {
        return StringUtils.getString(R.string.base_url);
    }

    /** Prefix of relative image paths (GeneralUtil.getImagePath). */
    public static String getPic_url() {
        return getBASE_URL() + "files/";
    }

    /**
     * Endpoints, each answered by a POST whose form field "parameter" holds the JSON arguments.
     */
    public static class Url {
        public static final String login = getBASE_URL() + "login";
        public static final String getAppInfo = getBASE_URL() + "getAppInfo";
        public static final String getuserinfo = getBASE_URL() + "getuserinfo";
        public static final String registerUser = getBASE_URL() + "registerUser";
        public static final String sendsmscode = getBASE_URL() + "sendsmscode";
        public static final String forgetpassword = getBASE_URL() + "forgetpassword";
        public static final String cancellationuser = getBASE_URL() + "cancellationuser";
        public static final String USER_CLOSE_SMS = getBASE_URL() + "USER_CLOSE_SMS";
        public static final String REGISTER_IMG_VERIFY = getBASE_URL() + "REGISTER_IMG_VERIFY";
        public static final String userselectwxNew = getBASE_URL() + "userselectwxNew";
        public static final String selectuserbytype = getBASE_URL() + "selectuserbytype";
        public static final String adduserNew = getBASE_URL() + "adduserNew";
        public static final String updateuserNew = getBASE_URL() + "updateuserNew";
        public static final String selectOrderclasstbAll = getBASE_URL() + "selectOrderclasstbAll";
        public static final String addOrderclasstb = getBASE_URL() + "addOrderclasstb";
        public static final String updateOrderclasstb = getBASE_URL() + "updateOrderclasstb";
        public static final String selectorderhistoryby = getBASE_URL() + "selectorderhistoryby";
        public static final String addReserveclasstb = getBASE_URL() + "addReserveclasstb";
        public static final String updateReserveclasstb = getBASE_URL() + "updateReserveclasstb";
        public static final String selectdeletReserveclasstb = getBASE_URL() + "selectdeletReserveclasstb";
        public static final String selectdeletReservedate = getBASE_URL() + "selectdeletReservedate";
        public static final String gethomedatapage = getBASE_URL() + "gethomedatapage";
        public static final String SELECTVREATINALL = getBASE_URL() + "SELECTVREATINALL";
        public static final String ADDCREATION = getBASE_URL() + "ADDCREATION";
        public static final String deletcreation = getBASE_URL() + "deletcreation";
        public static final String Upfilqianming = getBASE_URL() + "Upfilqianming";
        /** Not an endpoint: the prefix of a shared link, followed by the id (GeneralUtil.getCopy). */
        public static final String SHARE_VIDEO_ID = getBASE_URL() + "share?id=";
    }
}
