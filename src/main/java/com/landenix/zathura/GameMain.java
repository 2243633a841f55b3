/*
 * Android activity for a card shuffler that shows one shuffled card text at a time, in Greek or
 * English, over a drifting star field drawn with OpenGL ES. Three threads share its fields. The UI
 * thread stores touch coordinates and key-driven state changes. A loop thread started from
 * onCreate runs run() about once per CYCLE_MS and calls HandlePointerPress to turn touches into
 * state changes. The GLSurfaceView thread draws whatever GameState selects, and because the view
 * renders only on request, the loop's requestRender is what triggers the first onDrawFrame, which
 * calls LoadRecources to build sprites, audio and messages before setting bLoadingCompleted.
 */
package com.landenix.zathura;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements Runnable so that run() is the game loop body; the Defines interface supplies the
 * constants (states, sizes, CYCLE_MS) used unqualified throughout.
 */
public class GameMain extends Activity implements Runnable, Defines{
	
	/**
	 * Thread running run(); created by start(), it ends when gameRunning turns false or its sleep
	 * is interrupted.
	 */
	Thread gameLoop;
	boolean gameRunning;
	static int iCharHeight;		
	static int iCharWidth;
	static int iMainThreadSleep=1;
	static int lPause=0;
	OpenGLRenderer oglRendered;		//Renderer Class
	private GLSurfaceView mGLView;	//holds the OpenGL context
	Bundle bundle;
	Display display;				//Handles the Display (metrics,etc.)
	boolean bSensorException=false;
	int forceOrientation = 1;		//1: the game is drawn rotated, 0: drawn as is
	float fScaleFactor = 1;         //SCALE FACTOR TO SCALE UP OR SCALE DOWN THE GAME TO FIT THE SCREEN RESOLUTION
	/**
	 * Screen size with the axes swapped when the game is drawn rotated, so iScreenW is the longer
	 * (or equal) side in both cases and the game's width is laid along it.
	 */
	int iScreenW=0,iScreenH=0;		//Real values for iScreenH and iScreenW
	/**
	 * Refreshed once a second by run() while the card screen is not shown; it gates the video link
	 * on the intro screen and the connection hint drawn there.
	 */
	boolean activeConnection=false;
	long lSleepTime=CYCLE_MS;
	int i=0;
	int pid=0;						//Process ID for close
	/**
	 * Chooses which way the rotated game is turned: 1 rotates by 90 degrees, 0 by -90. It is
	 * toggled from the options menu and must be matched by both onDrawFrame and the touch mapping
	 * in onTouchEvent.
	 */
	int homeButtonPos=1;
	/**
	 * Hit-test results recomputed on every loop cycle by HandlePointerPress; at most one is true,
	 * because the tests stop at the first hit.
	 */
	boolean bOnBtnUpperLeft=false;
	boolean bOnBtnUpperRight=false;
	boolean bOnBtnLeft=false;
	boolean bOnBtnRight=false;
	boolean bOnYoutube=false;	

	//GREETING SCREEN
	GameImage background;
	GameImage ImgGameLogo;
	GameImage ImgLandeNix;
	GameImage ImgMe;
	GameImage ImgYoutube;
	
	//GAME SCREEN
	
	GameObject oPressGame;
	GameObject oSoundOnOff;
	
	/**
	 * Star-field sprites; each is drawn either behind or in front of the screen content according
	 * to its inFront flag.
	 */
	GameImage gImgBckrd[] = new GameImage[MAX_BGR_OBJECTS];
	/**
	 * Deadline after which the animated video thumbnail advances one frame.
	 */
	long lTimeToChangeYoutubeFrame=0;
	long currentTime=0;
	int iCurrentYoutubeFrame=0;
	int LOOP_YOUTUBE_FRAME_EVERY_MS=(int) (1000*1.8f);
	
	long lCurrentTimeForBlinking=0;
	int iCharsetOffsetX=0;
	/**
	 * Slot in msgGr/msgEn of the card now shown; it wraps from CARDS-1 back to 0.
	 */
	int idxToShow=0;
	/**
	 * Permutations of 0..CARDS-1 filled and shuffled in onCreate; LoadRecources stores text i at
	 * slot idxGr[i], so reading slots in order yields the texts in shuffled order.
	 */
	int idxGr[]=new int[CARDS];
	int idxEn[]=new int[CARDS];
	
