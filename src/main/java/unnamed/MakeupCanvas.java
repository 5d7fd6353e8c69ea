/*
 * Runs a makeup editor on a 240x320 screen. The player picks one of five face models and moves a
 * brush over it with the number keys, dropping coloured stroke images for five makeup kinds. The
 * design can then be named, saved to a ten-slot record store, submitted, sent as a message, or
 * compared and voted on in remotely loaded lists. onKeyPressed and onKeyReleased only change state
 * fields such as pageState, screenState, the menu flags, the selection indexes and
 * pendingDirection. Each paint call then slides menus and lists toward those indexes, and
 * paintPhase draws the face, strokes and panels and moves the brush. onActivate must run before
 * painting, because it loads the palette images and stroke vectors that paintPhase draws.
 */
package unnamed;

import engine.Engine;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * pageState picks the editor view: -3 loads a saved design, -2 selects a model, 0 is the editor, 1
 * has the makeup kit open, 2 is the finished view and 3 is the preview. screenState picks the
 * overlay screen: 0 is the editor, 2 is the My Designs list, 3 is the vote list and 5 is the exit
 * screen.
 */
public final class MakeupCanvas extends Screen implements Palette {
   /**
    * When true, saveDesign writes to slot editId instead of claiming a new slot; the menu actions
    * here reset it to false.
    */
   public boolean submitted;
   /**
    * Record-store slot index (0 to 9) of the design being edited or overwritten; read by
    * applyPhase phase 15 and by saveDesign.
    */
   public int editId;
   /**
    * Set when SAVE TO FOLDER finds the typed name already saved while not editing; saveDesign then
    * overwrites that design's slot.
    */
   public boolean saveAgain;
   /**
    * Chooses which remote list fetchScores requests and which header tab drawVoteList highlights:
    * 0 is the top tab, 1 the latest tab and 2 the my-design tab. Mode 2 also hides the VOTE bar.
    */
   public static int voteMode;
   /**
    * Set by pressing up on the first vote item. The highlight then moves to the marker in the
    * header tabs and the item frame is hidden; pressing down clears it and selects item 0.
    */
   private boolean showTop;
   /**
    * Pixel offset of the highlight in the right-hand submit panel; paint moves it in steps of
    * scrollSpeed until it is within 10 pixels of submitIndex*20.
    */
   private int panelOffset;
   public boolean isEdit;
   /**
    * One stroke array per downloaded design, read by drawDesignThumb with source 1. Its size sets
    * how many rows drawVoteList draws and how far voteIndex can move.
    */
   Vector voteItems = new Vector();
   /**
    * Checked once a download has finished. True switches to the vote list screen; false shows the
    * connection-failed message.
    */
   boolean connected;
   /**
    * Opens the star-rating bar on the vote list; while it is open, up and down move voteChoice
    * instead of voteIndex.
    */
   private boolean voteMenuOpen;
   private boolean scrollPending;
   /**
    * Slides the vote bar up from the bottom edge to -100 in steps of 5 while it is open, and back
    * down when it closes.
    */
   private int voteMenuOffset;
   /**
    * Highlight offset in the vote bar, animated toward voteChoice*20 the same way menuScrollY
    * follows menuIndex.
    */
   private int voteSelectOffset;
   /**
    * Vertical offset of the selection frame while voteIndex is in the first four rows, in
    * multiples of 70 pixels.
    */
   private int voteScrollY;
   /**
    * Scroll offset of the whole vote list, used once voteIndex passes row 3; it goes negative by
    * 70 pixels per extra row.
    */
   private int voteScrollOffset;
   private int voteIndex;
   /**
    * Row of the vote bar: row 0 gives a score of 5 and row 4 a score of 1.
    */
   private int voteChoice;
   /**
    * True while a download or vote is in progress or right after the vote bar is toggled.
    * drawOverlayMessages shows progress until RemoteDataLoader.loaded, and the # key consumes the
    * flag.
    */
   boolean requestPending;
   /**
    * Row of the vote bar marked with a dot; it is set to the row of the last vote sent.
    */
   private int voteScore;
   /**
    * Switches the progress text from downloading to vote submission until the following load
    * finishes.
    */
   private boolean voteSubmitting;
   public Image previewImage;
   public MmsComposer composer;
   private int reservedCounter = 0;
   private int touchStart;
   /**
    * Toggled by the 0 key. It changes how up and down releases treat the cursor: the cursor moves
    * only when touchMode is false.
    */
   private boolean touchMode = false;
   public int voteResult = 0;
   /**
    * Set by SEND TO FRIEND. The next paint renders the design offscreen, scales it to 100x130 into
    * previewImage, opens the message composer and clears the flag.
    */
   private boolean sendPending;
   /**
    * True when SAVE TO FOLDER finds the name already in savedNameList. Without editing, submitting
    * or saveAgain, this shows the name-used message instead of saving.
    */
   private boolean nameExists;
   private int[][] currentStrokes;
   /**
    * Text form of the current design, built by SubmitScoreForm.buildSubmitData or buildScoreString
    * and handed to the submit form.
    */
   private StringBuffer designData;
   /**
    * Cursor column, kept in 0..59 by the key-release handler; cursorY is kept in 0..25.
    */
   private int cursorX;
   private int cursorY;
   private int cursorMode;
   private Graphics offscreenGraphics;
   /**
    * Counts frames while an overlay message is shown; each message closes itself after 25 or 50
    * frames and resets it to 0.
    */
   private int messageTimer;
   Timer resetTimer;
   /**
    * Shows the overlay box drawn by drawOverlayMessages. While it is true, onKeyPressed ignores
    * every key.
    */
   boolean showMessage;
   /**
    * Selected row of the main menu; the side panel, the My Designs edit menu and the saved-design
    * list have their own indexes below.
    */
   private int menuIndex;
   private int submitIndex;
   private int editIndex;
   private int designIndex;
   /**
    * listOffsetA moves the selection frame over the first four saved designs; listOffsetB scrolls
    * the list upward for designs after row 3.
    */
   private int listOffsetA;
   private int listOffsetB;
   /**
    * The right-hand submit panel (name, submit, save, close) is open. Opening it closes the main
    * menu held in menuOpenFlag, and the other way round.
    */
   boolean menuOpen;
   /**
    * False while the My Designs list or vote list fills the screen. The menus, side panel and
    * cursor keys only react while it is true.
    */
   boolean menuVisible;
   private boolean menuOpenFlag;
   /**
    * True while the makeup kit (pageState 1) is open; the 0 key toggles it.
    */
   private boolean brushMode;
   int screenState;
   int pageState;
   /**
    * Integer slot indices, in the same order as savedNameList and savedData, so position
    * designIndex in all three lists refers to the same saved design.
    */
   public Vector savedNames;
   /**
    * Slides the main menu from the bottom edge (0) to -140 in steps of 4. With 7 rows of 20
    * pixels, -140 puts the first row at y 180 and the last row ending at 320.
    */
   private int menuOffsetY;
   /**
    * Slides the submit panel to -80 in steps of 4, enough for its four 20-pixel rows.
    */
   private int sidePanelY;
   /**
    * Slides the My Designs edit menu to -80 in steps of 5 while myDesignsMode is on.
    */
   private int sideScrollY;
   private int menuScrollY;
   /**
    * Signed step for whichever highlight or list is animating: ±10 for menus, ±14 for 70-pixel
    * list rows, and 0 when still. Its sign picks the direction in paint.
    */
   private int scrollSpeed;
   private int submitScrollY;
   /**
    * True while any highlight or list is still moving. Most up and down handlers ignore keys until
    * it clears, so an index cannot run ahead of its animation.
    */
   private boolean scrolling;
   public String designName = "";
   public String submitName;
   /**
    * Names of saved designs, shared across instances. loadSavedDesigns fills it in savedInfoIndex
    * order, and saveDesign appends to it.
    */
   public static Vector savedNameList = new Vector();
   private boolean nameMissing;
   private boolean noDesigns;
   /**
    * One entry per record-store slot: 0 means empty, otherwise a rank where the newest save has
    * the largest value, because findFreeSlot gives the maximum plus one.
    */
   private int[] savedSlots;
   private Vector savedData;
   /**
    * In My Designs, true while the edit menu (edit, submit, delete, close) is raised. Up and down
    * then move editIndex instead of designIndex.
    */
   boolean myDesignsMode;
   private String[] menuItemsFull;
   private String[] menuItemsShort;
   private String[] editMenuItems;
   private String[] voteLabels;
   /**
    * Slot indices ordered by descending rank, as returned by sortedIndex, so its first entries
    * name the newest designs.
    */
   public int[] savedInfoIndex;
   /**
    * Current makeup kind, 0 to 4, in the order of makeupIcons: eyeshadow, blush, lipstick,
    * eyeliner, mascara.
    */
   private int makeupType;
   /**
    * 1 after # sends the editor to the finished view, 2 while * shows the preview; the preview
    * returns to 0 when * is pressed again.
    */
   private int menuAction;
   private Image textBackground;
   private Image[] tabImages;
   private Image[] tabImagesSelected;
   private Image[] makeupIcons;
   private Image[] panelButtons;
   private Image[] brushIcons;
   private Image[] eyeshadowImages;
   private Image[] blushImages;
   private Image[] lipstickImages;
   private Image[] eyelinerImages;
   private Image[] mascaraImages;
   private Image[] undoButtons;
   private Image smallFace1Image;
   private Image smallFace2Image;
   private Image smallFace3Image;
   private Image smallFace4Image;
   private Image smallFace5Image;
   /**
    * Selected colour within the current kit. -1 means the tab row is selected and -2 means the
    * undo row is selected.
    */
   private int brushIndex;
   /**
    * Colour remembered when moving down to the undo row, so moving back up restores it.
    */
   private int brushIndexSaved;
   /**
    * Frames spent in faceState 2; drawFaceBase and drawFaceOverlay both advance it, and the
    * loading state ends once it passes 15.
    */
   private int faceTimer;
   /**
    * Advances once per frame in pageState -3 and is passed to applyPhase as the phase number, so
    * the load steps run at frames 2, 15, 18 and 25.
    */
   private int loadingTimer;
   private Image faceBase;
   private Image faceOverlay;
   private Image faceContour;
   private Image towelImage;
   private int faceIndex;
   /**
    * 0 draws the face images. 2 shows a loading text while faceTimer runs and suppresses stroke
    * drawing in paintPhase.
    */
   private int faceState;
   /**
    * 1 while the brush is on the face: paintPhase draws it and moves it by pendingDirection, and
    * the select key toggles applyingMakeup.
    */
   private int brushActive;
   private int brushX;
   private int brushY;
   /**
    * Brush move for each frame while a key is held: 1 up, 2 down, 3 left, 4 right, 5 up-left, 6
    * up-right, 7 down-left, 8 down-right. Any key release clears it to 0.
    */
   private int pendingDirection;
   /**
    * 0 until the first colour is confirmed from the kit. After that, select in the kit only
    * returns to the editor without moving the brush back to its start.
    */
   private int brushStep;
   /**
    * Placed strokes per makeup kind, each a Cursor whose kind field is the palette image index;
    * paintPhase draws every selected entry.
    */
   private Vector eyeshadowStrokes;
   private Vector blushStrokes;
   private Vector lipstickStrokes;
   private Vector eyelinerStrokes;
   private Vector mascaraStrokes;
   private int eyeshadowCount;
   private int blushCount;
   private int lipstickCount;
   private int eyelinerCount;
   private int mascaraCount;
   /**
    * 1 while strokes are being laid: every frame in which the brush moves then adds one stroke at
    * the new position.
    */
   private int applyingMakeup;
   /**
    * 0 uses the face images and the full seven-item menu. 1 draws previewBitmap instead of the
    * faces and uses the four-item menu.
    */
   public static int platformMode;
   public static Image previewBitmap;
   /**
    * Flipped every frame on the model screen, shifting the arrows by one pixel so they appear to
    * pulse.
    */
   private boolean blinkToggle;

   /**
    * Loads the thumbnail for face n (0 to 4) only if it is not loaded yet; other values load
    * nothing. It runs a garbage collection afterwards in every case.
    */
   private void loadSmallFace(final int n) {
      switch (n) {
         case 0: {
            if (this.smallFace1Image == null) {
               this.smallFace1Image = ImageLoader.loadImage("/face/small/1.png");
               System.out.println("face..1");
            }
            break;
         }
         case 1: {
            if (this.smallFace2Image == null) {
               this.smallFace2Image = ImageLoader.loadImage("/face/small/2.png");
               System.out.println("face..2");
            }
            break;
         }
         case 2: {
            if (this.smallFace3Image == null) {
               this.smallFace3Image = ImageLoader.loadImage("/face/small/3.png");
               System.out.println("face..3");
            }
            break;
         }
         case 3: {
            if (this.smallFace4Image == null) {
               this.smallFace4Image = ImageLoader.loadImage("/face/small/4.png");
               System.out.println("face..4");
            }
            break;
         }
         case 4: {
            if (this.smallFace5Image == null) {
               this.smallFace5Image = ImageLoader.loadImage("/face/small/5.png");
               System.out.println("face..5");
            }
            break;
         }
      }
      System.gc();
   }
   
   /**
    * Replaces the three full-size images of faceIndex (base, overlay, contour) and restarts
    * faceTimer. The old references are dropped before loading, and an index outside 0..4 leaves
    * all three null.
    */
   private void loadFace() {
      // During an edit load (pageState -3) the loading screen is already showing, so the "Loading
      // New Model" phase is skipped by leaving faceState alone.
      if (this.pageState != -3) {
         this.faceState = 2;
      }
      this.faceBase = null;
      this.faceOverlay = null;
      this.faceContour = null;
      switch (this.faceIndex) {
         case 0: {
            this.faceBase = ImageLoader.loadImage("/face/1.png");
            this.faceOverlay = ImageLoader.loadImage("/face/1a.png");
            this.faceContour = ImageLoader.loadImage("/face/1b.png");
            break;
         }
         case 1: {
            this.faceBase = ImageLoader.loadImage("/face/2.png");
            this.faceOverlay = ImageLoader.loadImage("/face/2a.png");
            this.faceContour = ImageLoader.loadImage("/face/2b.png");
            break;
         }
         case 2: {
            this.faceBase = ImageLoader.loadImage("/face/3.png");
            this.faceOverlay = ImageLoader.loadImage("/face/3a.png");
            this.faceContour = ImageLoader.loadImage("/face/3b.png");
            break;
         }
         case 3: {
            this.faceBase = ImageLoader.loadImage("/face/4.png");
            this.faceOverlay = ImageLoader.loadImage("/face/4a.png");
            this.faceContour = ImageLoader.loadImage("/face/4b.png");
            break;
         }
         case 4: {
            this.faceBase = ImageLoader.loadImage("/face/5.png");
            this.faceOverlay = ImageLoader.loadImage("/face/5a.png");
            this.faceContour = ImageLoader.loadImage("/face/5b.png");
            break;
         }
      }
      this.faceTimer = 0;
      System.gc();
   }
   
   /**
    * Draws the base face at the top-left (anchor 20 is TOP|LEFT) or, while faceState is 2, a
    * centred loading text.
    */
   private void drawFaceBase(final Graphics graphics) {
      switch (this.faceState) {
         case 0: {
            if (this.faceBase != null) {
               graphics.drawImage(this.faceBase, 0, 0, 20);
               return;
            }
            break;
         }
         case 2: {
            Engine.font.setFrame(2);
            Engine.font.drawAligned(graphics, "Loading", 120, 160, 3);
            // The post-increment compares the old value, so the 17th call finds 16 and ends
            // loading. When drawFaceOverlay also runs in the same frame, each frame adds 2 and
            // loading ends on frame 9.
            if (this.faceTimer++ > 15) {
               this.faceState = 0;
            }
            break;
         }
      }
   }
   
