/*
 * Checks that ContactListViewImpl, once given an ArrayAdapter, puts the caller's own city list in
 * order by each item's index string. The row positions of the view must then match that list. Each
 * test city comes from the city helper, which derives the index from the pinyin of the first
 * character unless one is passed in. The all entry is given "#", and the expected order puts it
 * before every city.
 */
package com.android.suitaqu.hancheng.commom.weiget.CityView;

import android.content.Context;
import android.widget.ArrayAdapter;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContactListViewImplTest {

    /** A city indexed as the city screen does: the toneless upper-case pinyin of its first character. */
    private static ContactItemInterface city(String name, String index) throws Exception {
        // A null index means derive it. With upper case and no tone marks, the six test cities
        // give AN, BAO, BEI, HAN, WEI and XI. Element 0 is taken because a character with several
        // readings yields several strings.
        if (index == null) {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            index = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0), format)[0];
        }
        // Copied into a final local because the anonymous class can capture only effectively final
        // variables, and index may be reassigned above.
        final String itemIndex = index;
        return new ContactItemInterface() {
            public String getDisplayInfo() { return name; }
            public String getItemForIndex() { return itemIndex; }
            public String getAreaId() { return name; }
        };
    }

    @Test
    public void citiesAreOrderedByPinyinUnderTheAllEntry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<ContactItemInterface> cities = new ArrayList<>();
        cities.add(city("全部", "#"));
        for (String name : new String[]{"韩城", "西安", "北京", "渭南", "宝鸡", "安康"}) cities.add(city(name, null));

        ContactListViewImpl list = new ContactListViewImpl(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, cities));

        // the caller reads its own list by row position, so that list is the one put in order
        StringBuilder order = new StringBuilder();
        // For each position, the caller's list and the view must hold the same object, so the
        // view's rows follow the sorted list.
        for (int i = 0; i < cities.size(); i++) {
            order.append(cities.get(i).getDisplayInfo());
            assertEquals(cities.get(i), list.getItemAtPosition(i));
        }
        // This follows the indexes AN, BAO, BEI, HAN, WEI, XI after the all entry. BAO before BEI
        // means the comparison must look past the first letter.
        assertEquals("全部安康宝鸡北京韩城渭南西安", order.toString());
    }
}
