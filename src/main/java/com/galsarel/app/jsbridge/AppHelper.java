/*
 * Collects helpers for the app's web-based screens: starting activities and outside apps, masking
 * and shortening text for display, encoding and decoding URL text, sharing, and reading login
 * state and JSON configuration. Static methods need only a Context. Instance methods reach shared
 * services through the GalsarelApplicaption singleton, whose settings store is read with the same
 * key names that PrefStore.putDefaults seeds. Because the login helpers read and write the same
 * keys, clearLoginInfo leaves isLoggedIn returning false. The config getters expect the JSON
 * layouts stored under webConf, htmlConf and orderConf.
 */
package com.galsarel.app.jsbridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.webkit.WebView;

import com.galsarel.applipaction.GalsarelApplicaption;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper {
    /**
     * Html.ImageGetter for Html.fromHtml that fetches each img source over the network; it is
     * given this helper when it is built.
     */
    public final Html.ImageGetter imageGetter = new RemoteImageGetter(this);
    /**
     * Joins three strings in order; a null argument is appended as the text "null".
     */
    public static String concat(String s1, String s2, String s3) {
        return new StringBuffer().append(s1).append(s2).append(s3).toString();
    }

    /**
     * 打开activty，不传参数
     */
    public static void openActivity(Context packageContext, Class<?> cls) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so packageContext should be an Activity; the
        // platform rejects this kind of start from other contexts.
        Intent intent = new Intent(packageContext, cls);
        packageContext.startActivity(intent);
    }

    /**
     * 打开activty，传参数
     */
    public static void openActivityWithExtras(Context packageContext, Class<?> cls, Bundle extras) {
        Intent i = new Intent(packageContext, cls);
        // Copies every entry of extras into the intent, so the target reads them back from its
        // launch intent's extras.
        i.putExtras(extras);
        packageContext.startActivity(i);
    }

    /**
     * Hands a web link to another host than the page's current one to an outside app and returns
     * true; returns false for the rest, which the WebView loads itself.
     */
    public static boolean openOtherHostOutside(Context packageContext, WebView view, String url) {
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        String currentUrl = view.getUrl();
        // With no page loaded yet, getUrl is null, so currentHost stays null and the link is left
        // to the WebView.
        String currentHost = currentUrl == null ? null : Uri.parse(currentUrl).getHost();
        // Example: while on host a, an https link to host b returns true and opens outside; a link
        // back to host a, or one with a mailto scheme, returns false.
        if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && currentHost != null && !currentHost.equalsIgnoreCase(target.getHost())) {
            try {
                packageContext.startActivity(new Intent(Intent.ACTION_VIEW, target));
            } catch (ActivityNotFoundException e) {
                // No app can open the link; stay on the current page.
            }
            // True is returned even when no app took the link, so the WebView still skips loading
            // it.
            return true;
        }
        return false;
    }


    /**
     * Builds a new Typeface from the bundled font asset on every call; createFromAsset throws if
     * the asset is absent.
     */
    public Typeface getHomeTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/hometitle.TTF");
    }

    public String maskEmail(String email) {
        StringBuffer stringBuffer = new StringBuffer();
        if (email == null || email.equals("")) {
            return stringBuffer.toString();
        } else {
            if (!GalsarelApplicaption.getInstance().getToolUtils().isEmail(email)) {
                return stringBuffer.toString();
            } else {
                String[] emailArray = email.split("@");
                if (emailArray[0].length() < 6) {
                    return stringBuffer.append(email).toString();
                } else {
                    // Only the text between the first and second '@' is used as the domain, since
                    // just emailArray[1] is appended.
                    String mail = emailArray[0].substring(0, emailArray[0].length() / 2 - 1);
                    stringBuffer.append(mail).append("****").append("@").append(emailArray[1]);
                    return stringBuffer.toString();
                }
            }
        }
    }


    /**
     * Replaces the characters at indexes 10 to 13 with '*', stopping at the end of the string. An
     * 18-character id keeps its first ten and last four characters; a string of 10 characters or
     * fewer comes back unchanged.
     */
    public String maskMiddle(String string) {
        if (string == null || string.equals("")) {
            return "";
        } else {
            char[] c = string.toCharArray();
            for (int i = 10; i <= 13 && i < c.length; i++) {
                c[i] = '*';
            }
            return new String(c);
        }
    }

    /**
     * Strings of up to 7 characters are kept whole, and longer ones are cut to 5 characters plus
     * "...", so "abcdefgh" gives "abcde...". Null gives the text "null".
     */
    public String abbreviate(String param) {
        StringBuffer stringBuffer = new StringBuffer();
        if (param == null || param.length() <= 7) {
            stringBuffer.append(param);
        } else {
            stringBuffer.append(param.substring(0, 5)).append("...");
        }
        return stringBuffer.toString();
    }

    /**
     * Keeps the first 3 characters and everything from index 7, so "12345678901" becomes
     * "123****8901". Input shorter than 7 characters makes substring throw, while null or empty
     * gives an empty string.
     */
    public String maskPhone(String phoneNumber) {
        StringBuffer stringBuffer = new StringBuffer();
        if (phoneNumber != null && !phoneNumber.equals("")) {
            String phone1 = phoneNumber.substring(0, 3);
            String phone2 = phoneNumber.substring(7);
            stringBuffer.append(phone1).append("****").append(phone2);
            return stringBuffer.toString();
        } else {
            return stringBuffer.toString();
        }
    }

    /**
     * Wraps param as the single-quoted src of an img tag, so "a.png" gives <img src='a.png'>.
     */
    public String wrapImgTag(String param) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<img src='").append(param).append("'>");
        return stringBuffer.toString();
    }

    /**
     * Decodes with the platform decoder, which also turns '+' into a space; the empty string is
     * returned only if UTF-8 were unsupported.
     */
    public String urlDecode(String url) {
        String urlDecode = "";
        try {
            urlDecode = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return urlDecode;
    }

    // Percent-encodes the characters that end or split a query value; other text stays as it is.
    public String encodeQueryValue(String value) {
        // '%' is replaced first so that the '%' signs added for the other three are not escaped
        // again; for example, "a&b%" gives "a%26b%25".
        return value.replace("%", "%25").replace("&", "%26").replace("#", "%23").replace("+", "%2B");
    }

    // Decodes a percent-encoded UTF-8 string by hand; '+' becomes a space.
    public String decodePercentUtf8(String url){
        // Each input step yields one byte value, unit, from a '+', a %XX pair or a plain char.
        // Lead bytes set how many continuation bytes follow, and those bytes are shifted into
        // encodedCharUnit six bits at a time until the code point is complete.
        StringBuffer buffer = new StringBuffer();
        int len = url.length();
        int encodedCharRemains = -1;
        int encodedCharUnit = 0;
        for (int i = 0; i < len; i++) {
            char ch = url.charAt(i);
            int unit;
            switch (ch) {
                case '+':
                    unit = ' ';
                    break;
                case '%':
                    // A '%' must be followed by two hex digits, and a string that ends early makes
                    // charAt throw. Letters map as 'C' or 'c' to 12 and digits as '9' to 9; the
                    // first digit becomes the high nibble.
                    int c = url.charAt(++i);
                    if (Character.isDigit((char) c)) {
                        c -= '0';
                    } else {
                        c = (Character.toLowerCase((char) c) - 'a') + 10;
                    }
                    unit = (c & 0x0F) << 4;
                    c = url.charAt(++i);
                    if (Character.isDigit((char) c)) {
                        c -= '0';
                    } else {
                        c = (Character.toLowerCase((char) c) - 'a') + 10;
                    }
                    unit |= (c & 0x0F);
                    break;
                default:
                    unit = ch;
                    break;
            }
            // A continuation byte, 10xxxxxx, adds its low six bits, and the code point is written
            // once encodedCharRemains reaches zero. Example: %C3%A9 gives lead 0xC3, reduced to 3
            // with one byte to go, then 0xA9, reduced to 0x29; (3 << 6) | 0x29 = 233, which is
            // U+00E9.
            if ((unit & 0xC0) == 0x80) {
                unit &= 0x3F;
                encodedCharUnit = (encodedCharUnit << 6) | unit;
                encodedCharRemains--;
                if (encodedCharRemains == 0) {
                    if (Character.isValidCodePoint(encodedCharUnit)) {
                        buffer.appendCodePoint(encodedCharUnit);
                    } else {
                        buffer.append((char) encodedCharUnit);
                    }
                }
                continue;
            }
            // Values below 0x80 are ASCII and map straight to one char.
            if ((unit & 0x80) == 0) {
                buffer.append((char) unit);
                continue;
            }
            // Lead bytes 110xxxxx, 1110xxxx and 11110xxx start sequences with one, two and three
            // more bytes. The last two branches take the five- and six-byte lead forms, and every
            // branch keeps only the payload bits.
            if ((unit & 0xE0) == 0xC0) {
                unit &= 0x1F;
                encodedCharUnit = unit;
                encodedCharRemains = 1;
            } else if ((unit & 0xF0) == 0xE0) {
                unit &= 0x0F;
                encodedCharUnit = unit;
                encodedCharRemains = 2;
            } else if ((unit & 0xF8) == 0xF0) {
                unit &= 0x07;
                encodedCharUnit = unit;
                encodedCharRemains = 3;
            } else if ((unit & 0xFC) == 0xF8) {
                unit &= 0x03;
                encodedCharUnit = unit;
                encodedCharRemains = 4;
            } else {
                unit &= 0x01;
                encodedCharUnit = unit;
                encodedCharRemains = 5;
            }
        }

        return buffer.toString();
    }

    /**
     * Builds an ACTION_SEND intent. With no path it is text/plain; when path names an existing
     * file, that file is attached as a JPEG stream. content becomes the subject, text the body,
     * and title only heads the app chooser.
     */
    public void shareContent(Context context, String title, String content, String text, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (path == null || path.equals("")) {
            intent.setType("text/plain");
        } else {
            File file = new File(path);
            if (file != null && file.exists() && file.isFile()) {
                intent.setType("image/jpg");
                Uri uri = Uri.fromFile(file);
                intent.putExtra("android.intent.extra.STREAM", uri);
            }
        }

        intent.putExtra("android.intent.extra.SUBJECT", content);
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Asks the connection manager for user info only when the network check passes, with results
     * delivered through handler; offline calls do nothing.
     */
    public void loadIfOnline(Handler handler, Context context) {
        if (GalsarelApplicaption.getInstance().getNetworkUtils().checkNetworkInfo(context)) {
            GalsarelApplicaption.getInstance().getConnectionManager().getUserInfo(handler);
        }
    }

    /**
     * Forwards to the connection manager's sendSmsCode with method and param unchanged;
     * requestSubmit makes the identical call.
     */
    public void postRequest(Handler handler, String method, String param) {
        GalsarelApplicaption.getInstance().getConnectionManager().sendSmsCode(handler, method, param);
    }

    /**
     * Forwards to verifyUsernameCode; the argument order differs from postRequest, with handler
     * last.
     */
    public void getRequest(String method, String param, Handler handler) {
        GalsarelApplicaption.getInstance().getConnectionManager().verifyUsernameCode(method, param, handler);
    }

    /**
     * Clears the session keys and sets login to "0", which alone makes isLoggedIn return false;
     * username is left in place.
     */
    public void clearLoginInfo() {
        GalsarelApplicaption.getInstance().getSettingsStore().putString("login", "0");
        GalsarelApplicaption.getInstance().getSettingsStore().putString("authcode", "");
        GalsarelApplicaption.getInstance().getSettingsStore().putString("uid", "");
        GalsarelApplicaption.getInstance().getSettingsStore().putString("bindphone", "");
        GalsarelApplicaption.getInstance().getSettingsStore().putString("paypasswd", "");
        GalsarelApplicaption.getInstance().getSettingsStore().putString("password", "");
        GalsarelApplicaption.getInstance().getSettingsStore().putString("isAutoLogin", "");
    }

    /**
     * True only when login is "1" and both username and authcode are non-empty. Any other state
     * also wipes authcode and uid, so a half-cleared session is dropped entirely. The login key
     * must hold a value, as putDefaults sets, because a missing key returns null and the equals
     * call then throws.
     */
    public boolean isLoggedIn() {
        boolean result = false;
        String is_login = GalsarelApplicaption.getInstance().getSettingsStore().getString("login");
        String username = GalsarelApplicaption.getInstance().getSettingsStore().getString("username");
        String authcode = GalsarelApplicaption.getInstance().getSettingsStore().getString("authcode");
        if (is_login.equals("1") && username != null && !username.equals("") && authcode != null && !authcode.equals("")) {
            result = true;
        } else {
            GalsarelApplicaption.getInstance().getSettingsStore().putString("authcode", "");
            GalsarelApplicaption.getInstance().getSettingsStore().putString("uid", "");
        }
        return result;
    }

    public void requestSubmit(Handler handler, String method, String param) {
        GalsarelApplicaption.getInstance().getConnectionManager().sendSmsCode(handler, method, param);
    }

    /**
     * Parses the stored webConf JSON and returns the field named type. An unset store, malformed
     * JSON or a missing field all give an empty string.
     */
    public String getWebConf(String type) {
        if (GalsarelApplicaption.getInstance().getSettingsStore().getString("webConf") != null && !GalsarelApplicaption.getInstance().getSettingsStore().getString("webConf").equals("")) {
            String conf = GalsarelApplicaption.getInstance().getSettingsStore().getString("webConf").toString();

            JSONObject webconf;
            try {
                webconf = new JSONObject(conf);
                return webconf != null ? webconf.getString(type) : "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Same lookup as getWebConf, but against htmlConf, which in the seeded defaults maps page keys
     * such as home or cart to page URLs.
     */
    public String getHtmlConf(String type) {
        if (GalsarelApplicaption.getInstance().getSettingsStore().getString("htmlConf") != null && !GalsarelApplicaption.getInstance().getSettingsStore().getString("htmlConf").equals("")) {
            String conf = GalsarelApplicaption.getInstance().getSettingsStore().getString("htmlConf").toString();

            JSONObject htmlConf;
            try {
                htmlConf = new JSONObject(conf);
                return htmlConf != null ? htmlConf.getString(type) : "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Looks up status inside the status object of orderConf; for example, "2" against the seeded
     * defaults returns that code's label. An unknown code or bad JSON gives an empty string.
     */
    public String getOrderStatus(String status) {
        String conf = GalsarelApplicaption.getInstance().getSettingsStore().getString("orderConf");

        try {
            JSONObject status1 = new JSONObject(conf);
            JSONObject jsonObject = status1.getJSONObject("status");
            return jsonObject.getString(status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