   /**
    * Draws the overlay face, and in model selection (pageState -2) also the caption, the current
    * contour thumbnail, the soft-key hint and the arrows to the neighbouring models.
    */
   private void drawFaceOverlay(final Graphics graphics) {
      switch (this.faceState) {
         case 0: {
            if (this.faceOverlay != null) {
               graphics.drawImage(this.faceOverlay, 0, 0, 20);
               if (this.pageState == -2) {
                  graphics.drawImage(this.textBackground, 120, 307, 33);
                  Engine.font.setFrame(2);
                  Engine.font.drawAligned(graphics, "Select Model:", 120, 300, 40);
                  graphics.drawImage(this.faceContour, 125, 302, 36);
                  graphics.setColor(5197647);
                  graphics.fillRect(0, 307, 240, 1);
                  graphics.setColor(0);
                  graphics.fillRect(0, 308, 240, 12);
                  this.blinkToggle = !this.blinkToggle;
                  int n = 0;
                  if (this.blinkToggle) {
                     n = 1;
                  }
                  // At model 0 only the right-pointing arrow is drawn, and at model 4 only the
                  // left-pointing one, matching the 0..4 limits the 4 and 6 keys keep on
                  // faceIndex.
                  if (this.faceIndex == 0) {
                     drawBarLeftMirror(graphics, 230 - n, 213);
                  }
                  else if (this.faceIndex == 4) {
                     drawBarRight(graphics, n + 10, 213);
                  }
                  else {
                     drawBarLeftMirror(graphics, 230 - n, 213);
                     drawBarRight(graphics, n + 10, 213);
                  }
                  Engine.font.setFrame(2);
                  Engine.font.drawAligned(graphics, "Select(*)", 2, 318, 36);
                  return;
               }
            }
            break;
         }
         case 2: {
            graphics.setColor(0);
            graphics.fillRect(0, 150, 240, 20);
            Engine.font.setFrame(2);
            Engine.font.drawAligned(graphics, "Loading New Model", 120, 160, 3);
            if (this.faceTimer++ > 15) {
               this.faceState = 0;
            }
            break;
         }
      }
   }
   
   /**
    * Draws six rectangles of widths 10, 8, 6, 4, 2 and 0, each one pixel lower and further right,
    * making a small downward triangle whose top row is at y 312.
    */
   private static void drawBarLeft(final Graphics graphics, final int x, final int y) {
      graphics.setColor(15658734);
      int width = 10;
      int step = 0;
      while (width >= 0) {
         graphics.drawRect(x + step, step + 312, width, 1);
         width -= 2;
         ++step;
      }
   }
   
   /**
    * Ten one-pixel columns whose height grows by 2 per column around y 213, forming a triangle
    * with its point at x that widens to the right, so it points left.
    */
   private static void drawBarRight(final Graphics graphics, final int x, final int y) {
      graphics.setColor(15658734);
      for (int i = 0; i < 10; ++i) {
         graphics.drawRect(x + i, 213 - i, 1, i * 2);
      }
   }
   
   /**
    * Mirror of drawBarRight: columns grow to the left of x, so the triangle points right.
    */
   private static void drawBarLeftMirror(final Graphics graphics, final int x, final int y) {
      graphics.setColor(15658734);
      for (int i = 0; i < 10; ++i) {
         graphics.drawRect(x - i, 213 - i, 1, i * 2);
      }
   }
   
   /**
    * Sets up menus and labels, parses the stored player record into the score table and player
    * details, then loads the saved designs list.
    */
   public MakeupCanvas() {
      super();
      this.menuVisible = true;
      this.menuOpenFlag = false;
      this.brushMode = false;
      this.savedNames = new Vector();
      this.savedSlots = new int[10];
      this.savedData = new Vector();
      this.menuItemsFull = new String[] { "CONTINUE", "NEW MAKEUP", "MY MAKEUP", "POPULAR MAKEUP", "SEND TO FRIEND", "CLOSE MENU", "EXIT" };
      this.menuItemsShort = new String[] { "CONTINUE", "NEW MAKEUP", "CLOSE MENU", "EXIT" };
      this.editMenuItems = new String[] { "EDIT", "SUBMIT", "DELETE", "CLOSE MENU" };
      this.voteLabels = new String[] { "5", "4", "3", "2", "1" };
      this.makeupType = 0;
      this.menuAction = 0;
      this.faceTimer = 0;
      this.loadingTimer = 0;
      SubmitScoreForm.loadGame();
      // gameData is split on single delimiter characters:
      // name@score/name*score~name^score(name)score!name#score%player&email$country, ended by the
      // last +. For "Ann@12/…", names[0] becomes "Ann" and scores[0] becomes 12. A missing
      // delimiter makes indexOf return -1, so substring throws, and the fields parsed before it
      // keep their values.
      if (SubmitScoreForm.gameData != null && !SubmitScoreForm.gameData.equals("")) {
         try {
            this.names[0] = SubmitScoreForm.gameData.substring(0, SubmitScoreForm.gameData.indexOf('@'));
            this.scores[0] = Integer.parseInt(SubmitScoreForm.gameData.substring(1 + SubmitScoreForm.gameData.indexOf('@'), SubmitScoreForm.gameData.indexOf('/')));
            this.names[1] = SubmitScoreForm.gameData.substring(1 + SubmitScoreForm.gameData.indexOf('/'), SubmitScoreForm.gameData.indexOf('*'));
            this.scores[1] = Integer.parseInt(SubmitScoreForm.gameData.substring(1 + SubmitScoreForm.gameData.indexOf('*'), SubmitScoreForm.gameData.indexOf('~')));
            this.names[2] = SubmitScoreForm.gameData.substring(1 + SubmitScoreForm.gameData.indexOf('~'), SubmitScoreForm.gameData.indexOf('^'));
            this.scores[2] = Integer.parseInt(SubmitScoreForm.gameData.substring(1 + SubmitScoreForm.gameData.indexOf('^'), SubmitScoreForm.gameData.indexOf('(')));
            this.names[3] = SubmitScoreForm.gameData.substring(1 + SubmitScoreForm.gameData.indexOf('('), SubmitScoreForm.gameData.indexOf(')'));
            this.scores[3] = Integer.parseInt(SubmitScoreForm.gameData.substring(1 + SubmitScoreForm.gameData.indexOf(')'), SubmitScoreForm.gameData.indexOf('!')));
            this.names[4] = SubmitScoreForm.gameData.substring(1 + SubmitScoreForm.gameData.indexOf('!'), SubmitScoreForm.gameData.indexOf('#'));
            this.scores[4] = Integer.parseInt(SubmitScoreForm.gameData.substring(1 + SubmitScoreForm.gameData.indexOf('#'), SubmitScoreForm.gameData.indexOf('%')));
            Engine.playerName = SubmitScoreForm.gameData.substring(1 + SubmitScoreForm.gameData.indexOf('%'), SubmitScoreForm.gameData.indexOf('&'));
            Engine.playerEmail = SubmitScoreForm.gameData.substring(1 + SubmitScoreForm.gameData.indexOf('&'), SubmitScoreForm.gameData.indexOf('$'));
            Engine.country = SubmitScoreForm.gameData.substring(1 + SubmitScoreForm.gameData.indexOf('$'), SubmitScoreForm.gameData.lastIndexOf('+'));
            System.out.println("gameData:" + SubmitScoreForm.gameData);
         }
         catch (Exception ex3) {
            ex3.printStackTrace();
         }
      }
      this.loadSavedDesigns();
   }
   
   /**
    * Reads the slot ranks and, if any design exists, loads each record in savedInfoIndex order and
    * appends its strokes, name and slot index to the three parallel lists. It only appends, so
    * callers clear those lists first.
    */
   private void loadSavedDesigns() {
      SubmitScoreForm.initRecordStore();
      this.savedSlots = SubmitScoreForm.loadSlots();
      if (this.countSavedDesigns() > 0) {
         final String[] slotNames = new String[10];
         final String[] designNames = SubmitScoreForm.loadDesignNames();
         this.savedInfoIndex = sortedIndex(this.savedSlots);
         System.out.print("savedInfoIndex=");
         for (int i = 0; i < this.savedInfoIndex.length; ++i) {
            System.out.print(String.valueOf(this.savedInfoIndex[i]) + ",");
         }
         // Because rankSlots keeps ranks at 1..count, the largest rank equals the number of saved
         // designs. The loop therefore reads exactly the first count entries of savedInfoIndex.
         final int maxValue = maxValue(this.savedSlots);
         int[][] strokes = null;
         for (int n = 0; n < maxValue; ++n) {
            final byte[] record = SubmitScoreForm.loadRecord(this.savedInfoIndex[n]);
            try {
               strokes = SubmitScoreForm.parseScoreData(record);
            }
            catch (Exception ex2) {
               ex2.printStackTrace();
            }
            if (strokes != null) {
               // Row 0 of a parsed design holds the face index, so the matching thumbnail is
               // loaded ahead of drawing the list.
               this.loadSmallFace(strokes[0][0]);
               this.savedData.addElement(strokes);
               slotNames[this.savedInfoIndex[n]] = designNames[this.savedInfoIndex[n]];
               System.out.println("tmp=" + designNames[this.savedInfoIndex[n]]);
               savedNameList.addElement(slotNames[this.savedInfoIndex[n]]);
               this.savedNames.addElement(new Integer(this.savedInfoIndex[n]));
            }
         }
      }
      System.out.print("savedInfo=");
      for (int j = 0; j < this.savedSlots.length; ++j) {
         System.out.print(String.valueOf(this.savedSlots[j]) + ",");
      }
   }
   
   /**
    * Loads the UI images into ButtonImages and the panel fields, loads every palette, and resets
    * the editor to an empty face. paintPhase reads the stroke vectors and palettes this creates.
    */
   public final void onActivate() {
      ImageLoader.loadImage("/panel/color_on.png");
      ImageLoader.loadImage("/panel/p_color.png");
      ImageLoader.loadImage("/panel/p_design.png");
      ImageLoader.loadImage("/panel/p_shape.png");
      System.gc();
      this.panelButtons = new Image[2];
      this.panelButtons[0] = ImageLoader.loadImage("/panel/btn0.png");
      this.panelButtons[1] = ImageLoader.loadImage("/panel/btn1.png");
      ButtonImages.button = ImageLoader.loadImage("/btn/1.png");
      ButtonImages.buttonSelected = ImageLoader.loadImage("/btn/2.png");
      ButtonImages.listItem = ImageLoader.loadImage("/btn/3.png");
      ButtonImages.arrowDown = ImageLoader.loadImage("/btn/arr_d.png");
      ButtonImages.arrowRight = ImageLoader.loadImage("/btn/arr_r.png");
      ButtonImages.dot = ImageLoader.loadImage("/btn/dot.png");
      ButtonImages.starEmpty = ImageLoader.loadImage("/btn/star0.png");
      ButtonImages.starFull = ImageLoader.loadImage("/btn/star1.png");
      ButtonImages.topActive = ImageLoader.loadImage("/btn_top0.png");
      ButtonImages.topInactive = ImageLoader.loadImage("/btn_top1.png");
      ButtonImages.latestActive = ImageLoader.loadImage("/btn_latest0.png");
      ButtonImages.latestInactive = ImageLoader.loadImage("/btn_latest1.png");
      ButtonImages.myDesignActive = ImageLoader.loadImage("/btn_mydesign0.png");
      ButtonImages.myDesignInactive = ImageLoader.loadImage("/btn_mydesign1.png");
      ButtonImages.selectMarker = ImageLoader.loadImage("/sel.png");
      this.textBackground = ImageLoader.loadImage("/panel/txt-bg.png");
      this.tabImagesSelected = new Image[5];
      for (int i = 0; i < this.tabImagesSelected.length; ++i) {
         this.tabImagesSelected[i] = ImageLoader.loadImage("/panel/t0" + (i + 1) + ".png");
      }
      this.tabImages = new Image[5];
      for (int j = 0; j < this.tabImagesSelected.length; ++j) {
         this.tabImages[j] = ImageLoader.loadImage("/panel/t" + (j + 1) + ".png");
      }
      (this.makeupIcons = new Image[5])[0] = ImageLoader.loadImage("/makeup/eyeshadow.png");
      this.makeupIcons[1] = ImageLoader.loadImage("/makeup/blush.png");
      this.makeupIcons[2] = ImageLoader.loadImage("/makeup/lipstick.png");
      this.makeupIcons[3] = ImageLoader.loadImage("/makeup/eyeliner.png");
      this.makeupIcons[4] = ImageLoader.loadImage("/makeup/mascara.png");
      (this.brushIcons = new Image[5])[0] = ImageLoader.loadImage("/makeup/eyeshadow_brush.png");
      this.brushIcons[1] = ImageLoader.loadImage("/makeup/blush-brush.png");
      this.brushIcons[2] = ImageLoader.loadImage("/makeup/lipstick-brush.png");
      this.brushIcons[3] = ImageLoader.loadImage("/makeup/eyeliner-brush.png");
      this.brushIcons[4] = ImageLoader.loadImage("/makeup/mascara-brush.png");
      (this.undoButtons = new Image[2])[0] = ImageLoader.loadImage("/panel/undo2.png");
      this.undoButtons[1] = ImageLoader.loadImage("/panel/undo1.png");
      this.initFace(1);
      this.initEyeshadow();
      this.initBlush();
      this.initLipstick();
      this.initEyeliner();
      this.initMascara();
      this.brushStep = 0;
   }
   
   /**
    * Releases the menu and panel images. The palette and face images stay loaded, so a later
    * onActivate reloads only what was dropped here, plus everything it always loads.
    */
   public final void onDeactivate() {
      this.panelButtons = null;
      ButtonImages.button = null;
      ButtonImages.buttonSelected = null;
      ButtonImages.arrowDown = null;
      ButtonImages.arrowRight = null;
      ButtonImages.dot = null;
      ButtonImages.starEmpty = null;
      ButtonImages.starFull = null;
      ButtonImages.listItem = null;
      ButtonImages.topActive = null;
      ButtonImages.topInactive = null;
      ButtonImages.latestActive = null;
      ButtonImages.latestInactive = null;
      ButtonImages.myDesignActive = null;
      ButtonImages.myDesignInactive = null;
      ButtonImages.selectMarker = null;
      this.textBackground = null;
      this.tabImagesSelected = null;
      this.tabImages = null;
      this.makeupIcons = null;
      this.brushIcons = null;
      this.undoButtons = null;
      System.gc();
   }
   
   // Steps through loading a saved design for editing, one phase per frame
   private void applyPhase(final int n) {
      // paintPhase calls this once per frame with an increasing loadingTimer. Phase 2 clears all
      // strokes, 15 reads the design from slot editId, 18 drops the list thumbnails and 25 returns
      // to the editor; other numbers do nothing.
      switch (n) {
         case 2: {
            this.eyeshadowStrokes.removeAllElements();
            this.blushStrokes.removeAllElements();
            this.lipstickStrokes.removeAllElements();
            this.eyelinerStrokes.removeAllElements();
            this.mascaraStrokes.removeAllElements();
            this.mascaraCount = 0;
            this.eyelinerCount = 0;
            this.lipstickCount = 0;
            this.blushCount = 0;
            this.eyeshadowCount = 0;
            System.out.println("editID = " + this.editId);
            System.out.println("------------------------");
            break;
         }
         case 12: {
            break;
         }
         // A parsed record has row 0 holding the face index and each later row holding x, y,
         // makeup kind and palette index. Rows are added from last to first, so the face is loaded
         // last, while pageState is still -3.
         case 15: {
            final byte[] loadRecord = SubmitScoreForm.loadRecord(this.editId);
            try {
               final int[][] parseScoreData = SubmitScoreForm.parseScoreData(loadRecord);
               for (int i = parseScoreData.length - 1; i >= 0; --i) {
                  if (i == 0) {
                     this.faceIndex = parseScoreData[i][0];
                     this.loadFace();
                  }
                  else {
                     final Cursor cursor = new Cursor();
                     switch (parseScoreData[i][2]) {
                        case 0: {
                           cursor.posX = parseScoreData[i][0];
                           cursor.posY = parseScoreData[i][1];
                           cursor.kind = parseScoreData[i][3];
                           cursor.selected = true;
                           this.eyeshadowStrokes.addElement(cursor);
                           break;
                        }
                        case 1: {
                           cursor.posX = parseScoreData[i][0];
                           cursor.posY = parseScoreData[i][1];
                           cursor.kind = parseScoreData[i][3];
                           cursor.selected = true;
                           this.blushStrokes.addElement(cursor);
                           break;
                        }
                        case 2: {
                           cursor.posX = parseScoreData[i][0];
                           cursor.posY = parseScoreData[i][1];
                           cursor.kind = parseScoreData[i][3];
                           cursor.selected = true;
                           this.lipstickStrokes.addElement(cursor);
                           break;
                        }
                        case 3: {
                           cursor.posX = parseScoreData[i][0];
                           cursor.posY = parseScoreData[i][1];
                           cursor.kind = parseScoreData[i][3];
                           cursor.selected = true;
                           this.eyelinerStrokes.addElement(cursor);
                           break;
                        }
                        case 4: {
                           cursor.posX = parseScoreData[i][0];
                           cursor.posY = parseScoreData[i][1];
                           cursor.kind = parseScoreData[i][3];
                           cursor.selected = true;
                           this.mascaraStrokes.addElement(cursor);
                           ++this.mascaraCount;
                           break;
                        }
                     }
                  }
               }
            }
            catch (IOException ex) {
               ex.printStackTrace();
            }
            break;
         }
         case 18: {
            if (this.smallFace1Image != null) {
               this.smallFace1Image = null;
            }
            if (this.smallFace2Image != null) {
               this.smallFace2Image = null;
            }
            if (this.smallFace3Image != null) {
               this.smallFace3Image = null;
            }
            if (this.smallFace4Image != null) {
               this.smallFace4Image = null;
            }
            if (this.smallFace5Image != null) {
               this.smallFace5Image = null;
            }
            System.gc();
            break;
         }
         case 25: {
            this.pageState = 0;
            break;
         }
      }
   }
   