	//GREEK TEXT
	String sMessagesGr[]=new String[]{
			"ΚΟΣΜΙΚΗ ΣΚΟΝΗ. ΠΡΟΣΤΑΤΕΨΕ `Η ΧΑΛΑ ΤΟ ΣΠΙΤΙ",
			"ΕΚΤΥΦΛΩΤΙΚΕΣ ΚΟΣΜΙΚΕΣ ΑΚΤΙΝΕΣ. ΠΡΟΣΤΑΤΕΨΕ `Η ΧΑΛΑ ΤΟ ΣΠΙΤΙ",
			"ΠΛΑΝΗΤΙΚΟ ΣΥΣΤΗΜΑ ΜΠΡΟΣΤΑ ΣΟΥ. ΠΡΟΣΤΑΤΕΨΕ `Η ΧΑΛΑ ΤΟ ΣΠΙΤΙ",
			"ΒΡΟΧΗ ΜΕΤΕΩΡΙΤΩΝ. ΠΡΟΣΤΑΤΕΨΕ `Η ΧΑΛΑ ΤΟ ΣΠΙΤΙ",
			"ΖΩΝΗ ΑΣΤΕΡΟΕΙΔΩΝ. ΠΡΟΣΤΑΤΕΨΕ `Η ΧΑΛΑ ΤΟ ΣΠΙΤΙ",
			"ΤΑΞΙΔΕΥΕΙΣ ΠΡΟΣ ΤΑ ΦΕΓΓΑΡΙΑ ΤΟΥ ΦΑΒΡΟΝ. ΠΡΟΣΑΤΕΨΕ `Η ΧΑΛΑ ΤΟ ΣΠΙΤΙ",
			"ΠΗΓΑΙΝΕ ΤΟΥΣ ΑΝΤΙΠΑΛΟΥΣ ΣΟΥ ΤΡΕΙΣ ΘΕΣΕΙΣ ΠΙΣΩ",
			"ΕΓΙΝΕΣ ΑΡΧΗΓΟΣ ΤΗΣ ΑΠΟΣΤΟΛΗΣ. ΠΗΓΑΙΝΕ ΜΠΡΟΣΤΑ ΑΠΟ ΤΟΝ ΠΡΩΤΟ",
			"ΕΙΝΑΙ ΑΠΑΡΑΙΤΗΤΗ Η ΕΜΠΕΙΡΙΑ ΣΟΥ. ΠΗΓΑΙΝΕ ΜΠΡΟΣΤΑ ΑΠΟ ΤΟΝ ΠΡΩΤΟ",
			"ΠΗΡΕΣ ΠΡΟΑΓΩΓΗ. ΠΗΓΑΙΝΕ ΜΠΡΟΣΤΑ ΑΠΟ ΤΟΝ ΕΠΟΜΕΝΟ",
			"ΕΓΙΝΕΣ ΚΑΠΕΤΑΝΙΟΣ. ΠΗΓΑΙΝΕ 2 ΘΕΣΕΙΣ ΜΠΡΟΣΤΑ",
			"ΠΕΡΑΣΕΣ ΤΟΝ ΠΛΑΝΗΤΗ ΓΚΑΛΑΚΤΡΟΝ. ΠΗΓΑΙΝΕ 1 ΘΕΣΗ ΜΠΡΟΣΤΑ",
			"Ο ΑΣΤΡΟΝΑΥΤΗΣ ΣΕ ΒΟΗΘΗΣΕ ΝΑ ΑΠΟΦΥΓΕΙΣ ΤΟΥΣ ΖΟΡΓΚΟΝΣ. ΠΗΓΑΙΝΕ 2 ΘΕΣΕΙΣ ΜΠΡΟΣΤΑ",
			"ΠΛΗΣΙΑΖΕΙΣ ΠΡΟΣ ΕΝΑ ΑΣΤΕΡΙ. ΠΗΓΑΙΝΕ 2 ΘΕΣΕΙΣ ΜΠΡΟΣΤΑ",
			"ΒΡΗΚΕΣ ΜΙΑ ΑΓΝΩΣΤΗ ΜΑΥΡΗ ΤΡΥΠΑ. ΠΗΓΑΙΝΕ 5 ΘΕΣΕΙΣ ΜΠΡΟΣΤΑ",
			"ΤΟ ΤΖΑΚΙ ΤΡΑΒΗΞΕ ΤΗΝ ΠΡΟΣΟΧΗ ΤΩΝ ΖΟΡΓΚΟΝΣ []. ΠΡΟΣΤΑΤΕΨΕ `Η ΧΑΛΑ ΤΟ ΣΠΙΤΙ",
			"ΣΕ ΦΩΤΙΣΕ ΕΝΑΣ ΚΟΜΗΤΗΣ ΚΑΙ ΣΕ ΕΙΔΑΝ ΟΙ ΖΟΡΓΚΟΝΣ. ΠΡΟΣΤΑΤΕΨΕ `Η ΧΑΛΑ ΤΟ ΣΠΙΤΙ",
			"ΣΕ ΕΠΙΣΚΕΦΤΗΚΑΝ ΟΙ ΖΟΡΓΚΟΝΣ. ΠΡΟΣΤΑΤΕΨΕ `Η ΧΑΛΑ ΤΟ ΣΠΙΤΙ",
			"ΣΕ ΔΙΑΠΕΡΝΟΥΝ ΚΟΣΜΙΚΕΣ ΑΚΤΙΝΕΣ. ΠΡΟΣΤΑΤΕΨΕ `Η ΧΑΛΑ ΤΟ ΣΠΙΤΙ",
			"Η ΖΕΣΤΗ ΣΤΟ ΣΠΙΤΙ ΤΡΑΒΑΕΙ ΤΗΝ ΠΡΟΣΟΧΗ ΤΩΝ ΖΟΡΓΚΟΝΣ. ΠΡΟΣΤΑΤΕΨΕ `Η ΧΑΛΑ ΤΟ ΣΠΙΤΙ",
			"ΜΠΗΚΕΣ ΣΤΗΝ ΠΕΡΙΟΧΗ ΤΩΝ ΖΟΡΓΚΟΝΣ. ΠΡΟΣΤΑΤΕΨΕ `Η ΧΑΛΑ ΤΟ ΣΠΙΤΙ",
			"ΒΡΕΘΗΚΕΣ ΚΟΝΤΑ ΣΤΟ ΔΙΑΣΤΗΜΟΠΛΟΙΟ ΤΩΝ ΖΟΡΓΚΟΝΣ. ΠΡΟΣΤΑΤΕΨΕ `Η ΧΑΛΑ ΤΟ ΣΠΙΤΙ",
			"ΟΙ ΖΟΡΓΚΟΝΣ ΕΤΟΙΜΑΖΟΝΤΑΙ ΝΑ ΜΠΟΥΝ ΣΤΟ ΣΠΙΤΙ. ΠΡΟΣΤΑΤΕΨΕ `Η ΧΑΛΑ ΤΟ ΣΠΙΤΙ",
			"ΤΟ ΡΟΜΠΟΤ ΧΑΛΑΕΙ ΤΑ ΟΡΓΑΝΑ ΤΟΥ ΔΙΑΣΤΗΜΟΠΛΟΙΟΥ. ΠΗΓΑΙΝΕ 5 ΘΕΣΕΙΣ ΠΙΣΩ",
			"ΤΟ ΡΟΜΠΟΤ ΔΙΑΛΥΕΙ ΤΑ ΟΡΓΑΝΑ ΤΟΥ ΔΙΑΣΤΗΜΟΠΛΟΙΟΥ. ΠΗΓΑΙΝΕ 5 ΘΕΣΕΙΣ ΠΙΣΩ",
			"ΤΟ ΡΟΜΠΟΤ ΣΠΑΖΕΙ ΤΑ ΟΡΓΑΝΑ ΤΟΥ ΔΙΑΣΤΗΜΟΠΛΟΙΟΥ. ΠΗΓΑΙΝΕ 5 ΘΕΣΕΙΣ ΠΙΣΩ",
			"ΤΟ ΡΟΜΠΟΤ ΠΙΣΤΕΥΕΙ ΟΤΙ ΕΙΣΑΙ ΕΧΘΡΟΣ ΤΟΥ []. ΠΗΓΑΙΝΕ 5 ΘΕΣΕΙΣ ΠΙΣΩ",
			"ΚΑΤΑΦΕΡΕΣ ΝΑ ΚΡΥΦΤΕΙΣ ΑΠΟ ΤΟΥΣ ΖΟΡΓΚΟΝΣ. ΠΗΓΑΙΝΕ 2 ΘΕΣΕΙΣ ΜΠΡΟΣΤΑ",
			"ΔΙΑΛΥΣΕΣ ΕΝΑ ΔΙΑΣΤΗΜΟΠΛΟΙΟ ΤΩΝ ΖΟΡΓΚΟΝΣ. ΠΗΓΑΙΝΕ 4 ΘΕΣΕΙΣ ΜΠΡΟΣΤΑ",
			"ΤΟ ΡΟΜΠΟΤ ΣΕ ΒΛΕΠΕΙ ΣΑΝ ΕΧΘΡΙΚΟ ΕΞΩΓΗΙΝΟ. ΠΗΓΑΙΝΕ 5 ΘΕΣΕΙΣ ΠΙΣΩ",
			"ΒΡΗΚΕΣ ΠΟΛΥΤΙΜΑ ΔΙΑΣΤΗΜΙΚΑ ΠΕΤΡΑΔΙΑ ΣΕ ΕΝΑΝ ΑΣΤΕΡΟΕΙΔΗ. ΠΗΓΑΙΝΕ 3 ΘΕΣΕΙΣ ΜΠΡΟΣΤΑ",
			"ΣΥΝΑΝΤΗΣΕΣ ΕΙΡΗΝΙΚΗ ΦΥΛΗ ΕΞΩΓΗΙΝΩΝ @. ΠΗΓΑΙΝΕ 3 ΘΕΣΕΙΣ ΜΠΡΟΣΤΑ",
			"ΚΑΤΑΦΕΡΕΣ ΝΑ ΕΠΙΔΙΟΡΘΩΣΕΙΣ ΖΗΜΙΑ ΣΤΟ ΔΙΑΣΤΗΜΟΠΛΟΙΟ. ΠΗΓΑΙΝΕ 3 ΘΕΣΕΙΣ ΜΠΡΟΣΤΑ",
			"ΑΣΤΡΙΚΟΣ ΑΝΕΜΟΣ ΣΕ ΠΗΓΑΙΝΕΙ ΣΤΗΝ ΠΡΟΗΓΟΥΜΕΝΗ ΣΟΥ ΘΕΣΗ",
			"ΠΛΗΣΙΑΖΕΙΣ ΤΟΝ ΚΕΝΤΡΑ ΠΕΣΤΟΡΙ. ΓΙΑ ΝΑ ΤΟΝ ΑΠΟΦΥΓΕΙΣ ΠΗΓΑΙΝΕ ΜΙΑ ΘΕΣΗ ΠΙΣΩ",
			"ΑΠΕΤΥΧΕΣ ΣΤΙΣ ΕΞΕΤΑΣΕΙΣ ΤΗΣ ΑΚΑΔΗΜΙΑΣ (). ΠΗΓΑΙΝΕ ΜΙΑ ΘΕΣΗ ΠΙΣΩ",
			"ΒΡΕΘΗΚΕΣ ΑΠΟ ΛΑΘΟΣ ΣΕ ΣΚΟΤΕΙΝΗ ΠΕΡΙΟΧΗ ΤΟΥ ΔΙΑΣΤΗΜΑΤΟΣ. ΠΗΓΑΙΝΕ 2 ΘΕΣΕΙΣ ΠΙΣΩ",
			"ΠΡΕΠΕΙ ΝΑ ΚΑΝΕΙΣ ΕΛΙΓΜΟ ΓΙΑ ΝΑ ΑΠΟΦΥΓΕΙΣ ΚΟΜΗΤΗ. ΠΗΓΑΙΝΕ 2 ΘΕΣΕΙΣ ΠΙΣΩ",
			"ΕΧΑΣΕΣ ΤΟΝ ΧΑΡΤΗ ΤΟΥ ΓΑΛΑΞΙΑ. ΠΗΓΑΙΝΕ 2 ΘΕΣΕΙΣ ΠΙΣΩ",
			"ΕΣΤΡΙΨΕΣ ΠΡΟΣ ΛΑΘΟΣ ΚΑΤΕΥΘΥΝΣΗ. ΠΗΓΑΙΝΕ 3 ΘΕΣΕΙΣ ΠΙΣΩ",
			"ΕΠΕΣΕΣ ΣΕ ΧΡΟΝΟΔΙΝΗ []. ΠΗΓΑΙΝΕ 3 ΘΕΣΕΙΣ ΠΙΣΩ",
			"ΧΑΘΗΚΕΣ ΣΤΟΥΣ ΔΑΚΤΥΛΙΟΥΣ ΤΟΥ ΚΕΜΝΤΑΣ 2. ΠΗΓΑΙΝΕ 4 ΘΕΣΕΙΣ ΠΙΣΩ",
			"ΥΠΟΒΑΘΜΙΣΤΗΚΕΣ ΚΑΙ ΔΕΝ ΕΙΣΑΙ ΠΙΑ ΑΡΧΗΓΟΣ ΤΟΥ ΣΤΟΛΟΥ. ΠΗΓΑΙΝΕ ΠΙΣΩ ΑΠΟ ΤΟΝ ΤΕΛΕΥΤΑΙΟ",
			"ΑΚΤΙΝΕΣ Χ ΚΑΤΑΣΤΡΕΦΟΥΝ ΤΑ ΟΡΓΑΝΑ ΤΟΥ ΔΙΑΣΤΗΜΟΠΛΟΙΟΥ []. ΧΑΝΕΙΣ ΜΙΑ ΚΙΝΗΣΗ",
			"ΑΝΤΙΣΤΡΑΦΗΚΕ Η ΒΑΡΥΤΗΤΑ ΣΤΗΝ ΠΕΡΙΟΧΗ ΠΟΥ ΒΡΙΣΚΕΣΑΙ (). ΧΑΝΕΙΣ ΜΙΑ ΚΙΝΗΣΗ",
			"ΤΟ ΠΛΗΡΩΜΑ ΤΟΥ ΔΙΑΣΤΗΜΟΠΛΟΙΟΥ ΚΟΙΜΑΤΑΙ ΚΑΙ ΔΕΝ ΞΥΠΝΑΕΙ. ΧΑΝΕΙΣ ΜΙΑ ΚΙΝΗΣΗ",
			"ΜΠΗΚΕΣ ΣΤΟΝ ΚΡΥΟΝΙΚΟ ΘΑΛΑΜΟ. ΧΑΝΕΙΣ ΜΙΑ ΚΙΝΗΣΗ",
			"ΣΤΑΜΑΤΗΣΕΣ ΓΙΑ ΝΑ ΥΠΟΛΟΓΙΣΕΙΣ ΤΗΝ ΔΙΑΔΡΟΜΗ. ΧΑΝΕΙΣ ΜΙΑ ΚΙΝΗΣΗ",
			"ΒΡΕΘΗΚΕΣ ΠΟΛΥ ΚΟΝΤΑ ΣΕ ΕΝΑΝ ΣΟΥΠΕΡΝΟΒΑ. ΧΑΝΕΙΣ ΜΙΑ ΚΙΝΗΣΗ",
			"ΤΟ ΡΟΜΠΟΤ ΣΗΚΩΝΕΤΑΙ ΑΠΟ ΤΙΣ ΣΚΑΛΕΣ ΠΟΥ ΕΙΧΕ ΚΑΤΡΑΚΥΛΗΣΕΙ ΚΑΙ ΚΙΝΕΙΤΑΙ 3 ΘΕΣΕΙΣ ΜΠΡΟΣΤΑ",
			"ΤΟ ΡΟΜΠΟΤ ΕΛΕΓΧΕΙ ΤΟΝ ΥΠΕΡΚΙΝΗΤΗΡΑ ΤΟΥ ΔΙΑΣΤΗΜΟΠΛΟΙΟΥ ΚΑΙ ΠΗΓΑΙΝΕΙ 5 ΘΕΣΕΙΣ ΜΠΡΟΣΤΑ",
			"ΤΟ ΡΟΜΠΟΤ ΕΠΑΘΕ ΒΛΑΒΗ ΣΤΟ ΣΥΣΤΗΜΑ ΠΛΟΗΓΗΣΗΣ ΚΑΙ ΠΗΓΑΙΝΕΙ 3 ΘΕΣΕΙΣ ΠΙΣΩ",
			"ΤΟ ΡΟΜΠΟΤ ΣΤΕΛΝΕΙ ΤΟ ΠΙΟ ΚΟΝΤΙΝΟ ΔΙΑΣΤΗΜΟΠΛΟΙΟ 5 ΘΕΣΕΙΣ ΠΙΣΩ []",
			"ΤΟ ΡΟΜΠΟΤ [] ΣΤΕΛΝΕΙ ΟΠΟΙΟΝ ΕΙΝΑΙ ΠΙΟ ΚΟΝΤΑ ΣΤΟ ΖΑΤΟΥΡΑ 2 ΘΕΣΕΙΣ ΠΙΣΩ",
			"ΑΣΤΡΙΚΗ ΑΚΤΙΝΟΒΟΛΙΑ ΕΠΗΡΕΑΖΕΙ ΟΛΑ ΤΑ ΔΙΑΣΤΗΜΟΠΛΟΙΑ ΚΑΙ ΠΗΓΑΙΝΟΥΝ 3 ΘΕΣΕΙΣ ΠΙΣΩ"};

