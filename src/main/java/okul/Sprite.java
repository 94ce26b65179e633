/*
 * Moves one object toward the player along one of three lanes and reports collisions. advance()
 * steps a frame counter and sets the state. The state picks the lane x and base y from the two
 * tables, and draw() paints the frame for that state while sliding offsetY toward the next y.
 * checkHit() tests the player's x only in the last state, 7, and state 100 stops the object from
 * being drawn.
 */
package okul;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {


    /**
     * Rows are lanes and columns are states 0 to 7. The middle lane stays at 88, and the outer
     * lanes spread outward as the state rises.
     */
    int xPositions[][] = {
                         {69, 64, 61, 57, 51, 44, 31, 11},
                         {88, 88, 88, 88, 88, 88, 88, 88},
                         {106, 110, 114, 118, 123, 131, 144, 164}
    };

    /**
     * Nine entries, one more than the number of states, so draw can read yPositions[state + 1]
     * even at state 7.
     */
    int yPositions[] = {50, 61, 69, 78, 90, 107, 136, 182, 208};

    Image frames[];

    public int type;
    public int row;
    GameScreen game;
    int state;
    int offsetY;
    int width;
    int height = 0;
    int speed = 2;
    int frameCounter = 0;
    boolean hit = false;

    public Sprite(){
      
    }

    /**
     * Sets the hit width and height for types 0 to 5. Any other type keeps width 0, which gives a
     * hit range of 15.
     */
    public Sprite(GameScreen game, int type, int row, Image frames[]) {
        try {
            this.type = type;
            this.row = row;

            this.game = game;

            this.frames = frames;

            if (type == 0) {
                width = 42;
                height = 46;
            }
            else if (type == 1) {
                width = 54;
                height = 67;
            }
            else if (type == 2) {
                width = 84;
               	height = 74;
            }
            else if (type == 3) {
                width = 25;
               	height = 64;

            }
            else if (type == 4) {
                width = 67;
                height = 107;
            }
            else if (type == 5) {
                width = 65;
                height = 110;
            }
        } catch (Exception e) {

        }
    }

    int getState() {
        return state;
    }

    /**
     * Example: type 0 in row 2 sits at x 164 in state 7 with width 42, so a playerX from 128 to
     * 200 is within 21 + 15 = 36 and returns 2. That object then goes to state 100 and is no
     * longer drawn. Other types return 1 but keep drawing, and hit lets each object score at most
     * once.
     */
    public int checkHit() {
        if (state == 7) {
            if (type == 0) {
                if (Math.abs(game.playerX - xPositions[row][state]) <= width / 2 + 15 && !hit) {
                    hit = true;
                    state = 100;
                    return 2;
                }
                else
                    return 0;
            }
            else {
                if (Math.abs(game.playerX - xPositions[row][state]) <= width / 2 + 15 && !hit) {
                    hit = true;
                    return 1;
                }
                else
                    return 0;
            }

        }
        else
            return 0;
    }

    /**
     * Time advances only while game.runSpeed > 0. Steps change at 6, 12, 18, 22, 24, 26 and
     * 28, so the gaps shrink and speed rises as the object nears. At 30 it ends.
     */
    public void advance() {

        if (game.runSpeed > 0)
            frameCounter++;

        if (frameCounter == 6) {
            state = 1;
            speed = 2;
            offsetY = 0;
        }
        else if (frameCounter == 12) {
            state = 2;
            speed = 1;
            offsetY = 0;
        }
        else if (frameCounter == 18) {
            state = 3;
            speed = 3;
            offsetY = 0;
        }
        else if (frameCounter == 22) {
            state = 4;
            speed = 10;
            offsetY = 0;
        }
        else if (frameCounter == 24) {
            state = 5;
            speed = 10;
            offsetY = 0;
        }
        else if (frameCounter == 26) {
            state = 6;
            speed = 20;
            offsetY = 0;
        }
        else if (frameCounter == 28) {
            state = 7;
            speed = 26;
            offsetY = 0;
        }
        else if (frameCounter == 30) {
            state = 100;
            speed = 0;
            offsetY = 0;
        }
    }

    /**
     * Frames 0, 1 and 2 cover states 0-2, 3-5 and 6-7. On each draw, offsetY grows by speed as
     * long as it stays below the gap to the next y. At state 6 the gap is 46 and speed is 20, so
     * offsetY goes 0, 20, 40 and stops. At state 7 the gap of 26 equals the speed of 26, so
     * offsetY stays 0.
     */
    public void draw(Graphics g) {
        if (state != 100) {
            if (state < 3)
                g.drawImage(frames[0], xPositions[row][state], yPositions[state] + offsetY, Graphics.VCENTER | Graphics.HCENTER);
            else if (state < 6)
                g.drawImage(frames[1], xPositions[row][state], yPositions[state] + offsetY, Graphics.VCENTER | Graphics.HCENTER);
            else
                g.drawImage(frames[2], xPositions[row][state], yPositions[state] + offsetY, Graphics.VCENTER | Graphics.HCENTER);

            if (offsetY + speed < yPositions[state + 1] - yPositions[state])
                offsetY += speed;
        }
    }
}