   /**
    * Fourteen eyeshadow colours; the arrow keys wrap brushIndex at 14 to match this array.
    */
   private void initEyeshadow() {
      this.eyeshadowImages = new Image[14];
      for (int i = 0; i < this.eyeshadowImages.length; ++i) {
         this.eyeshadowImages[i] = ImageLoader.loadImage("/color/eyeshadow/" + (i + 1) + ".png");
      }
      this.eyeshadowStrokes = new Vector();
      this.eyeshadowCount = 0;
   }
   
   /**
    * Eight blush colours, matched by the wrap at 8 in the arrow-key handling.
    */
   private void initBlush() {
      this.blushImages = new Image[8];
      for (int i = 0; i < this.blushImages.length; ++i) {
         this.blushImages[i] = ImageLoader.loadImage("/color/blush/" + (i + 1) + ".png");
      }
      this.blushStrokes = new Vector();
      this.blushCount = 0;
   }
   
   /**
    * Sixteen lipstick colours, matched by the wrap at 16.
    */
   private void initLipstick() {
      this.lipstickImages = new Image[16];
      for (int i = 0; i < this.lipstickImages.length; ++i) {
         this.lipstickImages[i] = ImageLoader.loadImage("/color/lipstick/" + (i + 1) + ".png");
      }
      this.lipstickStrokes = new Vector();
      this.lipstickCount = 0;
   }
   
   /**
    * Five eyeliner colours, matched by the wrap at 5.
    */
   private void initEyeliner() {
      this.eyelinerImages = new Image[5];
      for (int i = 0; i < this.eyelinerImages.length; ++i) {
         this.eyelinerImages[i] = ImageLoader.loadImage("/color/eyeliner/" + (i + 1) + ".png");
      }
      this.eyelinerStrokes = new Vector();
      this.eyelinerCount = 0;
   }
   
   /**
    * Three mascara colours, each with a left-eye and a right-eye image. A colour c uses images 2c
    * and 2c+1, which is why the key handler wraps mascara brushIndex at 3.
    */
   private void initMascara() {
      this.mascaraImages = new Image[6];
      this.mascaraImages[0] = ImageLoader.loadImage("/color/mascara/black-l.png");
      this.mascaraImages[1] = ImageLoader.loadImage("/color/mascara/black-r.png");
      this.mascaraImages[2] = ImageLoader.loadImage("/color/mascara/blue-l.png");
      this.mascaraImages[3] = ImageLoader.loadImage("/color/mascara/blue-r.png");
      this.mascaraImages[4] = ImageLoader.loadImage("/color/mascara/brown-l.png");
      this.mascaraImages[5] = ImageLoader.loadImage("/color/mascara/brown-r.png");
      this.mascaraStrokes = new Vector();
      this.mascaraCount = 0;
   }
   
   /**
    * Records one stroke of the current kind at the brush position, offset per kind so the colour
    * lands under the brush tip: eyeshadow 50 pixels lower, blush 40 left and 20 up.
    */
   private void addMakeupStroke() {
      switch (this.makeupType) {
         case 0: {
            final Cursor cursor = new Cursor();
            cursor.posX = this.brushX;
            cursor.posY = this.brushY + 50;
            cursor.kind = this.brushIndex;
            cursor.selected = true;
            this.eyeshadowStrokes.addElement(cursor);
            break;
         }
         case 1: {
            final Cursor cursor2 = new Cursor();
            cursor2.posX = this.brushX - 40;
            cursor2.posY = this.brushY - 20;
            cursor2.kind = this.brushIndex;
            cursor2.selected = true;
            this.blushStrokes.addElement(cursor2);
            break;
         }
         case 2: {
            final Cursor cursor3 = new Cursor();
            cursor3.posX = this.brushX;
            cursor3.posY = this.brushY;
            cursor3.kind = this.brushIndex;
            cursor3.selected = true;
            this.lipstickStrokes.addElement(cursor3);
            break;
         }
         case 3: {
            final Cursor cursor4 = new Cursor();
            cursor4.posX = this.brushX;
            cursor4.posY = this.brushY;
            cursor4.kind = this.brushIndex;
            cursor4.selected = true;
            this.eyelinerStrokes.addElement(cursor4);
            break;
         }
         case 4: {
            final Cursor cursor5 = new Cursor();
            cursor5.posX = this.brushX;
            cursor5.posY = this.brushY;
            // left and right eye use separate mascara images
            if (this.brushX < 120) {
               // For example, a blue brush (brushIndex 1) at x 100 gives kind 2, the blue left-eye
               // image; at x 150 it gives kind 3, the right-eye image.
               cursor5.kind = 2 * this.brushIndex;
            }
            else {
               cursor5.kind = 2 * this.brushIndex + 1;
            }
            cursor5.selected = true;
            this.mascaraStrokes.addElement(cursor5);
            break;
         }
      }
   }
   
   /**
    * Places the brush at a start point suited to the current kind, for example (120, 200) for
    * lipstick, and puts it on the face by setting brushActive.
    */
   private void resetBrush() {
      switch (this.makeupType) {
         case 0: {
            this.brushX = 154;
            this.brushY = 50;
            break;
         }
         case 1: {
            this.brushX = 180;
            this.brushY = 160;
            break;
         }
         case 2: {
            this.brushX = 120;
            this.brushY = 200;
            break;
         }
         case 3: {
            this.brushX = 150;
            this.brushY = 122;
            break;
         }
         case 4: {
            this.brushX = 160;
            this.brushY = 92;
            break;
         }
      }
      this.brushActive = 1;
   }
   
   /**
    * Clears every stroke and resets the kit, the face state and the counters, then opens model
    * selection, or goes straight to the editor in platformMode 1. Face images are reloaded only in
    * platformMode 0, where paintPhase draws them.
    */
   private void initFace(final int faceIndex) {
      if (MakeupCanvas.platformMode == 0) {
         this.faceBase = null;
         this.faceBase = ImageLoader.loadImage("/face/1.png");
         this.faceOverlay = null;
         this.faceOverlay = ImageLoader.loadImage("/face/1a.png");
         this.faceContour = null;
         this.faceContour = ImageLoader.loadImage("/face/1b.png");
         this.towelImage = null;
         this.towelImage = ImageLoader.loadImage("/face/towel.png");
      }
      this.eyeshadowStrokes = null;
      this.blushStrokes = null;
      this.lipstickStrokes = null;
      this.eyelinerStrokes = null;
      this.mascaraStrokes = null;
      System.gc();
      this.eyeshadowStrokes = new Vector();
      this.blushStrokes = new Vector();
      this.lipstickStrokes = new Vector();
      this.eyelinerStrokes = new Vector();
      this.mascaraStrokes = new Vector();
      this.makeupType = 0;
      this.faceState = 0;
      this.faceIndex = 0;
      this.faceTimer = 0;
      this.brushStep = 0;
      this.brushActive = 0;
      this.eyeshadowCount = 0;
      this.blushCount = 0;
      this.lipstickCount = 0;
      this.eyelinerCount = 0;
      this.mascaraCount = 0;
      this.pageState = -2;
      if (MakeupCanvas.platformMode == 1) {
         this.pageState = 0;
      }
      System.out.println("init face...");
   }
   
   /**
    * Draws the main menu rows 20 pixels apart, starting menuOffsetY pixels above the bottom edge,
    * with the highlight at menuScrollY. platformMode 1 uses the four-item list shifted one row
    * lower.
    */
   private void drawMenu(final Graphics graphics) {
      if (MakeupCanvas.platformMode == 1) {
         for (int i = 0; i < this.menuItemsShort.length; ++i) {
            graphics.drawImage(ButtonImages.button, 0, 320 + this.menuOffsetY + 20 + i * 20, 20);
            if (this.menuIndex == i) {
               graphics.drawImage(ButtonImages.buttonSelected, 0, 320 + this.menuOffsetY + 20 + this.menuScrollY, 20);
               graphics.drawImage(ButtonImages.dot, 100, 320 + this.menuOffsetY + 20 + this.menuScrollY + 10, 3);
            }
            Engine.font.setFrame(1);
            Engine.font.drawAligned(graphics, this.menuItemsShort[i], 50, 320 + this.menuOffsetY + 20 + 10 + i * 20, 3);
         }
      }
      else {
         for (int j = 0; j < this.menuItemsFull.length; ++j) {
            graphics.drawImage(ButtonImages.button, 0, 320 + this.menuOffsetY + j * 20, 20);
            if (this.menuIndex == j) {
               graphics.setColor(16777215);
               graphics.fillRect(0, 320 + this.menuOffsetY + this.menuScrollY, 100, 20);
               graphics.drawImage(ButtonImages.buttonSelected, 0, 320 + this.menuOffsetY + this.menuScrollY, 20);
               graphics.drawImage(ButtonImages.dot, 100, 320 + this.menuOffsetY + this.menuScrollY + 10, 3);
            }
            Engine.font.setFrame(1);
            Engine.font.drawAligned(graphics, this.menuItemsFull[j], 50, 320 + this.menuOffsetY + 10 + j * 20, 3);
         }
      }
   }
   
   /**
    * Draws the My Designs edit menu rising from the bottom by sideScrollY. At -80, its four rows
    * fill y 240 to 320, with the highlight at submitScrollY.
    */
   private void drawBottomMenu(final Graphics graphics) {
      graphics.setClip(0, 0, 240, 320);
      for (int i = 0; i < this.editMenuItems.length; ++i) {
         graphics.drawImage(ButtonImages.button, 0, 320 + this.sideScrollY + i * 20, 20);
      }
      graphics.drawImage(ButtonImages.buttonSelected, 0, 320 + this.sideScrollY + this.submitScrollY, 20);
      graphics.drawImage(ButtonImages.dot, 100, 320 + this.sideScrollY + this.submitScrollY + 5, 20);
      for (int j = 0; j < this.editMenuItems.length; ++j) {
         Engine.font.setFrame(1);
         Engine.font.drawAligned(graphics, this.editMenuItems[j], 50, 320 + this.sideScrollY + 10 + j * 20, 3);
      }
   }
   
   /**
    * Draws the header, one 70-pixel row per saved design with its name and face thumbnail, the
    * selection frame at listOffsetA, and the soft-key bar. Rows follow savedNameList order.
    */
   private void drawMyDesigns(final Graphics graphics) {
      graphics.setClip(0, 0, 240, 300);
      graphics.setColor(0);
      graphics.fillRect(0, 0, 240, 15);
      graphics.drawImage(ButtonImages.arrowRight, 10, 7, 6);
      Engine.font.setFrame(0);
      Engine.font.drawAligned(graphics, "MY DESIGNS", 30, 7, 6);
      graphics.setClip(0, 15, 240, 285);
      graphics.setColor(16777215);
      graphics.fillRect(0, 15, 240, 285);
      final int countSavedDesigns = this.countSavedDesigns();
      for (int i = 0; i < countSavedDesigns; ++i) {
         graphics.drawImage(ButtonImages.listItem, 0, 15 + i * 70 + this.listOffsetB, 20);
      }
      if (countSavedDesigns > 0) {
         graphics.setColor(0);
         graphics.drawRect(0, 15 + this.listOffsetA, 234, 68);
         graphics.drawRect(1, 16 + this.listOffsetA, 232, 66);
         graphics.drawRect(2, 17 + this.listOffsetA, 230, 64);
      }
      for (int j = 0; j < countSavedDesigns; ++j) {
         Engine.font.setFrame(1);
         graphics.setColor(6052956);
         graphics.fillRect(235, 15, 5, 285);
         // The scroll thumb appears only for four or more designs and is 285/count pixels tall.
         // With five designs it is 57 pixels, starting at 15 + 57*designIndex.
         if (countSavedDesigns >= 4) {
            final int n = 285 / countSavedDesigns;
            graphics.setColor(12242692);
            graphics.fillRect(235, 15 + n * this.designIndex, 5, n);
         }
         graphics.drawImage(ButtonImages.dot, 2, 54 + j * 70 + this.listOffsetB, 6);
         Engine.font.drawAligned(graphics, (String) savedNameList.elementAt(j), 15, 55 + j * 70 + this.listOffsetB, 6);
         this.drawDesignThumb(graphics, j, 16 + j * 70 + this.listOffsetB, 0);
      }
      graphics.setClip(0, 300, 240, 20);
      graphics.setColor(0);
      Engine.font.setFrame(2);
      graphics.fillRect(0, 300, 240, 20);
      graphics.drawImage(ButtonImages.arrowDown, 0, 308, 20);
      Engine.font.drawAligned(graphics, "Menu(*)", 15, 315, 36);
      Engine.font.drawAligned(graphics, "BACK(#)", 190, 315, 36);
   }
   
   /**
    * Picks the stroke set from the saved designs (source 0) or the vote list (source 1). It draws
    * only the face thumbnail named by row 0, right-aligned 10 pixels from the screen edge, loading
    * that thumbnail first if needed.
    */
   private void drawDesignThumb(final Graphics graphics, final int index, final int y, final int source) {
      if (source == 0) {
         this.currentStrokes = (int[][])this.savedData.elementAt(index);
      }
      else if (source == 1) {
         this.currentStrokes = (int[][])this.voteItems.elementAt(index);
      }
      for (int i = 0; i < this.currentStrokes.length; ++i) {
         if (i == 0) {
            switch (this.currentStrokes[i][0]) {
               case 0: {
                  if (this.smallFace1Image == null) {
                     this.loadSmallFace(0);
                  }
                  graphics.drawImage(this.smallFace1Image, 240 - this.smallFace1Image.getWidth() - 10, y, 20);
                  break;
               }
               case 1: {
                  if (this.smallFace2Image == null) {
                     this.loadSmallFace(1);
                  }
                  graphics.drawImage(this.smallFace2Image, 240 - this.smallFace2Image.getWidth() - 10, y, 20);
                  break;
               }
               case 2: {
                  if (this.smallFace3Image == null) {
                     this.loadSmallFace(2);
                  }
                  graphics.drawImage(this.smallFace3Image, 240 - this.smallFace3Image.getWidth() - 10, y, 20);
                  break;
               }
               case 3: {
                  if (this.smallFace4Image == null) {
                     this.loadSmallFace(3);
                  }
                  graphics.drawImage(this.smallFace4Image, 240 - this.smallFace4Image.getWidth() - 10, y, 20);
                  break;
               }
               case 4: {
                  if (this.smallFace5Image == null) {
                     this.loadSmallFace(4);
                  }
                  graphics.drawImage(this.smallFace5Image, 240 - this.smallFace5Image.getWidth() - 10, y, 20);
                  break;
               }
            }
         }
      }
   }
   