	//ENGLISH TEXT
	String sMessagesEn[]=new String[]{
			"COSMIC DUST STORM: ATTEMPT TO NAVIGATE",
			"BLINDING COSMIC RAYS. ATTEMPT TO NAVIGATE",
			"COMPACT SOLAR SYSTEM AHEAD: ATTEMPT TO NAVIGATE",
			"METEOR SHOWER: ATTEMPT TO NAVIGATE",
			"ASTEROID BELT: ATTEMPT TO NAVIGATE",	
			"TRAVELING TOWARDS FAVRON[S MANY MOONS: ATTEMPT TO NAVIGATE",
			"ACCIDENTLY SEND DISTRESS SIGNAL TO FLEET LEASER: SEND THEM BACK 3 SPACES",
			"YOU ARE PROMOTED TO FLEET ADMIRAL: MOVE TO THE HEAD OF THE FLEET",
			"YOUR NAVIGATIONAL EXPERIENCE IS NEEDED: MOVE TO THE HEAD OF THE FLEET",
			"YOU HAVE BEEN PROMOTED: MOVE AHEAD OF SHIP IN FRONT OF YOU",
			"YOU ARE PROMOTED TO STARSHIP CAPTAIN: MOVE AHEAD 2 SPACES",
			"PASS PLANET GALACTAGON AND ENCOUNTER LESS WIND RESISTANCE: MOVE AHEAD 1 SPACE",
			"ASTRONAUT HELPS NAVIGATE PAST ZORGON FLEET: MOVE AHEAD 2 SPACES",
			"WOULD YOU LIKE TO SWING ON A STAR? MOVE AHEAD 2 SPACES",
			"FIND UNCHARTED WORMHOLE: MOVE AHEAD 5 SPACES",
			"A FIRE ATTRACTS THE ZORGON FLEET: DEFEND OR DAMAGE HOUSE",
			"YOU PASS TOO CLOSE TO A STAR AND ATTRACT ZORGONS: DEFEND OR DAMAGE HOUSE",
			"YOU ARE VISITED BY ZORGONS: DEFEND OR DAMAGE HOUSE",
			"COSMIC RAYS PENETRATE: DEFEND OR DAMAGE HOUSE",
			"HEAT IN HOUSE ATTRACTS ZORGON FLEET: DEFEND OR DAMAGE HOUSE",
			"TRAVEL INTO ZORGON TERRITORY: DEFEND OR DAMAGE HOUSE",
			"RUN INTO ZORGON FLEET: DEFEND OR DAMAGE HOUSE",
			"ZORGONS PREPARE TO BOARD YOUR VESSEL: DEFEND OR DAMAGE HOUSE",
			"ROBOT LAUNCHES ASSAULT AND ATTACKS SHIP: DEFEND OR MOVE BACK 5 SPACES",
			"ROBOT MOVES TO STRIKE AND ATTACKS SHIP: DEFEND OR MOVE BACK 5 SPACES",
			"ROBOT ENGAGES AND ATTACKS SHIP: DEFEND OR MOVE BACK 5 SPACES",
			"ROBOT HAS SYSTEM GLITCH AND ATTACKS SHIP: DEFEND OR MOVE BACK 5 SPACES",
			"ROBOT HAS MELTDOWN AND ATTACKS SHIP: DEFEND OR MOVE BACK 5 SPACES",
			"ROBOT HAS MECHANICAL FAILURE AND ATTACKS SHIP: DEFEND OR MOVE BACK 5 SPACES",
			"ROBOT HAS ELECTRONIC MISFIRE AND ATTACKS SHIP: DEFEND OR MOVE BACK 5 SPACES",
			"ROBOT IS DEFECTIVE AND ATTACKS SHIP: DEFEND OR MOVE BACK 5 SPACES",
			"ROBOT MALFUNCTIONS AND ATTACKS SHIP: DEFEND OR MOVE BACK 5 SPACES",
			"ROBOT SUFFERS COMMUNICATION FAILURE AND ATTACKS SHIP: DEFEND OR MOVE BACK 5 SPACES",
			"SOLAR WIND SWEEPS YOUR VESSEL OFF COURSE: GO BACK TO YOUR LAST POSITION",
			"APPROACHING CENTRA PRESTAURI ALTER CURRENT PATH TO AVOID: GO BACK 1 SPACE",	
			"FLUNK SPACE ACADEMY: GO BACK 1 SPACE",	
			"TRAVEL INTO DARKEST PART OF SPACE AND LOSE YOUR WAY: GO BACK 2 SPACES",
			"MANUEVER TOO CLOSE TO COMET: GO BACK 2 SPACES",
			"LOSE MAP OF GALAXY: GO BACK 2 SPACES",
			"TOOK WRONG TURN: GO BACK 3 SPACES",
			"HIT TIME WARP: GO BACK 3 SPACES",
			"LOSE WAY IN KHEMDAR II’S RINGS: GO BACK 5 SPACES",
			"YOU HAVE BEEN DEMOTED: MOVE TO THE BACK OF THE FLEET",
			"GAMMA RAYS DAMAGE INSTRUMENTS: LOSE A TURN",
			"POLARITY ON YOUR GRAVITY BELT IS REVERSED: LOSE A TURN",
			"CREW FALLS ASLEEP: LOSE A TURN",
			"ENTER CRYONIC SLEEP CHAMBER: LOSE A TURN",
			"STOP TO RECALCULATE DISTANCE: LOSE A TURN",
			"BLINDED BY A SUPERNOVA: LOSE A TURN",
			"ROBOT ENGAGES WARP DRIVE MODE: ROBOT MOVES AHEAD 3 SPACES",
			"ROBOT ENGAGES HYPERDRIVE: ROBOT MOVES AHEAD 5 SPACES",
			"ROBOT HAS NAVIGATIONAL BREAKDOWN: ROBOT MOVES BACK 3 SPACES",
			"ROBOT DEFECTS: ROBOT ATTACKS CLOSEST SHIP TO HIM",
			"ROBOT MISINTERPRETS ORDERS: ROBOT ATTACKS PLAYER CLOSEST TO ZATHURA",
			"SOLAR FLARE CAUSES ALL GYROSCOPES TO MALFUNCTION: EVERYONE MOVES BACK 2 SPACES"
	};
	
