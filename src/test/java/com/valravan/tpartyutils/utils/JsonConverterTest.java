/*
 * Pins JsonConverter's reflective mapping between Bean and JSON text in both directions. toJson
 * must skip static fields, leave out null fields and write an Integer map key as a string.
 * fromJson must fill primitive and boxed numbers and arrays from JSON numbers, even when the input
 * carries a key named like a static field.
 */
package com.valravan.tpartyutils.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Beans with number fields of every boxing, arrays, statics and non-String map keys, both ways. */
@RunWith(RobolectricTestRunner.class)
public class JsonConverterTest {

    public static class Bean implements Serializable {
        private static final long serialVersionUID = 1L;
        static final Bean DEFAULT = new Bean();
        private Long id;
        private float ratio;
        private int[] codes;
        private Integer[] counts;
        private Map<Integer, String> names;
        private String name;
    }

    @Test
    public void toJsonWritesPrimitiveArraysAndNumberKeysButNoStatics() {
        Bean bean = new Bean();
        bean.codes = new int[]{1, 2};
        bean.names = new TreeMap<>();
        bean.names.put(7, "seven");
        bean.name = "b";

        // id and counts are null and absent, ratio's 0.0f is written as 0, serialVersionUID and
        // DEFAULT are absent, and the TreeMap fixes the key order.
        assertEquals("{\"ratio\":0,\"codes\":[1,2],\"names\":{\"7\":\"seven\"},\"name\":\"b\"}",
                JsonConverter.toJson(bean).toString());
    }

    @Test
    public void fromJsonFillsNumbersAndArraysOfAnyBoxing() {
        // The serialVersionUID key must not make the parse fail, although that field is static
        // final.
        Bean bean = JsonConverter.fromJson(Bean.class, "{\"serialVersionUID\":1,\"id\":5,\"ratio\":0.5,"
                + "\"codes\":[1,2],\"counts\":[3],\"name\":\"b\"}");

        assertEquals(Long.valueOf(5), bean.id);
        assertEquals(0.5f, bean.ratio, 0f);
        assertArrayEquals(new int[]{1, 2}, bean.codes);
        assertArrayEquals(new Integer[]{3}, bean.counts);
        assertEquals("b", bean.name);
        assertArrayEquals(new Long[]{1L, 2L}, JsonConverter.fromJson(Long[].class, "[1,2]"));
    }
}