   /**
    * Draws the five vote rows. Row j shows 5 - j full stars and its label, and the row equal to
    * voteScore gets a dot, so row 0 is the five-star vote.
    */
   private void drawVoteBar(final Graphics graphics) {
      graphics.setClip(0, 0, 240, 320);
      for (int i = 0; i < this.voteLabels.length; ++i) {
         graphics.drawImage(ButtonImages.button, 0, 320 + this.voteMenuOffset + 5 + i * 20, 20);
      }
      graphics.drawImage(ButtonImages.buttonSelected, 0, 320 + this.voteMenuOffset + 5 + this.voteSelectOffset, 20);
      for (int j = 0; j < this.voteLabels.length; ++j) {
         if (j != 5) {
            for (int n = 5 - j; n > 0; --n) {
               graphics.drawImage(ButtonImages.starFull, 15 + n * 12, 320 + this.voteMenuOffset + 10 + j * 20, 20);
            }
            if (j == this.voteScore) {
               graphics.drawImage(ButtonImages.dot, 100, 320 + this.voteMenuOffset + 10 + j * 20, 20);
            }
         }
         Engine.font.setFrame(1);
         Engine.font.drawAligned(graphics, this.voteLabels[j], 5, 320 + this.voteMenuOffset + 10 + j * 20, 20);
      }
   }
   
   /**
    * Draws the downloaded designs in 70-pixel rows with thumbnail, name and star rating, then the
    * soft-key bar and the three header tabs. The tab for voteMode is drawn active and carries the
    * marker when showTop is set.
    */
   private void drawVoteList(final Graphics graphics) {
      graphics.setClip(0, 15, 240, 285);
      graphics.setColor(16777215);
      graphics.fillRect(0, 15, 240, 285);
      if (RemoteDataLoader.loaded) {
         int size;
         if ((size = this.voteItems.size()) == 0 && MakeupCanvas.voteMode == 2) {
            Engine.font.setFrame(1);
            Engine.font.drawAligned(graphics, "(NO DATA)", 120, 160, 3);
         }
         for (int i = 0; i < size; ++i) {
            graphics.drawImage(ButtonImages.listItem, 0, 15 + i * 70 + this.voteScrollOffset, 20);
            this.drawDesignThumb(graphics, i, 16 + i * 70 + this.voteScrollOffset, 1);
         }
         if (size > 0 && !this.showTop) {
            graphics.setColor(0);
            graphics.drawRect(0, 15 + this.voteScrollY, 234, 68);
            graphics.drawRect(1, 16 + this.voteScrollY, 232, 66);
            graphics.drawRect(2, 17 + this.voteScrollY, 230, 64);
         }
         for (int j = 0; j < size; ++j) {
            Engine.font.setFrame(1);
            graphics.setColor(6052956);
            graphics.fillRect(235, 15, 5, 285);
            if (size >= 4) {
               final int n = 285 / size;
               graphics.setColor(12242692);
               graphics.fillRect(235, 15 + n * this.voteIndex, 5, n);
            }
            // Entries whose level is 1 get no name or rating; their row image and thumbnail are
            // still drawn above.
            if (RemoteDataLoader.levels[j] != 1) {
               graphics.drawImage(ButtonImages.dot, 10, 54 + j * 70 + this.voteScrollOffset, 6);
               Engine.font.drawAligned(graphics, RemoteDataLoader.names[j], 30, 55 + j * 70 + this.voteScrollOffset, 6);
               if (70 + j * 70 + this.voteScrollOffset > 15) {
                  for (int k = 0; k < 5; ++k) {
                     graphics.drawImage(ButtonImages.starEmpty, 30 + k * 12, 70 + j * 70 + this.voteScrollOffset, 6);
                  }
               }
               final String rating = RemoteDataLoader.ratings[j];
               final int length = rating.length();
               // A one-character rating is a whole number of stars. Longer ratings are read as one
               // digit, a separator and a fraction.
               if (!rating.equals("0")) {
                  if (length == 1) {
                     final int stars = Integer.parseInt(rating);
                     for (int k = 0; k < stars; ++k) {
                        graphics.drawImage(ButtonImages.starFull, 30 + k * 12, 70 + j * 70 + this.voteScrollOffset, 6);
                     }
                  }
                  else if (70 + j * 70 + this.voteScrollOffset > 15) {
                     // whole stars followed by a partial star clipped to the fraction
                     final String whole = rating.substring(0, 1);
                     final String fraction = rating.substring(2);
                     final int wholeStars = Integer.parseInt(whole);
                     final int tenths = Integer.parseInt(fraction);
                     for (int k = 0; k < wholeStars; ++k) {
                        graphics.drawImage(ButtonImages.starFull, 30 + k * 12, 70 + j * 70 + this.voteScrollOffset, 6);
                     }
                     // For "3.5", three full stars are drawn and the clip is 6 pixels (tenths + 1)
                     // wide over the fourth star, so only its left edge shows. The clip is then
                     // restored to the list area.
                     graphics.setClip(30 + wholeStars * 12, 70 + j * 70 + this.voteScrollOffset - 5, tenths + 1, 11);
                     if (70 + j * 70 + this.voteScrollOffset <= 300) {
                        graphics.drawImage(ButtonImages.starFull, 30 + wholeStars * 12, 70 + j * 70 + this.voteScrollOffset, 6);
                     }
                     graphics.setClip(0, 15, 240, 285);
                  }
               }
            }
         }
      }
      graphics.setClip(0, 300, 240, 20);
      graphics.setColor(0);
      Engine.font.setFrame(2);
      graphics.fillRect(0, 300, 240, 40);
      if (MakeupCanvas.voteMode != 2) {
         graphics.fillRect(0, 300, 40, 40);
         graphics.drawImage(ButtonImages.arrowDown, 0, 308, 20);
         Engine.font.drawAligned(graphics, "VOTE(*)", 15, 315, 36);
      }
      graphics.fillRect(220, 300, 40, 20);
      Engine.font.drawAligned(graphics, "BACK(#)", 190, 315, 36);
      graphics.setClip(0, 0, 240, 300);
      graphics.setColor(0);
      graphics.fillRect(0, 0, 240, 15);
      if (MakeupCanvas.voteMode == 2) {
         graphics.drawImage(ButtonImages.myDesignActive, 112, 0, 20);
         if (this.showTop) {
            graphics.drawImage(ButtonImages.selectMarker, 178, 2, 20);
         }
      }
      else {
         graphics.drawImage(ButtonImages.myDesignInactive, 112, 0, 20);
      }
      if (MakeupCanvas.voteMode == 1) {
         graphics.drawImage(ButtonImages.latestActive, 50, 0, 20);
         if (this.showTop) {
            graphics.drawImage(ButtonImages.selectMarker, 102, 2, 20);
         }
      }
      else {
         graphics.drawImage(ButtonImages.latestInactive, 50, 0, 20);
      }
      if (MakeupCanvas.voteMode == 0) {
         graphics.drawImage(ButtonImages.topActive, 0, 0, 20);
         if (this.showTop) {
            graphics.drawImage(ButtonImages.selectMarker, 41, 2, 20);
         }
      }
      else {
         graphics.drawImage(ButtonImages.topInactive, 0, 0, 20);
      }
   }
   
