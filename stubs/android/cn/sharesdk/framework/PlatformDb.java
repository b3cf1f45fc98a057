package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for a platform's stored account. The account is the one the system properties
 * sharesdk.NAME.userId, sharesdk.NAME.token and sharesdk.NAME.icon name (NAME as in QQ.NAME);
 * without a userId there is none, and removeAccount forgets it.
 */
public class PlatformDb {
    private final String prefix;

    PlatformDb(String name) {
        prefix = "sharesdk." + name + ".";
    }

    public String getUserId() {
        return System.getProperty(prefix + "userId");
    }

    public String getToken() {
        return System.getProperty(prefix + "token");
    }

    public String getUserIcon() {
        return System.getProperty(prefix + "icon");
    }

    boolean isValid() {
        return getUserId() != null && !getUserId().isEmpty();
    }

    HashMap<String, Object> userInfo() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("userId", getUserId());
        info.put("icon", getUserIcon());
        return info;
    }

    public String exportData() {
        return "{\"userID\":\"" + getUserId() + "\",\"token\":\"" + getToken() + "\",\"icon\":\"" + getUserIcon() + "\"}";
    }

    void removeAccount() {
        System.clearProperty(prefix + "userId");
        System.clearProperty(prefix + "token");
        System.clearProperty(prefix + "icon");
    }
}
