/*
 * Round-trips a dictionary through writeToFile and dictionaryWithContentsOfFile, which reads back
 * through SAXDefaultHandler: a nested dictionary, a list, an int, a float, a long and a boolean
 * each come back with an equal value, and the key collections match.
 */
package com.hg.android.CoreTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NSDictionaryTest {

    @Test
    public void whatWriteToFileWritesReadsBackThroughSAXDefaultHandler() {
        Context context = RuntimeEnvironment.getApplication();
        NSDictionary inner = new NSDictionary();
        // The url holds & and <, so the round trip also checks that XML special characters in a
        // string survive being written and parsed.
        inner.setObject("url", "market://details?id=x&referrer=<menu>");
        NSDictionary dictionary = new NSDictionary();
        dictionary.setObject("feature", inner);
        dictionary.setObject("list", new ArrayList<Object>(Arrays.asList("a", 2)));
        dictionary.setObject("count", 7);
        dictionary.setObject("scale", 1.5f);
        // A value beyond int range, so reading it back checks that longs are not narrowed.
        dictionary.setObject("when", 1234567890123L);
        dictionary.setObject("on", true);
        dictionary.writeToFile(context, "dict.xml");

        NSDictionary read = NSDictionary.dictionaryWithContentsOfFile(context, "dict.xml");

        assertEquals("market://details?id=x&referrer=<menu>",
                read.objectForKey(NSDictionary.class, "feature").getStringValue("url"));
        // List equality compares elements, so this also checks their types: "a" must come back as
        // a String and 2 as an Integer.
        assertEquals(Arrays.asList("a", 2), read.objectForKey("list"));
        assertEquals(7, read.objectForKey("count"));
        assertEquals(1.5f, read.getFloatValue("scale"), 0f);
        assertEquals(1234567890123L, read.getLongValue("when"));
        assertTrue(read.getBooleanValue("on"));
        // Equal key collections show that no entry was lost or added on the way.
        assertEquals(dictionary.getKeys(), read.getKeys());
    }
}
