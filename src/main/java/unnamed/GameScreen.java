/*
 * Drives the title, menu, instructions, about and score screens as a state machine over state,
 * selection, page and flag fields declared outside this file. onActivate sets up a looping
 * background MIDI player and loads the menu images, which onDeactivate drops again. onKeyPressed
 * only changes selection, page, state and flags. paint draws the current state and completes some
 * transitions itself: a back press or a pause-menu choice is first recorded as a flag by the key
 * handler, then acted on during the next paint. State 98 passes control to the design canvas, and
 * state 198 chooses between camera and plain editing.
 */
package unnamed;

import engine.Engine;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

public final class GameScreen extends Screen implements Palette {

    /**
     * Pause menu rows, drawn 20 px apart in state 4; their indices are the selection values
     * handled by the pause-menu switch in paint.
     */
    private String[] pauseMenuItems = {"Continue", "New Game", "Main Menu", "Exit"};

    /**
     * Top menu labels for state 2; their order matches the select-key cases 0 to 5, and the
     * down-key wrap at 5 relies on there being six.
     */
    private String[] topMenuItems = {"NEW MAKEUP", "INSTRUCTIONS", "MY MAKEUP", "POPULAR MAKEUP", "ABOUT KELPSOFT", "EXIT"};

    /**
     * Text for state 22, handed to drawPagedList seven lines at a time.
     */
    private String[] instructionLines = {
        "Use your mobile keypad (1,", "2,3,4,6,7,8,9) to control ", "your cursor and press 5 to", " apply make up", "Apply Makeup: Press '0' to",
        " activate the makeup menu ", "and choose from the items ", "and colours available. ", "Save your creation: Once ",
        "you are ready, click on ", "'save', give your creation a", " name and you have the choice", " to either submit it for ", "others to view or save to", " your folder.", "Send to Friend: From the ", "menu, you have the option", " to send your design to", " a friend by MMS.",
        "Vote for popular designs:", " Click on popular designs", " and vote for other designs", " too. View your own submitted",
        " designs and see the votes", " that you have received."};

    /**
     * Labels for the state-198 menu. It must be assigned before state 198 is painted, because
     * paint loops over its length. The up and down keys keep selection at 0 or 1.
     */
    public String[] currentItems;

    /**
     * Text for state 26, drawn through drawPagedList like the instructions.
     */
    private String[] aboutLines = {
        "Did you know that Fugu", "is a fatal delicacy?", "Now experience the", "same heart pounding ",
        "yet deliciously prepared", "menu of games @", "www.kelpsoft.example.", "What r u waiting for?", "Get Hooked!"};