	/**
	 * LoadRecources reads sMessagesGr[i] and sMessagesEn[i] for every i below CARDS, so neither
	 * text array may be shorter than CARDS.
	 */
	Message msgGr[]=new Message[CARDS];
	Message msgEn[]=new Message[CARDS];
	Message msgCurrentDisplayed;
	Message msgHello;
	Message msgIntro;
	
	/**
	 * Hit areas attached to the released button images in InitializeSprites; onDrawFrame uses each
	 * option's prevState to pick the released (0) or pressed (1) image.
	 */
	Option opBtnLeft;
	Option opBtnRight;
	Option opBtnUpperLeft;
	Option opBtnUpperRight;
	Option opYoutube;
	
	/**
	 * Counts loop iterations in run(); the star field uses it as its clock, and its per-second
	 * difference goes to lCyclesPerSec.
	 */
	long lGameCycles=0;
	long lGameCyclesOfLastTime=0;
	long lCyclesPerSec=0;
	long lGameCyclesOGL=0;
	int lCyclesPerSecOGL=0;
	int lPrevCyclesPerSec=-1;
	
	/**
	 * Read by the GL thread to choose what to draw, and changed by the loop thread
	 * (HandlePointerPress) and the UI thread (onKeyDown).
	 */
	int GameState=STATE_PLAY_INTRO_SCENE;		//0 greeting, 1 in game, 8 quit dialog, 9 options
	/**
	 * Screen to go back to when the quit dialog is answered NO; it also picks the dialog wording
	 * and what YES does.
	 */
	int prevGameState=STATE_PLAY_INTRO_SCENE;
	/**
	 * Inside the options menu, switches between the normal screen and dragging the lower buttons
	 * to a new position.
	 */
	int subOption=STATE_OPTION_NORMAL;
	/**
	 * Reset to -1 when Back leaves the message screen.
	 */
	int iSpecificMessage=-1;
	
	/**
	 * Set by LoadRecources on the GL thread once resources exist and cleared by onResume; while
	 * false, the loop skips input handling and onDrawFrame loads instead of drawing screens.
	 */
	boolean bLoadingCompleted=false;
	Random rnd = new Random();
	Audio sfx;
	Vibrator vibrator;
	/**
	 * Set in onPause and cleared in onResume and onSurfaceChanged; while true, the card screen
	 * ignores its buttons and the stars stop moving.
	 */
	boolean bPaused=false;
	
	/**
	 * Size in pixels of the scaled game area, computed by initDimensions; gamew also enters the
	 * -90 degree transform and its touch inverse.
	 */
	int gamew=0;
	int gameh=0;
	String sInitials="";
	
	/**
	 * Raw display size read in onCreate, before any axis swap.
	 */
	int iViewWidth=0;
	int iViewHeight=0;
	
	GameImage btn_left[];
	GameImage btn_right[];
	GameImage btn_upper_left[];
	GameImage btn_upper_right[];
	/**
	 * Positions in unscaled game coordinates; LR_btn_Y is also the upper limit when dragging the
	 * lower buttons.
	 */
	int LR_btn_Y=315;	//left or right button Y position
	int L_btn_X=5;	    //Left button X position
	int labelsY=0;		//the positions for the texts (quit, exit, next, prev,etc..)
	
	int logo_x=272;
	int logo_y=380;
	
	/**
	 * Last touch position converted to game coordinates by onTouchEvent and read by the loop
	 * thread; -1 until the first touch.
	 */
	int touch_x=-1;
	int touch_y=-1;
	int action=-1;
	
	int temp_x=-1;
	NetworkInfo activeNetworkInfo;
	ConnectivityManager connectivityManager;
	
	/**
	 * Sets up the window, reads connectivity and display size, shuffles the card order, sizes the
	 * game, attaches the renderer and starts the loop thread; resources are loaded later, on the
	 * GL thread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		System.out.println("- - - - -> onCreate()");
		bundle=savedInstanceState;
		// Stored globally so static helpers such as watchYoutubeVideo can start activities.
		Global.activity=GameMain.this;
		// Window features must be requested before setContentView, which runs near the end of this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);								//This removes the title of the activity
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//This removes the top bar
        //THIS KEEPS SCREEN ON
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        Global.assets = getAssets();																//Get ASSETS
        //CHECK FOR ACTIVE CONNECTION
        System.out.println("activeactiveConnection (before init)="+activeConnection);
        connectivityManager = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE  );
        activeNetworkInfo = connectivityManager.getActiveNetworkInfo(); 
        // If no network is active, activeConnection keeps its default false.
        if(activeNetworkInfo!=null){
	        if(activeNetworkInfo.isConnected()){
	        	activeConnection=true;
	        }else
	        	activeConnection=false;
        }
        System.out.println("activeactiveConnection (on start)="+activeConnection);
        mGLView = new GLSurfaceView( this );                    					 // Initiate OpenGL View
		
        display = getWindowManager().getDefaultDisplay();
        iViewWidth = display.getWidth();
        iViewHeight = display.getHeight();
        
        //Shuffle arrays with messages
        for(int i=0;i<CARDS;i++){
        	// Start from the identity order 0..CARDS-1; Lib.shuffleArray then reorders it,
        	// separately for each language.
        	idxGr[i]=i;
        	idxEn[i]=i;
        }
        Lib.shuffleArray(idxGr);
        Lib.shuffleArray(idxEn);
        
		DisplayMetrics dspMetrics = getResources().getDisplayMetrics();
        System.out.printf("View: %dx%d XDPI=%.02f YDPI=%.02f\n",dspMetrics.widthPixels,dspMetrics.heightPixels, dspMetrics.xdpi, dspMetrics.ydpi);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);				//get the vibrator service
        // Must run before any frame is drawn or touch handled, since onDrawFrame and onTouchEvent
        // use the scale factor and offsets it sets.
        initDimensions();
        
        oglRendered = new OpenGLRenderer(this);
        mGLView.setRenderer(oglRendered);										//Construct the rendered ogl
        // In this mode the GL thread draws only when the loop calls requestRender, so the loop's
        // rate also sets the frame rate.
        mGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);				//Render only when requested by requestRender()		
        setContentView(mGLView);												//Set content view to constructed oglRendered
        
        // Saved for killProcess in onDestroy.
        pid = android.os.Process.myPid();	
		// Starts the loop only after the view and renderer are in place, because run() calls
		// mGLView.requestRender on every cycle.
		this.start();
		System.out.println("PID = " + pid);
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
	}

	@Override
	protected void onStart(){
		super.onStart();
		System.out.println("- - - - -> onStart()");
	}

	/**
	 * Marks the game paused and lets the GL view pause its rendering thread.
	 */
	@Override
	protected void onPause(){ 
		super.onPause();
		System.out.println("- - - - -> onPause()");
		bPaused=true;
		mGLView.onPause();
	}
	
	/**
	 * Clearing bLoadingCompleted makes the next onDrawFrame call LoadRecources again, rebuilding
	 * sprites, audio and messages after the pause.
	 */
	@Override
	protected void onResume() {
		System.out.println("- - - - -> onResume() (bPaused="+bPaused+")");
		bPaused=false;																//RESET pause handler
		bLoadingCompleted=false;											//request resources again
		super.onResume();
		mGLView.onResume();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		System.out.println("- - - - -> onStop()");
		
	}
	
	/**
	 * Releases audio, stops the loop, then kills the process with the pid saved in onCreate.
	 */
	@Override
	protected void onDestroy(){
		System.out.println("- - - - -> onDestroy()");
		if(sfx != null)
			sfx.releaseAudio();
		// Ends the while loop in run() after its current cycle.
		gameRunning = false;
		super.onDestroy();
		android.os.Process.killProcess(pid);
	}
	
