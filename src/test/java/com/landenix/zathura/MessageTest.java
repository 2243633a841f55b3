/*
 * Checks Message's word wrap and paging with fixed font-2 metrics set before each test, so row
 * breaks are predictable: an 800x480 game area, glyphs 18 wide, spaces 20, height 28 and spacing
 * 5. The cards are a fresh GameMain's English texts.
 */
package com.landenix.zathura;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    final String[] cards = new GameMain().sMessagesEn;

    @Before
    public void font() {
        Global.iGameW = 800;
        Global.iGameH = 480;
        Global.iLineSpacing = 5;
        Global.iCharHeight[2] = 28;
        Arrays.fill(Global.iCharWidth[2], 18);
        Global.iSpaceWidth[2] = 20;
    }

    @Test
    public void rowsBreakAtSpacesWithinTheMarginsAndKeepEveryCharacter() {
        for (String card : cards) {
            Message message = new Message(card, new int[] {83, 83, 10, 10}, 2);
            StringBuilder rows = new StringBuilder();
            for (int r = 0; r < message.iTotalLines; r++) {
                // iWordWrapIdx[r] is the row's first character and iWordWrapIdx[r+1]-1 the space
                // that ends it, so joining the rows with single spaces must give back the card
                // exactly.
                String row = card.substring(message.iWordWrapIdx[r], message.iWordWrapIdx[r + 1] - 1);
                assertTrue(row, Lib.getTextLength(row, 2) < 800 - 2 * 83);
                rows.append(r == 0 ? "" : " ").append(row);
            }
            assertEquals(card, rows.toString());
        }
    }

    @Test
    public void pagesStayWithinTheMessage() {
        Message message = new Message(String.join(" ", cards[0], cards[1], cards[2]), new int[] {83, 83, 10, 404}, 2);
        assertEquals(2, message.rows_per_site);
        // Pages hold two rows, so the last page index is (rows-1)/2. previousPage at 0 and
        // nextPage past the end both stay put.
        int last = (message.iTotalLines - 1) / 2;
        assertTrue(last >= 1);
        message.previousPage();
        assertEquals(0, message.page);
        for (int i = 0; i <= last; i++)
            message.nextPage();
        assertEquals(last, message.page);
        message.previousPage();
        assertEquals(last - 1, message.page);

        message.nextPage();
        message.UpdateMessage(cards[0]);
        assertEquals(0, message.page + message.sites);
        message.UpdateMessage(String.join(" ", cards));
        assertEquals((message.iTotalLines - 1) / 2, message.sites);
    }

    @Test(timeout = 10000)
    public void aWordWiderThanARowKeepsARowOfItsOwn() {
        String word = "X".repeat(50);
        // The 50-letter word is 900 wide, more than the 634 the margins leave, yet it still gets a
        // row of its own starting at 2. 55 is the text length 54 plus one. The timeout fails a
        // wrap that never advances.
        Message message = new Message("A " + word + " B", new int[] {83, 83, 10, 10}, 2);
        assertArrayEquals(new int[] {0, 2, 53, 55, 0}, message.iWordWrapIdx);
    }
}