    /**
     * Any earlier player is closed before a new one is created, so only one MIDI player is held.
     * The new player loops forever (-1) but is not started here. Load errors are printed, and the
     * menu images below still load.
     */
    public final void onActivate() {

        try {
            if (player != null)
                player.close();
            player = Manager.createPlayer(getClass().getResourceAsStream("/bg.mid"), "audio/midi");
            player.prefetch();
            player.realize();
            player.setLoopCount(-1);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        catch (MediaException ex) {
            ex.printStackTrace();
        }
        ButtonImages.backgroundImage = ImageLoader.loadImage("/menu.png");
        ButtonImages.selectedButton = ImageLoader.loadImage("/btn0.png");
        ButtonImages.selectedButtonGlow = ImageLoader.loadImage("/btn1.png");
        ButtonImages.button = ImageLoader.loadImage("/btn2.png");
        System.out.println("screen loading....");
    }

    /**
     * Drops all four menu images and asks for garbage collection; states that draw them need
     * onActivate to run again first.
     */
    public final void onDeactivate() {
        ButtonImages.backgroundImage = null;
        ButtonImages.selectedButton = null;
        ButtonImages.selectedButtonGlow = null;
        ButtonImages.button = null;
        System.gc();
    }

    public final void onKeyPressed(int key) {
        switch (key) {

            // Down: state 198 clamps to row 1, state 2 wraps from 5 to 0, and state 4 clamps at
            // the last pause item (3). page advances whatever the state.
            case -2:
            case 56:

                if (state == 198) {
                    selection = selection + 1 >= 1 ? 1 : selection + 1;
                }

                if (state == 2) {
                    selection = selection < 5 ? selection + 1 : 0;
                }
                if (state == 4) {
                    selection = selection < (pauseMenuItems.length - 1) ? selection + 1 : pauseMenuItems.length - 1;
                }
                page++;

                break;

            case -1:
            case 50:

                // Up clamps at 0 in each menu state it handles.
                if (state == 198) {
                    selection = selection - 1 <= 0 ? 0 : selection - 1;
                }

                if (state == 2 || state == 4 || state == 40 || state == 50) {
                    selection = (selection > 0) ? selection - 1 : 0;
                }

                if (state == 7) {
                    selection = (selection > 0) ? selection - 1 : 0;
                }

                page--;
                break;

            // Left and right are accepted with no effect.
            case -3:
            case 52:

                break;

            case -4:
            case 54:

                break;

            // Back (# or -7): states 22, 24, 26 and 7 only set backPressed, and the next paint
            // performs the return. State 13 saves before going to the menu. State 110 stops audio
            // and goes back to the title image.
            case -7:
            case 35:

                if (state == 5) {
                    select(2);
                    dirty = true;
                }

                if (state == 26 || state == 22 || state == 24 || state == 7) {
                    backPressed = true;
                }

                if (state == 13) {
                    Engine.instance.submitForm.saveGame();
                    select(2);
                }

                if (state == 110) {
                    stopPlayer();
                    state = 1;
                }

                break;

            // Star or -6: in state 13 a new submit form with score 0 replaces the engine's one and
            // is shown.
            case -6:
            case 42:

                if (state == 13) {
                    Engine.instance.submitForm = new SubmitScoreForm();
                    SubmitScoreForm.score = 0;
                    Engine.display.setCurrent(Engine.instance.submitForm);
                }

                if (state == 110) {
                    state = 1;
                }

                break;

            // Select key: the state checks below are separate ifs run in order, so a later check
            // sees any state value an earlier branch assigned.
            case -5:
            case 53:

                if (state == 4) {
                    // In the pause menu this flag is the signal paint reads to run the highlighted
                    // item.
                    muted = true;
                }

                if (state == 26 || state == 22 || state == 24 || state == 7) {
                    backPressed = true;
                    dirty = true;
                }

                if (state == 97) {
                    select(98);
                }

                if (state == 2) {

                    switch (selection) {

                        case 0:
                            select(198);
                            selection = 0;
                            break;

                        case 1:
                            select(22);
                            page = 0;
                            dirty = true;
                            break;

                        // My makeup: opens the editor with its menu hidden, my-designs mode off
                        // and screen state 2.
                        case 2:
                            Engine.design.menuVisible = false;
                            Engine.design.menuOpen = false;
                            Engine.design.myDesignsMode = false;
                            Engine.design.screenState = 2;
                            select(98);
                            break;

                        // Popular makeup: marks a request as pending, starts a remote load from
                        // the score address and sets vote mode 0, then switches to the editor.
                        case 3:
                            Engine.design.menuVisible = true;
                            Engine.design.menuOpen = false;
                            Engine.design.myDesignsMode = false;
                            Engine.design.requestPending = true;
                            new RemoteDataLoader("http://kelpsoft.example/rdscore/getscore.asp");
                            Engine.design.showMessage = true;
                            MakeupCanvas.voteMode = 0;
                            select(98);
                            break;

                        case 4:
                            select(26);
                            page = 0;
                            break;

                        // Exit calls showAtEnd and returns at once, skipping the checks below.
                        case 5:
                            new VSERV_BCI_CLASS_000(Engine.instance).showAtEnd();
                            return;
                    }
                }

                // Title image: audio is stopped and the player closed and cleared, so onActivate
                // will not close it again, then the top menu opens.
                if (state == 1) {
                    stopPlayer();

                    if (player != null) {
                        player.close();
                        player = null;
                    }
                    select(2);
                }

                // With camera support, row 0 starts the camera and leaves this screen. Row 1 stops
                // the camera and falls through to plain editing: platform mode 0, makeup cleared,
                // state 98. Any other row does nothing. Without camera support, every selection
                // goes to plain editing.
                if (state == 198) {
                    if (Engine.cameraForm.supported) {
                        if (selection == 0) {
                            MakeupCanvas.platformMode = 1;
                            CameraForm.startPlayer();
                            Engine.display.setCurrent(Engine.cameraForm);
                            break;
                        }
                        else if (selection == 1) {
                            CameraForm.stopPlayer();
                        }
                        else {
                            break;
                        }

                    }
                    MakeupCanvas.platformMode = 0;
                    Engine.design.clearMakeup();
                    select(98);
                }


                break;

        }
    }

    public final void paint(Graphics g) {
        // The band from 320 to 350 is blacked out every frame below the 320 px content area.
        g.setClip(0, 0, 240, 350);
        g.setColor(0);
        g.fillRect(0, 320, 240, 350);

        // tickCount counts up to 2000 and then resets to 0, a cycle of 2001 frames.
        if (tickCount < 2000) {
            tickCount++;
        }
        else {
            tickCount = 0;
        }

        switch (state) {

            // Splash: the red bar grows 5 px per frame. At loadingProgress 21 the fill is 105 px,
            // from x 69 to 174, the inner edge of the 106 px outline. On that frame state switches
            // to 1 instead of counting further.
            case 0:
                g.setColor(0xffffff);
                g.fillRect(0, 0, 240, 350);
                g.setColor(0);
                g.drawRect(68, 234, 106, 8);
                g.setColor(0xff0000);
                g.fillRect(69, 235, loadingProgress * 5, 7);
                g.drawImage(ButtonImages.splashImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);

                if (loadingProgress <= 20) {
                    loadingProgress++;
                    return;
                }

                else {
                    state = 1;
                    loadingProgress = 0;
                }
                break;

            case 1:
                // The splash image is released the first time state 1 is drawn.
                if (ButtonImages.splashImage != null) {
                    ButtonImages.splashImage = null;
                    System.gc();
                }

                g.drawImage(ButtonImages.mainImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
                break;

            case 22:
                g.drawImage(ButtonImages.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                drawPagedList(g, instructionLines, 120, 120, 7, Graphics.TOP | Graphics.LEFT);
                g.setColor(0);
                g.fillRect(0, 290, 240, 30);
                Engine.font.setFrame(2);
                Engine.font.drawAligned(g, "BACK(#)", 235, 315, Graphics.BOTTOM | Graphics.RIGHT);

                // Back is completed here rather than in the key handler, so it takes effect on the
                // frame after # is pressed.
                if (backPressed) {
                    select(2);
                    backPressed = false;
                }
                break;

            case 24:

                // The score table is clipped to 320 so it stays above the bottom band.
                g.setClip(0, 0, 240, 320);
                g.drawImage(ButtonImages.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xffffff);
                g.drawRect(26, 87, 185, 127);
                g.setColor(0);
                g.fillRect(27, 88, 184, 18);

                g.setColor(0x3E3E3E);
                // Alternating row bands 36 px apart: i * 18 is computed first and then doubled by
                // the shift. This loop fills y 106, 142 and 178, and the next one fills 124, 160
                // and 196.
                for (int i = 0; i < 3; i++) {
                    g.fillRect(27, 86 + (i * 18 << 1) + 20, 184, 18);
                }

                g.setColor(0x2A2A2A);
                for (int i = 0; i < 3; i++) {
                    g.fillRect(27, 104 + (i * 18 << 1) + 20, 184, 18);
                }

                Engine.font.drawAligned(g, "TOP SCORE", 120, 70, Graphics.TOP | Graphics.HCENTER);
                Engine.font.drawAligned(g, "Rank", 35, 96, Graphics.TOP | Graphics.LEFT);
                Engine.font.drawAligned(g, "Score", 110, 96, Graphics.TOP | Graphics.LEFT);

                g.setColor(0xffffff);
                g.drawLine(89, 87, 89, 214);
                g.drawLine(90, 87, 90, 214);
                g.drawLine(88, 87, 88, 214);

                // Five ranks at y 110 + 18i; a score of 0 is shown as ---.
                for (int i = 0; i < 5; i++) {
                    final String s = scores[i] == 0 ? "---" : String.valueOf(scores[i]);
                    Engine.font.drawAligned(g, new StringBuffer().append(i + 1).toString(), 42, 110 + i * 18, Graphics.TOP | Graphics.LEFT);
                    Engine.font.drawAligned(g, s, 113, 110 + i * 18, Graphics.TOP | Graphics.LEFT);
                }
                g.setColor(0);
                g.fillRect(0, 290, 240, 30);
                Engine.font.setFrame(2);
                Engine.font.drawAligned(g, "BACK(#)", 235, 315, Graphics.BOTTOM | Graphics.RIGHT);

                if (backPressed) {
                    select(2);
                    backPressed = false;
                }
                break;

            case 26:
                g.drawImage(ButtonImages.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                drawPagedList(g, aboutLines, 120, 120, 7, Graphics.TOP | Graphics.LEFT);
                g.setColor(0);
                g.fillRect(0, 290, 240, 30);
                Engine.font.setFrame(2);
                Engine.font.drawAligned(g, "BACK(#)", 235, 315, Graphics.BOTTOM | Graphics.RIGHT);

                if (backPressed) {
                    select(2);
                    backPressed = false;
                }
                break;

            case 2:

                // The title image is freed on the first frame of the top menu.
                if (ButtonImages.mainImage != null) {
                    ButtonImages.mainImage = null;
                    System.gc();
                }

                g.drawImage(ButtonImages.backgroundImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
                for (int i = 0; i < topMenuItems.length; i++) {
                    Engine.font.setFrame(1);

                    // The selected row stacks the glow image over the selected-button image.
                    if (selection == i) {
                        g.drawImage(ButtonImages.selectedButton, 120, 118 + i * 18, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(ButtonImages.selectedButtonGlow, 120, 118 + i * 18, Graphics.HCENTER | Graphics.VCENTER);
                        Engine.font.drawAligned(g, topMenuItems[i], 120, 115 + i * 18, Graphics.TOP | Graphics.HCENTER);
                    }
                    else {
                        g.drawImage(ButtonImages.button, 120, 118 + i * 18, Graphics.HCENTER | Graphics.VCENTER);
                        Engine.font.drawAligned(g, topMenuItems[i], 120, 115 + i * 18, Graphics.TOP | Graphics.HCENTER);
                    }
                }

                break;

            case 4:
                g.drawImage(ButtonImages.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                for (int i = 0; i < pauseMenuItems.length; i++) {
                    // The highlighted pause item uses font frame 0 and sits 2 px up and left of
                    // the others.
                    if (i == selection) {
                        Engine.font.setFrame(0);
                        Engine.font.drawAligned(g, pauseMenuItems[i], 18, 108 + i * 20, Graphics.TOP | Graphics.LEFT);
                    }
                    else {
                        Engine.font.setFrame(2);
                        Engine.font.drawAligned(g, pauseMenuItems[i], 20, 110 + i * 20, Graphics.TOP | Graphics.LEFT);
                    }

                }

                // Runs the chosen pause item once, then clears the flag; the exit case returns
                // before the flag is cleared.
                if (muted) {
                    switch (selection) {

                        case 0:
                            GameCanvas.switchScreen(Engine.design, false, true, true);
                            break;

                        case 1:
                            select(98);
                            break;

                        case 2:
                            // Main menu: this screen only records nextState 2, pendingAction 999
                            // and a restored selection of 0, and marks itself dirty.
                            nextState = 2;
                            dirty = true;
                            pendingAction = 999;
                            restoredSelection = 0;
                            break;

                        case 3:
                            new VSERV_BCI_CLASS_000(Engine.instance).showAtEnd();
                            return;

                    }
                    muted = false;
                }

                break;

            case 98:
                // Switches to the design canvas on every frame spent in state 98.
                GameCanvas.switchScreen(Engine.design, false, true, true);
                break;

            case 198:
                // Same layout as the top menu, but with currentItems as the labels.
                if (ButtonImages.mainImage != null) {
                    ButtonImages.mainImage = null;
                    System.gc();
                }

                g.drawImage(ButtonImages.backgroundImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);

                for (int i = 0; i < currentItems.length; i++) {
                    Engine.font.setFrame(1);

                    if (selection == i) {
                        g.drawImage(ButtonImages.selectedButton, 120, 118 + i * 18, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(ButtonImages.selectedButtonGlow, 120, 118 + i * 18, Graphics.HCENTER | Graphics.VCENTER);
                        Engine.font.drawAligned(g, currentItems[i], 120, 115 + i * 18, Graphics.TOP | Graphics.HCENTER);
                    }
                    else {
                        g.drawImage(ButtonImages.button, 120, 118 + i * 18, Graphics.HCENTER | Graphics.VCENTER);
                        Engine.font.drawAligned(g, currentItems[i], 120, 115 + i * 18, Graphics.TOP | Graphics.HCENTER);
                    }
                }

                break;

            case 110:
                // State 110 draws nothing and falls back to the title state for the next frame.
                state = 1;
                break;
        }
    }

    public final void onKeyReleased(int key) {
    }
}
