/*
 * Works in two passes. getFiles first translates the glob into a regular expression, then filters
 * the directory listing down to plain files whose names match it, then sorts the result.
 */
package com.zalvilia.xiakexing.android;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 文件列表
 */
public class MiscUtils {

    /**
     * 目录下与通配符（* 任意串，? 任一字符）匹配的文件名（不含目录），
     * 按名称倒序排列：以录制时间命名的文件最新的在前，同一天的相邻。
     */
    public static String[] getFiles(File dir, String glob) {
        StringBuilder regex = new StringBuilder();
        // The lookaround split keeps each wildcard as its own token, so "*.mp4" splits into "*"
        // and ".mp4".
        for (String part : glob.split("(?=[*?])|(?<=[*?])")) {
            if (part.equals("*")) {
                regex.append(".*");
            } else if (part.equals("?")) {
                regex.append(".");
            } else if (part.length() > 0) {
                // Literal runs are quoted, so a dot or a bracket in the glob matches only itself.
                regex.append(Pattern.quote(part));
            }
        }
        Pattern pattern = Pattern.compile(regex.toString());
        List<String> names = new ArrayList<>();
        // list() returns null when dir is missing or is not a directory, and the result is then an
        // empty array.
        String[] all = dir.list();
        if (all != null) {
            for (String name : all) {
                if (pattern.matcher(name).matches() && new File(dir, name).isFile()) {
                    names.add(name);
                }
            }
        }
        // Reverse string order puts b.mp4 ahead of a.mp4.
        Collections.sort(names, Collections.<String>reverseOrder());
        return names.toArray(new String[names.size()]);
    }
}
