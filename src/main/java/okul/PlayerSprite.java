/*
 * Draws the player and moves it sideways, keeping position and speed in the GameScreen it was
 * given. setState turns a key action into a frame value. For LEFT and RIGHT it also takes a step
 * bounded by the walls, and UP and DOWN set game.runSpeed to 15 or 0. paint reads frame, runSpeed
 * and game.animIndex to choose where to draw the single player image, which gives a four-step bob
 * while running.
 */
package okul;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PlayerSprite
{

    Image playerImage; // Player's image
    Image starImage;
    /**
     * setState sets this to a value from 0 to 5, but paint only tells 4 apart from every other
     * value.
     */
    int frame = 0;
    GameScreen game;

    /**
     * animFrame cycles from 0 to 3 while running. The limits are recomputed on every move.
     */
    int animFrame, leftLimit, rightLimit;

    public PlayerSprite(GameScreen game)
    {
        try
        {
            this.game = game;
            playerImage = Image.createImage("/images/gokalp.png");
            starImage = Image.createImage("/images/yildiz.png");
        }
        catch (Exception e)
        {
            System.out.println("Image not found in GameCanvas");
        }
    }


    /**
     * Takes a MIDP game action such as Canvas.LEFT, or 0 to reset. A value with no case leaves
     * frame unchanged.
     */
    public void setState(int state)
    {
        switch (state)
        {
        case 0:
            frame = 0;
            break;

        case Canvas.UP:

            frame = 1;

            // The run speed is the per-step distance used by the move methods; DOWN sets it back
            // to 0.
            game.runSpeed = 15;

            break;

        case Canvas.LEFT:
            frame = 2;
            moveLeft();

            break;

        case Canvas.RIGHT:
            frame = 3;
            moveRight();
            break;

        case Canvas.DOWN:
            frame = 0;
            game.runSpeed = 0;
            break;

        case Canvas.FIRE:
            frame = 4;
            break;

        case 14:
            frame = 5;
            break;
        }
    }


    /**
     * Anchors the image by its bottom centre at playerX, with a vertical offset chosen by the
     * pose.
     */
    public void paint(Graphics g)
    {
        if (frame == 4)
        {
            // Frame 4 uses game.jumpOffset instead of a fixed offset and restarts the running
            // cycle.
            animFrame = 0;
            g.drawImage(playerImage, game.playerX, game.playerY +
                        game.jumpOffset, Graphics.HCENTER | Graphics.BOTTOM);
        }
        else
        {
            // Standing still draws at a fixed offset of 53 and resets the cycle, so running starts
            // again from pose 0.
            if (game.runSpeed == 0)
            {
                animFrame = 0;
                g.drawImage(playerImage, game.playerX, game.playerY + 53,
                            Graphics.HCENTER | Graphics.BOTTOM);
            }
            else
            {

                // Wraps the cycle. Pose 0 draws at x+4,y+58, pose 1 at x,y+48, pose 2 at x-4,y+58
                // and pose 3 at x,y+48, a sway with a bounce.
                if (animFrame == 4)
                {
                    animFrame = 0;
                }

                if (animFrame == 0)
                {
                    g.drawImage(playerImage, game.playerX + 4, game.playerY +
                                58, Graphics.HCENTER | Graphics.BOTTOM);
                }
                else if (animFrame == 1)
                {
                    g.drawImage(playerImage, game.playerX, game.playerY + 48,
                                Graphics.HCENTER | Graphics.BOTTOM);
                }
                else if (animFrame == 2)
                {
                    g.drawImage(playerImage, game.playerX - 4, game.playerY +
                                58, Graphics.HCENTER | Graphics.BOTTOM);
                }
                else if (animFrame == 3)
                {
                    g.drawImage(playerImage, game.playerX, game.playerY + 48,
                                Graphics.HCENTER | Graphics.BOTTOM);
                }

                // The pose advances only on paints where game.animIndex is even, which slows the
                // sway relative to the paint rate.
                if (game.animIndex % 2 == 0)
                {
                    animFrame++;
                }

            }
        }
    }


    private void moveLeft()
    {
        // Room type 1 moves the left wall in from 25 to 40.
        if (game.leftRoomType != 1)
        {
            leftLimit = 25;
        }
        else
        {
            leftLimit = 40;
        }

        // The step must stay beyond the limit. For example, at playerX 45 with runSpeed 15 and
        // limit 25, 45 > 40, so the player moves to 30. At 30 the test fails, the player stops and
        // frame resets to 0.
        if (game.playerX > leftLimit + game.runSpeed)
        {

            // With no run speed, the player walks one pixel per key action.
            if (game.runSpeed == 0)
            {
                game.playerX = game.playerX - 1;

            }
            else
            {
                game.playerX = game.playerX - game.runSpeed;
            }
        }
        else
            frame = 0;

    }

    private void moveRight()
    {
        // Room type 1 moves the right wall in from 151 to 136.
        if (game.rightRoomType != 1)
        {
            rightLimit = 151;
        }
        else
        {
            rightLimit = 136;
        }

        // For example, at playerX 120 with runSpeed 15 and limit 136, 120 < 121, so the player
        // moves to 135. The next step fails the test and frame resets to 0.
        if (game.playerX < rightLimit - game.runSpeed)
        {

            if (game.runSpeed == 0)
            {
                game.playerX = game.playerX + 1;
            }
            else
            {
                game.playerX = game.playerX + game.runSpeed;
            }
        }
        else
            frame = 0;

    }

}
