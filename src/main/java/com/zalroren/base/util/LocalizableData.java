/*
 * Loads localized key/value text either through ResourceBundle or by reading a .properties file
 * from the system class loader. The ResourceBundle methods return one string, the key set, or all
 * entries in a Hashtable. The Vector methods parse the file line by line into KeyValuePair
 * objects. When no file is found, they cut the name back at its last underscore and try again.
 */
package com.zalroren.base.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * 本机和有关静态资源文件操作类
 */
public class LocalizableData {
    public static Hashtable getAllFromResourceAsHashtable(String baseName, Locale locale) throws MissingResourceException {
        // getBundle throws MissingResourceException when no bundle matches. Each listed key is
        // then copied with its string value.
        ResourceBundle rb = ResourceBundle.getBundle(baseName, locale);
        Enumeration keys = rb.getKeys();
        Hashtable h = new Hashtable();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            h.put(key, rb.getString(key));
        }
        return h;
    }

    /**
     * 读取与locale对应的properties文件中的键值对，找不到时逐级去掉"_"后缀再查找
     * 
     * @param baseName
     * @param locale
     * @return
     */
    public static Vector getAllFromResourceAsVector(String baseName, Locale locale) {
        Vector result = new Vector(10);
        // locale.toString gives forms such as zh_CN, so the first name tried is
        // baseName_zh_CN.properties.
        String locName = baseName + "_" + locale.toString();
        BufferedReader reader = null;
        boolean completed = false;
        InputStream is = null;

        do {
            is = ClassLoader.getSystemResourceAsStream(locName + ".properties");
            if (is != null) {
                completed = true;
                reader = new BufferedReader(new InputStreamReader(is));
                try {
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        // Empty lines and lines starting with # are skipped. The key is everything
                        // before the first = and the value everything after it, untrimmed and
                        // unescaped, so "a = b" gives "a " and " b". Lines without = are dropped,
                        // and duplicate keys are all kept in file order.
                        if ((line.length() > 0) && (line.charAt(0) != '#')) {
                            int idx = line.indexOf("=");
                            if (idx != -1) {
                                String key = line.substring(0, idx);
                                String value = line.substring(idx + 1);
                                result.addElement(new KeyValuePair(key, value));
                            }
                        }
                    }
                } catch (IOException e) {
                    // On a read error the stream is closed and a RuntimeException naming the file
                    // is thrown, so no partial Vector is returned.
                    try {
                        is.close();
                    } catch (IOException closeEx) {//ignore
                    }
                    throw new RuntimeException("Failed to read from properties file: " + locName + ".properties", e);
                }
            } else {
                // Fallback example: messages_zh_CN, then messages_zh, then messages. Once no
                // underscore is left the loop ends and an empty Vector is returned.
                int idx = locName.lastIndexOf("_");
                if (idx != -1) {
                    locName = locName.substring(0, idx);
                } else {
                    completed = true;
                }
            }
        } while (!completed);
        // is is non-null here only after a file was read to the end. The reader wraps this stream
        // and is not closed separately.
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {//ignore
            }
        }
        return result;
    }

    public static Enumeration getKeys(String baseName, Locale locale) {
        ResourceBundle rb = ResourceBundle.getBundle(baseName, locale);
        // A missing bundle surfaces as MissingResourceException from getBundle.
        if (rb != null)
            return rb.getKeys();
        else return null;
    }

    public static String getStringFromResource(String baseName, String key, Locale locale) throws MissingResourceException {
        ResourceBundle rb = ResourceBundle.getBundle(baseName, locale);
        return rb.getString(key);
    }

    /**
     * 读取properties文件中的键值对，找不到时逐级去掉"_"后缀再查找
     * 
     * @param baseName
     * @return
     */
    public static Vector getAllFromResourceAsVector(String baseName) {
        // Same parsing and underscore fallback as the locale variant, but it starts from baseName
        // as given, so messages_zh_CN falls back to messages_zh and then to messages.
        Vector result = new Vector(10);
        BufferedReader reader = null;
        boolean completed = false;
        InputStream is = null;

        do {
            is = ClassLoader.getSystemResourceAsStream(baseName + ".properties");
            if (is != null) {
                completed = true;
                reader = new BufferedReader(new InputStreamReader(is));
                try {
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        if ((line.length() > 0) && (line.charAt(0) != '#')) {
                            int idx = line.indexOf("=");
                            if (idx != -1) {
                                String key = line.substring(0, idx);
                                String value = line.substring(idx + 1);
                                result.addElement(new KeyValuePair(key, value));
                            }
                        }
                    }
                } catch (IOException e) {
                    try {
                        is.close();
                    } catch (IOException closeEx) {//ignore
                    }
                    throw new RuntimeException("Failed to read from properties file: " + baseName + ".properties", e);
                }
            } else {
                int idx = baseName.lastIndexOf("_");
                if (idx != -1) {
                    baseName = baseName.substring(0, idx);
                } else {
                    completed = true;
                }
            }
        } while (!completed);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {//ignore
            }
        }
        return result;
    }

    public static String getStringFromResource(String baseName, String key) throws MissingResourceException {
        // Always looks up with Locale.CHINA, whatever the default locale. ResourceBundle may still
        // fall back to the default locale's bundle or the base bundle.
        ResourceBundle rb = ResourceBundle.getBundle(baseName, Locale.CHINA);
        return rb.getString(key);
    }
}
