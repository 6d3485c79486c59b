/*
 * Checks that XmlParserHelper, used as a SAX handler, turns the bundled province_data.xml asset
 * into provinces with their cities. The asset stream is parsed with the helper as the handler, and
 * getDataList is read only after parse returns and the stream is closed.
 */
package com.android.suitaqu.hancheng.commom.utils;

import com.android.suitaqu.hancheng.commom.model.ProvinceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XmlParserHelperTest {
    @Test
    public void readsProvincesWithTheirCities() throws Exception {
        XmlParserHelper handler = new XmlParserHelper();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("province_data.xml")) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
        }
        ArrayList<ProvinceModel> provinces = handler.getDataList();
        assertEquals("陕西省", provinces.get(0).getName());
        assertTrue(provinces.get(0).getCitys().contains("渭南市"));
        assertEquals("太原市", provinces.get(1).getCitys().get(0));
        // This size check comes after the index reads, so a list shorter than two fails earlier
        // with an IndexOutOfBoundsException rather than here.
        assertTrue(provinces.size() >= 2);
    }
}