	/**
	 * Converts raw touch positions into game coordinates by inverting the transform onDrawFrame
	 * applies, and records whether the pointer is pressed; the loop thread acts on the result.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {

	  	action = event.getAction();
	  	// On release, a drag of the lower buttons in the options menu is committed through
	  	// repositionOption and the menu returns to normal mode.
	  	if(action==MotionEvent.ACTION_OUTSIDE || action==MotionEvent.ACTION_UP){
	  		if(GameState==STATE_OPTIONS_MENU && subOption==STATE_OPTION_REPOSITION_BTNS){
	  			btn_left[0].repositionOption(btn_left[0].x,btn_left[0].y);
	  			btn_right[0].repositionOption(btn_right[0].x,btn_right[0].y);
	  			subOption=STATE_OPTION_NORMAL;
	  		}
	  		Global.pointerState=POINTER_RELEASED;
	  		
	  	}else if(action==MotionEvent.ACTION_DOWN || action==MotionEvent.ACTION_MOVE){
	  		int f_x=(int) event.getX();			//float x
	  		int f_y=(int) event.getY();			//float y
	  		
	  		// Inverse of the rotated transforms in onDrawFrame. For homeButtonPos 1 the drawing
	  		// maps game (gx,gy) to screen (iScreenH - s*gy, iOffset_X + s*gx), so gx = (y -
	  		// iOffset_X)/s and gy = (iScreenH - x)/s; with s=1.5, iOffset_X=40 and iScreenH=720, a
	  		// touch at (420,640) gives game (400,200).
	  		if(forceOrientation!=0){		//landscape
	  			if(homeButtonPos==1){
	  				touch_x = (int) ((f_y-Global.iOffset_X)/fScaleFactor);
	  				touch_y = (int) ((iScreenH-f_x)/fScaleFactor);
	  			}else if(homeButtonPos==0){
	  				// For homeButtonPos 0 the drawing maps (gx,gy) to (s*gy, gamew + iOffset_X -
	  				// s*gx), so gy = x/s and gx = (gamew + iOffset_X - y)/s.
	  				touch_x = (int) ((gamew-f_y+Global.iOffset_X)/fScaleFactor);
	  				touch_y = (int) ((f_x)/fScaleFactor);
	  			}
	  		}else{
	  			// Inverse of the unrotated transform in onDrawFrame: shift by iOffset_X, then scale.
	  			touch_x = (int) ((f_x-Global.iOffset_X)/fScaleFactor);
	  			touch_y = (int) ((f_y)/fScaleFactor);
	  		}
	  		
	  		// While dragging, the left button follows the finger only while it stays inside the
	  		// left half, below LR_btn_Y and above a 28-unit bottom margin. The right button is
	  		// placed at the mirrored x so both stay symmetric, and the label row follows them.
	  		if(GameState==STATE_OPTIONS_MENU && subOption==STATE_OPTION_REPOSITION_BTNS){
	  		
		  		if( (touch_x<(Global.iGameW/2-btn_left[1].width)) && (touch_y+btn_left[1].height<(int) (iScreenH/fScaleFactor)-28) && (touch_y>LR_btn_Y) ){
		  			btn_left[0].draw(touch_x,touch_y);
		  			btn_left[1].draw(touch_x,touch_y);
		  			btn_right[0].draw(Global.iGameW-(touch_x+btn_left[1].width),touch_y);
		  			btn_right[1].draw(Global.iGameW-(touch_x+btn_left[1].width),touch_y);
		  			labelsY=btn_left[0].y+btn_left[0].height+BTN_LBL_SPACE;
		  		}
	  		}
	  		Global.pointerState=POINTER_PRESSED;
	   	}
		return super.onTouchEvent(event);
  	}
	
	/**
	 * Back goes from any secondary screen to the intro, or from the intro or card screen to the
	 * quit dialog; Menu opens the options only on the intro when the game is drawn rotated. Back
	 * is consumed in every state, including the quit dialog, where it changes nothing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			if(GameState==STATE_SHOW_HIGHSCORE || GameState==STATE_SYNCHRONIZE || GameState==STATE_KEEP_OR_CHANGE_NAME || GameState==STATE_OPTIONS_MENU || GameState==STATE_SHOW_MESSAGE){
				if(GameState==STATE_SHOW_MESSAGE)
					iSpecificMessage=-1;
				GameState=STATE_PLAY_INTRO_SCENE;
			}else if(GameState==STATE_PLAY_INTRO_SCENE || GameState==STATE_GAME_STARTED){
				// Remembered so the dialog knows what YES and NO lead to.
				prevGameState=GameState;
				GameState=STATE_QUIT_YES_OR_NO;
			}
		}else if(keyCode == KeyEvent.KEYCODE_MENU ){
			if(GameState==STATE_PLAY_INTRO_SCENE && forceOrientation==1)
				GameState=STATE_OPTIONS_MENU;	
		}else
			bRet = super.onKeyDown(keyCode, event);
		
		return bRet;
	}
	
	/**
	 * Opens the youtube activity using intents
	 * @param id
	 */
	public static void watchYoutubeVideo(String id){
		// Tries the YouTube app scheme first; if startActivity throws, for example because no app
		// handles that scheme, the web page URL is opened instead. Global.activity must already be
		// set, which onCreate does.
		Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
		Intent webIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.youtube.com/watch?v=" + id));
		try {
			Global.activity.startActivity(appIntent);
		} catch (Exception ex) {
			Global.activity.startActivity(webIntent);
			ex.printStackTrace();
		}
	}
	
	private void calculate_positions(){
		
	}
	
	/**
	 * Builds the two-frame sound toggle and the blinking start hint at fixed, unscaled game
	 * coordinates; HandlePointerPress later sets the toggle's pos to 0 when sound is on and 1 when
	 * it is off.
	 */
	private void DefinePositions(){
		
		final int[] SoundX={467,483};
		final int[] PressGameX={530};
		final int[] PressGameY={4};

        oSoundOnOff = new GameObject("sound+alpha", 2, SoundX, new int[]{1,1}, 0, true);
        oPressGame = new GameObject("pressgame+alpha", 1, PressGameX, PressGameY, 0, false);
	}
	
	/**
	 * Called on every loop cycle after loading: tests the current touch against each button's
	 * option, then applies that button's action for the current GameState. The order is left,
	 * right, upper right, upper left, then video, and the first hit wins.
	 */
	void HandlePointerPress(){
		
		bOnYoutube=false;
		bOnBtnRight=false;
		bOnBtnLeft=false;
		bOnBtnUpperRight=false;
		bOnBtnUpperLeft=false;
		
		bOnBtnLeft=Lib.hasTouchedOnOption(opBtnLeft,touch_x,touch_y);
		if(!bOnBtnLeft){
			bOnBtnRight=Lib.hasTouchedOnOption(opBtnRight,touch_x,touch_y);
			if(!bOnBtnRight){
				bOnBtnUpperRight=Lib.hasTouchedOnOption(opBtnUpperRight,touch_x,touch_y);
				if(!bOnBtnUpperRight){
					bOnBtnUpperLeft=Lib.hasTouchedOnOption(opBtnUpperLeft,touch_x,touch_y);
					if(!bOnBtnUpperLeft){
						bOnYoutube=Lib.hasTouchedOnOption(opYoutube,touch_x,touch_y);
					}
				}
			}
		}
		
		
		if(GameState==STATE_GAME_STARTED){
			if(bPaused) return;
			// NEXT advances to the following shuffled card, wrapping after the last; when sounds
			// are on, cards whose text mentions the robot raise sound flag 0 and all others flag
			// 1.
			if(bOnBtnLeft){
				idxToShow++;
				if(idxToShow==CARDS)
					idxToShow=0;
				
				System.out.println("\n===============================");
				System.out.println("idxToShow="+idxToShow);
				int idxOfRobot;
				if(Global.iLang==LANG_GR){
					System.out.println("GR msg:"+msgGr[idxToShow].getMessage());
					// indexOf returns -1 when the word is absent, which selects the ordinary card
					// sound.
					idxOfRobot=msgGr[idxToShow].getMessage().indexOf("ΡΟΜΠΟΤ");
				}else{
					System.out.println("EN msg:"+msgEn[idxToShow].getMessage());
					idxOfRobot=msgEn[idxToShow].getMessage().indexOf("ROBOT");
				}
				
				System.out.println("idxOfRobot="+idxOfRobot);
				if(Global.bSoundsTurnedOn){
					if(idxOfRobot==-1)
						Audio.bPlaySfx[1]=true;
					else
						Audio.bPlaySfx[0]=true;
				}
			}else if(bOnBtnRight){
				GameState=STATE_QUIT_YES_OR_NO;
				prevGameState=STATE_GAME_STARTED;
			}else if(bOnBtnUpperLeft){
				// Toggles sound and keeps the speaker icon frame in step with it.
				Global.bSoundsTurnedOn=!Global.bSoundsTurnedOn;
				if(Global.bSoundsTurnedOn){
					oSoundOnOff.pos=0;
					System.out.println("Sfx is turned ON");
				}else{
					oSoundOnOff.pos=1;
					System.out.println("Sfx is turned OFF");
				}
			}
		}else if(GameState==STATE_PLAY_INTRO_SCENE){
			if(bOnBtnUpperLeft){
				Global.bSoundsTurnedOn=!Global.bSoundsTurnedOn;
				if(Global.bSoundsTurnedOn){
					oSoundOnOff.pos=0;
					System.out.println("Sfx is turned ON");
				}else{
					oSoundOnOff.pos=1;
					System.out.println("Sfx is turned OFF");
				}
			}else if(bOnBtnUpperRight){
				// START enters the card screen at the first shuffled slot and raises the same
				// sound flag as NEXT for that card. The permutation is made only in onCreate, so
				// every START within the same activity shows the cards in the same order.
				GameState=STATE_GAME_STARTED;
				
				InitializeGameVariables(true);
				
				idxToShow=0;
				int idxOfRobot;
				if(Global.iLang==LANG_GR)
					idxOfRobot=msgGr[idxToShow].getMessage().indexOf("ΡΟΜΠΟΤ");
				else
					idxOfRobot=msgEn[idxToShow].getMessage().indexOf("ROBOT");
				
				System.out.println("idxOfRobot="+idxOfRobot);
				if(Global.bSoundsTurnedOn){
					if(idxOfRobot==-1)
						Audio.bPlaySfx[1]=true;
					else
						Audio.bPlaySfx[0]=true;
				}
			}else if(bOnBtnRight){
				GameState=STATE_QUIT_YES_OR_NO;
				prevGameState=STATE_PLAY_INTRO_SCENE;
			}else if(bOnBtnLeft){
				// Switches between English and Greek; any other value of Global.iLang is left
				// unchanged.
				if(Global.iLang==LANG_EN)
					Global.iLang=LANG_GR;
				else if(Global.iLang==LANG_GR)
					Global.iLang=LANG_EN;
			}else if(bOnYoutube){
				System.out.println("Youtube!");
				// Only with a connection: pauses the game through onPause, then opens the video.
				if(activeConnection){
					onPause();
					watchYoutubeVideo("2H1wh11Re8Y");
				}
			}
		}else if(GameState==STATE_QUIT_YES_OR_NO){

			// YES closes the activity when the dialog came from the intro, or returns to the intro
			// when it came from the card screen.
			if(bOnBtnLeft){
				if(prevGameState==STATE_PLAY_INTRO_SCENE){
					System.gc();
					finish();
				}else if(prevGameState==STATE_GAME_STARTED){
					GameState=STATE_PLAY_INTRO_SCENE;
				}
			}
			
			// NO returns to whichever screen opened the dialog.
			if(bOnBtnRight){
				GameState=prevGameState;
			}
		}else if(GameState==STATE_OPTIONS_MENU){
			// Right flips the rotation direction; left starts dragging the lower buttons, which
			// onTouchEvent ends on release.
			if(bOnBtnRight){
				if(homeButtonPos==0)
					homeButtonPos=1;
				else
					homeButtonPos=0;
			}else if(bOnBtnLeft){
				if(subOption==STATE_OPTION_NORMAL){
					subOption=STATE_OPTION_REPOSITION_BTNS;
				}
			}
		}
	}
	
