/*
 * Converts between stored string forms and lists: a person list to a JSON string, and a separated
 * path string to plain strings or to LocalMedia items. Both split methods follow the same rules,
 * so one stored path string gives matching entries from either.
 */
package me.tallaro.android.secretaries.module.oath.helper;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.entity.oath.PersonEntity;

public class ListConverter {
    public static String toJson(List<PersonEntity> list) {
        // A list that CollectionUtils treats as empty gives "" rather than "[]".
        return CollectionUtils.isEmpty(list) ? "" : new Gson().toJson(list);
    }

    /**
     * separator is used as a regular expression by split, and trailing empty pieces are dropped.
     * For example "a,b," gives [a, b], and "a,,b" gives [a, "", b]. Null or empty input gives an
     * empty list.
     */
    public static List<String> splitToStrings(String pathStr,String separator){
        List<String> list = new ArrayList<>();
        String str = pathStr;
        if(str!=null && !str.isEmpty()){
            // contains checks the separator as plain text; when it is absent, the whole string
            // becomes one entry, so "a" gives [a].
            if(str.contains(separator)){
                String[] ss = str.split(separator);
                for(int i = 0;i<ss.length;i++){
                    list.add(ss[i]);
                }
            }else{
                list.add(str);
            }
        }
        return list;
    }

    /**
     * Uses the same splitting rules as splitToStrings, but each piece becomes a LocalMedia whose
     * path is that piece, so "x.jpg,y.jpg" split on "," gives two items.
     */
    public static List<LocalMedia> splitToMedia(String pathStr,String separator){
        List<LocalMedia> list = new ArrayList<>();
        String str = pathStr;
        if(str!=null && !str.isEmpty()){
            if(str.contains(separator)){
                String[] ss = str.split(separator);
                for(int i = 0;i<ss.length;i++){
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(ss[i]);
                    list.add(localMedia);
                }
            }else{
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(str);
                list.add(localMedia);
            }
        }
        return list;
    }
}
