/*
 * Loads two sound effects from the sfx asset folder into prepared MediaPlayer objects. It then
 * runs as a thread that polls the static bPlaySfx flags every Global.iSoundThreadSleep
 * milliseconds and, while Global.bSoundsTurnedOn is set, starts each requested player. Callers
 * request a sound by setting its bPlaySfx entry, and the thread clears it. A loading exception
 * goes through HandleExceptionCase, which sets bSoundException so later slots skip loading. The
 * constructor then clears that flag so the thread still starts, and releaseAudio frees the players
 * and sets it again to end the loop.
 */
package com.landenix.zathura;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

class Audio extends Thread {
    final static int preloadedSfx = 2;
    /**
     * Static, so all instances and callers share one set of play requests, indexed like
     * media_file.
     */
    static boolean bPlaySfx[] =
            new boolean[preloadedSfx];

    boolean bPrefetchEx, bRealizeEx, bLoadFileEx, bManagerEx;

    boolean bExceptionSfx[] =
            new boolean[preloadedSfx];

    int iExceptionPos = 0;

    public Audio() {
        int i;

        media_player = new MediaPlayer[preloadedSfx];
        media_file = new String[preloadedSfx];

        media_file[0] = "mustdestroy.ogg";
        media_file[1] = "bell.ogg";

        for (i = 0; i < preloadedSfx; i++) {
            AssetFileDescriptor afd = null;
            bPlaySfx[i] = false;
            media_player[i] = new MediaPlayer();

            // Field initializers run before this constructor body, so bSoundException starts
            // false; it turns true only after an earlier slot failed, and the remaining slots are
            // then marked and left unloaded.
            if (bSoundException) {
                bExceptionSfx[i] = true;
                System.out.println("Audio ...break");
                continue;
            }
            try {
                afd = Global.assets.openFd("sfx/" + media_file[i]);
            } catch (Exception ex) {
                System.out.println("Audio EXC(1) " + ex.toString());
                HandleExceptionCase(ex, 1);
                bLoadFileEx = true;
            }

            if (bSoundException == false) {
                try {
                    media_player[i].setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } catch (Exception ex) {
                    HandleExceptionCase(ex, 2);
                    bManagerEx = true;
                    try {
                        afd.close();
                    } catch (Exception closeEx) {
                    }
                }
            }

            if (!bSoundException) {
                try {
                    afd.close();
                    media_player[i].prepare();
                    System.out.println("Audio REALIZE m_player[" + i + "]");
                } catch (Exception ex) {
                    HandleExceptionCase(ex, 4);
                    bRealizeEx = true;
                }
            }
        }

        // Cleared so the run loop, which exits as soon as this flag is true, still starts after a
        // failed load.
        bSoundException = false;
        start();
    }

    MediaPlayer media_player[];
    String media_file[];

    volatile boolean bSoundException = false;

    @Override
    public void run() {
        int j;

        while (!bSoundException) {
            if (Global.bSoundsTurnedOn) {
                for (j = 0; j < preloadedSfx; j++) {
                    if (bPlaySfx[j]) {
                        System.out.println("Audio. Will try to play " + j);

                        try {
                            if ((iExceptionPos < 1) || (iExceptionPos > 5) || (j != 3)) {
                                media_player[j].start();
                            }
                        } catch (Exception ex) {
                        } finally {
                            // In finally, so a request is consumed even when start throws and is
                            // not retried every cycle.
                            bPlaySfx[j] = false;
                        }
                    }
                }
            }

            try {
                Thread.sleep(Global.iSoundThreadSleep);
            } catch (Exception ex) {
            }
        }
    }


    protected void releaseAudio() {
        int i;

        try {
            for (i = 0; i < preloadedSfx; i++) {
                if ((media_player[i] != null)
                        && (iExceptionPos <= 5)) {
                    media_player[i].release();
                    media_player[i] = null;
                    System.out.println("media_player[" + i + "] is freed");
                }
            }

            // Ends the run loop at its next check, after at most one sleep.
            bSoundException = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Records which loading step failed (1 open, 2 data source, 4 prepare) and raises
     * bSoundException.
     */
    void HandleExceptionCase(Exception ex, int iPosition) {
        System.out.println("  EXC POS --> " + iPosition + " " + ex.toString());
        iExceptionPos = iPosition;

        ex.printStackTrace();

        bSoundException = true;
    }

}