	private void InitializeGameVariables(boolean bNewGame){
		System.currentTimeMillis();
	}
	
	
	public void GameOver(){
	}
	
	/**
	 * Sets gameRunning before starting the thread so the loop condition holds on its first check.
	 */
	public void start(){
		gameRunning = true;
		gameLoop = new Thread(this);
		gameLoop.start();
	}
	
	/**
	 * Fits the fixed game area (Global.iImagesForXdimension[0] by iImagesForYdimension[0]) into
	 * the screen with its aspect ratio kept, and centres it along the long side. For an 800x480
	 * game on a 1280x720 screen: gameh = 480*1280/800 = 768 exceeds 720, so gameh = 720, gamew =
	 * 800*720/480 = 1200, fScaleFactor = 1.5 and iOffset_X = (1280-1200)/2 = 40.
	 */
	void initDimensions(){
		// A portrait view keeps forceOrientation at 1 and the game is drawn rotated; a square view
		// also counts as portrait.
		if(iViewWidth>iViewHeight)		//if this is true, then we are on landscape
			forceOrientation = 0;
		if (forceOrientation == 0) {
			iScreenW = iViewWidth;
			iScreenH = iViewHeight;
		} else {
			// Swapped so iScreenW is the long side the game's width is laid along.
			iScreenW = iViewHeight;
			iScreenH = iViewWidth;
		}
		
		Global.iGameW = Global.iImagesForXdimension[0];
		Global.iGameH = Global.iImagesForYdimension[0];
		
		gamew = iScreenW;
		// Integer arithmetic truncates: 480*1001/800 gives 600, not 600.6.
		gameh = Global.iImagesForYdimension[0] * gamew / Global.iImagesForXdimension[0];
		System.out.println("gamew = "+gamew+" gameh="+gameh);
		// If fitting by width would overflow the height, the game is fitted by height instead and
		// centred by iOffset_X.
		if (gameh > iScreenH) {
			gameh = iScreenH;
			gamew = Global.iImagesForXdimension[0] * gameh / Global.iImagesForYdimension[0];
			System.out.println("2pass: gamew = "+gamew+" gameh="+gameh);
		} 
		fScaleFactor=(float) gamew/Global.iImagesForXdimension[0];
		
		// Zero when the game was fitted by width, since gamew then equals iScreenW.
		Global.iOffset_X = (iScreenW - gamew)/2;
		System.out.printf("iScreenW:%d iScreenH:%d\n",iScreenW,iScreenH);
		System.out.printf("iGameW:  %d iGameH:%d\n",Global.iGameW,Global.iGameH);
		System.out.printf("fScaleFactor=%.02f iOffset_X=%d\n",fScaleFactor,Global.iOffset_X);
		System.out.println("Global.fSideOffsetXpercent=0.0");
	}
	
	/**
	 * Cuts the bitmap charset<fIdx> into equal-width glyph images stored in Global.ImgChar[fIdx],
	 * with widths in Global.iCharWidth and height in Global.iCharHeight. Charset 3 holds 26
	 * glyphs, the others MAX_CHARS. Widths use integer division, so leftover pixels at the right
	 * edge are dropped: a 530-pixel strip of 26 glyphs gives 20-pixel glyphs and ignores the last
	 * 10 pixels.
	 */
	void textInitialisation(final int fIdx){
		System.out.println("InitializeSprites->textInitialization()");		
		Bitmap btmCharset=Lib.GetImage("charset" + fIdx);
		Global.iCharHeight[fIdx]=btmCharset.getHeight();
		System.out.println("textInitialisation("+fIdx+").Global.iCharHeight["+fIdx+"]="+Global.iCharHeight[fIdx]);
		for(int i=0;i<MAX_CHARS;i++){
			if(fIdx==3 && i==26) break;	//charset 3 holds only 26 characters
			Global.iCharWidth[fIdx][i]=btmCharset.getWidth()/MAX_CHARS;
			if(fIdx==3) Global.iCharWidth[fIdx][i]=btmCharset.getWidth()/26;
		}
		// Spaces are drawn two pixels wider than the first glyph.
		Global.iSpaceWidth[fIdx]=Global.iCharWidth[fIdx][0]+2;
		System.out.printf("Global.iSpaceWidth[%d]=%d\n",fIdx,Global.iSpaceWidth[fIdx]);
		int x_offset=0;
		for(int i=0;i<MAX_CHARS;i++){
			if(fIdx==3 && i==26) break;	//charset 3 holds only 26 characters
			// Each glyph starts where the previous one ended, so x_offset walks the strip from
			// left to right.
			Bitmap tmp = Bitmap.createBitmap(btmCharset,x_offset,0,Global.iCharWidth[fIdx][i],Global.iCharHeight[fIdx]);
			Global.ImgChar[fIdx][i] = new GameImage(tmp, null,0, 0);
			x_offset+=Global.iCharWidth[fIdx][i];
		}
	}
	
