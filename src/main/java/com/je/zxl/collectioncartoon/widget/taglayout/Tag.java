/*
 * Mutable holder in which the constructor sets only the text, so id stays 0 and isSelected stays
 * false until the caller assigns them.
 */
package com.je.zxl.collectioncartoon.widget.taglayout;

/**
 * One tag shown by TagAdapter: its text, the option id it stands for, and whether the user has
 * it selected (kept in step by the screen's TagLayout listener).
 */
public class Tag {
    public int id;
    public String content;
    public boolean isSelected;

    public Tag(String content) {
        this.content = content;
    }
}