   /**
    * Changes only state fields; paint does the animation and drawing. Each case usually returns
    * after its first matching action, so the order of the checks decides which screen gets the
    * key.
    */
   public final void onKeyPressed(final int keyCode) {
      // While an overlay message is shown, -999 matches no case, so every key is ignored until the
      // message closes itself.
      int key = -999;
      if (!this.showMessage) {
         key = keyCode;
      }
      switch (key) {
         // The # key (character code 35), paired with code -7. If a request flag is set, it is
         // consumed here. When the My Designs list or a loaded vote list is showing, the editor
         // and main menu come back.
         case -7:
         case 35: {
            System.out.println("right MyMenuPage = " + this.pageState);
            if (this.requestPending) {
               if (this.menuVisible) {
                  this.menuOpen = !this.menuOpen;
               }
               if (this.menuOpen) {
                  this.menuOpenFlag = false;
               }
               if (this.screenState == 2 || (this.screenState == 3 && RemoteDataLoader.loaded)) {
                  this.menuVisible = true;
                  this.menuOpen = false;
                  this.menuOpenFlag = false;
                  this.menuOffsetY = 0;
                  this.screenState = 0;
                  this.requestPending = false;
                  this.messageTimer = 0;
               }
               this.requestPending = false;
               return;
            }
            if (this.pageState == 2 && MakeupCanvas.platformMode == 1) {
               return;
            }
            // From the editor, the first # moves to the finished view and takes the brush off the
            // face; menuAction 1 then stops this branch from running again.
            if (this.pageState == 0) {
               if (this.menuAction == 0) {
                  this.menuAction = 1;
                  this.pageState = 2;
                  if (this.brushActive == 1) {
                     this.brushActive = 0;
                  }
                  return;
               }
            }
            else {
               if (this.pageState == 3) {
                  return;
               }
               if (this.pageState == -2 && this.screenState == 0) {
                  if (this.menuAction == 0) {
                     if (this.brushActive == 1) {
                        this.brushActive = 0;
                     }
                     return;
                  }
               }
               else if (this.pageState == 1) {
                  return;
               }
            }
            // In other cases # toggles the submit panel (menuOpen), which closes the main menu. It
            // also leaves My Designs or a loaded vote list for the editor.
            if (this.brushActive == 1) {
               this.brushActive = 0;
            }
            if (this.menuVisible) {
               this.menuOpen = !this.menuOpen;
            }
            if (this.menuOpen) {
               this.menuOpenFlag = false;
            }
            if (this.screenState != 2 && (this.screenState != 3 || !RemoteDataLoader.loaded)) {
               break;
            }
            this.menuVisible = true;
            this.menuOpen = false;
            this.menuOpenFlag = false;
            this.menuOffsetY = 0;
            this.screenState = 0;
            this.requestPending = false;
            this.messageTimer = 0;
            return;
         }
         // The * key (character code 42), paired with code -6. On a loaded vote list other than
         // mode 2 it opens or closes the vote bar and sets requestPending, so the next # goes
         // through the request branch.
         case -6:
         case 42: {
            System.out.println("left MyMenuPage = " + this.pageState);
            if (this.screenState == 3 && !this.scrolling && RemoteDataLoader.loaded && MakeupCanvas.voteMode != 2) {
               this.voteMenuOpen = !this.voteMenuOpen;
               this.requestPending = true;
               return;
            }
            // On model selection, * confirms the current model and opens the editor.
            if (this.pageState == -2 && this.screenState == 0) {
               this.pageState = 0;
               return;
            }
            // * switches the editor to the preview page 3 and back again, using menuAction 2 to
            // know it is inside the preview.
            if (this.pageState == 0) {
               if (this.menuAction == 0) {
                  this.menuAction = 2;
                  this.pageState = 3;
                  if (this.brushActive == 1) {
                     this.brushActive = 0;
                  }
                  return;
               }
            }
            else if (this.pageState == 3) {
               if (this.menuAction == 2) {
                  this.menuAction = 0;
                  this.pageState = 0;
                  return;
               }
            }
            else if (this.pageState == -2 && this.screenState == 0) {
               if (this.menuAction == 0) {
                  if (this.brushActive == 1) {
                     this.brushActive = 0;
                  }
                  return;
               }
            }
            else if (this.pageState == 1) {
               return;
            }
            if (this.brushActive == 1) {
               this.brushActive = 0;
            }
            // Otherwise * toggles the main menu, which closes the submit panel. In platformMode 0
            // it also toggles the edit menu in My Designs and the vote bar when they are showing
            // and not scrolling.
            if (MakeupCanvas.platformMode == 0) {
               if (this.menuVisible) {
                  this.menuOpenFlag = !this.menuOpenFlag;
               }
               if (this.menuOpenFlag) {
                  this.menuOpen = false;
               }
               if (this.screenState == 2 && !this.scrolling) {
                  this.myDesignsMode = !this.myDesignsMode;
               }
               if (this.screenState == 3 && !this.scrolling && RemoteDataLoader.loaded && MakeupCanvas.voteMode != 2) {
                  this.voteMenuOpen = !this.voteMenuOpen;
               }
            }
            else if (MakeupCanvas.platformMode == 1) {
               if (this.menuVisible) {
                  this.menuOpenFlag = !this.menuOpenFlag;
               }
               if (this.menuOpenFlag) {
                  this.menuOpen = false;
               }
            }
            System.out.println("kklkl");
            return;
         }
         // The 5 key, paired with code -5, acts as select. action 1 leaves for game-state page 198
         // after a new makeup; action 2 only plays a sound when the menu is simply closed.
         case -5:
         case 53: {
            int action = 0;
            if (this.menuVisible && this.menuOpenFlag) {
               // Rows follow menuItemsFull. In platformMode 1 the short list puts CLOSE MENU at
               // row 2 and EXIT at row 3, which is why rows 2 and 3 check platformMode first.
               switch (this.menuIndex) {
                  case 0: {
                     if (this.menuVisible) {
                        this.menuOpenFlag = !this.menuOpenFlag;
                     }
                     if (this.menuOpenFlag) {
                        this.menuOpen = false;
                     }
                     action = 2;
                     this.menuOpenFlag = false;
                     break;
                  }
                  case 1: {
                     this.designName = "";
                     this.nameExists = false;
                     this.isEdit = false;
                     this.submitted = false;
                     this.initFace(1);
                     action = 1;
                     this.menuAction = 0;
                     this.menuOpenFlag = false;
                     break;
                  }
                  case 2: {
                     if (MakeupCanvas.platformMode == 0) {
                        // MY MAKEUP rebuilds the three parallel lists from the record store and
                        // opens the list with the first design selected. With no designs it shows
                        // the "NO DESIGN" message instead.
                        if (this.countSavedDesigns() > 0) {
                           savedNameList.removeAllElements();
                           this.savedData.removeAllElements();
                           this.savedNames.removeAllElements();
                           this.loadSavedDesigns();
                           this.screenState = 2;
                           this.myDesignsMode = false;
                           this.designIndex = 0;
                           this.sideScrollY = 0;
                           this.listOffsetA = 0;
                           this.listOffsetB = 0;
                           this.menuOpen = false;
                           this.menuOpenFlag = false;
                           this.isEdit = false;
                           break;
                        }
                        if (this.countSavedDesigns() == 0) {
                           this.showMessage = true;
                           this.nameExists = false;
                           this.noDesigns = true;
                           break;
                        }
                        this.menuOffsetY = 0;
                        this.sidePanelY = 0;
                        break;
                     }
                     if (this.menuVisible) {
                        this.menuOpenFlag = !this.menuOpenFlag;
                     }
                     if (this.menuOpenFlag) {
                        this.menuOpen = false;
                     }
                     action = 2;
                     this.menuOpenFlag = false;
                     break;
                  }
                  // POPULAR MAKEUP starts a top-list download; drawOverlayMessages switches to the
                  // vote list once it has loaded and connected is true.
                  case 3: {
                     if (MakeupCanvas.platformMode == 0) {
                        new RemoteDataLoader("http://scores.example/rdscore/getscore.asp");
                        this.requestPending = true;
                        this.showMessage = true;
                        this.nameExists = false;
                        MakeupCanvas.voteMode = 0;
                        break;
                     }
                     this.screenState = 5;
                     break;
                  }
                  case 4: {
                     if (MakeupCanvas.platformMode == 0) {
                        this.sendPending = true;
                        break;
                     }
                     this.screenState = 5;
                     break;
                  }
                  case 5: {
                     if (this.menuVisible) {
                        this.menuOpenFlag = !this.menuOpenFlag;
                     }
                     if (this.menuOpenFlag) {
                        this.menuOpen = false;
                     }
                     action = 2;
                     this.menuOpenFlag = false;
                     break;
                  }
                  case 6: {
                     this.screenState = 5;
                     break;
                  }
                  default: {
                     this.screenState = 0;
                     break;
                  }
               }
            }
            // The submit panel rows are 0 name input, 1 submit, 2 save to folder and 3 close.
            if (this.menuVisible && this.menuOpen) {
               switch (this.submitIndex) {
                  case 0: {
                     new NameInputForm();
                     break;
                  }
                  case 1: {
                     this.submitted = false;
                     // SUBMIT first saves the design, then opens the submit form with its text
                     // form; an empty name shows the enter-a-name message.
                     if (this.designName != null && !this.designName.equals("")) {
                        this.saveDesign();
                        Engine.instance.submitForm = new SubmitScoreForm();
                        Engine.instance.submitForm.data = null;
                        Engine.instance.submitForm.data = this.designData;
                        System.out.println("iData = " + this.designData);
                        this.submitName = this.designName;
                        Engine.display.setCurrent(Engine.instance.submitForm);
                        break;
                     }
                     this.showMessage = true;
                     this.nameMissing = true;
                     break;
                  }
                  // SAVE TO FOLDER only prepares the save; drawOverlayMessages calls saveDesign
                  // after its 25-frame saving animation. If the name matches a saved design and
                  // nothing is being edited or submitted, the matching slot becomes editId so that
                  // save overwrites it.
                  case 2: {
                     String str = "";
                     this.saveAgain = false;
                     if (this.designName != null && !this.designName.equals("")) {
                        this.nameExists = false;
                        if (savedNameList.size() != 0) {
                           final Enumeration elements = savedNameList.elements();
                           while (elements.hasMoreElements()) {
                              str = (String) elements.nextElement();
                              this.showMessage = true;
                              System.out.println("name=" + str);
                              if (str.equals(this.designName)) {
                                 this.nameExists = true;
                                 break;
                              }
                           }
                        }
                        if (!this.nameExists) {
                           this.showMessage = true;
                           this.submitted = false;
                           this.isEdit = false;
                           System.out.println("designName=" + this.designName);
                        }
                        else {
                           System.out.println(":::>issub=" + this.submitted);
                           if (!this.isEdit && !this.submitted) {
                              final int indexOf = savedNameList.indexOf(str);
                              // The name's position in savedNameList gives its slot through
                              // savedInfoIndex of Engine.design, because loadSavedDesigns fills
                              // the list in that order.
                              this.editId = Engine.design.savedInfoIndex[indexOf];
                              this.saveAgain = true;
                           }
                           else {
                              this.showMessage = true;
                              System.out.println("edit saved");
                           }
                        }
                        this.nameMissing = false;
                        break;
                     }
                     this.showMessage = true;
                     this.nameMissing = true;
                     break;
                  }
                  case 3: {
                     this.menuOpen = false;
                     break;
                  }
               }
            }
            // Edit menu actions on the selected design: 0 edit, 1 submit, 2 delete, 3 close.
            if (!this.menuVisible && this.screenState == 2 && this.myDesignsMode) {
               if (this.editIndex == 0 && this.countSavedDesigns() > 0) {
                  System.out.println("edit....");
                  final String designName = (String) savedNameList.elementAt(this.designIndex);
                  this.designName = designName;
                  this.isEdit = true;
                  this.menuAction = 0;
                  this.editId = ((Integer) this.savedNames.elementAt(this.designIndex)).intValue();
                  System.out.println("editID=" + this.editId);
                  System.out.println("name=" + designName);
                  // Editing switches to pageState -3, where paintPhase runs the applyPhase steps
                  // frame by frame starting from loadingTimer 0.
                  this.pageState = -3;
                  this.loadingTimer = 0;
                  this.menuVisible = true;
                  this.screenState = 0;
               }
               // Submitting reloads the lists so index designIndex is current, then builds the
               // submit text straight from the stored strokes and also hands those strokes to
               // MainEngine.grid.
               if (this.editIndex == 1 && this.countSavedDesigns() > 0) {
                  Engine.instance.submitForm = new SubmitScoreForm();
                  this.designData = new StringBuffer("");
                  savedNameList.removeAllElements();
                  this.savedData.removeAllElements();
                  this.savedNames.removeAllElements();
                  this.loadSavedDesigns();
                  this.designData = SubmitScoreForm.buildScoreString((int[][])this.savedData.elementAt(this.designIndex));
                  MainEngine.grid = (int[][])this.savedData.elementAt(this.designIndex);
                  this.submitName = (String) savedNameList.elementAt(this.designIndex);
                  Engine.instance.submitForm.data = null;
                  Engine.instance.submitForm.data = this.designData;
                  System.out.println("iData====" + Engine.instance.submitForm.data);
                  System.out.println("MainEngine.data=" + MainEngine.grid);
                  System.out.println("submitDesignName=" + this.submitName);
                  Engine.display.setCurrent(Engine.instance.submitForm);
               }
               // Deleting removes the entry from all three lists, empties its slot and renumbers
               // the remaining ranks to 1..count before storing them, then blanks the stored name.
               if (this.editIndex == 2 && this.countSavedDesigns() > 0) {
                  this.savedData.removeElementAt(this.designIndex);
                  savedNameList.removeElementAt(this.designIndex);
                  final int intValue = ((Integer) this.savedNames.elementAt(this.designIndex)).intValue();
                  final int countSavedDesigns = this.countSavedDesigns();
                  this.savedSlots[intValue] = 0;
                  System.out.print("savedInfo0=");
                  for (int i = 0; i < this.savedSlots.length; ++i) {
                     System.out.print(String.valueOf(this.savedSlots[i]) + ",");
                  }
                  this.savedSlots = rankSlots(this.savedSlots);
                  System.out.print("savedInfo1=");
                  for (int j = 0; j < this.savedSlots.length; ++j) {
                     System.out.print(String.valueOf(this.savedSlots[j]) + ",");
                  }
                  SubmitScoreForm.saveSlots(this.savedSlots);
                  SubmitScoreForm.saveDesignName("", intValue);
                  System.out.println("deleteIndx=" + intValue);
                  this.savedNames.removeElementAt(this.designIndex);
                  // When the last row is deleted the selection moves up one row. With three
                  // designs and designIndex 2, it becomes 1 and listOffsetA drops by 70 so the
                  // frame follows.
                  if (countSavedDesigns > 1 && this.designIndex == countSavedDesigns - 1) {
                     this.designIndex = this.countSavedDesigns() - 1;
                     if (countSavedDesigns > 4) {
                        this.listOffsetB += 70;
                     }
                     else {
                        this.listOffsetA -= 70;
                     }
                  }
               }
               if (this.editIndex == 3 && this.countSavedDesigns() > 0) {
                  this.myDesignsMode = false;
               }
            }
            // Bar row voteChoice gives the score 5 - voteChoice; row 2, for example, sends 3 and
            // marks row 2 with the dot.
            if (!this.menuVisible && this.screenState == 3 && this.voteMenuOpen) {
               switch (this.voteChoice) {
                  case 0: {
                     this.voteResult = 5;
                     this.voteScore = 0;
                     this.submitVote();
                     break;
                  }
                  case 1: {
                     this.voteResult = 4;
                     this.voteScore = 1;
                     this.submitVote();
                     break;
                  }
                  case 2: {
                     this.voteResult = 3;
                     this.voteScore = 2;
                     this.submitVote();
                     break;
                  }
                  case 3: {
                     this.voteResult = 2;
                     this.voteScore = 3;
                     this.submitVote();
                     break;
                  }
                  case 4: {
                     this.voteResult = 1;
                     this.voteScore = 4;
                     this.submitVote();
                     break;
                  }
               }
            }
            if (action == 1) {
               SoundPlayer.play();
               Engine.gameState.select(198);
               Engine.gameState.page = 198;
               this.nextState = 0;
               GameCanvas.switchScreen(Engine.gameState, false, true, false);
               return;
            }
            if (action == 2) {
               if (!Engine.gameState.muted) {
                  SoundPlayer.play();
               }
               return;
            }
            if (this.pageState == -1) {
               this.pageState = 0;
               return;
            }
            // In the kit, select on the undo row (brushIndex -2) clears every stroke of the
            // current kind. Otherwise the first select puts the brush at its start point and
            // returns to the editor; later selects just return to the editor.
            if (this.pageState == 1) {
               if (this.brushMode && this.brushIndex == -2) {
                  switch (this.makeupType) {
                     case 0: {
                        this.eyeshadowStrokes.removeAllElements();
                        return;
                     }
                     case 1: {
                        this.blushStrokes.removeAllElements();
                        return;
                     }
                     case 2: {
                        this.lipstickStrokes.removeAllElements();
                        return;
                     }
                     case 3: {
                        this.eyelinerStrokes.removeAllElements();
                        return;
                     }
                     case 4: {
                        this.mascaraStrokes.removeAllElements();
                        break;
                     }
                  }
                  return;
               }
               if (this.brushStep == 0) {
                  this.resetBrush();
                  this.pageState = 0;
                  this.brushStep = 1;
                  this.brushMode = false;
                  return;
               }
               if (this.brushStep == 1) {
                  this.pageState = 0;
                  return;
               }
               break;
            }
            // With the brush on the face, select toggles laying strokes on and off.
            if (this.pageState == 0 && this.brushIndex != -1 && this.brushActive == 1) {
               if (this.applyingMakeup == 1) {
                  this.applyingMakeup = 0;
                  return;
               }
               if (this.applyingMakeup == 0) {
                  this.applyingMakeup = 1;
                  return;
               }
            }
            break;
         }
         // The 6 key (code 54), paired with -4, means right. On a loaded vote list it cycles
         // voteMode 0→1→2→0 and downloads the new list.
         case -4:
         case 54: {
            if (this.menuVisible && this.menuOpen && key == 54) {
               switch (this.submitIndex) {
                  case 0: {
                     new NameInputForm();
                     break;
                  }
                  default: {
                     break;
                  }
               }
            }
            if (!this.menuVisible && !this.voteMenuOpen && this.screenState == 3 && RemoteDataLoader.loaded) {
               MakeupCanvas.voteMode = ((MakeupCanvas.voteMode < 2) ? (MakeupCanvas.voteMode + 1) : 0);
               this.fetchScores();
            }
            // On model selection it moves to the next model, up to 4, and reloads the face images.
            if (this.pageState == -2) {
               if (this.faceIndex + 1 <= 4) {
                  ++this.faceIndex;
                  this.loadFace();
                  return;
               }
               break;
            }
            // In the kit, on the tab row it moves to the next makeup kind, wrapping after 4. On a
            // colour it moves to the next colour, wrapping at the palette size.
            if (this.pageState == 1) {
               if (this.brushMode) {
                  if (this.brushIndex == -1) {
                     this.makeupType = (this.makeupType + 1) % 5;
                     this.resetBrush();
                     return;
                  }
                  switch (this.makeupType) {
                     case 0: {
                        this.brushIndex = (this.brushIndex + 1) % 14;
                        return;
                     }
                     case 1: {
                        this.brushIndex = (this.brushIndex + 1) % 8;
                        return;
                     }
                     case 2: {
                        this.brushIndex = (this.brushIndex + 1) % 16;
                        return;
                     }
                     case 3: {
                        this.brushIndex = (this.brushIndex + 1) % 5;
                        return;
                     }
                     case 4: {
                        this.brushIndex = (this.brushIndex + 1) % 3;
                        break;
                     }
                  }
                  return;
               }
               break;
            }
            // Otherwise, with the brush on the face, the brush moves right 2 pixels per frame
            // until the key is released.
            if (this.pageState == 0 && this.brushActive == 1) {
               this.pendingDirection = 4;
               return;
            }
            break;
         }
         // The 4 key (code 52), paired with -3, means left and mirrors the right-key handling,
         // wrapping backward, for example lipstick 0 to 15 and kind 0 to 4.
         case -3:
         case 52: {
            if (this.menuVisible && this.menuOpen && key == 52) {
               switch (this.submitIndex) {
                  case 0: {
                     new NameInputForm();
                     break;
                  }
                  default: {
                     break;
                  }
               }
            }
            if (!this.menuVisible && !this.voteMenuOpen && this.screenState == 3 && RemoteDataLoader.loaded) {
               MakeupCanvas.voteMode = ((MakeupCanvas.voteMode > 0) ? (MakeupCanvas.voteMode - 1) : 2);
               this.fetchScores();
            }
            if (this.pageState == -2) {
               if (this.faceIndex - 1 >= 0) {
                  --this.faceIndex;
                  this.loadFace();
                  return;
               }
               break;
            }
            if (this.pageState == 1) {
               if (this.brushMode) {
                  if (this.brushIndex == -1) {
                     this.makeupType = ((this.makeupType - 1 < 0) ? 4 : (this.makeupType - 1));
                     this.resetBrush();
                     return;
                  }
                  switch (this.makeupType) {
                     case 0: {
                        this.brushIndex = ((this.brushIndex - 1 < 0) ? 13 : (this.brushIndex - 1));
                        return;
                     }
                     case 1: {
                        this.brushIndex = ((this.brushIndex - 1 < 0) ? 7 : (this.brushIndex - 1));
                        return;
                     }
                     case 2: {
                        this.brushIndex = ((this.brushIndex - 1 < 0) ? 15 : (this.brushIndex - 1));
                        return;
                     }
                     case 3: {
                        this.brushIndex = ((this.brushIndex - 1 < 0) ? 4 : (this.brushIndex - 1));
                        return;
                     }
                     case 4: {
                        this.brushIndex = ((this.brushIndex - 1 < 0) ? 2 : (this.brushIndex - 1));
                        break;
                     }
                  }
                  return;
               }
               break;
            }
            if (this.pageState == 0 && this.brushActive == 1) {
               this.pendingDirection = 3;
               return;
            }
            break;
         }
         // The 8 key (code 56), paired with -2, means down. Every open list moves its index one
         // step, clamped at its last row, and starts the matching paint animation.
         case -2:
         case 56: {
            if (!this.menuVisible && this.screenState == 2 && !this.scrolling && this.myDesignsMode) {
               this.editIndex = ((this.editIndex < this.editMenuItems.length - 1) ? (this.editIndex + 1) : this.editIndex);
               this.scrollSpeed = 10;
            }
            if (!this.menuVisible && this.screenState == 3 && !this.scrolling && this.voteMenuOpen) {
               this.voteChoice = ((this.voteChoice < this.voteLabels.length - 1) ? (this.voteChoice + 1) : this.voteChoice);
               this.scrollSpeed = 10;
            }
            if (this.menuOpenFlag && !this.scrolling) {
               if (MakeupCanvas.platformMode == 0) {
                  this.menuIndex = ((this.menuIndex < this.menuItemsFull.length - 1) ? (this.menuIndex + 1) : this.menuIndex);
               }
               else {
                  this.menuIndex = ((this.menuIndex < this.menuItemsShort.length - 1) ? (this.menuIndex + 1) : this.menuIndex);
               }
               this.scrollSpeed = 10;
            }
            if (this.menuOpen && !this.scrolling) {
               this.submitIndex = ((this.submitIndex < 3) ? (this.submitIndex + 1) : this.submitIndex);
               this.scrollSpeed = 10;
            }
            if (this.menuVisible && !this.menuOpenFlag && !this.menuOpen) {
               if (!this.touchMode) {
                  this.cursorMode = 1;
               }
               else if (this.scrollPending) {
                  this.touchStart = 0;
                  this.scrollPending = false;
               }
            }
            if (this.screenState == 2 && !this.myDesignsMode && !this.scrolling) {
               this.designIndex = ((this.designIndex < this.countSavedDesigns() - 1) ? (this.designIndex + 1) : this.designIndex);
               this.scrollSpeed = 14;
            }
            if (this.screenState == 3 && !this.voteMenuOpen && !this.scrolling && RemoteDataLoader.loaded) {
               this.voteIndex = ((this.voteIndex < this.voteItems.size() - 1) ? (this.voteIndex + 1) : this.voteIndex);
               this.scrollSpeed = 14;
               // Down from the header tab marker returns to the first vote item.
               if (this.showTop) {
                  this.voteIndex = 0;
                  this.showTop = false;
               }
            }
            // In the kit, down moves from the tab row to the first colour, then from a colour to
            // the undo row while remembering the colour.
            if (this.pageState == 1 && this.brushMode) {
               if (this.brushIndex == -1) {
                  this.brushIndex = 0;
               }
               else {
                  this.brushIndexSaved = this.brushIndex;
                  this.brushIndex = -2;
               }
            }
            else if (this.pageState == 0 && this.brushActive == 1) {
               this.pendingDirection = 2;
            }
            System.out.println("myDesignIndex = " + this.designIndex);
            return;
         }
         // The 2 key (code 50), paired with -1, means up and mirrors the down-key handling. Up on
         // the first vote item moves the highlight to the header tab marker.
         case -1:
         case 50: {
            if (this.menuVisible && this.menuOpen && key == 50) {
               switch (this.submitIndex) {
                  case 0: {
                     new NameInputForm();
                     break;
                  }
                  default: {
                     break;
                  }
               }
            }
            if (!this.menuVisible && this.screenState == 2 && !this.scrolling && this.myDesignsMode) {
               this.editIndex = ((this.editIndex > 0) ? (this.editIndex - 1) : 0);
               this.scrollSpeed = -10;
            }
            if (!this.menuVisible && this.screenState == 3 && !this.scrolling && this.voteMenuOpen) {
               this.voteChoice = ((this.voteChoice > 0) ? (this.voteChoice - 1) : 0);
               this.scrollSpeed = -10;
            }
            if (this.menuOpenFlag && !this.scrolling) {
               this.menuIndex = ((this.menuIndex > 0) ? (this.menuIndex - 1) : 0);
               this.scrollSpeed = -10;
            }
            if (this.menuOpen && !this.scrolling) {
               this.submitIndex = ((this.submitIndex > 0) ? (this.submitIndex - 1) : 0);
               this.scrollSpeed = -10;
            }
            if (this.menuVisible && !this.menuOpenFlag && !this.menuOpen) {
               if (!this.touchMode) {
                  this.cursorMode = 1;
               }
               else if (this.touchStart == 0) {
                  this.scrollPending = true;
               }
            }
            if (this.screenState == 2 && !this.myDesignsMode && !this.scrolling) {
               this.designIndex = ((this.designIndex > 0) ? (this.designIndex - 1) : 0);
               this.scrollSpeed = -14;
            }
            if (this.screenState == 3 && !this.voteMenuOpen && !this.scrolling && RemoteDataLoader.loaded) {
               if (this.voteIndex == 0) {
                  System.out.println("showtop ");
                  this.showTop = true;
               }
               this.voteIndex = ((this.voteIndex > 0) ? (this.voteIndex - 1) : 0);
               this.scrollSpeed = -14;
            }
            // In the kit, up from the undo row restores the remembered colour, and up from a
            // colour goes back to the tab row.
            if (this.pageState == 1 && this.brushMode) {
               if (this.brushIndex == -2) {
                  this.brushIndex = this.brushIndexSaved;
               }
               else {
                  this.brushIndex = -1;
               }
            }
            else if (this.pageState == 0 && this.brushActive == 1) {
               this.pendingDirection = 1;
            }
            System.out.println("myDesignIndex = " + this.designIndex);
            return;
         }
         // The 0 key opens or closes the makeup kit, except in the finished and preview views.
         // Opening selects the first kind with the tab row highlighted and places the brush at its
         // start point.
         case 48: {
            if (this.applyingMakeup == 1) {
               this.applyingMakeup = 0;
            }
            if (this.pageState != 3 && this.pageState != 2) {
               this.menuOpenFlag = false;
               this.menuOpen = false;
               if (this.menuVisible && !this.menuOpen && !this.menuOpenFlag) {
                  this.touchMode = !this.touchMode;
               }
               if (this.pageState != -1 && this.pageState != -2) {
                  this.brushMode = !this.brushMode;
                  if (this.brushMode) {
                     this.pageState = 1;
                     this.makeupType = 0;
                     this.brushIndex = -1;
                     this.resetBrush();
                     return;
                  }
                  System.out.println("MyMenuPage =" + this.pageState);
                  // When the kit closes with the brush on the face, pageState 0 reopens the kit
                  // with colour 0 selected, while pageState 1 returns to the editor with the brush
                  // put away.
                  if (this.brushActive == 1) {
                     if (this.pageState == 1) {
                        this.pageState = 0;
                        this.brushActive = 0;
                        this.brushStep = 0;
                        this.brushMode = false;
                        return;
                     }
                     this.pageState = 1;
                     this.makeupType = 0;
                     this.brushIndex = 0;
                     this.resetBrush();
                     this.brushMode = true;
                     return;
                  }
                  this.pageState = 0;
                  this.brushActive = 0;
                  this.brushStep = 0;
                  System.out.println("shaowb222222");
                  return;
               }
               break;
            }
            return;
         }
         // The 1 key jumps the vote list to voteMode 0, and with the brush on the face it moves
         // up-left. The 3 and 7 keys below do the same for mode 1 and up-right, and mode 2 and
         // down-left.
         case 49: {
            if (!this.menuVisible && !this.voteMenuOpen && this.screenState == 3 && RemoteDataLoader.loaded) {
               MakeupCanvas.voteMode = 0;
               this.fetchScores();
            }
            if (this.pageState == 0 && this.brushActive == 1) {
               this.pendingDirection = 5;
               return;
            }
            break;
         }
         case 51: {
            if (!this.menuVisible && !this.voteMenuOpen && this.screenState == 3 && RemoteDataLoader.loaded) {
               MakeupCanvas.voteMode = 1;
               this.fetchScores();
            }
            if (this.pageState == 0 && this.brushActive == 1) {
               this.pendingDirection = 6;
               return;
            }
            break;
         }
         case 55: {
            if (!this.menuVisible && !this.voteMenuOpen && this.screenState == 3 && RemoteDataLoader.loaded) {
               MakeupCanvas.voteMode = 2;
               this.fetchScores();
            }
            if (this.pageState == 0 && this.brushActive == 1) {
               this.pendingDirection = 7;
               return;
            }
            break;
         }
         // The 9 key moves the brush down-right; it does not change voteMode.
         case 57: {
            if (this.pageState == 0 && this.brushActive == 1) {
               this.pendingDirection = 8;
               return;
            }
            if (this.menuVisible && this.menuOpen) {
               switch (this.submitIndex) {
                  case 0: {
                     new NameInputForm();
                     break;
                  }
                  default: {
                     break;
                  }
               }
            }
            break;
         }
      }
   }
   
