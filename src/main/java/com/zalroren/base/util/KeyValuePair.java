package com.zalroren.base.util;

/**
 * 关键字与属性值键值对
 */
public class KeyValuePair {

    /**
     * Both fields stay mutable and the setters accept null; with no equals or hashCode override,
     * two pairs compare by identity, not by content.
     */
    private String key;
    private String value;

    /**
     * Constructs a KeyValuePair object by using the given key and value.
     * 
     * @param key
     * @param value
     */
    public KeyValuePair(String key, String value){
        super();
        setKey(key);
        setValue(value);
    }

    /**
     * Returns the key stored in this KeyValuePair.
     * 
     * @return
     */
    public String getKey() {
        return key;
    }

    /**
     * Returns the value associated with the key.
     * 
     * @return
     */
    public String getValue() {
        return value;
    }

    /**
     * Resets the key.
     * 
     * @param key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Resets the value.
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }
}
