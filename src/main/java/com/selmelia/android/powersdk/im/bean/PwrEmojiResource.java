/*
 * Converts a fixed emoji set between English keys, Chinese display names and Android mipmap
 * resource ids. On first use of the class a static block pairs the two name arrays by index and
 * resolves each key to a mipmap named with the pwr_ prefix, filling the lookup tables. The text
 * helpers then build inline tags of the form ![name][key] and turn such tags back into bracketed
 * Chinese names.
 */
package com.selmelia.android.powersdk.im.bean;

import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PwrEmojiResource {
    // 表情筛选正则
    public static final String BQ_REGEX = "!\\[([\\u4e00-\\u9fa50-9A-Za-z]+)\\]\\[([a-zA-Z]+)\\]";
    public static final String BG_RES_PREFIX = "pwr_";

    /**
     * Index i pairs with chineseNames[i], and the same order is kept in resIds and the emoji
     * lists.
     */
    private static final String[] englishNames = new String[]{
            "smile",// 1 微笑
            "grin",//2 呲牙
            "smug",//3 坏笑
            "awesome",//4 666
            "shy",//5 害羞
            "cool",//6 得意
            "applaud",//7 鼓掌
            "goforit",//8 加油
            "sweat",//9 汗
            "hey",//10 嘿哈
            "speechless",//11 擦汗
            "funny",//12 奸笑
            "nosepick",//13 抠鼻
            "smirk",//14 笑脸
            "focus",//15 专注
            "drowsy",//16 困
            "sob",//17 流泪
            "slight",//18 白眼
            "frown",//19 难过
            "grimace",//20 撇嘴
            "shocked",//21 疑问
            "ok",//22 OK
            "fingerheart",//23 比心
            "like",//24 赞
            "clap",//25 拍手
            "whimper",//26 可怜
            "facepalm",//27 捂脸
            "chuckle",//28 偷笑
            "lol",//29 破涕为笑
            "get",//30 Get
            "plusone",//31 加一
    };

    public static final String[] chineseNames = new String[]{
            "微笑",//1
            "呲牙",//2
            "坏笑",//3
            "666",//4
            "害羞",//5
            "得意",//6
            "鼓掌",//7
            "加油",//8
            "汗",//9
            "嘿哈",//10
            "擦汗",//11
            "奸笑",//12
            "抠鼻",//13
            "笑脸",//14
            "专注",//15
            "困",//16
            "流泪",//17
            "白眼",//18
            "难过",//19
            "撇嘴",//20
            "疑问",//21
            "Ok",//22
            "比心",//23
            "赞",//24
            "拍手",//25
            "可怜",//26
            "捂脸",//27
            "偷笑",//28
            "破涕为笑",//29
            "Get",//30
            "加一",//31
    };

    private static int pageSize = 20;
    /**
     * A slot holds 0 when getIdentifier finds no mipmap of that name.
     */
    private static final Integer[] resIds = new Integer[englishNames.length];
    private static final Map<String, Integer> englishName2ResIdMap = new HashMap<String, Integer>();
    private static final Map<Integer, String> resId2EnglishNameMap = new HashMap<Integer, String>();
    private static final Map<String, String> english2ChineseMap = new HashMap<String, String>();

    /**
     * A separate copy of resIds, so writes through getBgImages do not reach it.
     */
    public static Integer[] pagedEmojiLists;

    static {
        for (int i = 0; i < englishNames.length; i++) {
            // Needs the application from PWRContextUtil when the class first loads; smile, for
            // example, resolves mipmap pwr_smile in the app's own package.
            int resId = PWRContextUtil.getApplication().getResources().getIdentifier(BG_RES_PREFIX + englishNames[i], "mipmap", PWRContextUtil.getApplication().getPackageName());
            resIds[i] = resId;
            englishName2ResIdMap.put(englishNames[i], resId);
            resId2EnglishNameMap.put(resId, englishNames[i]);
            // An index past the end of chineseNames is caught, leaving that key with no Chinese
            // entry, so getImgTag returns an empty string for it.
            try {
                english2ChineseMap.put(englishNames[i], chineseNames[i]);
            }catch(Exception e){

            }

        }
        pagedEmojiLists = getData();
    }

    public static String filterImgTag(String content) {
        if (isContainsImgTag(content)) {
            content = ImageCodeFilter(content);
        }

        return content;
    }

    public static boolean isContainsImgTag(String content) {
        if (PwrValidateUtil.isBlank(content)) {
            return false;
        }

        Pattern pat = Pattern.compile(BQ_REGEX);
        Matcher m = pat.matcher(content);

        return m.find();
    }

    public static String ImageCodeFilter(String content) {
        if (PwrValidateUtil.isBlank(content)) {
            return content;
        }

        Pattern pat = Pattern.compile(BQ_REGEX);
        Matcher m = pat.matcher(content);
        // The matcher walks the original text while content is rebuilt; replace swaps every copy
        // of a tag at once, so a repeat found later is already gone and replacing it again changes
        // nothing.
        while (m.find()) {
            String matchTxt = m.group(2);
            // Only the key is looked up and group 1 is ignored: ![abc][smile] becomes [微笑], while
            // ![x][foo] with an unknown key stays as written.
            String codeName = english2ChineseMap.get(matchTxt);
            if (!PwrValidateUtil.isBlank(codeName)) {
                content = content.replace(m.group(), getChineseFullName(codeName));
            }
        }

        return content;
    }

    public static String getChineseFullName(String chineseName) {
        return "[" + chineseName + "]";
    }

    /**
     * Builds the tag ImageCodeFilter reads: smile gives ![微笑][smile]; a blank or unknown key gives
     * an empty string.
     */
    public static String getImgTag(String englishName) {
        if (PwrValidateUtil.isBlank(englishName)) {
            return "";
        }
        String chineseName = english2ChineseMap.get(englishName);
        if (PwrValidateUtil.isBlank(chineseName)) {
            return "";
        }

        return "![" + chineseName + "][" + englishName + "]";
    }

    /**
     * Returns the internal array itself, and the map getters below return the live tables, so
     * changes made by callers affect later lookups.
     */
    public static Integer[] getBgImages() {
        return resIds;
    }

    public static Map<String, Integer> getEnglishName2ResIdMap() {
        return englishName2ResIdMap;
    }

    public static Map<Integer, String> getResId2EnglishNameMap() {
        return resId2EnglishNameMap;
    }

    private static Integer[] getData() {
        List<Integer> tmp = Arrays.asList(resIds);
        return new ArrayList<Integer>(tmp).toArray(new Integer[0]);
    }

    public static Integer[] getEmojiLists() {
        return pagedEmojiLists;
    }

    public static Map<String, String> getEnglish2ChineseMap() {
        return english2ChineseMap;
    }

}
