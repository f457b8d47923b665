/*
 * Two tests check JsonUtils in both directions on one bean that has a static counter and public
 * fields of list, set, string, float, primitive and boxed array, enum and map types. The first
 * parses a JSON string and checks that each field holds the value converted to its declared type.
 * The second serializes a bean and reads the text back with JSONObject.
 */
package com.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Beans to and from JSON by their public fields, as the self-promotion campaigns and push taps use it. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {
    public enum Kind { ICON, BANNER }

    public static class Bean {
        /**
         * Static, so both directions must pass it over: the parse test gives it 9 in JSON and
         * expects 0, and the write test expects no "made" key.
         */
        public static int made;
        public List<String> tags;
        public Set<String> pages;
        public String code;
        public float ratio;
        public long[] ids;
        public Long[] stamps;
        public Kind kind;
        public Map<String, Integer> counts;
    }

    @Test
    public void fieldsTakeJsonValuesInTheirDeclaredTypes() throws Exception {
        // "code" is the JSON number 7 while the field is a String, so the parser converts it to
        // "7". "ids" fills a long[] and "stamps" fills a Long[].
        Bean bean = JsonUtils.parseObject("{\"tags\":[\"a\",\"b\"],\"pages\":[\"home\"],\"code\":7,\"ratio\":0.5,"
                + "\"ids\":[1,2],\"stamps\":[3],\"made\":9}", Bean.class);
        assertEquals(Arrays.asList("a", "b"), bean.tags);
        assertEquals(Collections.singleton("home"), bean.pages);
        assertEquals("7", bean.code);
        assertEquals(0.5f, bean.ratio, 0f);
        assertArrayEquals(new long[]{1, 2}, bean.ids);
        assertArrayEquals(new Long[]{3L}, bean.stamps);
        assertEquals(0, Bean.made);
    }

    @Test
    public void staticFieldsAreNotWrittenAndAnEnumValueEndsAndAMapKeepsItsEntries() throws Exception {
        Bean bean = new Bean();
        bean.kind = Kind.BANNER;
        bean.counts = Collections.singletonMap("shown", 2);
        // The output is parsed again, so the checks rest on keys and values and not on text layout
        // or key order.
        JSONObject json = new JSONObject(JsonUtils.toJSON(bean));
        assertFalse(json.has("made"));
        assertTrue(json.has("kind"));
        // The map becomes a nested object: the entry shown=2 reads back as "counts":{"shown":2}.
        assertEquals(2, json.getJSONObject("counts").getInt("shown"));
    }
}
