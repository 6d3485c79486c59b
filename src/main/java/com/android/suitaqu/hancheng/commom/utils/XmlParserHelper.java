/*
 * Builds a list of ProvinceModel as a SAX parser walks the document. A province start tag adds a
 * new model and makes it current, city tags add their names to the current one, and the province
 * end tag clears it. getDataList returns the live list, so read it only after parsing has
 * finished.
 */
package com.android.suitaqu.hancheng.commom.utils;

import com.android.suitaqu.hancheng.commom.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * SAX handler for province_data.xml: each province element (attribute name) holds city elements
 * (attribute name).
 */
public class XmlParserHelper extends DefaultHandler {
    private final ArrayList<ProvinceModel> dataList = new ArrayList<>();
    private ProvinceModel province;

    public ArrayList<ProvinceModel> getDataList() {
        return dataList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("province".equals(qName)) {
            province = new ProvinceModel(attributes.getValue("name"));
            dataList.add(province);
        } else if ("city".equals(qName) && province != null) {
            province.getCitys().add(attributes.getValue("name"));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("province".equals(qName)) province = null;
    }
}
