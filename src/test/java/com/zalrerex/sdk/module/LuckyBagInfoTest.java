/*
 * Checks that LuckyBagInfo.objectFromData fills each getter from the JSON key of the same name and
 * keeps a numeric-looking string such as "05" as text. It also checks that a key missing from the
 * JSON (winnerNum) stays null, and that empty or null input gives no object.
 */
package com.zalrerex.sdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** A lucky bag event's JSON becomes a LuckyBagInfo. */
public class LuckyBagInfoTest {

    @Test
    public void fillsFieldsByKeyAndGivesNullForEmptyInput() {
        LuckyBagInfo info = LuckyBagInfo.objectFromData("{\"id\":7,\"countdown\":30,\"prize\":\"书\","
                + "\"prizeNum\":\"05\",\"participantNumShow\":1,\"tips\":\"快来\"}");
        assertEquals(7, info.getId());
        assertEquals(30, info.getCountdown());
        assertEquals("书", info.getPrize());
        assertEquals("05", info.getPrizeNum());
        assertEquals(1, info.getParticipantNumShow());
        assertEquals("快来", info.getTips());
        assertNull(info.getWinnerNum());
        assertNull(LuckyBagInfo.objectFromData(""));
        assertNull(LuckyBagInfo.objectFromData(null));
    }
}
