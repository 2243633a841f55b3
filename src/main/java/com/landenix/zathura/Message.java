/*
 * Word-wraps a string to the area inside the margins and shows it one page at a time.
 * InitializeRows measures glyph widths to build iWordWrapIdx, the start index of each row followed
 * by two end markers. ShowMessage draws the rows of the current page, and nextPage and
 * previousPage keep page within 0..sites. Font metrics in Global must be filled before
 * construction.
 */
package com.landenix.zathura;

import java.util.Vector;

class Message {
    int[] iWordWrapIdx;

    String sMessage;
    int marginLeft = 0;
    int marginRight = 0;
    int marginTop = 0;
    int marginBottom = 0;

    int lineBreaks = 0;


    int page = 0;

    Vector<Integer> WordWrapIdx = new Vector<Integer>(1);

    int sites = 0;
    int rows_per_site = 0;

    int iTotalLines = 0;

    int font = 0;

    /**
     * bounds holds the left, right, top and bottom margins in that order.
     */
    public Message(String sText, int bounds[], int font) {
        sMessage = sText;
        marginLeft = bounds[0];
        marginRight = bounds[1];
        marginTop = bounds[2];
        marginBottom = bounds[3];

        this.font = font;

        // Height 480, top and bottom margins of 40, character height 20 and spacing 5 give 400 /
        // 25 = 16 rows per page.
        rows_per_site = (Global.iGameH - (marginTop + marginBottom))
                / (Global.iCharHeight[font] + Global.iLineSpacing);

        InitializeRows();
    }

    String getMessage() {
        return sMessage;
    }

    protected void nextPage() {
        page++;
        if (page > sites) {
            page = sites;
        }
    }

    protected void previousPage() {
        page--;
        if (page < 0) {
            page = 0;
        }
    }

    protected void UpdateMessage(String sText) {
        sMessage = sText;

        InitializeRows();
        if (page > sites) {
            page = sites;
        }
    }

    protected long ShowMessage() {
        long dt = System.currentTimeMillis();

        int iNext, iCurr;

        for (int i = page * rows_per_site; i < (page + 1) * rows_per_site; i++) {
            iCurr = iWordWrapIdx[i];
            iNext = iWordWrapIdx[i + 1];

            // The trailing 0 marker ends the loop after the last row.
            if (iNext <= iCurr)
                break;

            // iNext - 1 drops the character before the next row start, the space at which the row
            // broke; the last row ends at the length + 1 marker, so nothing is cut from it.
            String sTextToShow = sMessage.substring(iCurr, iNext - 1);
            Lib.DrawString(sTextToShow, marginLeft,
                    marginTop + (i % rows_per_site) * (Global.iCharHeight[font] + Global.iLineSpacing), font);
        }

        return (System.currentTimeMillis() - dt);
    }

    private void InitializeRows() {
        int i, iRowLength = 0, ch_idx, iLastWordIdx = 0;

        char cTemp;

        // The vector is empty here because it is cleared at the end, so UpdateMessage can rebuild
        // the rows.
        WordWrapIdx.addElement(new Integer(0));

        for (i = 0; i < sMessage.length(); i++) {
            cTemp = sMessage.charAt(i);

            ch_idx = Lib.getCharIndex(cTemp, font);

            if (ch_idx == -1) {
                iRowLength += Global.iSpaceWidth[font];
            } else {
                iRowLength += Global.iCharWidth[font][ch_idx];
            }

            if (cTemp == ' ') {
                iLastWordIdx = i + 1;
            }

            // Breaking mid-word moves that word to the next row: i rewinds to the word's start so
            // it is measured again, unless the word already starts the row.
            if (iRowLength >= (Global.iGameW - (marginLeft + marginRight))) {
                if (cTemp == ' ') {
                    WordWrapIdx.addElement(new Integer(i + 1));
                } else if (iLastWordIdx > WordWrapIdx.lastElement().intValue()) {
                    WordWrapIdx.addElement(new Integer(iLastWordIdx));

                    // restart the row at the beginning of the last word
                    i = iLastWordIdx - 1;
                } else {
                    // a word wider than a row starts it: the row runs on to the next space
                    continue;
                }

                iRowLength = 0;
            }
        }

        iTotalLines = WordWrapIdx.size();
        // sites is the last page index: 20 rows at 16 per page give (20 - 1) / 16 = 1, so pages 0
        // and 1.
        sites = ((iTotalLines - 1) / rows_per_site);

        WordWrapIdx.addElement(new Integer(sMessage.length() + 1));
        WordWrapIdx.addElement(new Integer(0));

        iWordWrapIdx = new int[WordWrapIdx.size()];

        for (i = 0; i < WordWrapIdx.size(); i++) {

            iWordWrapIdx[i] = WordWrapIdx.elementAt(i).intValue();
        }

        WordWrapIdx.clear();

    }
}
