/*
 * Holds file-extension lists loaded from string-array resources and maps a file name to an icon
 * drawable. create must run first: it keeps the first Context, fills the static lists once and
 * returns the single instance. getFileIcon then resolves an icon by building a drawable name from
 * the lower-cased extension.
 */
package com.zenrotec.tenwhapp.util;

import android.content.Context;

import com.zenrotec.tenwhapp.R;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * <p>ClassName: FileTypes</p>
 * <p>Description: 文件类型</p>
 */
public class FileTypes {


    private FileTypes() {
    }

    /**
     * Set only by the first create call; later contexts are ignored, and getFileIcon depends on
     * it.
     */
    static Context context = null;

    /**
     * Each list is an Arrays.asList view: elements can be replaced, but add or remove throws
     * UnsupportedOperationException. All stay null until create runs.
     */
    public static List<String> docTypes;

    public static List<String> pptTypes;

    public static List<String> excelTypes;

    public static List<String> pdfTypes;

    public static List<String> apkTypes;

    public static List<String> htmlTypes;

    public static List<String> zipTypes;

    public static List<String> imageTypes;

    public static List<String> voiceTypes;

    public static List<String> videoTypes;

    public static List<String> textTypes;

    static FileTypes instance = null;


    public static FileTypes create(Context ctx) {
        if (null == instance) {
            context = ctx;
            instance = new FileTypes();

            docTypes = Arrays.asList(context.getResources().getStringArray(R.array.fileTypesOfDoc));
            pptTypes = Arrays.asList(context.getResources().getStringArray(R.array.fileTypesOfPPT));
            excelTypes = Arrays.asList(context.getResources().getStringArray(R.array.fileTypesOfExcel));
            pdfTypes = Arrays.asList(context.getResources().getStringArray(R.array.fileTypesOfPDF));
            apkTypes = Arrays.asList(context.getResources().getStringArray(R.array.fileTypesOfAPK));
            htmlTypes = Arrays.asList(context.getResources().getStringArray(R.array.fileTypesOfHtml));
            zipTypes = Arrays.asList(context.getResources().getStringArray(R.array.fileTypesOfZIP));
            imageTypes = Arrays.asList(context.getResources().getStringArray(R.array.fileTypesOfImage));
            voiceTypes = Arrays.asList(context.getResources().getStringArray(R.array.fileTypesOfVoice));
            videoTypes = Arrays.asList(context.getResources().getStringArray(R.array.fileTypesOfVideo));
            textTypes = Arrays.asList(context.getResources().getStringArray(R.array.fileTypesOfText));

        }
        return instance;
    }

    public int getFileIcon(String fileName, boolean big) {

        int result = R.drawable.big_ico_normal;
        // FilenameUtils takes the text after the last dot, so "Report.PDF" looks up big_ico_pdf
        // and "a.tar.gz" looks up big_ico_gz.
        String ext = FilenameUtils.getExtension(fileName).toLowerCase();
        result = context.getResources().getIdentifier(
                context.getPackageName() + ":drawable/big_ico_" + ext, null,
                null);
        // getIdentifier returns 0 when no drawable has that name, which falls back to
        // big_ico_normal.
        if (result <= 0) {
            result = R.drawable.big_ico_normal;
        }

        return result;
    }

}
