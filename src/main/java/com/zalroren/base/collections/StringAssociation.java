/*
 * Mutable pair of a String key and a String value; the constructor sets both through the setters.
 */
package com.zalroren.base.collections;

public class StringAssociation
{
    private String key;

    private String value;

    public StringAssociation(String key1, String value1)
    {
        setKey(key1);
        setValue(value1);
    }

    public String getKey()
    {
        return key;
    }

    public String getValue()
    {
        return value;
    }

    public void setKey(String s)
    {
        key = s;
    }

    public void setValue(String s)
    {
        value = s;
    }

}
