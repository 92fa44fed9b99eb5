/*
 * Small stateless helpers for count abbreviation, copying a share link to the clipboard, image URL
 * resolution, whitespace stripping and request-parameter JSON.
 */
package com.landelia.artist.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.landelia.artist.network.Const;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeneralUtil {

    /**
     * Numbers of 10000 and up become ten-thousands with the hundreds as two decimals, zero-padded:
     * 12345 gives "1.23w", 10900 gives "1.09w", 10050 gives "1.00w".
     */
    public static String getNum(int num) {
        // Numbers below 10000, negatives included, are returned unchanged as text.
        if (num >= 10000) {
            int w = num / 10000;
            int y = num % 10000;
            int s = y / 100;
            return w + "." + (s < 10 ? "0" + s : s) + "w";
        } else {
            return num + "";
        }
    }


    public static void getCopy(Context c, String id) {
//        获取到要复制文本的id
        ClipboardManager cm = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE); // 获取系统剪贴板
        // The clip text is a fixed prefix, the share-video base URL and the id joined directly.
        ClipData clipData = ClipData.newPlainText("Label", "\u6253\u5f00\u6d4f\u89c8\u5668\u7c98\u8d34\u4ee5\u4e0b\u94fe\u63a5\uff0c\u89c2\u770b\u89c6\u9891\u5427\uff01" + Const.Url.SHARE_VIDEO_ID + id); // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        cm.setPrimaryClip(clipData);
        Toast.makeText(c, "\u590d\u5236\u94fe\u63a5\u6210\u529f", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same rule as AWorldUtils.getImagePath: http-prefixed paths pass through, others get the
     * picture base URL, and null gives an empty string.
     */
    public static String getImagePath(String path) {
        if (path != null) {
            return path.startsWith("http") ? path : (Const.getPic_url() + path);
        } else {
            return "";
        }
    }


    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Because \s* also matches empty strings, replaceAll removes every whitespace run, so
            // "a b\n c" becomes "abc"; null input returns an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }


    // 将对象转换成json格式的字符串，传到服务器端
    public static String encryptParams(Object object) {
        String json = GsonUtils.toJson(object);
        // Every serialized request body is logged at warn level before being returned.
        Log.w("okgo-", "--------------------\u8bf7\u6c42\u53c2\u6570: " + json);
        return json;
    }

}
