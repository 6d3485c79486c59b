/*
 * Builds city picker entries from CityBean records. Each entry gets its name, an index key from
 * the pinyin of the name's first character, and its id.
 */
package com.android.suitaqu.hancheng.local.beans;

import com.android.suitaqu.hancheng.commom.weiget.CityView.ContactItemInterface;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CityData {
    public static List<ContactItemInterface> getSampleContactList(ArrayList<CityBean> cityList) {
        List<ContactItemInterface> list = new ArrayList<ContactItemInterface>();
        // The first entry is always 全部 with key # and id 0, ahead of every city.
        list.add(new CityItem("全部", "#", "0"));
        for (int i = 0; i < cityList.size(); i++) {
            String cityName = cityList.get(i).getName();
            list.add(new CityItem(cityName, chineseToPinyin(cityName), cityList.get(i).getId()));
        }
        return list;

    }

    /**
     * 汉字转拼音
     *
     */
    public static String chineseToPinyin(String chineseStr) {
        // # is kept for the 定位 label, for first characters with no pinyin, and on a format error.
        String pyStr = "#";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        if ("定位".equals(chineseStr))
            return pyStr;
        try {
            // An empty string throws StringIndexOutOfBoundsException here, which the catch does
            // not handle. For 北京 the first character gives BEI, in uppercase without tone; for a
            // character with several readings, only the first is kept.
            char ch = chineseStr.charAt(0);
            //取首字的拼音
            String[] pyStrs = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            // 非汉字时没有拼音，保留 "#"
            if (pyStrs != null && pyStrs.length > 0) {
                pyStr = pyStrs[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return pyStr;
    }
}
