/*
 * Loads thirty-eight sprite images from the /images resource folder into fields once, when the
 * object is built, and hands them out through getImage by a fixed index from 0 to 37. The order in
 * loadImages matches that numbering, and by the fields' names the images are grouped as gate,
 * star, letters, chairs, desks, stairs, skeleton, doors, cabinets, windows, lids, fire, buckets
 * and bugs. A failed load is only printed, so callers must be ready for getImage to return null.
 */
package okul;

import javax.microedition.lcdui.Image;

public class GameImages
{

    /**
     * Each field holds one loaded image and stays null until loadImages reaches its createImage
     * call.
     */
    private Image gateImage1;
    private Image gateImage2;
    private Image starImage;
    private Image letterImage1;
    private Image letterImage2;
    private Image letterImage3;
    private Image chairImage1;
    private Image chairImage2;
    private Image chairImage3;
    private Image deskImage1;
    private Image deskImage2;
    private Image deskImage3;
    private Image stairsImage1;
    private Image stairsImage2;
    private Image stairsImage3;
    private Image skeletonImage;
    private Image doorImage1;
    private Image doorImage21;
    private Image doorImage22;
    private Image doorImage23;
    private Image cabinetImage1;
    private Image cabinetImage2;
    private Image cabinetImage3;
    private Image cabinetImage4;
    private Image windowImage1;
    private Image windowImage2;
    private Image lidImage1;
    private Image lidImage2;
    private Image lidImage3;
    private Image lidImage4;
    private Image fireImage1;
    private Image fireImage2;
    private Image fireImage3;
    private Image bucketImage1;
    private Image bucketImage2;
    private Image bucketImage3;
    private Image bugImage2;
    private Image bugImage1;

    /**
     * Loading happens eagerly here, so every later getImage call is only a field read with no
     * resource I/O.
     */
    public GameImages()
    {
        loadImages();
    }

    /**
     * All loads share one try block, so the first missing or unreadable file stops every load
     * after it. For example, a failure on the fifth file leaves indices 0 to 3 set and 4 to 37
     * null.
     */
    void loadImages()
    {
        try
        {
            gateImage1 = Image.createImage("/images/kapiacik1.png");
            gateImage2 = Image.createImage("/images/kapiacik2.png");
            starImage = Image.createImage("/images/yildiz.png");
            letterImage1 = Image.createImage("/images/mektup1.png");
            letterImage2 = Image.createImage("/images/mektup2.png");
            letterImage3 = Image.createImage("/images/mektup3.png");
            chairImage1 = Image.createImage("/images/koltuk1.png");
            chairImage2 = Image.createImage("/images/koltuk2.png");
            chairImage3 = Image.createImage("/images/koltuk3.png");
            deskImage1 = Image.createImage("/images/sira1.png");
            deskImage2 = Image.createImage("/images/sira2.png");
            deskImage3 = Image.createImage("/images/sira3.png");
            stairsImage1 = Image.createImage("/images/merdiven1.png");
            stairsImage2 = Image.createImage("/images/merdiven2.png");
            stairsImage3 = Image.createImage("/images/merdiven3.png");
            skeletonImage = Image.createImage("/images/iskelet.png");
            doorImage1 = Image.createImage("/images/kapi1.png");
            doorImage21 = Image.createImage("/images/kapi21.png");
            doorImage22 = Image.createImage("/images/kapi22.png");
            doorImage23 = Image.createImage("/images/kapi23.png");
            cabinetImage1 = Image.createImage("/images/dolap1.png");
            cabinetImage2 = Image.createImage("/images/dolap2.png");
            cabinetImage3 = Image.createImage("/images/dolap3.png");
            cabinetImage4 = Image.createImage("/images/dolap4.png");
            windowImage1 = Image.createImage("/images/pencere1.png");
            windowImage2 = Image.createImage("/images/pencere2.png");
            lidImage1 = Image.createImage("/images/kapak1.png");
            lidImage2 = Image.createImage("/images/kapak2.png");
            lidImage3 = Image.createImage("/images/kapak3.png");
            lidImage4 = Image.createImage("/images/kapak4.png");
            fireImage1 = Image.createImage("/images/yangin1.png");
            fireImage2 = Image.createImage("/images/yangin2.png");
            fireImage3 = Image.createImage("/images/yangin3.png");
            bucketImage1 = Image.createImage("/images/kova1.png");
            bucketImage2 = Image.createImage("/images/kova2.png");
            bucketImage3 = Image.createImage("/images/kova3.png");
            // bugImage1 is loaded before bugImage2 to match indices 36 and 37, even though the
            // fields are declared in the opposite order.
            bugImage1 = Image.createImage("/images/bocek1.png");
            bugImage2 = Image.createImage("/images/bocek2.png");

        }
        catch (Exception e)
        {
            // The error is only logged and not rethrown, so the constructor still completes with
            // some fields left null.
            System.out.println("!!!*** Image LOADING PROBLEM!!!!!" +
                               e.toString());
        }
    }


    /**
     * Maps an index from 0 to 37 to the image loaded for it. Any index outside that range, or one
     * whose load failed, yields null.
     */
    Image getImage(int i)
    {
        // Stays null when no case matches, which covers negative indices and anything above 37.
        Image img = null;
        switch (i)
        {
        case 0:
            img = gateImage1;
            break;
        case 1:
            img = gateImage2;
            break;
        case 2:
            img = starImage;
            break;
        case 3:
            img = letterImage1;
            break;
        case 4:
            img = letterImage2;
            break;
        case 5:
            img = letterImage3;
            break;
        case 6:
            img = chairImage1;
            break;
        case 7:
            img = chairImage2;
            break;
        case 8:
            img = chairImage3;
            break;
        case 9:
            img = deskImage1;
            break;
        case 10:
            img = deskImage2;
            break;
        case 11:
            img = deskImage3;
            break;
        case 12:
            img = stairsImage1;
            break;
        case 13:
            img = stairsImage2;
            break;
        case 14:
            img = stairsImage3;
            break;
        case 15:
            img = skeletonImage;
            break;
        // Indices 16 to 19 are the doors: doorImage1 first, then the three doorImage2x variants in
        // order.
        case 16:
            img = doorImage1;
            break;
        case 17:
            img = doorImage21;
            break;
        case 18:
            img = doorImage22;
            break;
        case 19:
            img = doorImage23;
            break;
        // Indices 20 to 23 select cabinetImage1 to cabinetImage4 in order.
        case 20:
            img = cabinetImage1;
            break;
        case 21:
            img = cabinetImage2;
            break;
        case 22:
            img = cabinetImage3;
            break;
        case 23:
            img = cabinetImage4;
            break;
        case 24:
            img = windowImage1;
            break;
        case 25:
            img = windowImage2;
            break;
        // Indices 26 to 29 are the four lid images in numeric order.
        case 26:
            img = lidImage1;
            break;
        case 27:
            img = lidImage2;
            break;
        case 28:
            img = lidImage3;
            break;
        case 29:
            img = lidImage4;
            break;
        // Indices 30 to 32 are the three fire images, and 33 to 35 are the bucket images.
        case 30:
            img = fireImage1;
            break;
        case 31:
            img = fireImage2;
            break;
        case 32:
            img = fireImage3;
            break;
        case 33:
            img = bucketImage1;
            break;
        case 34:
            img = bucketImage2;
            break;
        case 35:
            img = bucketImage3;
            break;
        // Index 36 is bugImage1 and 37 is bugImage2; these are the last valid indices.
        case 36:
            img = bugImage1;
            break;
        case 37:
            img = bugImage2;
            break;

        }
        return img;
    }
}