   /**
    * Moves the cursor on key release when no menu is open and touchMode is off, then stops any
    * brush movement.
    */
   public final void onKeyReleased(final int keyCode) {
      switch (keyCode) {
         case -4:
         case 54: {
            if (this.menuVisible && !this.menuOpen && !this.menuOpenFlag) {
               if (this.cursorMode != 10 && !this.touchMode) {
                  this.cursorX = ((this.cursorX < 59) ? (this.cursorX + 1) : this.cursorX);
               }
               this.cursorMode = 0;
            }
            break;
         }
         case -3:
         case 52: {
            if (this.menuVisible && !this.menuOpen && !this.menuOpenFlag) {
               if (this.cursorMode != 10 && !this.touchMode) {
                  this.cursorX = ((this.cursorX > 0) ? (this.cursorX - 1) : 0);
                  break;
               }
               this.cursorMode = 0;
            }
            break;
         }
         case -2:
         case 56: {
            if (this.menuVisible && !this.menuOpen && !this.menuOpenFlag) {
               if (this.cursorMode != 10 && !this.touchMode) {
                  // Down alternates between even and odd columns, stepping down a row every second
                  // release. From cursorX 4 it goes to 5; from 5 it goes back to 4 and cursorY
                  // grows by 1, up to 25.
                  if ((this.cursorX + 1) % 2 != 0) {
                     ++this.cursorX;
                  }
                  else {
                     --this.cursorX;
                     this.cursorY = ((this.cursorY < 25) ? (this.cursorY + 1) : this.cursorY);
                  }
               }
               this.cursorMode = 0;
            }
            break;
         }
         case -1:
         case 50: {
            if (this.menuVisible && !this.menuOpen && !this.menuOpenFlag) {
               if (this.cursorMode != 10 && !this.touchMode) {
                  if ((this.cursorX + 1) % 2 != 0) {
                     ++this.cursorX;
                     this.cursorY = ((this.cursorY > 0) ? (this.cursorY - 1) : 0);
                  }
                  else {
                     --this.cursorX;
                  }
               }
               this.cursorMode = 0;
            }
            break;
         }
      }
      // Clearing pendingDirection on every release makes the brush move only while a key is held.
      if (this.pendingDirection != 0) {
         this.pendingDirection = 0;
      }
   }
   
   /**
    * Claims the first empty slot by giving it the highest rank plus one, so it becomes the newest
    * design, and returns its index or -1 when all ten are used. With slots {2,0,1,…} it returns 1
    * and stores 3 there.
    */
   private int findFreeSlot() {
      final int n = maxValue(this.savedSlots) + 1;
      for (int i = 0; i < this.savedSlots.length; ++i) {
         if (this.savedSlots[i] == 0) {
            this.savedSlots[i] = n;
            return i;
         }
      }
      return -1;
   }
   
   /**
    * Returns the largest entry, or 0 when all entries are 0, and throws on a null or empty array.
    */
   private static int maxValue(final int[] array) {
      int n = -1;
      if (array != null && array.length != 0) {
         for (int i = 0; i < array.length; ++i) {
            if (array[i] > n) {
               n = array[i];
            }
         }
         return n;
      }
      throw new IllegalArgumentException();
   }
   
   // Renumbers the non-empty slots so that their ranks run from 1 upwards without gaps
   private static int[] rankSlots(final int[] slots) {
      // For slots {5,0,2,7,0,…} the ranks 5, 2 and 7 sort to slots 3, 0, 2, which are rewritten as
      // 3, 2 and 1, giving {2,0,1,3,0,…}. Only the first count entries of order are used.
      int count = 0;
      final int[] order = new int[10];
      final int[] ranks = new int[10];
      for (int i = 0; i < slots.length; ++i) {
         if (slots[i] != 0) {
            ranks[count] = slots[i];
            order[count] = i;
            ++count;
         }
      }
      for (int j = 1; j < ranks.length; ++j) {
         for (int k = 0; k < ranks.length - 1; ++k) {
            if (ranks[j] > ranks[k]) {
               final int rank = ranks[j];
               ranks[j] = ranks[k];
               ranks[k] = rank;
               final int slot = order[j];
               order[j] = order[k];
               order[k] = slot;
            }
         }
      }
      for (int l = 0; l < count; ++l) {
         slots[order[l]] = count - l;
      }
      return slots;
   }
   
   // Returns the slot indices ordered by descending slot value
   private static int[] sortedIndex(final int[] slots) {
      // Sorts all ten values, zeros included, with the same swap loop as rankSlots. Slots
      // {1,0,2,0,…} give {2,0,1,3,…}, so slot 2 (rank 2) is loaded first and slot 0 second.
      final int[] order = new int[slots.length];
      final int[] ranks = new int[10];
      for (int i = 0; i < slots.length; ++i) {
         ranks[i] = slots[i];
         order[i] = i;
      }
      for (int j = 1; j < ranks.length; ++j) {
         for (int k = 0; k < ranks.length - 1; ++k) {
            if (ranks[j] > ranks[k]) {
               final int rank = ranks[j];
               ranks[j] = ranks[k];
               ranks[k] = rank;
               final int slot = order[j];
               order[j] = order[k];
               order[k] = slot;
            }
         }
      }
      return order;
   }
   
   /**
    * Resets the name and save flags and empties the editor, returning it to model selection.
    */
   public final void clearMakeup() {
      this.designName = "";
      this.nameExists = false;
      this.isEdit = false;
      this.submitted = false;
      this.initFace(1);
   }
   
   public final int countSavedDesigns() {
      int n = 0;
      for (int i = 0; i < this.savedSlots.length; ++i) {
         if (this.savedSlots[i] != 0) {
            ++n;
         }
      }
      return n;
   }
   
