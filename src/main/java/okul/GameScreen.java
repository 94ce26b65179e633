/*
 * Runs one level of a three-lane corridor game on a fixed 176×208 canvas. A thread started by
 * startThread calls update and then repaints about every 60 ms. update spawns and moves sprites,
 * steps the push stick, hanging bug and swing hazards, and applies hits and pickups to Health.
 * Once the round's sprites are spent it opens a door sequence where keys 1–3 pick a door, and
 * paint reads the same fields to draw the frame. State lives in boolean flags and frame counters
 * shared by update, keyPressed and paint: each animate method is called once to start, which sets
 * its flag, then once per frame until it clears the flag. Leaving for the level scene, bonus or
 * story screen first adds elapsed time to timeUP, scores it and stops the loop.
 */
package okul;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * As a FullCanvas it owns the whole screen, so the soft keys reach keyPressed as KEY_SOFTKEY1 and
 * KEY_SOFTKEY2 codes.
 */
public class GameScreen extends FullCanvas implements Runnable
{      
    /**
     * moveCycle and animIndex are frame counters, and animIndex only advances while running.
     * fadeState times both the jump and the hit reaction, hitState the door sequence, and
     * resultIndex the wait after a door is picked. pushFrame, flyFrame and swingFrame time the
     * three hazards, and glowCycle times the pickup flash. fpsDelay is the target frame period in
     * milliseconds used by run.
     */
    int fpsDelay=60,keyInput=0,moveCycle,animIndex,fadeState,resultIndex,hitState,pushFrame,flyFrame,glowCycle,swingFrame=0;
    /**
     * Only the thread stored here keeps looping in run; stopThread nulls it, so the loop ends
     * after its current pass.
     */
    private volatile Thread   gameLoop=null;
    private static final Random random=new Random();
    OkulMIDlet midlet;
    PlayerSprite player;
    Vector sprites=null;Sprite sprite;
    Image leftWall,rightWall,leftWall2,rightWall2,answerB,emptyAnswer,pushStickImg,backdrop,breaking,broken,deskImg,starImg,leftPanel,leftPanel2,rightPanel,rightPanel2,leftPanelFull,rightPanelFull,bugImg,
    bugEffectImg;
    /**
     * One row of three frames per sprite type, passed to each Sprite. Row 4 is loaded only from
     * level 1 on and row 5 only on level 2, matching the type ranges update rolls: 0..3, 0..4 and
     * 0..5.
     */
    Image elements[][]=new Image[6][3];
    /**
     * Swing poses, picked by swingIndex 1..4 as swing[swingIndex-1].
     */
    Image swing[]=new Image[4];
    /**
     * Mode flags read by update, keyPressed and paint. inputAllowed lets keys reach keyInput,
     * mvPressed marks a jump, transition a hit reaction and animating the door sequence. asking
     * marks the wait for a door key, answering the wait after it, and ending the darkening that
     * paint shows instead of the scene. sallandi stops one swing from hitting twice.
     */
    boolean inputAllowed=true,mvPressed,animating,exitEnabled,transition,asking,yesNoQuestion,answering,ending=false,pushing,pushHit,
    elementFired,bugHit,swinging,sallandi=false;
    /**
     * lane is the lane (0..2) of the sprite being spawned and lastLane the previous one, used to
     * avoid repeats; animateSwing sets swingPositionX/Y and swingIndex for each swing frame.
     */
    int lastLane,lane,swingSide,swingPositionX,swingPositionY,swingIndex;
    /**
     * pushStickSide 0 starts the stick at the left edge and 1 at the right. pushStickIndex becomes
     * 1 once the stick has hit and stays 1 until the push ends, so one push hits once. bugX and
     * bugY place the bug's bottom centre.
     */
    int pushStickSide,pushStickX,pushStickY,bugY,bugX;
    /**
     * runSpeed doubles as the running flag, since many update steps wait on runSpeed != 0. qnum
     * counts rooms up to elementsPerRound, and questionIndex with answer pick the room and door
     * that lead to the surprise room.
     */
    int bugMotionIndex,pushStickIndex,level,elementsPerRound,qnum,questionIndex=0,playerX=88,playerY=208,runSpeed,chosenDoor,answer;
    int jumpOffset=0;
    /**
     * Room types 0..2 per side. Type 1 draws an animated full-height panel, blocks that side's
     * lane and allows swings; type 2 draws a clipped strip from the full-panel image; type 0 draws
     * nothing. lettersSpawned counts type 0 sprites against maxLetters.
     */
    int leftRoomType,rightRoomType=0,spritesOnScreen,spritesPerRound,spritesSpawned,yesNoSelection,lettersSpawned;
    int maxLetters=0;
    /**
     * bothSideRooms is true only when both sides are type 1, and it halves the spawn slots in
     * update.
     */
    boolean surpriseRoom,yesChosen,hasSavedGame,glowing,bothSideRooms=false;
    
    /**
     * floorX/floorY make the floor trapezoid (59,50),(116,50),(176,128),(0,128);
     * screenX/screenY cover the whole 176×208 screen.
     */
    int floorX[]={59,116,176,0},floorY[]={50,50,128,128},screenX[]={0,176,176,0},screenY[]={0,0,208,208},hitEffectFrame=0;
    /**
     * Health is drawn 2 px per point in a 40 px bar. Pickups raise it to at most 20, and takeHit
     * ends the game rather than lowering it below 1.
     */
    int score,Health;
    /**
     * timeUP sums the milliseconds of finished rooms, added by Kronometre. timeStarted marks the
     * current room's start and lastStamp the latest frame, so drawTimer can show the running
     * total.
     */
    long timeStarted,lastStamp,timeUP;
    String min,sec;
    /**
     * DirectGraphics wrapper taken from the first Graphics that paint receives; used for flipped
     * images and ARGB polygon fills.
     */
    DirectGraphics g2;
    
    GameImages allImages=null;
    /**
     * Both arrays are indexed by level, so level must be 0..2.
     */
    private int[] colorSketch={0x4E3D72,0x355B65,0x394187},colorInk={0x2D0059,0x113944,0x0D1450};
    
