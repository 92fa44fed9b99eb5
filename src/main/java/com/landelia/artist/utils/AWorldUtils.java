/*
 * Static helpers shared across the app. They hold a process-wide current User and reset its stored
 * preferences on logout, load asset text, and render bracket-token emoji as spans. They also
 * format times and colors, throttle clicks to one per second, check passwords and location, and
 * resolve image URLs. The user field and lastClickTime are static state shared by every caller;
 * the other methods keep no state.
 */
package com.landelia.artist.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landelia.artist.bean.User;
import com.landelia.artist.emoji.EmojiDisplay;
import com.landelia.artist.emoji.EmojiSpan;
import com.landelia.artist.network.Const;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class AWorldUtils {

    /**
     * 密码安全检测
     */
    private static final String PASS_WORD_AUTH = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,30}$";


    //避免按钮多次点击触发点击事件
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;


    /**
     * Creates the video and UUID storage directories if missing; existing directories are left as
     * they are.
     */
    public static void initAppPath() {
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(Const.VIDEO_STORAGE_DIR);
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(Const.UUID_STORAGE_DIR);

    }

    //获取用户信息  uuid token
    static User user;

    public static User getUser() {
        return user;
    }

    public static void setUser(User u) {
        user = u;
    }


    /**
     * Clears the in-memory user and overwrites the stored login info, promotion flag and search
     * history, so later reads of these keys see a logged-out state.
     */
    public static void cleanUserInfo(Context context) {
        user = null;

        AWorldUtils.setUser(null);

        PreferenceUtils.putString(context, "LOGIN_USER_INFO", "");

        PreferenceUtils.putInt(context, "USER_PROMOTION", 0);
        PreferenceUtils.putString(context, "SEARCH_HISTORY", "");
    }


    //判断qq客户端是否可用(qq分享使用到)
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // A null package list counts as QQ not installed; the scan needs an exact package-name
        // match.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    //读取assets中的文件内容
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined without separators, so line breaks are dropped. On an
                // IOException the text read so far, possibly empty, is returned.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    //判断表情
    public static SpannableStringBuilder prase(final Context context, TextView v, String content) {
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(content);
        // For "hi[smile]" the span covers indexes 2 to 9 and the lookup name is "smile"; tokens
        // with no drawable stay plain text.
        Pattern p = Pattern.compile("\\[[^\\]]+\\]");
        Matcher m = p.matcher(content);
        int h = -1;
        while (m.find()) {
            String img = m.group();
            // Each token has its own try, so a failure on one leaves the others rendered.
            try {
                // The font height is measured once, on the first match, and reused for later
                // tokens.
                if (h == -1) {
                    h = EmoticonsKeyboardUtils.getFontHeight(v);
                }

                Drawable d = EmojiDisplay.getDrawable(context, img.substring(1, img.length() - 1));
                if (d != null) {
                    int dh;
                    int dw;
                    // If the font height is still -1 the drawable keeps its intrinsic size;
                    // otherwise it becomes a square matching the text height.
                    if (h == -1) {
                        dh = d.getIntrinsicHeight();
                        dw = d.getIntrinsicWidth();
                    } else {
                        dh = h;
                        dw = h;
                    }
                    d.setBounds(0, 0, dh, dw);
                    EmojiSpan span = new EmojiSpan(d);
                    mBuilder.setSpan(span, m.start(), m.end(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mBuilder;
    }


    //将毫秒数转化成 时分秒
    public static String millis2FitTimeSpan(long millis) {
        String[] units = {"00", "00"};
        // Hours are always "00" and minutes are never folded into hours: 125000 ms gives
        // "00:02:05" and 6000000 ms gives "00:100:00".
        if (millis <= 0) return "00:00:00";
        int[] unitLen = {60000, 1000};
        for (int i = 0; i < 2; ++i) {//只有分、秒两个单位
            // Minutes take the whole count they can and leave the remainder for seconds; leftover
            // milliseconds below 1000 are dropped.
            if (millis >= unitLen[i]) {
                long mode = millis / unitLen[i];
                units[i] = mode >= 10 ? mode + "" : "0" + mode;

                millis -= mode * unitLen[i];
            }
        }
        return "00" + ":" + units[0] + ":" + units[1];
    }


    /**
     * Return the gradient color.
     *
     * @param startColor The value of start color.
     * @param endColor   The value of end color.
     * @param fraction   The fraction from startValue to endValue.
     * @return the changed color
     */
    public static int computeGradientColor(int startColor,
                                           int endColor,
                                           float fraction) {
        // After clamping the fraction to 0..1, each channel is interpolated on its own: from
        // 0xFF000000 to 0xFFFFFFFF at 0.5, each color channel is 127.5, which rounds to 128,
        // giving 0xFF808080.
        if (fraction < 0f) fraction = 0f;
        if (fraction > 1f) fraction = 1f;
        int curA = Math.round(Color.alpha(startColor)
                + (Color.alpha(endColor) - Color.alpha(startColor)) * fraction);
        int curR = Math.round(Color.red(startColor)
                + (Color.red(endColor) - Color.red(startColor)) * fraction);
        int curG = Math.round(Color.green(startColor)
                + (Color.green(endColor) - Color.green(startColor)) * fraction);
        int curB = Math.round(Color.blue(startColor)
                + (Color.blue(endColor) - Color.blue(startColor)) * fraction);
        return Color.argb(curA, curR, curG, curB);
    }


    //判断是否是快速点击
    public static boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        // Returns true when at least 1000 ms have passed since the previous call; the timestamp
        // updates on every call, so taps at 0, 600 and 1300 ms after a long pause give true,
        // false, false.
        boolean delayPassed = (curTime - lastClickTime >= MIN_CLICK_DELAY_TIME);
        lastClickTime = curTime;
        return delayPassed;
    }


    /**
     * 判断定位服务是否打开
     * <p>纯坐标定位、WiFi+基站定位需要打开 GPS 定位服务</p>
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnable = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either the GPS or the network provider being on counts as enabled.
        return isGPSEnable || isNetworkEnable;
    }


    /**
     * 判断输入的密码是否是8-30位字母加数字
     *
     * @param str
     * @return boolean
     */
    public static boolean isMatchPassWord(CharSequence str) {
        return str != null && str.length() > 0 && Pattern.matches(PASS_WORD_AUTH, str);
    }


    //将view从parent中分离
    public static void removeViewFormParent(View oldView) {
        if (oldView == null) {
            return;
        }
        ViewParent parent = oldView.getParent();
        // Only a FrameLayout parent detaches the view; any other parent leaves it attached.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(oldView);
        }
    }


    public static String getImagePath(String path) {
        if (path != null) {
            // A path starting with "http", which also covers https, is used as is; other paths are
            // appended to the picture base URL.
            return path.startsWith("http") ? path : (Const.getPic_url() + path);
        } else {
            return "";
        }
    }


}
