/*
 * Checks how JsonUtil turns JSON text into Result and Anchorinfo objects. It covers which array
 * key a list is read from, the defaults for missing fields, and what malformed input yields. It
 * also checks that a parsed list survives an Intent round trip through a Parcel.
 */
package com.cn.melritia.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {
    /**
     * The 7 in "data" is not an object and is expected to be skipped, giving two entries. The
     * second entry has no isLive, so it should read as not live.
     */
    private static final String PAGE = "{\"status\":0,\"count\":2,\"data\":[{\"roomId\":\"2001\",\"nickname\":\"小雪\","
            + "\"isLive\":\"y\",\"attentionCount\":128},7,{\"roomId\":\"2007\"}]}";

    @Test
    public void listReadsTheObjectsOfItsKey() {
        ArrayList<Anchorinfo> list = JsonUtil.parseJSonList(Anchorinfo.class, PAGE, "data");
        assertEquals(2, list.size());
        assertTrue(list.get(0).isLive());
        assertFalse(list.get(1).isLive());
        // A key that the text lacks gives an empty list, not null.
        assertTrue(JsonUtil.parseJSonList(Anchorinfo.class, PAGE, "rows").isEmpty());
    }

    @Test
    public void missingFieldsReadAsDefaults() {
        // An absent status reads as -1, not the int default of 0.
        assertEquals(-1, JsonUtil.parseJSonObject(Result.class, "{\"decr\":\"x\"}").status);
    }

    @Test
    public void badJsonGivesNullOrAnEmptyList() {
        // Non-JSON text, such as an HTML error page, and null both give null. A truncated array
        // gives an empty list instead.
        assertNull(JsonUtil.parseJSonObject(Result.class, "<html>502</html>"));
        assertNull(JsonUtil.parseJSonObject(Result.class, null));
        assertTrue(JsonUtil.parseJSonList(Anchorinfo.class, "[1,2", "data").isEmpty());
    }

    /** LaunchActivity hands the parsed lists to MainActivity in its intent. */
    @Test
    public void anchorListSurvivesTheIntent() {
        Intent intent = new Intent().putParcelableArrayListExtra("allAnchorList",
                JsonUtil.parseJSonList(Anchorinfo.class, PAGE, "data"));
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        // Without Anchorinfo's class loader, reading the unparcelled extras could not find the
        // Anchorinfo class.
        back.setExtrasClassLoader(Anchorinfo.class.getClassLoader());
        ArrayList<Anchorinfo> list = back.getParcelableArrayListExtra("allAnchorList");
        assertEquals("小雪", list.get(0).getNickname());
        // The JSON number 128 comes back as the string "128".
        assertEquals("128", list.get(0).getAttentionCount());
        assertTrue(list.get(0).isLive());
    }
}
