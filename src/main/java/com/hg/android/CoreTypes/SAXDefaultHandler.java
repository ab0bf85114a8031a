/*
 * Rebuilds an NSDictionary from SAX events, keeping a stack of dictionaries whose bottom is the
 * root passed in and whose top receives every key and value. Start tags reset a text buffer and
 * open dict, array and boolean entries; end tags read the buffered, trimmed text and hand it over
 * as a key, a String, an Integer, a Float or, for date, a Long.
 */
package com.hg.android.CoreTypes;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Fills an NSDictionary from the XML that NSDictionary.writeToFile writes.
 */
public class SAXDefaultHandler extends DefaultHandler {

    /**
     * Never emptied: endElement pops only while more than the root remain, so current() always has
     * a top to work on.
     */
    private final ArrayList<NSDictionary> dictionaries = new ArrayList<NSDictionary>();

    private final StringBuilder text = new StringBuilder();

    public SAXDefaultHandler(NSDictionary root) {
        dictionaries.add(root);
    }

    private NSDictionary current() {
        return dictionaries.get(dictionaries.size() - 1);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        if ("dict".equals(qName)) {
            NSDictionary dictionary = current().addDictionary();
            // When addDictionary hands back the top dictionary itself, it is not added to itself
            // as data; only a different dictionary is added before being pushed.
            if (dictionary != current()) {
                current().addData(dictionary);
            }
            dictionaries.add(dictionary);
        } else if ("array".equals(qName)) {
            current().addArray();
        } else if ("true".equals(qName) || "false".equals(qName)) {
            current().addData(Boolean.valueOf(qName));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Trimming drops the indentation around a value, so " 42 " parses as 42; a string element
        // loses its leading and trailing spaces the same way.
        String value = text.toString().trim();
        if ("dict".equals(qName)) {
            if (dictionaries.size() > 1) {
                dictionaries.remove(dictionaries.size() - 1);
            }
        } else if ("array".equals(qName)) {
            current().closeArray();
        } else if ("key".equals(qName)) {
            current().addKey(value);
        } else if ("string".equals(qName)) {
            current().addData(value);
        } else if ("integer".equals(qName)) {
            current().addData(Integer.valueOf(value));
        } else if ("real".equals(qName)) {
            current().addData(Float.valueOf(value));
        } else if ("date".equals(qName)) {
            current().addData(Long.valueOf(value));
        }
        text.setLength(0);
    }
}
