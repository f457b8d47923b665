/*
 * Robolectric tests of ConditionUtils on rule strings: within a clause, fields joined by $$ must
 * all hold, and clauses joined by || are alternatives. checkCtrl and adCtrl read the shared list
 * Constant.ctrlDatas, which each test sets before calling, while ad takes its list as an argument.
 */
package com.ew.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ew.sdk.plugin.Condition;
import com.ew.sdk.plugin.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The server's "ctrl" expressions that getCheckCtrl and the ad rules rest on. */
@RunWith(RobolectricTestRunner.class)
public class ConditionUtilsTest {

    /**
     * Fills the two fields these tests vary: the expression and its priority.
     */
    private static Condition condition(String expression, int priority) {
        Condition c = new Condition();
        c.expression = expression;
        c.priority = priority;
        return c;
    }

    @Test
    public void clausesAreOrAndFieldsAreAnd() {
        // Banner on pause passes both fields of the first clause; banner on home fails page_in;
        // video on home passes the second clause alone.
        String rule = "adtype_in:banner$$page_in:main,pause||adtype_in:video";
        assertTrue(ConditionUtils.app(rule, "banner", "pause", null));
        assertFalse(ConditionUtils.app(rule, "banner", "home", null));
        assertTrue(ConditionUtils.app(rule, "video", "home", null));
        // The test runtime's os code lies outside 1-20 and is not 99, so the _in form fails and
        // the _out form passes.
        assertFalse(ConditionUtils.app("oscode_in:1-20,99", "banner", "main", null));
        assertTrue(ConditionUtils.app("oscode_out:1-20,99", "banner", "main", null));
    }

    @Test
    public void checkCtrlTakesTheHighestPriorityValue() {
        // Both conditions set rate, and the one of priority 3 decides, so its 0 gives false and,
        // once swapped, its 1 gives true.
        Constant.ctrlDatas = Arrays.asList(condition("custom_ctrl:1$$rate:1", 1), condition("custom_ctrl:1$$rate:0", 3));
        assertFalse(ConditionUtils.checkCtrl("rate"));
        Constant.ctrlDatas = Arrays.asList(condition("custom_ctrl:1$$rate:0", 1), condition("custom_ctrl:1$$rate:1", 3));
        assertTrue(ConditionUtils.checkCtrl("rate"));
        // A key that no condition names reads false.
        assertFalse(ConditionUtils.checkCtrl("other"));
    }

    @Test
    public void adPicksTheMatchingConditionOfHighestPriority() {
        List<Condition> list = Arrays.asList(condition("adtype_in:banner", 5), condition("adtype_in:video", 9),
                condition("adtype_in:banner", 7));
        // Two banner conditions match; index 2 has priority 7 over 5, so ad returns 2, and -1 when
        // nothing matches.
        assertEquals(2, ConditionUtils.ad(list, "banner", "main", null));
        assertEquals(-1, ConditionUtils.ad(list, "native", "main", null));
    }

    @Test
    public void adCtrlFlagClausesControlNoAd() {
        // adCtrl passes over this condition because it carries custom_ctrl, even though its second
        // clause matches banner.
        Constant.ctrlDatas = Arrays.asList(condition("custom_ctrl:1$$rate:1||adtype_in:banner", 2));
        assertFalse(ConditionUtils.adCtrl("banner", "main", null));
        Constant.ctrlDatas = Arrays.asList(condition("adtype_in:banner$$page_out:main", 2));
        assertTrue(ConditionUtils.adCtrl("banner", "pause", null));
        assertFalse(ConditionUtils.adCtrl("banner", "main", null));
    }
}