    /**
     * Stores the level's starting score and Health and takes the shared GameImages from the midlet
     * before loadImages, which reads it.
     */
    public GameScreen(OkulMIDlet midlet,int level,int score,int Health) 
    {
        this.midlet=midlet;
        this.level=level;
        this.score=score;
        this.Health=Health;
        allImages=midlet.images;
        loadImages();
    }        
    /**
     * Fills each image field from fixed GameImages slots, builds the player and an empty sprite
     * list, then plans the round and resets the room. An exception is printed and swallowed,
     * leaving later fields unset and planRound and resetLevel unrun.
     */
    private void loadImages() 
    {
        try 
        {
            player=new PlayerSprite(this);
            
            sprites=new Vector();
            
            answerB = allImages.getImage(0);
            emptyAnswer = allImages.getImage(1);
            starImg = allImages.getImage(2);
            
            elements[0][0] = allImages.getImage(3);
            elements[0][1] = allImages.getImage(4);
            elements[0][2] = allImages.getImage(5);
            
            elements[1][0] = allImages.getImage(6);
            elements[1][1] = allImages.getImage(7);
            elements[1][2] = allImages.getImage(8);
            
            elements[2][0] = allImages.getImage(9);
            elements[2][1] = allImages.getImage(10);
            elements[2][2] = allImages.getImage(11);
            
            elements[3][0] = allImages.getImage(30);
            elements[3][1] = allImages.getImage(31);
            elements[3][2] = allImages.getImage(32);
            if (level!=0)
            {
                elements[4][0] = allImages.getImage(33);
                elements[4][1] = allImages.getImage(34);
                elements[4][2] = allImages.getImage(35);               
            }
            if(level == 2)
            {
                elements[5][0] = allImages.getImage(12);
                elements[5][1] = allImages.getImage(13);
                elements[5][2] = allImages.getImage(14);               
            }
            
            pushStickImg = allImages.getImage(15);
            
            backdrop = allImages.getImage(16);
            breaking = allImages.getImage(17);
            broken = allImages.getImage(18);          
            
            deskImg = allImages.getImage(19);

            leftPanel = allImages.getImage(20);
            leftPanel2 = allImages.getImage(21);
            rightPanel = allImages.getImage(22);
            rightPanel2 = allImages.getImage(23);
            
            leftPanelFull = allImages.getImage(24);
            rightPanelFull = allImages.getImage(25);
                        
            swing[0] = allImages.getImage(26);
            swing[1] = allImages.getImage(27);
            swing[2] = allImages.getImage(28);
            swing[3] = allImages.getImage(29);
            
            bugImg = allImages.getImage(36);
            bugEffectImg = allImages.getImage(37);
            
            // planRound must come first: resetLevel reads qnum, which planRound sets to 1, so the
            // first room gets no side rooms.
            planRound();
            resetLevel();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }    
    /**
     * Starts a new loop thread; run keeps going only while gameLoop still refers to it, so a later
     * startThread makes an older loop stop.
     */
    synchronized void startThread()
    {    gameLoop = new Thread(this);
        gameLoop.start();
    }     
    synchronized void stopThread() 
    { this.gameLoop = null; }    
    /**
     * Picks the round length elementsPerRound (5..9 rooms) and, on level 1 only, the room and door
     * for the surprise room. On other levels questionIndex keeps its initial 0, which qnum never
     * equals after the increment in update, so no surprise room opens.
     */
    public void planRound()
    {
        qnum=1;
        elementsPerRound=5+randomBelow(5);
        hasSavedGame=midlet.hasSavedGame();
        if(level == 1)
        {
            // Example: elementsPerRound 7 gives 1..6, with 1 moved to 2, so the surprise can only
            // replace entering rooms with qnum 2..6.
            questionIndex=randomBelow(elementsPerRound-1)+1;
            if(questionIndex == 1)
                questionIndex = 2;
            answer = randomBelow(3)+1;
        }
    }
    /**
     * Prepares the next room: per-level sprite quota and letter cap, side room types and wall
     * images, every flag and counter back to idle, and fresh time stamps. runSpeed is cleared
     * here, so spawning, hazards and the round-end check stay idle until it becomes non-zero
     * again.
     */
    public void resetLevel() 
    {   
        playerX=88;
        playerY=208;
        runSpeed=0;
        spritesOnScreen=0;
        spritesSpawned=0;
        if(level == 0)
        {
            // Per level: 35, 40 or 45 sprites per room and a cap of 2, 3 or 4 type 0 sprites.
            spritesPerRound=35;
            maxLetters=2;
        }
        else if(level == 1)
        {
            spritesPerRound=40;
            maxLetters=3;
        }
        else if(level == 2)
        {
            spritesPerRound=45;
            maxLetters=4;
        }
            
        lettersSpawned=0;

        if(surpriseRoom)
        {   
            rightRoomType=0;
            leftRoomType=0;
        }
        else if(((level == 0 && qnum == 1) ||   qnum == 1))
        {
            leftRoomType=0;
            rightRoomType=0;
        }
        else
        {                
            // Example: type 1 on both sides stays on level 1; on level 0 a coin flip resets one
            // side to 0.
            leftRoomType=randomBelow(3);
            rightRoomType=randomBelow(3);
            // level 0 never gets type 1 rooms on both sides
            if(level == 0 && leftRoomType==1 && rightRoomType==1)
            {                
                if(randomBelow(2)==0)
                    leftRoomType=0;
                else
                    rightRoomType=0;                                  
            }
        }  
        // Type 0 leaves the wall images as they were, which is harmless because leftroom and
        // rightroom draw nothing for it.
        if(leftRoomType==1)
        {
            leftWall=leftPanel;
            leftWall2=leftPanel2;
        }
        else if(leftRoomType==2)
        {
            leftWall=leftPanelFull;
            leftWall2=null;
        }
        if(rightRoomType==1)
        {            
            rightWall=rightPanel;
            rightWall2=rightPanel2;
        }
        else if(rightRoomType==2)
        {
            rightWall=rightPanelFull;
            rightWall2=null;
        }    
        animating=false;
        answering=false;
        // In the surprise room keys go only to the yes/no prompt, starting with selection 1
        // highlighted.
        if(surpriseRoom)
        {
            inputAllowed=false;
            yesNoQuestion=true;
            yesChosen=false;
            yesNoSelection=1; // default yes seç
        }
        else
        {
            inputAllowed=true;
            yesNoQuestion=false;
        }
        
        ending=false;
        asking=false;
        pushing=false;
        pushHit=false;
        pushStickIndex=0;
        swinging=false;
        sallandi=false;
        if(leftRoomType==1 && rightRoomType==1)
        {
            bothSideRooms=true;
        }
        else
        {
            bothSideRooms=false;
        }
        swingFrame=0;
        pushFrame=0;
        resultIndex=0;
        hitState=0;
        fadeState=0;
        animIndex=0;
        moveCycle=0;
        keyInput=0;
        
        // Both stamps restart, so drawTimer shows timeUP plus the time spent in this room.
        timeStarted=System.currentTimeMillis();
        lastStamp=System.currentTimeMillis();
        jumpOffset=0;
    }    
    /**
     * Checks run in a fixed order. Soft key 1 quits in any state. Otherwise a key drives movement
     * when inputAllowed is set, else the yes/no prompt, else the door choice; the last two are
     * only reached while inputAllowed is false.
     */
    public void keyPressed(int keyCode) 
    {
        try {
            if (keyCode == KEY_SOFTKEY1) 
            {
                stopThread();
                OkulMIDlet.quitApp();        
            }
            else if(inputAllowed)
            {                    
                // keyInput holds the game action until release; update reads it for jumps and
                // passes it to player.setState.
                keyInput = getGameAction(keyCode);
            }
            else if(yesNoQuestion)
            {
                // FIRE confirms the highlighted option; update acts on yesChosen on its next pass.
                int kd=getGameAction(keyCode);
                if(kd== FIRE) 
                {
                    yesChosen=true;
                    yesNoQuestion = false;
                }
                else if(kd == DOWN && yesNoSelection==1) 
                {
                    yesNoSelection=2;
                }
                else if(kd == UP && yesNoSelection==2) 
                {
                    yesNoSelection=1;
                }
            }
            else if(asking)
            {
                // Door keys are raw number keys, not game actions. Each sets answering, which
                // update turns into a 25-frame wait before moving on.
                if (keyCode == Canvas.KEY_NUM1) 
                {
                    answering=true;
                    chosenDoor=1;
                    asking=false;
                } 
                else if (keyCode == Canvas.KEY_NUM2) 
                {
                    answering=true;
                    chosenDoor=2;
                    asking=false;
                }
                else if (keyCode == Canvas.KEY_NUM3) 
                {
                    answering=true;
                    chosenDoor=3;
                    asking=false;
                }   
            }
            else if(exitEnabled && keyCode == KEY_SOFTKEY2)
            {
                stopThread();
                System.gc();
                OkulMIDlet.quitApp();
            }
        } 
        catch (Exception mre) { System.out.println("keyPressed:"+mre.toString()); }
    }    
    /**
     * Releases clear keyInput only while movement input is open, so during a hit reaction the
     * value set by transitionEffect survives.
     */
    public void keyReleased(int keyCode) 
    {
        try {           
            if(inputAllowed)
            { keyInput=0;} 
        } 
        catch (Exception mre) { System.out.println("keyReleased:"+mre.toString()); }
    }
    
    /**
     * Advances the game one frame. Order matters: the round-end check and counters come first.
     * Outside the surprise room it then runs new hazards, hazard hit tests, spawning, sprite
     * movement and hits, the per-frame steps of running animations, the door result, and finally
     * the player state.
     */
    public void update()
    {
        // 1000 is a multiple of both 4 and 20, so wrapping keeps the animIndex%4 frames and %20
        // spawn slots in step: 999, 1000, then 1.
        if(moveCycle==1000)
            moveCycle=0;
        if(animIndex==1000)    
            animIndex=0;        
        if(glowing)
            glowCycle++;
        // The round ends only when every sprite has been spawned and has left the screen, with no
        // hand move, door sequence or hit reaction running.
        if(spritesSpawned >= spritesPerRound && spritesOnScreen == 0&&!animating && !mvPressed && !transition && runSpeed !=0)
        {
            // On the frame this fires, the animating step below calls ekranGetir again, so
            // hitState reaches 2 on that frame.
            ekranGetir();
        }

        moveCycle++;
        // animIndex, which drives spawn timing and wall and backdrop frames, only advances while
        // runSpeed is non-zero.
        if(runSpeed!=0)
            animIndex++;   
        
        // While the surprise room is shown nothing else moves: no sprites, hazards or player state
        // are updated until an option is confirmed.
        if(surpriseRoom)
        {
            if(yesChosen)
            {
                // Selection 1 ends the level through the bonus screen; selection 2 counts the room
                // and builds a normal one.
                if(yesNoSelection==1)
                {
                    Kronometre();
                    levelScore(1);
                    stopThread();
                    System.gc();
                    midlet.showWaitBonus(score,Health);
                }
                else
                {
                    Kronometre();
                    qnum++;
                    surpriseRoom=false;
                    resetLevel();
                }
            }
        }
        else
        {            
            // FIRE starts a jump only when no jump, door sequence or hit reaction is running; the
            // mvPressed step below advances it again in the same frame.
            if (keyInput == FIRE&& !animating && !mvPressed && !transition)
            {
                animateJump();
            }
            // Push is tried while spritesSpawned ends in 9 (9, 19, 29, …).
            if(spritesSpawned % 10==9&& !pushing&& runSpeed !=0)
            {
                animatePush();
            }
            // The hanging bug is used only above level 0, at 15, 30 and 45 sprites spawned.
            if(level != 0 && spritesSpawned%15==0 && spritesSpawned !=0 && !elementFired && runSpeed !=0 )
            {
                animateFly();
            }
            // Swing is tried at 3, 10, 17, … sprites spawned, with a 1 in 2 chance per frame, and
            // only next to a type 1 room.
            if(spritesSpawned % 7==3&& !swinging&& randomBelow(2)==1 && runSpeed != 0 && 
                    (leftRoomType==1 || rightRoomType==1) && !animating)
            {
                if(leftRoomType==1 && rightRoomType==1)
                { swingSide=randomBelow(2); }
                else if(leftRoomType==1)
                { swingSide=0; }
                else
                { swingSide=1; }
                animateSwing();
            }
                                   
            // The stick's leading edge is at pushStickX (see drawPushStick), and the hit point is
            // measured 25 px back from it. Example with playerX 88 and the stick from the left: x
            // reaches 98 on frame 49, and |98-25-88| = 15, so it hits there.
            if(pushing && pushStickSide==0 && pushStickIndex==0 && 
                    Math.abs((pushStickX -25)- playerX) <=15 && !mvPressed&& !transition)
            {
                runSpeed=0;
                pushHit=true;
                // Freezes the stick, because animatePush skips movement while pushHit is set, and
                // blocks further hits from this push.
                pushStickIndex=1;
                transitionEffect();
                takeHit();
            }  
            
            else if(pushing && pushStickSide==1 && pushStickIndex==0 && 
                    Math.abs((pushStickX +25)- playerX) <=15 && !mvPressed && !transition)
            {
                runSpeed=0;
                pushHit=true;
                pushStickIndex=1;
                transitionEffect();
                takeHit();
            }  
            // bugY-145 >= 25 means bugY >= 170. The bug falls 6 px per frame to 180, so
            // only the last fall frames (174, 180) and the first rise frame can hit.
            if(elementFired && bugMotionIndex == 0&& bugY -145 >= 25 && 
                    Math.abs(bugX - playerX) <=20 && !mvPressed&& !transition)
            {
                runSpeed=0;
                bugHit=true;
                bugMotionIndex=1;
                transitionEffect();
                takeHit();
            }            
            // The swing hits only on its last pose (swingIndex 4, frames 7–8) and only if playerX
            // is below 46 on the left or above 130 on the right.
            if(swinging&&swingSide==0&&swingIndex==4&&playerX<46&&!mvPressed&&!transition && !sallandi)
            {                
                runSpeed=0;
                sallandi=true;
                transitionEffect();
                takeHit();
            }
            else if(swinging&&swingSide==1&&swingIndex==4&&playerX >130&&!mvPressed&&!transition &&!sallandi)
            {
                runSpeed=0;
                sallandi=true;
                transitionEffect();
                takeHit();
            }            
            // Example without type 1 rooms on both sides: slots fall at animIndex 3, 9, 23, 29 and
            // so on. Each slot spawns with chance 4 in 6 if fewer than 6 sprites are on screen.
            if(spritesOnScreen<6 && randomBelow(6)<4 && 
                    (bothSideRooms && animIndex%20==3 || !bothSideRooms && (animIndex%20==3 || animIndex%20==9)) && 
                    spritesSpawned<spritesPerRound && runSpeed !=0)
            {
                // a type 1 side room blocks its own lane
                if(leftRoomType==1 && rightRoomType==1)
                {
                    lane=1;
                }
                else if(leftRoomType==1)
                {
                    if(lastLane==1)
                        lane=2;
                    else
                        lane=1;
                }
                else if(rightRoomType==1)
                {
                    if(lastLane==0)
                        lane=1;
                    else
                        lane=0;
                }
                else
                {
                    // Example: lastLane 2 and a roll of 2 gives lane 1; lastLane 0 and a roll of 0
                    // gives lane 1.
                    lane=randomBelow(3);
                    if(lane==lastLane)
                    {
                        if(lastLane<2)
                            lane++;
                        else
                            lane--;
                    }
                }
                int type;
                if(level==0)
                    type=randomBelow(4);
                else if(level==1)
                    type=randomBelow(5);
                else
                    type=randomBelow(6);
                // Type 0 is rerolled until allowed: never in the first half of the round, and
                // never once lettersSpawned reaches maxLetters. Level 0 example: 35/2 = 17, so
                // the first 17 sprites are never type 0, and at most 2 appear. Level 2 rerolls
                // from 0..3, the others from 0..2.
                while(type==0 && (lettersSpawned==maxLetters || spritesSpawned<spritesPerRound/2))
                {
                    if(level==2)
                    {
                        type=randomBelow(4);
                        continue;
                    }
                    type=randomBelow(3);
                }
                sprite=new Sprite(this,type,lane,elements[type]);
                // Newest first, so drawSprites paints new sprites under older ones.
                sprites.insertElementAt(sprite,0);
                lastLane=lane;
                spritesOnScreen++;
                spritesSpawned++;
                if(type==0)
                    lettersSpawned++;
            }             
            // Each sprite moves, then checkHit reports 1 for a hit and 2 for a pickup.
            for(int i=0;i<sprites.size();i++) 
            {
                sprite=(Sprite)sprites.elementAt(i);
                sprite.advance();
                int hit=sprite.checkHit();
                if(hit==1)
                {
                    // Types 2 and 5 hit even during a jump; other types are dodged by jumping.
                    if((sprite.type==2 || sprite.type==5 )&& !animating&& !transition)
                    {
                        transitionEffect();                        
                        takeHit();
                    }
                    else
                    {
                        if(!animating&& !mvPressed && !transition)
                        {
                            transitionEffect();
                            takeHit();
                        }
                    }
                }
                else if(hit==2 && !animating&& !mvPressed && !transition)
                {
                    // A pickup adds 1 Health up to 20 and starts the flash drawn by drawFlash.
                    if(Health <20)
                    {  Health=Health+1;}
                    glowing=true;
                }
                if(sprite.getState()==100) 
                {
                    // Sprites report state 100 when done. Removing at i and stepping i back keeps
                    // the next sprite from being skipped.
                    sprites.removeElementAt(i--);
                    spritesOnScreen--;
                }
            }            
            if(mvPressed)
            {    animateJump();}            
            if(transition)
            {    transitionEffect();}
            if(animating)
            {    ekranGetir();}
            if(pushing)
            {    animatePush();}            
            if(elementFired)
            {    animateFly();}
            // The swing freezes while runSpeed is 0, e.g. during a hit reaction.
            if(swinging&&runSpeed!=0)
            {    animateSwing();}            
            // resultIndex counts frames after a door is picked: from 2 on paint shows only the
            // darkening overlay, and at 25 the result is applied.
            if(answering)
            {
                resultIndex++;
                if(resultIndex>1)
                { ending=true; }    
                
                if(resultIndex==25)
                {
                    // Door 2 in the last room ends the level; on level 2 levelScore(2) also adds
                    // the Health bonus.
                    if(qnum==elementsPerRound&& chosenDoor==2)
                    {
                        Kronometre();
                        if(level==2)
                            levelScore(2);
                        else
                            levelScore(1);
                        stopThread();
                        System.gc();
                        midlet.showLevelScene(level,score,Health);                        
                    }
                    else if(qnum==elementsPerRound && chosenDoor!=2)
                    {
                        Kronometre();
                        // Any other door in the last room restarts the count at 0. Example: with
                        // elementsPerRound 5 the next doors take qnum 1, 2, 3, 4, 5, and the room
                        // at 5 is the last room again.
                        qnum=0;
                        resetLevel();
                    }
                    else 
                    {
                        Kronometre();
                        qnum++;
                        // The surprise room opens only with no saved game, on entering room
                        // questionIndex, after picking door answer.
                        if(!hasSavedGame &&  qnum==questionIndex && chosenDoor==answer)
                        {
                            surpriseRoom=true;
                        }
                        else
                        {
                            surpriseRoom=false;
                        }
                        resetLevel();
                    }
                }
            }
            // Passes the current key action, or 14 during a hit reaction, on to the player sprite.
            player.setState(keyInput);
        }
        // drawTimer reads lastStamp, so the clock only advances while update runs.
        lastStamp=System.currentTimeMillis();
    }
    /**
     * Costs one Health. At Health 1 the hit ends the game instead, scoring the elapsed time and
     * leaving for story screen 7.
     */
    private void takeHit()
    {
        if(Health >1)
        {
            Health=Health-1;
        }
        else
        {
            Kronometre();
            levelScore(1);
            stopThread();
            System.gc();
            midlet.showStory(7, score,Health, "0");
        }
    }    
    /**
     * Adds the current room's time to timeUP. Every caller in update follows it with resetLevel,
     * which restarts timeStarted, or with leaving the screen, so no stretch is counted twice.
     */
    public void Kronometre()
    {
        lastStamp=System.currentTimeMillis();
        timeUP=timeUP+lastStamp-timeStarted;
    }    
    /**
     * Adds a time score against a per-level limit of 600000, 720000 or 900000 ms; any smg other
     * than 1 also adds 25 per Health point.
     */
    public void levelScore(int smg)
    {
        int tudk=0,varsayilanSure=0;

        if(level==0)
            varsayilanSure=600000;
        else if(level==1)
            varsayilanSure=720000;
        else if(level==2)
            varsayilanSure=900000;
        else if(level > varsayilanSure)
            score=100;
        // Example on level 0 with timeUP 300000: 500 + (600000-300000)/100 = 3500. Over the limit
        // the score is a flat 100.
        if( timeUP > varsayilanSure)    tudk=100;
        
        else  tudk=500+((int)( varsayilanSure-timeUP)/100);
        
        // Example: smg 2 with 3500 from time and Health 12 adds 3500 + 300 = 3800.
        if(smg==1)
            score=score+tudk;
        else
            score=score+tudk+25*(Health);  
        System.out.println("score = "+score);
    }
    /**
     * Hit reaction: the first call starts it, and update steps it each frame while transition is
     * set. It shares fadeState with animateJump and clears mvPressed, so a hit cancels a jump.
     * fadeState 1–2 shows star frame 1 with runSpeed 0, 3–4 frame 2, 5 frame 3, 6 frame 4, and 7
     * ends it. Update calls it again on the frame it starts, so it lasts 6 frames.
     */
    private void transitionEffect()
    {      

        if(!transition)
        {
            inputAllowed=false;
            transition = true;
            mvPressed=false;
            fadeState=0;
            // keyInput 14 reaches player.setState for the whole reaction, because keyPressed and
            // keyReleased leave keyInput alone while inputAllowed is false.
            keyInput=14;
        }
        fadeState=fadeState+1;
        if(fadeState<=2)
        {
            hitEffectFrame=1;
            runSpeed=0;
        }
        else if(fadeState<=4)
        {
            hitEffectFrame=2;
        }
        else if(fadeState<=5)
        {
            hitEffectFrame=3;
        }
        else if(fadeState<=6)
        {
            hitEffectFrame=4;
        }
        else 
        {
            inputAllowed=true;
            transition=false;
            keyInput=0;
            hitEffectFrame=0;
            // runSpeed becomes non-zero here. That reopens spawning, hazards and the round-end
            // check, all of which wait on runSpeed != 0.
            runSpeed=15;
            playerY=208;
            if(pushHit)
            {
                pushHit=false;
                // Resumes the push at its retreat phase so the stick pulls back from the player.
                pushFrame=71;
            }
            if(bugHit)
            {
                bugHit=false;
                // The next animateFly makes flyFrame 32, in the rise phase, so the bug pulls back
                // up after the hit.
                flyFrame=31;
            }
        }
    }
    /**
     * Jump: jumpOffset is set to 53, drops 17 on fadeState 1–3 and rises 17 on 4–6, giving 36, 19,
     * 2, 19, 36, 53; fadeState 7 ends it. The first call and update's follow-up step land in the
     * same frame, so the jump spans 6 frames.
     */
    private void animateJump()
    {
        if(!mvPressed)
        {
            inputAllowed=false;
            mvPressed=true;
            fadeState=0;
            jumpOffset=53;
        }
        fadeState=fadeState+1;
        if(fadeState<=3)
        {
            jumpOffset=jumpOffset-17;
        }
        else if(fadeState<=6)
        {
            jumpOffset=jumpOffset+17;
        }
        else if(fadeState==7)
        {
            inputAllowed=true;
            mvPressed=false;
            keyInput=0;
            playerY=208;
        }
    }
    /**
     * Door sequence, stepped once per frame while animating. hitState 1–10 draws breaking doors
     * and 11–15 broken ones; at 16 the run stops and the door keys open. hitState keeps rising
     * afterwards while drawDoors stays on its open-door frame.
     */
    private void ekranGetir()
    {
        if(!animating)
        {
            animating=true;
            hitState=0;
            inputAllowed=false;
        }
        hitState=hitState+1;
        if(hitState==16)
        {
            keyInput=0;
            runSpeed=0;            
            asking=true;
        }
    }
    
    /**
     * Push stick path, one call per frame. On the left, frames 1–29 move x 0→58 and y 208→150,
     * 30–50 move x to 100, 51–71 bring it back to 58, and 72–100 return it to x 0, y 208; frame
     * 101 ends it. The right side mirrors this from 176. While pushHit is set the frame count runs
     * on but the stick stays put.
     */
    private void animatePush()
    {
        if(!pushing)
        {
            pushing=true;
            pushHit=false;
            pushFrame=0;
            pushStickSide=randomBelow(2);
            pushStickY=208;
            if(pushStickSide==0)
            { pushStickX=0;}  
            else
            { pushStickX=176;}
        }        
        pushFrame++;
        if(!pushHit)
        {
            if(pushFrame<=29)
            {                
                if(pushStickSide==0)
                { pushStickX=pushStickX+2;}     
                else
                { pushStickX=pushStickX-2;}
                pushStickY=pushStickY-2;
            }
            else if(pushFrame<=50)
            {
                // push!!!
                if(pushStickSide==0)
                { pushStickX=pushStickX+2;}
                else
                { pushStickX=pushStickX-2;}
            }            
            else if(pushFrame<=71)
            {
                // önce biraz geriler...
                if(pushStickSide==0)
                { pushStickX=pushStickX-2;}
                else
                { pushStickX=pushStickX+2;}
            }            
            else if(pushFrame<=100)
            {
                if(pushStickSide==0)
                { pushStickX=pushStickX-2;}
                else
                { pushStickX=pushStickX+2;}
                pushStickY=pushStickY+2;
            }            
            else if(pushFrame==101)
            {
                pushing=false;
                pushStickIndex=0;
            }
        }
    }
    /**
     * Hanging bug. From bugY 0 it falls 6 px per frame on frames 1–30, to 180, and rises on frames
     * 31–64, to -24. Frame 65 ends it and clears bugMotionIndex, the one-hit guard set in update.
     * It stops moving while bugHit is set.
     */
    private void animateFly()
    {
        if(!elementFired)
        {
            elementFired=true;
            bugHit=false;
            flyFrame=0;
            bugY=0;
            // bugX is 38..137.
            bugX=38+randomBelow(100);
        }
        flyFrame++; 
        if(!bugHit)
        {
        if(flyFrame<=30)
        {                    
        bugY=bugY+6;
        }
        else if(flyFrame<=64)
        {
        bugY=bugY-6;
        }            
        else if(flyFrame==65)
        {
        elementFired=false;bugMotionIndex=0;
        }
        }
    }
    /**
     * Swing poses, two frames each: index 1 at y 57, 2 at 61, 3 at 77 and 4 at 115. x moves out
     * toward the screen edge: 33, 23, 13, 0 on the left and 143, 153, 163, 176 on the right. Frame
     * 9 ends the swing and clears the one-hit guard sallandi.
     */
    private void animateSwing()
    {
        if(!swinging)
        {
            swinging=true;
            swingFrame=0;
        }
        swingFrame++;
        if(swingFrame<=2)
        {
            swingPositionY=57;
            if(swingSide==0)
            {
                swingPositionX=33;
            }
            else
            {
                swingPositionX=143;
            }
            swingIndex=1;
        }
        else if(swingFrame<=4)
        {
            swingPositionY=61;
            if(swingSide==0)
            {
                swingPositionX=23;
            }
            else
            {
                swingPositionX=153;
            }
            swingIndex=2;
        }        
        else if(swingFrame<=6)
        {
            swingPositionY=77;
            if(swingSide==0)
            {
                swingPositionX=13;
            }
            else
            {
                swingPositionX=163;
            }
            swingIndex=3;
        }        
        else if(swingFrame<=8)
        {   
            swingPositionY=115;
            if(swingSide==0)
            {
                swingPositionX=0;
            }
            else
            {
                swingPositionX=176;
            }
            swingIndex=4;
        }
        else
        {
            swingIndex=0;
            swinging=false;sallandi=false;
        }        
    }
    /**
     * Frame loop: update, then repaint and serviceRepaints so painting finishes before the timing,
     * then wait out the rest of fpsDelay. Example: a 25 ms frame waits 35 ms, holding about 16
     * frames per second; a frame longer than 60 ms starts the next one at once. Any exception ends
     * the loop.
     */
    public void run()
    {
        long beforeTime, timeDiff; 
        
        Thread thisThread = Thread.currentThread();
        try{
            while(thisThread==gameLoop) 
            {       
                beforeTime=System.currentTimeMillis();            
                update();
                this.repaint(0,0,176,208);                
                this.serviceRepaints();                  
                timeDiff=System.currentTimeMillis() - beforeTime;
                
                if(timeDiff < fpsDelay) 
                {
                    synchronized(this)
                    {
                        // Object.wait needs the monitor held, hence the synchronized block.
                        this.wait(fpsDelay-timeDiff);
                    }
                }
                
                // Free memory under 5000 bytes triggers a collection between frames.
                if(Runtime.getRuntime().freeMemory()<5000) 
                { 
                  System.gc();
                }
            }            
        } catch (Exception e) { System.out.println("Exception in run:"+e.toString());}
    }        
    /**
     * When ending is set, only a translucent black layer is drawn, with alpha rising 0x2B, 0x3B,
     * 0x4B, 0x6B as resultIndex passes 8, 16 and 24. Otherwise the scene is drawn back to front:
     * background, floor, side rooms, sprites, doors, swing, stars and player, push stick, bug,
     * flash, surprise prompt, timer, health bar and the exit label for soft key 1.
     */
    protected void paint(Graphics g) 
    {    if(g2==null)
        g2= DirectUtils.getDirectGraphics(g);
        
        if(ending)
        {
            if(resultIndex<8) 
            {
                g2.fillPolygon(screenX, 0, screenY, 0, 4, 0x2B000000);
            }
            else if(resultIndex<16)
            {
                g2.fillPolygon(screenX, 0, screenY, 0, 4, 0x3B000000);
            }      
            else if(resultIndex<24)
            {
                g2.fillPolygon(screenX, 0, screenY, 0, 4, 0x4B000000);
            }
            else
            {
                g2.fillPolygon(screenX, 0, screenY, 0, 4, 0x6B000000);
            }
        }
        else
        {          
            // The door opening at the top centre is repainted dark each frame; drawDoors paints
            // over it during the door sequence.
            g.setColor(colorSketch[level]);
            g.fillRect(0,0,176,208);            
            g.setColor(0x333333);
            g.fillRect(59,0,58,50);            
            drawBackdrop(g);   
            leftroom(g);
            rightroom(g);
            drawSprites(g);
            if(animating) drawDoors(g);
            if(swinging)
            {drawSwing(g);}
            // A normal hit's effect is drawn under the player sprite; push and bug hits are drawn
            // over it.
            if(hitEffectFrame!=0 && !pushHit && !bugHit)
            {drawHitStars(g);}            
            player.paint(g);            
            if(hitEffectFrame!=0 && (pushHit||bugHit) )
            {drawHitStars(g);}
            
            if(pushing || pushHit)
            {drawPushStick(g);}
            if(elementFired||bugHit)
            {drawBug(g);}            
            if(glowing)
            {drawFlash(g);}            
            // The first option line, EVET, is selection 1 and the second, HAYIR, is selection 2;
            // the selected one is drawn red.
            if(surpriseRoom)
            {
                g.setColor(colorInk[level]);
                g.fillRect(42,0,92,73);                
                g.setFont(StoryCanvas.boldFont);                
                g.setColor(0xffffff);
                g.drawString("S\u00fcrpriz odasindasin.",38,40,Graphics.LEFT|Graphics.TOP);
                g.drawString("Sansini denemek",38,55,Graphics.LEFT|Graphics.TOP);
                g.drawString("ister misin?",38,70,Graphics.LEFT|Graphics.TOP);
                
                if(yesNoSelection==1)
                {
                    g.setColor(0xff0000);
                    g.drawString("EVET",60,90,Graphics.LEFT|Graphics.TOP);
                    
                    g.setColor(0xffffff);
                    g.drawString("HAYIR",60,105,Graphics.LEFT|Graphics.TOP);
                }
                else
                {                    
                    g.drawString("EVET",60,90,Graphics.LEFT|Graphics.TOP);
                    g.setColor(0xff0000);
                    g.drawString("HAYIR",60,105,Graphics.LEFT|Graphics.TOP);
                }
            }      
            drawTimer(g);
            drawHealthBar(g);          
            g.setFont(StoryCanvas.plainFont);
            g.setColor(0xff0000);
            g.drawString("CIKIS",3,206,Graphics.BOTTOM|Graphics.LEFT);
        }
    }
    /**
     * update advances glowCycle while glowing; the image shows on cycles 0, 1, 4, 5, 8 and 9, and
     * the flash ends at 10.
     */
    private void drawFlash(Graphics g)//fleş yansımaları
    {
        if( glowCycle<10)
        {    
            if(glowCycle%4<2)
                g.drawImage(elements[0][1],159,205,Graphics.RIGHT| Graphics.BOTTOM);        
        }
        else
        {
            glowing=false;
            glowCycle=0;
        }
    }
    /**
     * Stars go around the player for normal and push hits, at different offsets, or around the bug
     * for bug hits, one position per hitEffectFrame 1–4.
     */
    private void drawHitStars(Graphics g)
    {
        if(pushHit)
        {
            if(hitEffectFrame==1)
            {
                g.drawImage(starImg,playerX-20,playerY-38,Graphics.VCENTER |Graphics.HCENTER);
            }
            else if(hitEffectFrame==3)
            {
                g.drawImage(starImg,playerX-27,playerY-15,Graphics.VCENTER |Graphics.HCENTER);
            }
            else if(hitEffectFrame==2)
            {
                g.drawImage(starImg,playerX+21,playerY-32,Graphics.VCENTER |Graphics.HCENTER);                    
            }
            else if(hitEffectFrame==4)
            {
                g.drawImage(starImg,playerX+20,playerY-17,Graphics.VCENTER |Graphics.HCENTER);                    
            }
        }
        else if(bugHit)
        {
            if(hitEffectFrame==1)
            {
                g.drawImage(starImg,bugX-10,bugY+15,Graphics.VCENTER |Graphics.HCENTER);
            }
            else if(hitEffectFrame==3)
            {
                g.drawImage(starImg,bugX-17,bugY-5,Graphics.VCENTER |Graphics.HCENTER);
            }
            else if(hitEffectFrame==2)
            {
                g.drawImage(starImg,bugX+11,bugY+13,Graphics.VCENTER |Graphics.HCENTER);                
            }
            else if(hitEffectFrame==4)
            {
                g.drawImage(starImg,bugX+10,bugY-8,Graphics.VCENTER |Graphics.HCENTER);                
            }
        }
        else
        {
            if(hitEffectFrame==1)
            {
                g.drawImage(starImg,playerX-23,playerY-50,Graphics.VCENTER |Graphics.HCENTER);  
            }
            else if(hitEffectFrame==3)
            {
                g.drawImage(starImg,playerX-24,playerY-30,Graphics.VCENTER |Graphics.HCENTER);
            }
            else if(hitEffectFrame==2)
            {
                g.drawImage(starImg,playerX+22,playerY-38,Graphics.VCENTER |Graphics.HCENTER);                
            }
            else if(hitEffectFrame==4)
            {
                g.drawImage(starImg,playerX+20,playerY-26,Graphics.VCENTER |Graphics.HCENTER);                
            }
        }
    }    
    /**
     * Shows the total time as mm:ss. Example: 125 s gives 2 and 5, padded to "02:05".
     */
    public void drawTimer(Graphics g)
    {      
        long tut=(lastStamp-timeStarted+timeUP)/1000;
        min=(tut/60)+"";
        sec=(tut%60)+"";   
        if(min.length()<2) min="0"+min;
        if(sec.length()<2) sec="0"+sec;
        
        g.setColor(0xffffff);
        g.setFont(StoryCanvas.boldFont);
        g.drawString(min+":"+sec, 5,5,Graphics.LEFT| Graphics.TOP);
    }    
    /**
     * The bar fills upward from y 202 at 2 px per Health point; Health 20 fills 40 px, up to y
     * 162.
     */
    public void drawHealthBar(Graphics g)
    {
        g.setColor(0xffffff);
        g.fillRoundRect(161,158,12,47,8,8);
        
        g.setColor(0x000000);        
        g.fillRoundRect(163,160,8,43,6,6);
        
        // Colour bands: above 15 green, 11–15 yellow, 6–10 orange, and 5 or less red blinking with
        // orange every two frames.
        if(Health >15)
        {
            g.setColor(0x00ff00);
        }
        else if(Health >10)    
        {
            g.setColor(0xffff00);
        }
        else if(Health >5)    
        {
            g.setColor(0xff8000);
        }
        else
        {
            if (moveCycle%4<2) g.setColor(0xff0000);
            else    g.setColor(0xff8000);
        }
        g.fillRect(165,202-Health*2,5,Health*2);
    }
    /**
     * The left stick is flipped and anchored by its right edge, the right stick by its left edge,
     * so pushStickX is the edge that leads the push on both sides.
     */
    private void drawPushStick(Graphics g)
    {
        if(pushStickSide==0)
            g2.drawImage(pushStickImg, pushStickX, pushStickY,  Graphics.RIGHT|Graphics.TOP , DirectGraphics.FLIP_HORIZONTAL);
        else if(pushStickSide==1)
            g.drawImage(pushStickImg, pushStickX, pushStickY,  Graphics.LEFT|Graphics.TOP);  
    }    
    private void drawBug(Graphics g)
    {      
        g.drawImage(bugImg, bugX, bugY,Graphics.BOTTOM|Graphics.HCENTER);
        // bugEffectImg holds two 36 px frames side by side. The clip shows the left frame on a
        // hit and the right frame otherwise; the clip is restored to the full 176×208 screen
        // afterwards.
        g.setClip(bugX-18, bugY, 36, 19);
        if(bugHit)
            g.drawImage(bugEffectImg, bugX-18, bugY,  Graphics.TOP|Graphics.LEFT);  
        else
            g.drawImage(bugEffectImg, bugX-54, bugY,  Graphics.TOP|Graphics.LEFT);  
        g.setClip(0, 0, 176, 208);
        
        g.setColor(0x000000);
        g.drawLine(bugX,0,bugX,bugY-22);
    }    
    /**
     * The right side uses the flipped image anchored by its right edge, so on both sides
     * swingPositionX is the edge toward that side of the screen.
     */
    private void drawSwing(Graphics g)
    {
        if(swingSide==1)
            g2.drawImage(swing[swingIndex-1], swingPositionX, swingPositionY,  Graphics.RIGHT|Graphics.TOP , DirectGraphics.FLIP_HORIZONTAL);
        else if(swingSide==0)
            g.drawImage(swing[swingIndex-1], swingPositionX, swingPositionY,  Graphics.LEFT|Graphics.TOP);
    }    
    /**
     * The floor is an opaque trapezoid plus a full-width band below y 128 in the level's floor
     * colour, with two converging side lines. The rungs alternate between two sets with
     * animIndex%4, which gives the running motion and freezes when animIndex stops.
     */
    private void drawBackdrop(Graphics g)
    {
        if(level==1)
        {
            g.setColor(0x84A29E);
            g2.fillPolygon(floorX, 0, floorY, 0, 4, 0xff84a29e);
        }
        else
        {
            g.setColor(0x7D7DBF);
            g2.fillPolygon(floorX, 0, floorY, 0, 4, 0xff7d7dbf);            
        }
        g.fillRect(0,128,176,80);
        g.setColor(colorSketch[level]);
        g.drawLine(78,50,38,208);
        g.drawLine(97,50,137,208);        
        if(animIndex%4<2)
        {
            g.drawLine(57,53,118,53);
            g.drawLine(54,57,121,57);
            g.drawLine(48,64,127,64);
            g.drawLine(42,73,133,73);
            g.drawLine(34,83,141,83);
            g.drawLine(24,97,151,97);
            g.drawLine(8,117,167,117);
            g.drawLine(0,154,176,154);
        }
        else
        {
            g.drawLine(57,52,118,52);
            g.drawLine(55,55,120,55);
            g.drawLine(51,61,124,61);
            g.drawLine(45,68,130,68);
            g.drawLine(38,78,137,78);
            g.drawLine(30,89,146,89);
            g.drawLine(18,105,158,105);
            g.drawLine(0,133,175,133);
            g.drawLine(0,181,175,181);
        }
    }
    /**
     * Type 1 swaps between two panel images every two frames, and during the door sequence its
     * clip narrows 5 px per hitState step: hitState 5 leaves 39 of 59 px. Type 2 clips a 58×89
     * window at y 9 and shifts the image by 58 px to show its second frame.
     */
    private void leftroom(Graphics g)
    {
        if(leftRoomType==1)
        {   
            if(animating)
            {
                g.setClip(0,0, 59-5*(hitState-1),208);
            }
            if(animIndex%4<2)
            {
                g.drawImage(leftWall,0, 208, Graphics.BOTTOM|Graphics.LEFT);
            }
            else
            {
                g.drawImage(leftWall2,0, 208, Graphics.BOTTOM|Graphics.LEFT);
            }
            g.setClip(0, 0, 176, 208);
        }
        else if(leftRoomType==2)
        {   
            if(animating)
            {
                g.setClip(0,9,  58-5*(hitState-1),89);
            }
            else
            {
                g.setClip(0,9,  58,89);
            }
            if(animIndex%4<2)
            {
                g.drawImage(leftWall,0, 9, Graphics.TOP|Graphics.LEFT);
            }
            else
            {
                g.drawImage(leftWall,-58, 9, Graphics.TOP|Graphics.LEFT);
            }
            g.setClip(0, 0, 176, 208);
        }
    }
    /**
     * Mirror of leftroom: during the door sequence the clip's left edge moves right 5 px per
     * hitState step. Type 2 draws rightPanelFull at x 118 or 60, so the window at 118 shows its
     * first or its second 58 px frame.
     */
    private void rightroom(Graphics g)
    {
        if(rightRoomType==1)
        {        
            if(animating)
            {
                g.setClip(116+5*(hitState-1),0,  60-5*(hitState-1),208);
            }
            
            if(animIndex%4<2)
            {
                g.drawImage(rightWall, 176, 208, Graphics.RIGHT|Graphics.BOTTOM);
            }
            else
            {
                g.drawImage(rightWall2, 176, 208, Graphics.RIGHT|Graphics.BOTTOM);
            }
            g.setClip(0, 0, 176, 208);
        }
        else if(rightRoomType==2)
        {
            if(animating)
            {
                g.setClip(118+5*(hitState-1), 9,  58-5*(hitState-1), 89);
            }
            else
            {
                g.setClip(118,9, 58, 89);
            }
            if(animIndex%4<2)
            {
                g.drawImage(rightWall, 60, 9, Graphics.LEFT|Graphics.TOP);
            }
            else
            {
                g.drawImage(rightWall, 118, 9, Graphics.TOP|Graphics.LEFT);
            }
            g.setClip(0, 0, 176, 208);
        }
    }    
    /**
     * hitState 1–10 draws the breaking doors and 11–15 the broken ones over a wider dark area.
     * From 16 on it draws the three doors numbered 1 (left), 2 (centre) and 3 (right), matching
     * the number keys. After a pick, door 2 shows answerB with desks at both sides, while doors 1
     * and 3 show emptyAnswer on their own side.
     */
    private void drawDoors(Graphics g)
    {
        if(hitState<=10)
        {            
            g.setColor(0x333333);
            g.fillRect(59,0,58,50);
            g.setClip(70,0,36,85);
            g.drawImage(backdrop, 70, 0, Graphics.LEFT|Graphics.TOP);
            g.setClip(0, 0, 176, 208);
            g.drawImage(breaking, 119, 0, Graphics.LEFT|Graphics.TOP);
            g2.drawImage(breaking, 56, 0, Graphics.RIGHT|Graphics.TOP , DirectGraphics.FLIP_HORIZONTAL);
        }
        else if(hitState<=15)
        {
            g.setColor(0x1e003c);
            g.fillRect(48,0,79,65);
            g.setClip(70,0,36,85);
            g.drawImage(backdrop, 34, 0, Graphics.LEFT|Graphics.TOP);
            g.setClip(0, 0, 176, 208);
            g.drawImage(broken, 130, 0, Graphics.LEFT|Graphics.TOP);
            g2.drawImage(broken,45,0, Graphics.RIGHT|Graphics.TOP , DirectGraphics.FLIP_HORIZONTAL);
        }
        else
        {
            g.setColor(colorInk[level]);
            g.fillRect(33,0,109,85);
            
            if(answering)
            {            
                if(chosenDoor==2)
                {
                    g.drawImage(answerB, 106, 0, Graphics.RIGHT|Graphics.TOP);
                    g.drawImage(deskImg, 146, 0, Graphics.LEFT|Graphics.TOP);
                    g2.drawImage(deskImg, 30, 0, Graphics.RIGHT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                }
                else if(chosenDoor==3)
                {
                    g.setClip(70, 0, 36, 85);
                    g.drawImage(backdrop, -2, 0, Graphics.LEFT|Graphics.TOP);
                    g.setClip(0, 0, 176, 208);
                    g.drawImage(emptyAnswer, 159, 0, Graphics.RIGHT|Graphics.TOP);
                    g2.drawImage(deskImg, 30, 0, Graphics.RIGHT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                }
                else if(chosenDoor == 1)
                {
                    g.setClip(70, 0, 36, 85);
                    g.drawImage(backdrop, -2, 0, Graphics.LEFT|Graphics.TOP);
                    g.setClip(0, 0, 176, 208);
                    g.drawImage(deskImg, 146, 0, Graphics.LEFT|Graphics.TOP);
                    g2.drawImage(emptyAnswer,  18, 0,  Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                }
            }
            else
            {                
                g.setClip(70,0,36,85);
                g.drawImage(backdrop, -2, 0, Graphics.LEFT|Graphics.TOP);
                g.setClip(0, 0, 176, 208);
                
                g.setColor(0xffffff);
                g.setFont(StoryCanvas.boldFont);
                // In the last room of the round the middle door carries a label that depends on
                // the level.
                if(qnum == elementsPerRound&&level==0)
                    g.drawString("WC", 88, 62, Graphics.TOP|Graphics.HCENTER);
                else if(qnum==elementsPerRound&&level==1)
                {
                    g.drawString("Yemek", 88, 55, Graphics.TOP|Graphics.HCENTER);
                    g.drawString("Salonu", 88, 68, Graphics.TOP|Graphics.HCENTER);
                }
                else if(qnum==elementsPerRound&&level==2)
                {
                    g.drawString("Okuma", 88, 55, Graphics.TOP|Graphics.HCENTER);
                    g.drawString("Salonu", 88, 68, Graphics.TOP|Graphics.HCENTER);
                }
                g.drawImage(deskImg, 146, 0, Graphics.LEFT|Graphics.TOP);
                g2.drawImage(deskImg,30, 0, Graphics.RIGHT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                
                // White discs behind the black door numbers.
                g.fillArc(80, 17, 16, 16, 0, 360);
                g.fillArc(145, 25, 16, 16, 0, 360);
                g.fillArc(16, 25, 16, 16, 0, 360);
                g.setColor(0x000000);
                g.drawString("2", 85, 20, Graphics.LEFT|Graphics.TOP);
                g.drawString("3", 150, 28, Graphics.LEFT|Graphics.TOP);
                g.drawString("1", 20, 28, Graphics.LEFT|Graphics.TOP);
            }
        }
    }    
    /**
     * Draws in list order, index 0 first.
     */
    private void drawSprites(Graphics g)
    {
        int i=0;
        while(i<sprites.size()) 
        {
            sprite=(Sprite)sprites.elementAt(i);
            sprite.draw(g);
            i++;
        }
    }    
    // non-negative random number below ust
    static int randomBelow(int ust) 
    { return (( random.nextInt() << 1 ) >>> 1) % ust; }    
}
