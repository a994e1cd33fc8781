/*
 * Static checks: whether the running app is marked debuggable, and whether an EditText holds text.
 */
package com.zenrotec.tenwhapp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.EditText;

public class CommonUtils {
    //是否为测试版本：是／否
    public static boolean isApkDebuggable(Context context) {
        try
        {
            ApplicationInfo info= context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit of the application flags. Any exception is printed and
            // reported as not debuggable.
            return (info.flags&ApplicationInfo.FLAG_DEBUGGABLE)!=0;
        }catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    //EditText是否不为空
    public static boolean isEditTextNotNull(EditText editText){
        // A null view or an empty string counts as empty. Whitespace-only text, such as one space,
        // counts as filled.
        if(editText == null || editText.getEditableText().toString() == null || editText.getEditableText().toString().equals("")){
            return false;
        }else{
            return true;
        }
    }

    //EditText是否为空
    public static boolean isEditTextNull(EditText editText){
        // Exact inverse of isEditTextNotNull, with the same null and whitespace rules.
        if(editText == null || editText.getEditableText().toString() == null || editText.getEditableText().toString().equals("")){
            return true;
        }else{
            return false;
        }
    }
}
