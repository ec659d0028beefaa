/*
 * Two public, mutable strings set together by the constructor.
 */
package com.solrato.digipos3.utils;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String aFirst, String aSecond)
    {
        first = aFirst;
        second = aSecond;
    }
}