	/**
	 * Creates every image the screens draw: background, star field, four charsets, the four
	 * two-state buttons with their options, logos and the video thumbnail. It is called from
	 * LoadRecources on the GL thread, so it runs again after every resume.
	 */
	public void InitializeSprites(){
		background= new GameImage( 0, 0, MAIN_STAGE_W, MAIN_STAGE_H);
		background.x=MAIN_STAGE_OFFSET;
		background.setColor(1, 1, 1, 1);
		
		
		
		Global.sky_image[0]=Lib.GetImage("star_size0");
		Global.sky_image[1]=Lib.GetImage("star_size1");
		Global.sky_image[2]=Lib.GetImage("star_size2");
		Global.sky_image[3]=Lib.GetImage("whitestar1");
		Global.sky_image[4]=Lib.GetImage("star_size3");
		Global.sky_image[5]=Lib.GetImage("star_size4");
		Global.sky_image[6]=Lib.GetImage("saturn");
		Global.sky_image[7]=Lib.GetImage("galaxy1");
        Global.sky_image[8]=Lib.GetImage("galaxy2");
		
		// Picks a star image by weighted chance from nextInt(150): 0-40 gives image 0, 41-80 image
		// 1, 81-100 image 2, 101-130 image 3, 131-140 image 4, 141-144 image 5, 145-146 image 6,
		// 147-148 image 7, and 149 image 8; each later test overrides the earlier ones.
		for(int i=0;i<MAX_BGR_OBJECTS;i++){
			int random=rnd.nextInt(150);
			int imageIdx=0;
			if(random>40)imageIdx=1;
			if(random>80)imageIdx=2;
			if(random>100)imageIdx=3;
			if(random>130)imageIdx=4;
			if(random>140)imageIdx=5;
			if(random>144)imageIdx=6;
			if(random>146)imageIdx=7;
			if(random>148)imageIdx=8;
			// Start x lies in -1200..799 and y anywhere in the game height, so most stars begin
			// left of x=0 and drift in.
			gImgBckrd[i] = new GameImage( Global.sky_image[imageIdx], null, rnd.nextInt(2000) -1200,rnd.nextInt(Global.iImagesForYdimension[0]) );
			// About 3 in 20 stars are drawn in front of the screen content; the galaxy images 7
			// and 8 are forced behind.
			if(rnd.nextInt(20)>=17)
				gImgBckrd[i].inFront=true;
			if(imageIdx==7 || imageIdx==8) gImgBckrd[i].inFront=false;
			// Each star moves one pixel every MIN_MVMNT_EVERY to MIN_MVMNT_EVERY+99 loop cycles,
			// which gives the stars different drift speeds.
			gImgBckrd[i].iMove1pxEveryXcycles=rnd.nextInt(100)+MIN_MVMNT_EVERY;
			gImgBckrd[i].lTimeToMakeMovement=0;
		}
		for(int i=0;i<4;i++)
			textInitialisation(i);
		opBtnRight=new Option();
		opBtnLeft=new Option();
		opBtnUpperLeft=new Option();
		opBtnUpperRight=new Option();
		btn_left=new GameImage[2];
		btn_right=new GameImage[2];
		btn_upper_left=new GameImage[2];
		btn_upper_right=new GameImage[2];
		
		// Index 0 is the released image and carries the option used for hit-testing; index 1 is
		// the pressed image with no option. The right buttons mirror the left ones across the game
		// width.
		btn_left[0]=new GameImage("btn_released", opBtnLeft, L_btn_X, LR_btn_Y,1);
		btn_left[1]=new GameImage("btn_pressed",null,L_btn_X, LR_btn_Y,1);
		btn_right[0]=new GameImage("btn_released", opBtnRight,Global.iGameW-(L_btn_X+btn_left[0].width), LR_btn_Y,1);
		btn_right[1]=new GameImage("btn_pressed",null,Global.iGameW-(L_btn_X+btn_left[0].width), LR_btn_Y,1);
		btn_upper_left[0]=new GameImage("btn_released", opBtnUpperLeft, L_btn_X, 190,1);
		btn_upper_left[1]=new GameImage("btn_pressed",null, L_btn_X, 190,1);
				
		btn_upper_right[0]=new GameImage("btn_released", opBtnUpperRight,btn_right[0].x, 190,1);
		btn_upper_right[1]=new GameImage("btn_pressed",null,btn_right[0].x, 190,1);
		// The label row sits BTN_LBL_SPACE below the lower buttons; onTouchEvent recomputes it
		// when they are dragged.
		labelsY=btn_left[0].y+btn_left[0].height+BTN_LBL_SPACE;
		
		opBtnLeft.type=OPTION_TYPE_INSTANT;
		opBtnUpperLeft.type=OPTION_TYPE_INSTANT;
		opBtnRight.type=OPTION_TYPE_INSTANT;
		opBtnUpperRight.type=OPTION_TYPE_INSTANT;
		opYoutube=new Option();
		opYoutube.type=OPTION_TYPE_INSTANT;
		
		ImgGameLogo=new GameImage("gamelogo", null, logo_x, logo_y, 1);
		// Placed relative to labelsY, so this must follow the button setup above.
		ImgLandeNix=new GameImage("landenix", null, L_btn_X, labelsY+40,1);
        ImgMe=new GameImage("me", null, L_btn_X, labelsY+40+ImgLandeNix.height+10,1);
        
        // Carries opYoutube, making the thumbnail the fifth touch target tested by
        // HandlePointerPress; onDrawFrame renders it with frames 0 to 9.
        ImgYoutube=new GameImage("youtube", opYoutube, 272, 150,10);
	}
	