   /**
    * Chooses the target slot. Editing, a previous submit or an overwrite reuse editId; a new
    * design takes a free slot. It then stores the name, the stroke data and the slot ranks. When
    * all slots are full only designData is built, so the design can still be submitted.
    */
   public final void saveDesign() {
      int freeSlot;
      System.out.println("isEdit=" + this.isEdit);
      System.out.println("issub=" + this.submitted);
      System.out.println("isSaveagain=" + this.saveAgain);
      if (this.isEdit) {
         freeSlot = this.editId;
         System.out.println("editID1=" + this.editId);
      }
      else if (this.submitted) {
         freeSlot = this.editId;
         System.out.println("editID2=" + this.editId);
      }
      else if (this.saveAgain) {
         freeSlot = this.editId;
         System.out.println("editID3=" + this.editId);
      }
      else {
         freeSlot = this.findFreeSlot();
      }
      System.out.println("saveID=" + freeSlot);
      if (freeSlot == -1) { // all ten slots are used: the design is only submitted
         this.designData = SubmitScoreForm.buildSubmitData(this.faceIndex, this.eyeshadowStrokes, this.blushStrokes, this.lipstickStrokes, this.eyelinerStrokes, this.mascaraStrokes);
         return;
      }
      SubmitScoreForm.saveDesignName(this.designName, freeSlot);
      try {
         this.designData = SubmitScoreForm.buildSubmitData(this.faceIndex, this.eyeshadowStrokes, this.blushStrokes, this.lipstickStrokes, this.eyelinerStrokes, this.mascaraStrokes);
         final byte[] bytes = SubmitScoreForm.toUtf8Bytes(this.designData);
         SubmitScoreForm.saveRecord(bytes, freeSlot);
         System.out.println("save ok....ID = " + freeSlot);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
      if (this.savedSlots != null) {
         System.out.println("savedInfo != null");
         SubmitScoreForm.saveSlots(this.savedSlots);
      }
      else {
         System.out.println("savedInfo = null");
      }
      // Only savedNameList is extended here; savedData and savedNames are rebuilt by
      // loadSavedDesigns the next time My Designs opens.
      savedNameList.addElement(this.designName);
      for (int i = 0; i < this.savedSlots.length; ++i) {
         System.out.print(String.valueOf(this.savedSlots[i]) + ",");
      }
      if (this.savedInfoIndex == null) {
         this.savedInfoIndex = sortedIndex(this.savedSlots);
         System.out.println("saveInfo == null");
      }
      for (int j = 0; j < this.savedInfoIndex.length; ++j) {
         System.out.print(String.valueOf(this.savedInfoIndex[j]) + ",");
      }
   }
   
   /**
    * Starts the download for the current voteMode and sets the flags that make drawOverlayMessages
    * show progress, then switch to the vote list when it finishes. Mode 2 adds the player query
    * from SubmitScoreForm.
    */
   private void fetchScores() {
      switch (MakeupCanvas.voteMode) {
         case 0: {
            new RemoteDataLoader("http://scores.example/rdscore/getscore.asp");
            this.requestPending = true;
            this.showMessage = true;
            break;
         }
         case 1: {
            new RemoteDataLoader("http://scores.example/rdscore/getnew.asp");
            this.requestPending = true;
            this.showMessage = true;
            break;
         }
         case 2: {
            System.out.println("url=http://scores.example/rdscore/getall.asp?name=" + Engine.playerName + "&email=" + Engine.playerEmail);
            new RemoteDataLoader("http://scores.example/rdscore/getall.asp?" + SubmitScoreForm.playerQuery());
            this.requestPending = true;
            this.showMessage = true;
            break;
         }
      }
      System.out.println("downll....");
   }
   
   /**
    * Sends the chosen score (1 to 5) for the selected item's id, closes the vote bar and downloads
    * the current list again, so the shown ratings include the new vote.
    */
   private void submitVote() {
      this.requestPending = true;
      this.showMessage = true;
      this.voteSubmitting = true;
      new HttpPinger("http://scores.example/rdscore/dovote.asp?id=" + RemoteDataLoader.ids[this.voteIndex] + "&score=" + this.voteResult);
      this.voteMenuOpen = false;
      System.out.println("ID=" + RemoteDataLoader.ids[this.voteIndex]);
      switch (MakeupCanvas.voteMode) {
         case 0: {
            new RemoteDataLoader("http://scores.example/rdscore/getscore.asp");
            this.requestPending = true;
            this.showMessage = true;
            break;
         }
         case 1: {
            new RemoteDataLoader("http://scores.example/rdscore/getnew.asp");
            this.requestPending = true;
            this.showMessage = true;
            break;
         }
         case 2: {
            System.out.println("url=http://scores.example/rdscore/getall.asp?name=" + Engine.playerName + "&email=" + Engine.playerEmail);
            new RemoteDataLoader("http://scores.example/rdscore/getall.asp?" + SubmitScoreForm.playerQuery());
            break;
         }
      }
   }
   
   /**
    * Draws the current editor view into a new 240x320 image through paintPhase, so the send
    * preview shows exactly what the screen shows.
    */
   private Image renderOffscreen() {
      final Image image = Image.createImage(240, 320);
      this.offscreenGraphics = image.getGraphics();
      this.paintPhase(this.offscreenGraphics);
      return image;
   }
   
   private void paintPhase(final Graphics graphics) {
      // In the loading state a frame draws only the loading text with 0 to 3 dots (loadingTimer 6
      // gives 2 dots) and runs one applyPhase step, then returns before any strokes or panels.
      switch (this.pageState) {
         case -3: {
            ++this.loadingTimer;
            graphics.setColor(0);
            graphics.fillRect(0, 0, 240, 320);
            Engine.font.setFrame(2);
            Engine.font.drawAligned(graphics, "Loading", 120, 160, 3);
            for (int i = 0; i < this.loadingTimer % 4; ++i) {
               Engine.font.drawAligned(graphics, ".", 145 + (i << 2), 160, 3);
            }
            this.applyPhase(this.loadingTimer);
            return;
         }
      }
      switch (this.pageState) {
         case -3: {
            ++this.loadingTimer;
            graphics.setColor(0);
            graphics.fillRect(0, 0, 240, 320);
            Engine.font.setFrame(2);
            Engine.font.drawAligned(graphics, "Loading", 120, 160, 3);
            for (int n = 0; n < this.loadingTimer % 4; ++n) {
               Engine.font.drawAligned(graphics, ".", 145 + (n << 2), 160, 3);
            }
            this.applyPhase(this.loadingTimer);
            break;
         }
         case -2: {
            switch (MakeupCanvas.platformMode) {
               case 0: {
                  this.drawFaceBase(graphics);
                  this.drawFaceOverlay(graphics);
                  break;
               }
               case 1: {
                  if (MakeupCanvas.previewBitmap != null) {
                     graphics.drawImage(MakeupCanvas.previewBitmap, 120, 160, 3);
                  }
                  break;
               }
            }
            break;
         }
         // In the editor the towel image replaces the overlay while the brush is on the face; it
         // is anchored top-centre (17 = TOP|HCENTER).
         case 0: {
            if (MakeupCanvas.platformMode == 0) {
               this.drawFaceBase(graphics);
               if (this.brushActive == 1) {
                  if (this.towelImage != null) {
                     graphics.drawImage(this.towelImage, 120, 0, 17);
                  }
                  break;
               }
               this.drawFaceOverlay(graphics);
               break;
            }
            if (MakeupCanvas.platformMode == 1) {
               graphics.drawImage(MakeupCanvas.previewBitmap, 120, 160, 3);
            }
            break;
         }
         case 1: {
            if (MakeupCanvas.platformMode == 0) {
               this.drawFaceBase(graphics);
               graphics.drawImage(this.towelImage, 120, 0, 17);
               break;
            }
            if (MakeupCanvas.platformMode == 1) {
               graphics.drawImage(MakeupCanvas.previewBitmap, 120, 160, 3);
            }
            break;
         }
         case 2: {
            if (MakeupCanvas.platformMode == 0) {
               this.drawFaceBase(graphics);
            }
            else if (MakeupCanvas.platformMode == 1) {
               graphics.drawImage(MakeupCanvas.previewBitmap, 120, 160, 3);
            }
            if (!this.sendPending) {
               graphics.setColor(0);
               graphics.fillRect(0, 310, 240, 10);
               drawBarLeft(graphics, 5, 312);
               drawBarLeft(graphics, 230, 312);
            }
            break;
         }
         case 3: {
            if (MakeupCanvas.platformMode == 0) {
               this.drawFaceBase(graphics);
               break;
            }
            if (MakeupCanvas.platformMode == 1) {
               graphics.drawImage(MakeupCanvas.previewBitmap, 120, 160, 3);
            }
            break;
         }
      }
      // Strokes are skipped while a new face loads. Kinds are drawn in the order eyeshadow, blush,
      // mascara, lipstick, eyeliner, and each vector from its last entry to its first, so the
      // earliest stroke of a kind ends on top.
      if (this.faceState != 2) {
         if (this.eyeshadowStrokes != null) {
            for (int i = this.eyeshadowStrokes.size() - 1; i >= 0; --i) {
               final Cursor cursor = (Cursor) this.eyeshadowStrokes.elementAt(i);
               if (cursor.selected) {
                  graphics.drawImage(this.eyeshadowImages[cursor.kind], cursor.posX, cursor.posY, 20);
               }
            }
         }
         if (this.blushStrokes != null) {
            for (int i = this.blushStrokes.size() - 1; i >= 0; --i) {
               final Cursor cursor = (Cursor) this.blushStrokes.elementAt(i);
               if (cursor.selected) {
                  graphics.drawImage(this.blushImages[cursor.kind], cursor.posX, cursor.posY, 20);
               }
            }
         }
         if (this.mascaraStrokes != null) {
            for (int i = this.mascaraStrokes.size() - 1; i >= 0; --i) {
               final Cursor cursor = (Cursor) this.mascaraStrokes.elementAt(i);
               if (cursor.selected) {
                  graphics.drawImage(this.mascaraImages[cursor.kind], cursor.posX, cursor.posY, 20);
               }
            }
         }
         if (this.lipstickStrokes != null) {
            for (int i = this.lipstickStrokes.size() - 1; i >= 0; --i) {
               final Cursor cursor = (Cursor) this.lipstickStrokes.elementAt(i);
               if (cursor.selected) {
                  graphics.drawImage(this.lipstickImages[cursor.kind], cursor.posX, cursor.posY, 20);
               }
            }
         }
         if (this.eyelinerStrokes != null) {
            for (int i = this.eyelinerStrokes.size() - 1; i >= 0; --i) {
               final Cursor cursor = (Cursor) this.eyelinerStrokes.elementAt(i);
               if (cursor.selected) {
                  graphics.drawImage(this.eyelinerImages[cursor.kind], cursor.posX, cursor.posY, 20);
               }
            }
         }
      }
      // Moves the brush 2 pixels per frame in the held direction, adding a stroke at each new
      // position while applying. Holding right for 10 frames from x 154 reaches 174 and adds 10
      // strokes.
      if (this.brushActive == 1) {
         switch (this.pendingDirection) {
            case 1: {
               this.brushY -= 2;
               if (this.applyingMakeup == 1) {
                  this.addMakeupStroke();
               }
               break;
            }
            case 2: {
               this.brushY += 2;
               if (this.applyingMakeup == 1) {
                  this.addMakeupStroke();
               }
               break;
            }
            case 3: {
               this.brushX -= 2;
               if (this.applyingMakeup == 1) {
                  this.addMakeupStroke();
               }
               break;
            }
            case 4: {
               this.brushX += 2;
               if (this.applyingMakeup == 1) {
                  this.addMakeupStroke();
               }
               break;
            }
            case 5: {
               this.brushY -= 2;
               this.brushX -= 2;
               if (this.applyingMakeup == 1) {
                  this.addMakeupStroke();
                  System.out.println("add makeup...");
               }
               break;
            }
            case 6: {
               this.brushY -= 2;
               this.brushX += 2;
               if (this.applyingMakeup == 1) {
                  this.addMakeupStroke();
                  System.out.println("add makeup...");
               }
               break;
            }
            case 7: {
               this.brushY += 2;
               this.brushX -= 2;
               if (this.applyingMakeup == 1) {
                  this.addMakeupStroke();
                  System.out.println("add makeup...");
               }
               break;
            }
            case 8: {
               this.brushY += 2;
               this.brushX += 2;
               if (this.applyingMakeup == 1) {
                  this.addMakeupStroke();
                  System.out.println("add makeup...");
               }
               break;
            }
         }
         graphics.drawImage(this.brushIcons[this.makeupType], this.brushX, this.brushY, 20);
      }
      // The editor shows the kit hint, the soft-key labels and, with the brush on the face,
      // whether select starts or stops applying.
      if (this.pageState == 0) {
         graphics.setColor(0);
         graphics.fillRect(0, 0, 240, this.panelButtons[1].getHeight());
         graphics.drawImage(this.panelButtons[0], 1, 1, 20);
         Engine.font.setFrame(2);
         Engine.font.drawAligned(graphics, "Press 0 to open makeup kit", this.panelButtons[0].getWidth() + 10, 5, 20);
         graphics.setColor(0);
         graphics.fillRect(0, 308, 240, 12);
         Engine.font.setFrame(2);
         Engine.font.drawAligned(graphics, "Preview(*)", 2, 318, 36);
         Engine.font.setFrame(2);
         Engine.font.drawAligned(graphics, "Done(#)", 238, 318, 40);
         if (this.brushActive == 1) {
            graphics.setColor(0);
            graphics.fillRect(0, 296, 240, 12);
            if (this.applyingMakeup == 0) {
               Engine.font.setFrame(2);
               Engine.font.drawAligned(graphics, "Press 5/joystick to start applying makeup", 120, 303, 3);
            }
            else if (this.applyingMakeup == 1) {
               Engine.font.setFrame(2);
               Engine.font.drawAligned(graphics, "Press 5/joystick to stop applying makeup", 120, 303, 3);
            }
         }
      }
      else if (this.pageState == 1) {
         graphics.drawImage(this.panelButtons[1], 1, 1, 20);
         graphics.drawImage(this.textBackground, 1, this.panelButtons[1].getHeight(), 20);
         int tabX = 0;
         for (int i = 0; i < 5; ++i) {
            if (i == this.makeupType) {
               graphics.drawImage(this.tabImagesSelected[i], tabX, this.panelButtons[1].getHeight(), 20);
               int boxY = this.panelButtons[1].getHeight() + this.textBackground.getHeight();
               boxY += 2;
               int boxWidth = 0;
               int boxHeight = 0;
               int boxX = 0;
               int boxStep = 0;
               int paletteX = 0;
               int scrolled = 0;
               int scrolledIndex = 0;
               // palettes wider than the screen scroll left once the selection passes the visible range
               switch (this.makeupType) {
                  case 0: {
                     boxWidth = 15;
                     boxHeight = 20;
                     boxX = 2;
                     boxStep = 17;
                     break;
                  }
                  case 1: {
                     boxWidth = 34;
                     boxHeight = 40;
                     boxX = 2;
                     boxStep = 39;
                     // Blush scrolls once brushIndex reaches 6. At 7 the strip shifts -70 pixels
                     // and the box stays at position 5, x 2 + 5*39 = 197, so the chosen colour
                     // remains under it.
                     if (this.brushIndex >= 6) {
                        paletteX = 0 - (this.brushIndex - 5) * 35;
                        scrolled = 1;
                        scrolledIndex = 5;
                     }
                     break;
                  }
                  case 2: {
                     boxWidth = 22;
                     boxHeight = 37;
                     boxX = 2;
                     boxStep = 23;
                     // Lipstick scrolls from brushIndex 10. At 12 the strip shifts -69 pixels and
                     // the box stays at position 9, x 2 + 9*23 = 209.
                     if (this.brushIndex >= 10) {
                        paletteX = 0 - (this.brushIndex - 9) * 23;
                        scrolled = 1;
                        scrolledIndex = 9;
                     }
                     break;
                  }
                  case 3: {
                     boxWidth = 28;
                     boxHeight = 34;
                     boxX = 2;
                     boxStep = 31;
                     break;
                  }
                  case 4: {
                     boxWidth = 28;
                     boxHeight = 31;
                     boxX = 2;
                     boxStep = 31;
                     break;
                  }
               }
               graphics.drawImage(this.makeupIcons[i], paletteX, this.panelButtons[1].getHeight() + this.textBackground.getHeight(), 20);
               if (this.brushIndex >= 0) {
                  graphics.setColor(16777215);
                  if (scrolled == 0) {
                     graphics.drawRect(boxX + this.brushIndex * boxStep, boxY, boxWidth, boxHeight - 4);
                  }
                  else if (scrolled == 1) {
                     graphics.drawRect(boxX + scrolledIndex * boxStep, boxY, boxWidth, boxHeight - 4);
                  }
               }
               if (this.brushIndex == -1) {
                  graphics.setColor(16777215);
                  graphics.drawRect(tabX, this.textBackground.getHeight() - 1, this.tabImagesSelected[i].getWidth() - 1, 11);
               }
            }
            else {
               graphics.drawImage(this.tabImages[i], tabX, this.panelButtons[1].getHeight(), 20);
            }
            tabX += this.tabImagesSelected[i].getWidth() + 3;
         }
         // The undo row sits 5 pixels below the panel, tab and palette heights of the current
         // kind; with brushIndex -2 it gets the active images and a white frame.
         final int undoY = 5 + this.panelButtons[1].getHeight() + this.tabImagesSelected[this.makeupType].getHeight() + this.makeupIcons[this.makeupType].getHeight();
         if (this.brushIndex == -2) {
            graphics.drawImage(this.textBackground, 0, undoY, 20);
            graphics.drawImage(this.undoButtons[1], 2, undoY + 2, 20);
            graphics.drawImage(this.tabImagesSelected[this.makeupType], 2 + this.undoButtons[1].getWidth() + 2, undoY + 2, 20);
            graphics.setColor(16777215);
            graphics.drawRect(0, undoY + 1, this.tabImagesSelected[this.makeupType].getWidth() + this.undoButtons[1].getWidth() + 4, 12);
         }
         else {
            graphics.drawImage(this.textBackground, 0, undoY, 20);
            graphics.drawImage(this.undoButtons[0], 2, undoY + 2, 20);
            graphics.drawImage(this.tabImages[this.makeupType], 2 + this.undoButtons[0].getWidth() + 2, undoY + 2, 20);
         }
      }
      // The finished view (2) and preview (3) get their overlay and soft-key hints after the
      // strokes, so these are drawn above the makeup.
      if (MakeupCanvas.platformMode == 0) {
         switch (this.pageState) {
            case 2: {
               this.drawFaceOverlay(graphics);
               break;
            }
            case 3: {
               this.drawFaceOverlay(graphics);
               graphics.setColor(0);
               graphics.fillRect(0, 308, 240, 12);
               Engine.font.setFrame(2);
               Engine.font.drawAligned(graphics, "Back(*)", 12, 318, 36);
               break;
            }
         }
         if (this.pageState == 2 && !this.sendPending) {
            graphics.setColor(0);
            graphics.fillRect(0, 310, 240, 10);
            drawBarLeft(graphics, 5, 312);
            Engine.font.setFrame(2);
            Engine.font.drawAligned(graphics, "(*)", 20, 318, 36);
            drawBarLeft(graphics, 230, 312);
            Engine.font.setFrame(2);
            Engine.font.drawAligned(graphics, "(#)", 223, 318, 40);
         }
      }
      else if (MakeupCanvas.platformMode == 1) {
         switch (this.pageState) {
            case 3: {
               graphics.setColor(0);
               graphics.fillRect(0, 308, 240, 12);
               Engine.font.setFrame(2);
               Engine.font.drawAligned(graphics, "Back(*)", 12, 318, 36);
               break;
            }
         }
         if (this.pageState == 2) {
            graphics.setColor(0);
            graphics.fillRect(0, 310, 240, 10);
            drawBarLeft(graphics, 5, 312);
            Engine.font.setFrame(2);
            Engine.font.drawAligned(graphics, "(*)", 20, 318, 36);
         }
      }
   }
  
   /**
    * Each frame handles a pending send, clears the screen, advances every slide and scroll
    * animation toward its target index, then draws the editor, menus, lists and overlay in that
    * order.
    */
   public final void paint(final Graphics graphics) {
      if (this.tickCount < 2000) {
         this.tickCount++;
      }
      else {
         this.tickCount = 0;
      }
      // The preview is taken before this frame draws anything, so it shows the view built by
      // renderOffscreen, scaled to 100x130.
      if (this.sendPending) {
         if (MakeupCanvas.platformMode == 1) {
            this.previewImage = this.renderOffscreen();
            Engine.scaler = new ImageScaler();
            this.previewImage = Engine.scaler.scale(this.previewImage, 100, 130);
         }
         else {
            this.previewImage = this.renderOffscreen();
            Engine.scaler = new ImageScaler();
            this.previewImage = Engine.scaler.scale(this.previewImage, 100, 130);
         }
         System.gc();
         this.composer = new MmsComposer("'Send your design'");
         Engine.display.setCurrent(this.composer);
         Engine.scaler = null;
         System.gc();
         this.sendPending = false;
      }
      graphics.setColor(0);
      graphics.fillRect(0, 0, 240, 320);
      if (this.menuVisible) {
         if (this.menuOpenFlag) {
            // A highlight moves by scrollSpeed until it is within 10 pixels of index*20. From 0
            // toward row 1 at +10 it steps 0, 10, 20, then stops and resets scrollSpeed, which
            // lets the next key through.
            if (this.scrollSpeed < 0) {
               if (this.menuScrollY - 10 >= this.menuIndex * 20) {
                  this.menuScrollY += this.scrollSpeed;
                  this.scrolling = true;
               }
               else {
                  this.scrolling = false;
                  this.scrollSpeed = 0;
               }
            }
            else if (this.menuScrollY + 10 <= this.menuIndex * 20) {
               this.menuScrollY += this.scrollSpeed;
               this.scrolling = true;
            }
            else {
               this.scrolling = false;
               this.scrollSpeed = 0;
            }
         }
         if (this.menuOpen) {
            if (this.scrollSpeed < 0) {
               if (this.panelOffset - 10 >= this.submitIndex * 20) {
                  this.panelOffset += this.scrollSpeed;
                  this.scrolling = true;
               }
               else {
                  this.scrolling = false;
                  this.scrollSpeed = 0;
               }
            }
            else if (this.panelOffset + 10 <= this.submitIndex * 20) {
               this.panelOffset += this.scrollSpeed;
               this.scrolling = true;
            }
            else {
               this.scrolling = false;
               this.scrollSpeed = 0;
            }
         }
         if (this.menuOpenFlag) {
            if (this.menuOffsetY > -140) {
               this.menuOffsetY -= 4;
            }
         }
         else if (this.menuOffsetY < 0) {
            this.menuOffsetY += 4;
         }
         if (this.menuOpen) {
            if (this.sidePanelY > -80) {
               this.sidePanelY -= 4;
            }
         }
         else if (this.sidePanelY < 0) {
            this.sidePanelY += 4;
         }
      }
      if (this.screenState == 2) {
         if (this.myDesignsMode) {
            if (this.sideScrollY > -80) {
               this.sideScrollY -= 5;
            }
         }
         else if (this.sideScrollY < 0) {
            this.sideScrollY += 5;
         }
         if (this.myDesignsMode) {
            if (this.scrollSpeed < 0) {
               if (this.submitScrollY - 10 >= this.editIndex * 20) {
                  this.submitScrollY += this.scrollSpeed;
                  this.scrolling = true;
               }
               else {
                  this.scrolling = false;
                  this.scrollSpeed = 0;
               }
            }
            else if (this.submitScrollY + 10 <= this.editIndex * 20) {
               this.submitScrollY += this.scrollSpeed;
               this.scrolling = true;
            }
            else {
               this.scrolling = false;
               this.scrollSpeed = 0;
            }
         }
         // While the list is showing, the editor menus are hidden. Rows 0 to 3 move the frame
         // (listOffsetA up to 210); later rows scroll the list through listOffsetB.
         if (!this.myDesignsMode && this.countSavedDesigns() != 0) {
            this.menuVisible = false;
            this.menuOpen = false;
            this.menuOpenFlag = false;
            if (this.scrollSpeed < 0) {
               if (this.designIndex <= 2) {
                  if (this.listOffsetA - 14 >= this.designIndex * 70) {
                     this.listOffsetA += this.scrollSpeed;
                     this.scrolling = true;
                  }
                  else {
                     this.scrolling = false;
                     this.scrollSpeed = 0;
                  }
               }
               else if (this.listOffsetB + 14 <= -(this.designIndex - 3) * 70) {
                  this.listOffsetB -= this.scrollSpeed;
                  System.out.println("y=" + -((this.designIndex - 3) * 70));
                  this.scrolling = true;
               }
               else {
                  this.scrolling = false;
                  this.scrollSpeed = 0;
                  System.out.println("scroll stop");
               }
            }
            else if (this.designIndex <= 3) {
               if (this.listOffsetA + 14 <= this.designIndex * 70) {
                  if (this.designIndex <= 4) {
                     this.listOffsetA += this.scrollSpeed;
                  }
                  this.scrolling = true;
               }
               else {
                  this.scrolling = false;
                  this.scrollSpeed = 0;
               }
            }
            else if (this.listOffsetB - 14 >= -(this.designIndex - 3) * 70) {
               this.listOffsetB -= this.scrollSpeed;
               this.scrolling = true;
            }
            else {
               this.scrolling = false;
               this.scrollSpeed = 0;
            }
         }
      }
      // The vote list uses the same frame-then-scroll scheme with voteScrollY and
      // voteScrollOffset, and slides the vote bar to -100.
      if (this.screenState == 3) {
         if (this.voteMenuOpen) {
            if (this.voteMenuOffset > -100) {
               this.voteMenuOffset -= 5;
            }
         }
         else if (this.voteMenuOffset < 0) {
            this.voteMenuOffset += 5;
         }
         if (this.voteMenuOpen) {
            if (this.scrollSpeed < 0) {
               if (this.voteSelectOffset - 10 >= this.voteChoice * 20) {
                  this.voteSelectOffset += this.scrollSpeed;
                  this.scrolling = true;
               }
               else {
                  this.scrolling = false;
                  this.scrollSpeed = 0;
               }
            }
            else if (this.voteSelectOffset + 10 <= this.voteChoice * 20) {
               this.voteSelectOffset += this.scrollSpeed;
               this.scrolling = true;
            }
            else {
               this.scrolling = false;
               this.scrollSpeed = 0;
            }
         }
         if (!this.voteMenuOpen && this.voteItems.size() != 0) {
            this.menuVisible = false;
            this.menuOpen = false;
            this.menuOpenFlag = false;
            if (this.scrollSpeed < 0) {
               System.out.println("up");
               if (this.voteIndex <= 2) {
                  if (this.voteScrollY - 14 >= this.voteIndex * 70) {
                     this.voteScrollY += this.scrollSpeed;
                     this.scrolling = true;
                  }
                  else {
                     this.scrolling = false;
                     this.scrollSpeed = 0;
                  }
               }
               else if (this.voteScrollOffset + 14 <= -(this.voteIndex - 3) * 70) {
                  this.voteScrollOffset -= this.scrollSpeed;
                  System.out.println("y=" + -((this.voteIndex - 3) * 70));
                  this.scrolling = true;
               }
               else {
                  this.scrolling = false;
                  this.scrollSpeed = 0;
                  System.out.println("scroll stop");
               }
            }
            else if (this.voteIndex <= 3) {
               if (this.voteScrollY + 14 <= this.voteIndex * 70) {
                  if (this.voteIndex <= 4) {
                     this.voteScrollY += this.scrollSpeed;
                  }
                  this.scrolling = true;
               }
               else {
                  this.scrolling = false;
                  this.scrollSpeed = 0;
               }
            }
            else if (this.voteScrollOffset - 14 >= -(this.voteIndex - 3) * 70) {
               this.voteScrollOffset -= this.scrollSpeed;
               this.scrolling = true;
            }
            else {
               this.scrolling = false;
               this.scrollSpeed = 0;
            }
         }
      }
      // The exit screen builds and shows that object and returns without drawing the canvas.
      if (this.screenState == 5) {
         new VSERV_BCI_CLASS_000(Engine.instance).showAtEnd();
         return;
      }
      this.paintPhase(graphics);
      if (this.menuVisible) {
         this.drawMenu(graphics);
         // Right-anchored (24 = TOP|RIGHT) submit panel rows rising by sidePanelY, with the
         // highlight at panelOffset.
         graphics.drawImage(ButtonImages.button, 240, 320 + this.sidePanelY, 24);
         graphics.drawImage(ButtonImages.button, 240, 320 + this.sidePanelY + 20, 24);
         graphics.drawImage(ButtonImages.button, 240, 320 + this.sidePanelY + 40, 24);
         graphics.drawImage(ButtonImages.button, 240, 320 + this.sidePanelY + 60, 24);
         graphics.drawImage(ButtonImages.buttonSelected, 240, 320 + this.sidePanelY + this.panelOffset, 24);
         graphics.drawImage(ButtonImages.dot, 235, 320 + this.sidePanelY + 5 + this.panelOffset, 24);
         Engine.font.setFrame(1);
         Engine.font.drawAligned(graphics, "NAME YOUR DESIGN", 130, 320 + this.sidePanelY + 6, 20);
         Engine.font.drawAligned(graphics, "SUBMIT", 130, 320 + this.sidePanelY + 20 + 5, 20);
         Engine.font.drawAligned(graphics, "SAVE TO FOLDER", 130, 320 + this.sidePanelY + 40 + 5, 20);
         Engine.font.drawAligned(graphics, "CLOSE MENU", 130, 320 + this.sidePanelY + 60 + 5, 20);
      }
      if (this.screenState == 2 && !this.noDesigns) {
         this.drawMyDesigns(graphics);
         this.drawBottomMenu(graphics);
      }
      if (this.screenState == 3) {
         this.drawVoteList(graphics);
         if (MakeupCanvas.voteMode != 2) {
            this.drawVoteBar(graphics);
         }
      }
      if (this.showMessage) {
         this.drawOverlayMessages(graphics);
      }
   }
    
   /**
    * Draws a framed box and whichever message the flags select, counting frames in messageTimer.
    * Some messages close themselves; the saving message also performs the save when its animation
    * ends.
    */
   private void drawOverlayMessages(final Graphics g) {
      g.setColor(0);
      g.fillRect(40, 90, 160, 100);
      g.setColor(16764159);
      g.drawRect(39, 89, 161, 101);
      g.drawRect(38, 88, 163, 103);
      ++this.messageTimer;
      // The save path runs when no other message applies and the name is new or being overwritten.
      // With ten designs and a new save it warns for 50 frames and does not save; otherwise it
      // animates for 25 frames, then calls saveDesign.
      if (!this.nameMissing && !this.noDesigns && (!this.nameExists || this.isEdit || this.submitted || this.saveAgain) && this.showMessage && !this.requestPending) {
         if (this.countSavedDesigns() >= 10 && !this.isEdit && !this.submitted && !this.saveAgain) {
            Engine.font.setFrame(2);
            Engine.font.drawAligned(g, "NO MEMORY SPACE ON", 120, 115, 3);
            Engine.font.drawAligned(g, "YOUR PHONE.PLEASE DELETE", 120, 125, 3);
            Engine.font.drawAligned(g, "SOME OF YOUR OLD DESIGNS", 120, 135, 3);
            Engine.font.drawAligned(g, "AND TRY AGAIN....", 120, 145, 3);
            if (this.messageTimer > 50) {
               this.showMessage = false;
               this.messageTimer = 0;
            }
         }
         else if (this.messageTimer < 25) {
            Engine.font.setFrame(2);
            Engine.font.drawAligned(g, "SAVING....", 120, 110, 3);
            for (int i = 0; i < 10; ++i) {
               g.setColor(16777215);
               g.drawRect(75 + i * 10, 131, 4, 10);
            }
            g.setColor(16744192);
            // One orange block steps across ten outlined boxes; messageTimer 13 puts it at x 76 +
            // 3*10 = 106.
            g.fillRect(76 + this.messageTimer % 10 * 10, 132, 3, 9);
         }
         else {
            this.showMessage = false;
            this.messageTimer = 0;
            this.saveDesign();
         }
      }
      if (this.nameMissing) {
         Engine.font.setFrame(2);
         Engine.font.drawAligned(g, "PLEASE ENTER A", 120, 120, 3);
         Engine.font.drawAligned(g, "DESIGN NAME FIRST....", 120, 140, 3);
         if (this.messageTimer > 25) {
            this.nameMissing = false;
            this.showMessage = false;
            this.messageTimer = 0;
            System.out.println("isSameName=" + this.nameExists);
            System.out.println("isEdit=" + this.isEdit);
            System.out.println("issub=" + this.submitted);
            System.out.println("isSaveAgain=" + this.saveAgain);
         }
      }
      if (this.noDesigns) {
         Engine.font.setFrame(2);
         Engine.font.drawAligned(g, "NO DESIGN", 120, 120, 3);
         Engine.font.drawAligned(g, "AVAIBLE....", 120, 140, 3);
         if (this.messageTimer > 25) {
            this.noDesigns = false;
            this.showMessage = false;
            this.messageTimer = 0;
         }
      }
      // The name-used message shows for 25 frames; nothing is saved, and the name can be changed
      // in the submit panel.
      if (this.nameExists && !this.isEdit && !this.submitted && !this.saveAgain) {
         Engine.font.setFrame(2);
         Engine.font.drawAligned(g, "THIS NAME HAS", 120, 120, 3);
         Engine.font.drawAligned(g, "BEEN USED....", 120, 140, 3);
         if (this.messageTimer > 25) {
            this.noDesigns = false;
            this.showMessage = false;
            this.messageTimer = 0;
            System.out.println("isEdit=" + this.isEdit);
            System.out.println("isSameName=" + this.nameExists);
         }
      }
      else {
         System.out.println("isSameName=" + this.nameExists);
         System.out.println("isEdit=" + this.isEdit);
         System.out.println("issub=" + this.submitted);
      }
      // While a request runs, the progress animation is drawn and the method returns. Once loaded,
      // a connection opens the vote list with its selection and offsets reset; otherwise a failure
      // message stays up.
      if (this.requestPending) {
         if (!RemoteDataLoader.loaded) {
            Engine.font.setFrame(2);
            if (this.voteSubmitting) {
               Engine.font.drawAligned(g, "YOUR VOTE IS", 120, 120, 3);
               Engine.font.drawAligned(g, "BEING SUBMITTED....", 120, 130, 3);
            }
            else {
               Engine.font.drawAligned(g, "DOWNLOADING....", 120, 110, 3);
            }
            for (int j = 0; j < 10; ++j) {
               g.setColor(16777215);
               g.drawRect(75 + j * 10, 141, 4, 10);
            }
            g.setColor(16744192);
            g.fillRect(76 + this.messageTimer % 10 * 10, 142, 3, 9);
            return;
         }
         if (this.connected) {
            this.screenState = 3;
            this.menuOpen = false;
            this.menuOpenFlag = false;
            this.menuVisible = false;
            this.voteScrollOffset = 0;
            this.voteScrollY = 0;
            this.voteIndex = 0;
            this.voteMenuOffset = 0;
            this.requestPending = false;
            this.showMessage = false;
            this.voteMenuOpen = false;
         }
         else {
            Engine.font.setFrame(2);
            Engine.font.drawAligned(g, "CONNECTION FAILED,", 120, 120, 3);
            Engine.font.drawAligned(g, "PLEASE TRY AGAIN....", 120, 140, 3);
            // The task is scheduled only once, while resetTimer is still null, 3000 ms later, so
            // repeated frames of the failure message do not queue more tasks.
            if (this.resetTimer == null) {
               (this.resetTimer = new Timer()).schedule(new FlagResetTask(this), 3000L);
            }
         }
         if (this.voteSubmitting) {
            this.voteSubmitting = false;
         }
      }
   }
}
