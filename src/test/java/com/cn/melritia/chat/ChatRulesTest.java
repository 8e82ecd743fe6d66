package com.cn.melritia.chat;

import static org.junit.Assert.assertEquals;

import android.text.Spannable;
import android.text.style.ImageSpan;

import com.cn.melritia.util.Smile2LevelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    @Test
    public void keysWithAnImageBecomeImagesOthersStayText() {
        // box has a drawable, the level V13 (above the highest) has none, and "key" inside a word is no key.
        Spannable text = Smile2LevelUtils.getSmiledText(RuntimeEnvironment.getApplication(), "V13 monkey 开出了box x2");
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals("box", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("V13 monkey 开出了box x2", text.toString());
    }
}
