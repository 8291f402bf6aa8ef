/*
 * Caps an EditText by weighted length, counting each character in U+4E00 to U+9FA5 as 3 and any
 * other char as 1, and cuts the text before the first character that pushes the total past
 * maxChar.
 */
package com.je.zxl.collectioncartoon.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MaxCharWatcher implements TextWatcher {
    private EditText editText;
    private int maxChar = 0;

    public MaxCharWatcher(EditText editText, int maxChar) {
        this.editText = editText;
        this.maxChar = maxChar;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.i("===", "afterTextChanged: " + s.toString());
        int maxLenght = 0;
        int index = 0;
        boolean isRecord = true;
        // With maxChar 5, "ab中c" sums to 1, 2, 5, 6; the total first exceeds 5 at index 3, so
        // "ab中" is kept.
        for (int i = 0; i < s.length(); i++) {
            CharSequence ch = s.subSequence(i, i + 1);
            if (isChinese(ch)) {
                maxLenght += 3;
            } else {
                maxLenght += 1;
            }
            if (isRecord && maxLenght > maxChar) {
                index = i;
                isRecord = false;
            }
        }
        Log.i("===", "maxLenght: "+maxLenght);
        Log.i("===", "index: "+index);
        if (maxLenght > maxChar) {
            // setText fires this watcher again on the shorter text, which is within the limit, so
            // no second cut happens.
            editText.setText(s.subSequence(0, index));
            editText.setSelection(index);
        }
    }

    private boolean isChinese(CharSequence input) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(input);
        return m.matches();
    }
}