    /**
     * Loop thread body: counts cycles, and once loading is done refreshes the per-second
     * statistics and connectivity and handles input; it then always asks for a frame before
     * sleeping out the rest of CYCLE_MS.
     */
    @Override
    public void run() {
    	
    	long lTimer = System.currentTimeMillis() + 1000;
    	long lStartOfExecution=0;
        while (gameRunning) {

        	lStartOfExecution = System.currentTimeMillis();
        	lGameCycles++;
        	
            if (bLoadingCompleted) {

            	lStartOfExecution = System.currentTimeMillis();
                // lTimer holds the next one-second mark; comparing by subtraction fires once per
                // second whatever the cycle length.
                if (lStartOfExecution - lTimer >= 0) {   			// once every second
                    lTimer = lStartOfExecution + 1000;        		//make timer to collect for new second
                    lCyclesPerSec=lGameCycles-lGameCyclesOfLastTime;
                    lGameCyclesOfLastTime=lGameCycles;
                    // Connectivity is not polled while the card screen is shown.
                    if(GameState!=STATE_GAME_STARTED){
	                    connectivityManager = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE  );
	                    if(connectivityManager!=null){
		                    activeNetworkInfo = connectivityManager.getActiveNetworkInfo();            
	                    }else System.out.println("connectivityManager  IS NULL");
	                    // No active network means no connection; if the manager is unavailable,
	                    // the previously read network info is checked again.
	                    if(activeNetworkInfo!=null){
	                        if(activeNetworkInfo.isConnected()){
	                        	activeConnection=true;
	                        }else
	                        	activeConnection=false;
	                    }else
	                    	activeConnection=false;
                    }
                }
                
                // Input is handled only once resources exist, since the button options are created
                // in InitializeSprites.
                HandlePointerPress();
               
                if(GameState==STATE_GAME_STARTED || GameState==STATE_PLAY_INTRO_SCENE){
                    if(bPaused==false){
	                    calculate_positions();
                    }
                }
                
            }

            // Requested even before loading has finished: in when-dirty mode this request is what
            // makes the GL thread run onDrawFrame and load resources the first time.
            mGLView.requestRender();    //Request render from OpenGL drawing thread
            
            // aim for one cycle about every 33 ms
            long diff=System.currentTimeMillis()-lStartOfExecution;
            // Sleeps for what is left of CYCLE_MS after this cycle's work, but at least 1 ms; with
            // CYCLE_MS of 33, 8 ms of work sleeps 25 ms, and work longer than the cycle sleeps 1
            // ms.
            lSleepTime = CYCLE_MS - diff;
            if(lSleepTime <=0)
            	lSleepTime = 1;
            try {
            	Thread.sleep(lSleepTime);
            } catch (InterruptedException e) {
            	// An interrupt ends the loop, just as clearing gameRunning does.
            	break;
            }
        } 
    }//end run();  
    
    /**
     * Runs on GLSurfaceView's own rendering thread; it sets up a pixel-space orthographic
     * projection and draws the current screen from the activity's fields.
     */
    class OpenGLRenderer implements GLSurfaceView.Renderer {

        long lTimerOGL = 0;
        Activity activity;

        public OpenGLRenderer( Activity activity ) { this.activity = activity; }

        //Called when the OGL rendering surface is created
        @Override 		//javax.microedition.khronos
        public void onSurfaceCreated( GL10 g, EGLConfig config ) {
        	System.out.println( "OPENGL.onSurfaceCreated" );
            // Stored in Global for drawing code outside this renderer.
            Global.g = g;
        }

        //Called every time the screen size changes (like rotation)
        @Override
        public void onSurfaceChanged( GL10 g, int backingWidth, int backingHeight ) {
        	System.out.printf("OPENGL.onSurfaceChanged( GL10 g, %d, %d)\n", backingWidth, backingHeight );
            g.glViewport(0, 0, backingWidth, backingHeight);
            g.glMatrixMode(GL10.GL_PROJECTION);
            g.glLoadIdentity();
            // Top-left origin with y growing downward, one unit per pixel, matching Android touch
            // coordinates before the game transform.
            g.glOrthof(0.0f, backingWidth, backingHeight, 0.0f,-1.0f, 1.0f);	
            // parameters--> left, right, bottom, top, zNear, zFar
            g.glMatrixMode(GL10.GL_MODELVIEW);
            g.glLoadIdentity();
            g.glClearColor(0, 0, 0, 1);	
            g.glFrontFace(GL10.GL_CCW);
             	
            g.glEnable(GL10.GL_BLEND);   //Enable Alpha blending
            // This blend function expects colours already multiplied by their alpha.
            g.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
            
            // When the surface changes while paused, the old GL context may have been lost, so
            // textures of every active image are unbound and marked as not bound.
            if(bPaused){
                bPaused = false;
                System.out.println("onSurfaceChanged()->Activity is recovered from Paused");
                int sizeofImages = Global.activeGameImage.size();
                System.out.println("onSurfaceChanged()->activeGameImage.size="+sizeofImages);

                for( int i=0; i<sizeofImages; i++ ) {							//for every texture id of an image
                    if( Global.activeGameImage.get(i).iFrames>0 ){
                    	Global.activeGameImage.get(i).unbind();
                    }
                    Global.activeGameImage.get(i).texturesBound=false;
                }
            }
        }

        @Override
        public void onDrawFrame( GL10 g ) {
            g.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            g.glLoadIdentity();
            
            // Translate, scale, then rotate: vertices are rotated first and scaled second, and
            // onTouchEvent applies the exact inverse of each branch.
            if(forceOrientation==1){
            	if(homeButtonPos==1){
            		g.glTranslatef(iScreenH, Global.iOffset_X, 0.0f);
            		g.glScalef(fScaleFactor, fScaleFactor, 1.0f);
            		g.glRotatef(90, 0, 0, 1.0f);
            	}else if(homeButtonPos==0){
            		g.glTranslatef(0,gamew+Global.iOffset_X, 0.0f);
            		g.glScalef(fScaleFactor, fScaleFactor, 1.0f);
            		g.glRotatef(-90, 0, 0, 1.0f);
            	}
            }else{
            	g.glTranslatef(Global.iOffset_X, 0.0f, 0.0f);
            	g.glScalef(fScaleFactor, fScaleFactor, 1.0f);
            }
            
            
            // Stars not flagged inFront are drawn first so the screens cover them.
            if(bLoadingCompleted){
            	//sky images behind everything else
            	for(int i=0;i<MAX_BGR_OBJECTS;i++){
            		if(!gImgBckrd[i].inFront)
            			gImgBckrd[i].render();
            	}
            }
            
            // The first frame after creation or resume only loads; screens are drawn from the next
            // frame on.
            if(!bLoadingCompleted){
            	System.out.println( "onDrawFrame --> will call LoadResources" );
                LoadRecources();
            }else if(GameState==STATE_GAME_STARTED){
            	if(Global.iLang==LANG_GR)
            		msgGr[idxToShow].ShowMessage();
            	else
            		msgEn[idxToShow].ShowMessage();
            	// Each option's prevState picks the released or pressed image.
            	btn_upper_left[opBtnUpperLeft.prevState].render();
                btn_right[opBtnRight.prevState].render();
                btn_left[opBtnLeft.prevState].render();
                oSoundOnOff.Draw();
                oSoundOnOff.DrawAlpha();
                Lib.DrawString("SFX", 2, 166, 3);
                Lib.DrawString("NEXT",btn_left[0].x,labelsY,3);
                Lib.DrawString("QUIT",btn_right[0].x,labelsY,3);
                
            }else if(GameState==STATE_PLAY_INTRO_SCENE){
            	oSoundOnOff.Draw();
            	currentTime=System.currentTimeMillis();
    			// Blink: once the deadline passes it is pushed 3000 ms ahead, and the hint shows
    			// only while less than 1500 ms remain, which is the second half of each 3 s
    			// period.
    			if(Global.lDemoPlayBlinker-currentTime<1500 && Global.lDemoPlayBlinker>currentTime)
    			    oPressGame.Draw();
    			if(currentTime>Global.lDemoPlayBlinker)
    			    Global.lDemoPlayBlinker = currentTime + 3000;
            	
                btn_upper_left[opBtnUpperLeft.prevState].render();
                btn_right[opBtnRight.prevState].render();
                btn_left[opBtnLeft.prevState].render();
                btn_upper_right[opBtnUpperRight.prevState].render();
                Lib.DrawString("SFX", 2, 166, 3);
                Lib.DrawString("START", btn_upper_right[0].x-16, 166, 3);
                
                Lib.DrawString("CHANGE", btn_left[0].x , labelsY,3);
                Lib.DrawString("TO", btn_left[0].x , labelsY+20,3);
                if(Global.iLang==LANG_EN){
                	Lib.DrawString("GREEK", btn_left[0].x +48, labelsY+20,3);
                }else
                	Lib.DrawString("ENGLISH", btn_left[0].x +48, labelsY+20,3);
                
    			Lib.DrawString("EXIT",btn_right[0].x,labelsY,3);
    			
            }else if(GameState==STATE_QUIT_YES_OR_NO){
                // Wording depends on where the dialog came from; the Greek strings use charset 0
                // and the English ones charset 2.
                if(prevGameState==STATE_GAME_STARTED){
                	if(Global.iLang==LANG_EN){
                		Lib.DrawString("RETURN TO MAIN MENU", -1, 100, 2);
                	}else if(Global.iLang==LANG_GR){
                		Lib.DrawString("ΕΠΙΣΤΡΟΦΗ ΣΤΟ ΜΕΝΟΥ", -1, 100, 0);
                	}
                }else if(prevGameState==STATE_PLAY_INTRO_SCENE){
                	if(Global.iLang==LANG_EN){
                		Lib.DrawString("QUIT THE GAME", -1, 100, 2);
                	}else if(Global.iLang==LANG_GR){
                		Lib.DrawString("ΕΞΟΔΟΣ", -1, 100, 0);
                		Lib.DrawString("ΑΠΟ ΤΟ ΠΑΙΧΝΙΔΙ", -1, 170, 0);
                	}
                }
                
                btn_right[opBtnRight.prevState].render();
                btn_left[opBtnLeft.prevState].render();
                
                Lib.DrawString("YES", btn_left[0].x,labelsY,3);
                Lib.DrawString("NO",btn_right[0].x,labelsY,3);
            }
            
            
            // Star movement and the foreground layer run only when resources are loaded and the
            // game is not paused.
            if( bLoadingCompleted && bPaused==false ){
            	
                for(int i=0;i<MAX_BGR_OBJECTS;i++){
                	
                    // Moves a star one pixel when the cycle count passes its next move time, then
                    // schedules the next move; lTimeToMakeMovement grows only by the interval, so
                    // a star that fell behind catches up one pixel per frame.
                    if(lGameCycles>gImgBckrd[i].lTimeToMakeMovement){
                    	
                    	gImgBckrd[i].lTimeToMakeMovement+=gImgBckrd[i].iMove1pxEveryXcycles;
                    	gImgBckrd[i].x++;
                    	// A star that passes the right edge gets a new x, a random y, a new layer
                    	// and a new speed.
                    	if(gImgBckrd[i].x>=Global.iImagesForXdimension[0]){
                    		gImgBckrd[i].x=1200-rnd.nextInt(1200);
                    		gImgBckrd[i].y=rnd.nextInt(Global.iImagesForYdimension[0]);
                    		if(rnd.nextInt(20)>=17)
                                gImgBckrd[i].inFront=true;
                        	else
                        		gImgBckrd[i].inFront=false;
                    		gImgBckrd[i].iMove1pxEveryXcycles=rnd.nextInt(100)+MIN_MVMNT_EVERY;
                    	}
                    	
                    }

                }
            	if(GameState==STATE_PLAY_INTRO_SCENE){
            		Lib.DrawString("you can easily construct the board game", 100, 40, 1);
            		Lib.DrawString("so to use this cards shuffler by just", 100, 70, 1);
            		Lib.DrawString("following the instructions of this video", 100, 100, 1);
            		if(!activeConnection)
            			Lib.DrawString("internet connection is required", 100, 130, 1);
                    currentTime=System.currentTimeMillis();
                    // Advances the thumbnail every LOOP_YOUTUBE_FRAME_EVERY_MS (1800 ms), cycling
                    // through frames 0 to 9.
                    if(currentTime>lTimeToChangeYoutubeFrame){
                    	lTimeToChangeYoutubeFrame=currentTime+LOOP_YOUTUBE_FRAME_EVERY_MS;
                        iCurrentYoutubeFrame++;
                        if(iCurrentYoutubeFrame==10)
                        	iCurrentYoutubeFrame=0;
                    }
                    
                    ImgYoutube.render(272,150,iCurrentYoutubeFrame);
                    
                    Lib.DrawString("cards shuffler", logo_x+245, logo_y+50, 1);
                    
            	}
            	
        		// Logos are drawn on every screen, over the screen content but under the front
        		// stars.
        		ImgGameLogo.render();
        		ImgLandeNix.render();
        		ImgMe.render();
        		
                //sky images in front of everything else
                for(int i=0;i<MAX_BGR_OBJECTS;i++){
                    // Front stars are drawn last so they cover everything else.
                    if(gImgBckrd[i].inFront)
                    	gImgBckrd[i].render();
                }
                
            }
        }
        
        public void exit(){
        }
    
        /**
         * Runs inside onDrawFrame on the GL thread and builds sprites, positions, audio and both
         * message arrays. bLoadingCompleted is set last because the loop thread and later frames
         * start using these objects as soon as it is true.
         */
        public void LoadRecources() {
            System.out.println("OnDrawFrame->LoadRecources( )");
            InitializeSprites();
            DefinePositions();
            // Any previous Audio is released first, because this runs again after every resume.
            if(sfx != null)
            	sfx.releaseAudio();
            sfx = new Audio();
            // Both languages use the same margins. The last Message argument is 0 for Greek and 2
            // for English, the same numbers the quit dialog passes to Lib.DrawString for those
            // languages.
            int margins[]={83,83,10,10};
            for (int i = 0; i < CARDS; i++) {
            	// Text i goes to the shuffled slot idxGr[i] (idxEn[i] for English); if idxGr[0] is
            	// 7, the first Greek text appears as the eighth card.
            	msgGr[idxGr[i]] = new Message(sMessagesGr[i], margins, 0);
            	msgEn[idxEn[i]] = new Message(sMessagesEn[i], margins, 2);
            }
            bLoadingCompleted = true;
        }
    }
    
    
}
