/*
 * Full-screen country picker. The constructor makes the canvas current and builds a table of
 * country names, one row per letter. start launches a thread that repaints every 100 ms. Keys move
 * a letter cursor across the 26-letter alphabet and an item cursor down that letter's row.
 * Confirming stores the chosen name in Engine.country and clears the thread field so the repaint
 * loop ends. It then saves through the engine's submit form, swaps that form's OK command for its
 * submit command, appends a summary and shows the form.
 */
package unnamed;

import engine.Engine;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class CountryScreen extends Canvas implements Runnable, Palette {

    private Engine engine;

    private Thread thread;

    /**
     * Letters drawn in the top strip; its length of 26 bounds countryIndex and must equal the
     * number of rows in countries.
     */
    private String[] alphabet = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};

    /**
     * Row i holds the names for alphabet[i]; every row ends with "other", so letters with no named
     * country (w and x) still have one selectable item.
     */
    private String[][] countries;

    /**
     * countryIndex picks a letter and its row in countries; itemIndex picks a name in that row and
     * must stay below that row's length.
     */
    private int countryIndex, itemIndex;

    public CountryScreen() {
        engine = Engine.instance;
        setFullScreenMode(true);
        Display.getDisplay(engine).setCurrent(this);
        countries = new String[][]{

                    new String[]{"Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other"},
                    new String[]{"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other"},
                    new String[]{"Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other"},
                    new String[]{"Denmark", "other"},
                    new String[]{"Ecuador", "Egypt", "Estonia", "Ethiopia", "other"},
                    new String[]{"Finland", "France", "other"},
                    new String[]{"Germany", "Ghana", "Greece", "other"},
                    new String[]{"Hungary", "other"},
                    new String[]{"India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other"},
                    new String[]{"Jamaica", "Japan", "Jordan", "other"},
                    new String[]{"Kazakhstan", "Kenya", "Kuwait", "other"},
                    new String[]{"Latvia", "Lebanon", "Libya", "Lithuania", "other"},
                    new String[]{"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"},
                    new String[]{"Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other"},
                    new String[]{"Oman", "other"},
                    new String[]{"Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"},
                    new String[]{"Qatar", "other"},
                    new String[]{"Romania", "Russia", "other"},
                    new String[]{"Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other"},
                    new String[]{"Tanzania", "Thailand", "Turkey", "other"},
                    new String[]{"Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other"},
                    new String[]{"Venezuela", "Vietnam", "other"},
                    new String[]{"other"},
                    new String[]{"other"},
                    new String[]{"Yemen", "other"},
                    new String[]{"Zambia", "Zimbabwe", "other"}


                };

    }

    /**
     * keyPressed never calls repaint, so cursor moves only appear through the loop that start()
     * runs.
     */
    protected final void keyPressed(int keyCode) {

        switch (keyCode) {

            case -3:
            case KEY_NUM4:

                // Wraps left: from 0 it goes to 0 + 26 - 1 = 25 (z). itemIndex resets because rows
                // differ in length; item 10 exists in the s row (12 items) but not in the q row (2
                // items).
                countryIndex = countryIndex <= 0 ? countryIndex + alphabet.length - 1 : countryIndex - 1;
                itemIndex = 0;
                break;

            case -4:
            case KEY_NUM6:

                // Wraps right from 25 back to 0.
                countryIndex = countryIndex >= alphabet.length - 1 ? 0 : countryIndex + 1;
                itemIndex = 0;
                break;

            case -1:
            case KEY_NUM2:

                // Wraps up: from item 0 in the d row (2 items) it goes to 1, the trailing "other".
                itemIndex = (itemIndex <= 0) ? itemIndex + countries[countryIndex].length - 1 : itemIndex - 1;
                break;

            case -2:
            case KEY_NUM8:

                // Past the last item it wraps back to the first.
                itemIndex = (itemIndex >= countries[countryIndex].length - 1) ? 0 : itemIndex + 1;
                break;

            // Key 0, the pound key and code -7 are accepted but change nothing.
            case KEY_NUM0:
                break;

            case -7:
            case KEY_POUND:
                break;

            case KEY_NUM5:
            case KEY_STAR:
            case -5:
            case -6:

                // Confirm keys: the name under both cursors is stored before the summary line
                // below reads Engine.country.
                Engine.country = countries[countryIndex][itemIndex];
                // With the field null, run's while-check fails after its current sleep and the
                // repaint thread ends.
                thread = null;
                engine.submitForm.saveGame();
                engine.submitForm.removeCommand(engine.submitForm.okCommand);
                engine.submitForm.addCommand(engine.submitForm.submitCommand);

                engine.submitForm.append("Name:" + Engine.playerName + "\nEmail: " + Engine.playerEmail + "\nCountry:" + Engine.country);

                Engine.display.setCurrent(Engine.instance.submitForm);

                break;


        }


    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, 320);
        TextRenderer.drawText(g, "select your country", 120, 10, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.selectedFont);

        TextRenderer.drawText(g, "{", 10, 30, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.selectedFont);
        TextRenderer.drawText(g, "}", 231, 30, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.selectedFont);

        // Only 15 of the 26 letters fit between the braces, 10 px apart from x 48.
        for (int i = 0; i < 15; i++) {
            if (countryIndex < 15) {
                if (i == countryIndex) {
                    TextRenderer.drawText(g, alphabet[i], 48 + (i * 10), 30, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.selectedFont);
                }
                else {
                    TextRenderer.drawText(g, alphabet[i], 48 + (i * 10), 30, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
                }

            }
            else {
                // Past the first 15 letters the window slides so the selected one sits in the last
                // slot. With countryIndex 20, slot i shows letter i + 6, so the strip runs from g
                // to u with u highlighted.
                if (i == 14) {
                    TextRenderer.drawText(g, alphabet[i + (countryIndex - 14)], 48 + (i * 10), 30, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.selectedFont);
                }
                else {
                    TextRenderer.drawText(g, alphabet[i + (countryIndex - 14)], 48 + (i * 10), 30, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
                }
            }


        }


        // Names are listed 10 px apart from y 50; the s row's 12 items reach y 160.
        for (int i = 0; i < countries[countryIndex].length; i++) {
            if (i == itemIndex) {
                TextRenderer.drawText(g, countries[countryIndex][i], 120, 50 + (i * 10), Graphics.TOP | Graphics.LEFT, 0, TextRenderer.selectedFont);
            }
            else {
                TextRenderer.drawText(g, countries[countryIndex][i], 120, 50 + (i * 10), Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
            }


        }

    }

    public final void start() {
        thread = new Thread(this);
        thread.start();
    }

    /**
     * An InterruptedException is only printed, so the loop keeps going until thread is cleared.
     */
    public final void run() {
        while (thread != null) {
            try {
                repaint();
                Thread.sleep(100);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
