/*
 * Persists two kinds of game data in the app's private files folder: a per-level coin table and a
 * snapshot of the level in progress. Coins are cached in a static array that is loaded lazily from
 * a file whose first int must match a marker. The whole table is rewritten after each change, and
 * the same table decides which levels are locked. A full save writes a marker int followed by
 * tagged groups, each made of an id byte, a length byte and a payload. Reading replays those
 * groups against a freshly loaded level map, matching objects by spawn or key position and
 * collecting the restored ones in the shared readObjects vector, which then replaces the map's
 * object list. A shorter save holding only the level id rebuilds the level straight from its
 * resource file.
 */
package com.hg.aporkalypse.game;

import android.app.Activity;
import android.content.Context;

import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.game.map.LevelData;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.map.Tickable;
import com.hg.aporkalypse.game.objects.BalanceBlocks;
import com.hg.aporkalypse.game.objects.Cage;
import com.hg.aporkalypse.game.objects.DeathPig;
import com.hg.aporkalypse.game.objects.Enemy;
import com.hg.aporkalypse.game.objects.FragileBlock;
import com.hg.aporkalypse.game.objects.HungerPig;
import com.hg.aporkalypse.game.objects.MapObject;
import com.hg.aporkalypse.game.objects.MovingFigure;
import com.hg.aporkalypse.game.objects.PestiPig;
import com.hg.aporkalypse.game.objects.Placeable;
import com.hg.aporkalypse.game.objects.WarPig;
import com.hg.aporkalypse.game.triggers.Trigger;
import com.hg.aporkalypse.game.view.CharacterCamera;
import com.hg.aporkalypse.game.view.FreeCameraImpr;
import com.hg.aporkalypse.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * All members are static, so the coin cache and readObjects are shared by every caller in the
 * process.
 */
public class SaveGame
{
    /**
     * Prefix that getName joins with a record store id; for example, id 7 gives "APORKDATA7".
     */
    private static final String DATA_NAME            = "APORKDATA";
    /**
     * Appended to the coin record store name, so the coin file never has the plain getName file
     * name.
     */
    private static final String COIN_FILE_APPENDIX   = "XxX";

    /**
     * Marker ints written first in each file; a reader compares the first int against them to
     * choose or reject a format.
     */
    private static final int    COIN_ID              = 4390657;
    private static final int    SAVEGAME_ID          = 4325377;
    /** ID for savegame that includes the current level id only */
    private static final int    SAVEGAME_LEVELONLY_ID = 4356609;

    /**
     * Group ids, written as the first byte of every group in a full save; read dispatches on them.
     */
    private static final byte   GROUP_BASIC_INFO     = 1;
    private static final byte   GROUP_PLACEABLE      = 2;
    private static final byte   GROUP_CAMERA         = 3;
    private static final byte   GROUP_TRIGGER        = 4;
    private static final byte   GROUP_BALANCE_BLOCK  = 5;
    private static final byte   GROUP_CAGE           = 6;

    /**
     * Best coin count per level, where -1 means the level was never finished; stays null until the
     * first read.
     */
    private static int[]        coins                = null;

    /**
     * First byte of the camera group, telling readCamera whether a character code follows.
     */
    private static final int    CAM_TYPE_POS         = 0;
    private static final int    CAM_TYPE_CHAR        = 1;

    /**
     * Starting size of the group buffer in read; a longer group makes read allocate its size plus
     * the excess.
     */
    private static final int    READBUFFER_SIZE      = 50;
    private static final int    READBUFFER_SIZE_EXCESS = 5;

    /**
     * Objects restored by the running read; it is non-null only while read runs, which
     * registerAsRead relies on.
     */
    public static Vector        readObjects          = null;

    /**
     * Marks every level as unplayed (-1), with one slot per configured level.
     */
    private static void initCoins()
    {
        coins = new int[Config.LEVEL_COUNT];
        for (int i = 0; i < coins.length; i++)
        {
            coins[i] = -1;
        }
    }

    /**
     * Falls back to initCoins when the file is missing or unreadable, when the marker differs, or
     * when an IOException interrupts the loop after the array was already replaced.
     */
    private static void readCoins(Context context)
    {
        boolean readSuccessful = false;
        File file = new File(context.getFilesDir().getAbsolutePath() + "/" + getName(Config.RS_COINS) + COIN_FILE_APPENDIX);
        System.out.println(file.getAbsolutePath());
        if ((file.exists()) && (file.canRead()))
        {
            try
            {
                DataInputStream inStream = new DataInputStream(new FileInputStream(file));
                if (inStream.readInt() == COIN_ID)
                {
                    coins = new int[Config.LEVEL_COUNT];
                    for (int i = 0; i < coins.length; i++)
                    {
                        // One signed byte per level, so readByte sign-extends and -1 comes back as
                        // -1.
                        coins[i] = inStream.readByte();
                    }
                    readSuccessful = true;
                }
            }
            catch (IOException e)
            {
            }
        }
        if (!readSuccessful)
        {
            initCoins();
        }
    }

    /**
     * Zeroes only positive counts and keeps the -1 marks, so played levels stay unlocked while the
     * coin total drops to zero; the file is then rewritten.
     */
    public static void resetCoins(Activity context)
    {
        if (coins == null) readCoins(context);
        
        for (int i = 0; i < coins.length; i++)
        {
            if (coins[i] > 0)
            {
                coins[i] = 0;
            }
        }
        storeCoins(context);
    }

    /**
     * Rewrites the whole file as the marker int plus one byte per level; writeByte keeps the low 8
     * bits, so a count reads back unchanged only within -128..127.
     */
    private static void storeCoins(Context context)
    {
        File file = new File(context.getFilesDir().getAbsolutePath() + "/" + getName(Config.RS_COINS) + COIN_FILE_APPENDIX);
        FileOutputStream outStream = null;
        try
        {
            outStream = new FileOutputStream(file);
            DataOutputStream dataStream = new DataOutputStream(outStream);
            dataStream.writeInt(COIN_ID);
            for (int i = 0; i < coins.length; i++)
            {
                dataStream.writeByte(coins[i]);
            }
        }
        catch (IOException e)
        {
        }
        finally
        {
            if (outStream != null)
            {
                try
                {
                    outStream.flush();
                    outStream.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    /**
     * Level 0 always reports -1 without loading the cache; any other level must lie in
     * 0..LEVEL_COUNT-1 because it indexes the array directly.
     */
    public static int getCoinCount(int level, Context context)
    {
        if (level == 0)
        {
            return -1;
        }
        else
        {
            if (coins == null) readCoins(context);
            return coins[level];
        }
    }

    /**
     * Keeps the best result and rewrites the file only on improvement: a stored 3 stays 3 for a
     * new 2 and becomes 5 for a new 5. A first finish with 0 coins still turns -1 into 0, marking
     * the level as played.
     */
    public static void setCoinCount(int level, int coin, Context context)
    {
        if (coins == null) readCoins(context);
        
        if (coins[level] < coin)
        {
            coins[level] = coin;
            storeCoins(context);
        }
    }

    /**
     * Skips non-positive entries, so -1 marks of unplayed levels never lower the sum.
     */
    public static int getCoinTotal(Context context)
    {
        if (coins == null) readCoins(context);

        int result = 0;
        for (int i = 0; i < coins.length; i++)
        {
            if (coins[i] > 0)
            {
                result += coins[i];
            }
        }
        return result;
    }

    /**
     * Zero for normal levels; for a bonus level, (level*5-120)*10 capped at (level-1)*10. For
     * example, level 25 gives min(50, 240) = 50 and level 30 gives min(300, 290) = 290, assuming
     * both are bonus levels.
     */
    public static int getCoinsNeeded(int level)
    {
        int result = 0;
        if (level >= Config.BONUS_LEVEL_FIRST_INDEX)
        {
            result = (level * 5 - 120) * 10;
            result = Math.min(result, (level - 1) * 10);
        }
        return result;
    }

    /**
     * Out-of-range levels are locked. A bonus level opens once it has been played or once the coin
     * total reaches getCoinsNeeded. A normal level opens when it is level 0 or when the level
     * before it has any entry other than -1; otherwise it opens only while the count of unplayed
     * earlier levels stays within Config.LEVELSELECT_SKIP_LEVEL_LIMIT.
     */
    public static boolean getLocked(int level, Activity context)
    {
        if ((level < 0) || (level >= Config.LEVEL_COUNT))
        {
            return true;
        }
        else if (level >= Config.BONUS_LEVEL_FIRST_INDEX)
        {
            return ((getCoinCount(level, context) < 0) && (getCoinTotal(context) < getCoinsNeeded(level)));
        }
        else
        {
            // getCoinCount(0) always returns -1, so level 1 never passes the previous-level test;
            // it goes through the count instead, where level 0 counts as unseen.
            if ((level == 0) || ((level > 0) && (getCoinCount(level-1, context) != -1)))
            {
                return false;
            }
            else
            {
                // up to three earlier levels may be left unplayed
                int unseen = 0;
                for (int i = 0; i < level; i++)
                {
                    if (getCoinCount(i, context) == -1)
                    {
                        unseen++;
                    }
                }
                return (unseen > Config.LEVELSELECT_SKIP_LEVEL_LIMIT);
            }
        }
    }

    public static String getName(int rsId)
    {
        return DATA_NAME + rsId;
    }

    /**
     * True whenever a file with the save store name exists directly in the files folder; its
     * content is not checked, so a level-only save counts as well.
     */
    public static boolean hasSave(Activity context)
    {
        // get the path to the recordStores folder (private data folder)
        String recordStoreName = getName(Config.RS_SAVEGAME);

        // do not allow folders in the record store name
        if ((recordStoreName.contains("/")) || (recordStoreName.contains("\\")))
            throw new IllegalArgumentException("Invalid recordstore name: "
                    + recordStoreName + ". Name must not contain path separators");

        File recordStores = context.getFilesDir();
        File file = new File(recordStores.getAbsolutePath() + "/" + recordStoreName);

        return file.exists();
    }

    /**
     * store must run between writeRecordStore and flushRecordStore so that its bytes land in the
     * save store.
     */
    public static void save()
    {
        // save current state
        DataOutputStream outStream = Util.writeRecordStore(Config.RS_SAVEGAME);

        store(outStream);

        if (!Util.flushRecordStore())
        {
        }
    }

    /**
     * Removes any existing save before writing, leaving just the level-only marker and the level
     * id; reading this save reloads the level from scratch.
     */
    public static void saveAfterLevelLoad(Activity context)
    {
        if (Util.doesRecordStoreExist(Config.RS_SAVEGAME))
        {
            Util.deleteRecordStore(Config.RS_SAVEGAME);
        }
        DataOutputStream outStream = Util.writeRecordStore(Config.RS_SAVEGAME);

        storeLevelId(outStream);

        if (!Util.flushRecordStore())
        {
        }
    }

    /**
     * Does nothing when no save store exists; otherwise read restores the state into GameData in
     * place.
     */
    public static void load()
    {
        if (Util.doesRecordStoreExist(Config.RS_SAVEGAME))
        {
            DataInputStream inStream = Util.readRecordStore(Config.RS_SAVEGAME);
            read(inStream);
        }
    }

    /**
     * Frames a group as id byte, one length byte, then payload. read takes the length back with
     * readByte, so a payload frames correctly only up to 127 bytes. Callers flush their
     * DataOutputStream first so that toByteArray holds the whole group.
     */
    private static void storeGroup(byte id, ByteArrayOutputStream bytes,
            DataOutputStream mainStream) throws IOException
    {
        bytes.flush();
        byte[] data = bytes.toByteArray();
        mainStream.writeByte(id);
        mainStream.writeByte(data.length);
        mainStream.write(data);
    }

    /**
     * Level-only format: marker int then level int, 8 bytes in all.
     */
    public static void storeLevelId(DataOutputStream mainStream)
    {
        try
        {
            mainStream.writeInt(SAVEGAME_LEVELONLY_ID);
            mainStream.writeInt(GameData.level);
        }
        catch (IOException e)
        {
        }
    }

    /**
     * Writes in this order: marker, basic info, storable placeables, cages, triggers, balance
     * blocks, camera. The basic group must come first because read skips every group until basic
     * info has loaded the map. One byte buffer is reused and reset before each group so that each
     * payload holds only its own group.
     */
    public static void store(DataOutputStream mainStream)
    {
        try
        {
            mainStream.writeInt(SAVEGAME_ID);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream outStream = new DataOutputStream(bytes);

            storeBasics(outStream);
            outStream.flush();
            storeGroup(GROUP_BASIC_INFO, bytes, mainStream);

            // Cages are gathered during the placeable pass and written afterwards; because both
            // loops run backwards, they come out in the map's list order.
            Vector cages = new Vector();
            for (int i = GameData.currentMap.objects.size() - 1; i >= 0; i--)
            {
                MapObject curObj = ((MapObject)GameData.currentMap.objects.elementAt(i));
                if (curObj instanceof Placeable)
                {
                    if (curObj instanceof Cage)
                    {
                        cages.addElement(curObj);
                    }
                    Placeable placeable = ((Placeable) GameData.currentMap.objects.elementAt(i));
                    if (placeable.isStorable())
                    {
                        bytes.reset();
                        storePlaceable(outStream, placeable);
                        outStream.flush();
                        storeGroup(GROUP_PLACEABLE, bytes, mainStream);
                    }
                }
            }
            for (int i = cages.size() - 1; i >= 0; i--)
            {
                Cage cage = ((Cage)cages.elementAt(i));
                bytes.reset();
                storeCage(outStream, cage);
                outStream.flush();
                storeGroup(GROUP_CAGE, bytes, mainStream);
            }

            for (int i = GameData.currentMap.triggers.size() - 1; i >= 0; i--)
            {
                Trigger cur = ((Trigger) GameData.currentMap.triggers.elementAt(i));
                bytes.reset();
                storeTrigger(outStream, cur);
                outStream.flush();
                storeGroup(GROUP_TRIGGER, bytes, mainStream);
            }
            // for BalanceBlocks
            for (int i = GameData.currentMap.ticker.size()-1; i >=0; i--)
            {
                Tickable ticky = ((Tickable)GameData.currentMap.ticker.elementAt(i));
                if (ticky instanceof BalanceBlocks)
                {
                    BalanceBlocks bb = (BalanceBlocks)ticky;
                    bytes.reset();
                    storeBalanceBlock(outStream, bb);
                    outStream.flush();
                    storeGroup(GROUP_BALANCE_BLOCK, bytes, mainStream);
                }
            }

            // The camera group goes last, after every object it might follow has been written.
            bytes.reset();
            storeCamera(outStream);
            outStream.flush();
            storeGroup(GROUP_CAMERA, bytes, mainStream);

        }
        catch (IOException e)
        {
        }
    }

    /**
     * Basic group: level int, coin byte and TIME int, 9 bytes.
     */
    private static void storeBasics(DataOutputStream outStream) throws IOException
    {
        outStream.writeInt(GameData.level);
        outStream.writeByte(GameData.levelCoinsCollected);
        outStream.writeInt(GameData.TIME);
    }

    /**
     * Reads in the same order as storeBasics, but loads the level map from its resource before
     * setting the counters; the groups that follow then find the freshly loaded objects by key.
     */
    private static void readBasics(DataInputStream inStream) throws IOException
    {
        int level = inStream.readInt();
        int coins = inStream.readByte();
        int time  = inStream.readInt();
        
        GameData.level = level;
        
        String name = LevelData.getLevelFileName(GameData.level);
        // A null or empty file name skips map loading and leaves currentMap as it was.
        if ((name != null) && (!name.equals("")))
        {
            GameData.currentMap.read(new DataInputStream(Util
                    .getResourceAsStream("/" + name)));
            DrawFunctions.checkHiddenFlag();
        }
        
        GameData.levelCoinsCollected = coins;
        GameData.TIME    = time;
    }

    /**
     * Camera group: type byte, a character code byte only for character cameras, then tile centre
     * z, y, x as bytes and sub offsets as ints. A followed Enemy is treated as no character, so
     * only the position is kept.
     */
    private static void storeCamera(DataOutputStream outStream) throws IOException
    {
        MovingFigure mf = null;
        if (GameData.camera instanceof CharacterCamera)
        {
            CharacterCamera cam = (CharacterCamera) GameData.camera;
            mf = cam.getCharacter();
        }
        else if (GameData.camera instanceof FreeCameraImpr)
        {
            FreeCameraImpr cam = (FreeCameraImpr)GameData.camera;
            mf = cam.getCharacter();
        }
        if (mf instanceof Enemy)
        {
            mf = null;
        }
        if (mf != null)
        {
            int piggy = 0;
            // Codes are HungerPig 1, DeathPig 2, PestiPig 3, WarPig 4 and 0 for any other figure;
            // WarPig is tested first.
            if (mf instanceof WarPig)       piggy = 4;
            else if (mf instanceof DeathPig)     piggy = 2;
            else if (mf instanceof HungerPig)  piggy = 1;
            else if (mf instanceof PestiPig)    piggy = 3;
            
            outStream.writeByte(CAM_TYPE_CHAR);
            
            outStream.writeByte(piggy);
        }
        else
        {
            outStream.writeByte(CAM_TYPE_POS);
        }
        // The position is written for both camera types, so the reader can fall back to it when
        // the character is gone.
        outStream.writeByte(GameData.camera.getCenterZ());
        outStream.writeByte(GameData.camera.getCenterY());
        outStream.writeByte(GameData.camera.getCenterX());
        outStream.writeInt(GameData.camera.getSubZ());
        outStream.writeInt(GameData.camera.getSubY());
        outStream.writeInt(GameData.camera.getSubX());
    }

    /**
     * For a character camera it scans all characters and keeps the last one that matches the code;
     * if one is found it follows that figure, otherwise control falls into the position case. Any
     * unknown type leaves the camera unchanged.
     */
    private static void readCamera(DataInputStream inStream) throws IOException
    {
        int type = inStream.readByte();
        int character = 0;
        switch (type)
        {
        case CAM_TYPE_CHAR :
        {
            character = inStream.readByte();
            MovingFigure center = null;
            for (int i = 0; i < GameData.currentMap.characters.size(); i++)
            {
                MovingFigure mf = ((MovingFigure)GameData.currentMap.characters.elementAt(i));
                switch (character)
                {
                    case 1 : 
                    {
                        if (mf instanceof HungerPig) center = mf;
                        break;
                    }
                    case 2 :
                    {
                        if (mf instanceof DeathPig) center = mf;
                        break;
                    }
                    case 3 :
                    {
                        if (mf instanceof PestiPig) center = mf;
                        break;
                    }
                    case 4 :
                    {
                        if (mf instanceof WarPig) center = mf;
                        break;
                    }
                    // Any code outside 1..4, including 0, matches every figure, so the last
                    // character in the list wins.
                    default : center = mf; 
                }
            }
            
            if (center != null)
            {
                GameData.camera = new CharacterCamera(center, null);
                // The position bytes are left unread here, which is harmless because every group
                // is parsed from its own buffer and the main stream stays aligned.
                return;
            }
            // no matching character - use the stored position, no break!!!
        }
        case CAM_TYPE_POS :
        {
            int tileZ = inStream.readByte();
            int tileY = inStream.readByte();
            int tileX = inStream.readByte();
            int subZ  = inStream.readInt();
            int subY  = inStream.readInt();
            int subX  = inStream.readInt();
    
            GameData.camera = new FreeCameraImpr(tileZ, tileY, tileX, subZ, subY, subX);
            break;
        }
        default :
            return;
        }
    }

    /**
     * Placeable group: spawn point as the lookup key, then current position, then the object's own
     * data.
     */
    private static void storePlaceable(DataOutputStream outStream, Placeable cur)
            throws IOException
    {
        Position curKey = cur.getSpawnPoint();
        outStream.writeByte(curKey.z);
        outStream.writeByte(curKey.y);
        outStream.writeByte(curKey.x);
        outStream.writeByte(cur.position.z);
        outStream.writeByte(cur.position.y);
        outStream.writeByte(cur.position.x);
        cur.store(outStream);
    }

    /**
     * Matches the first storable placeable, scanning from the end, whose spawn point equals the
     * key. It reads that object's position and state and moves it from its spawn cell to the
     * stored cell. If nothing matches, the rest of the payload is ignored.
     */
    private static void readPlaceable(DataInputStream inStream, Vector readObjects)
            throws IOException
    {
        int keyZ = inStream.readByte();
        int keyY = inStream.readByte();
        int keyX = inStream.readByte();
        for (int i = GameData.currentMap.objects.size() - 1; i >= 0; i--)
        {
            MapObject curObj = (MapObject) GameData.currentMap.objects.elementAt(i);
            if (curObj instanceof Placeable)
            {
                Placeable cur = (Placeable) curObj;
                if (cur.isStorable())
                {
                    if (cur.getSpawnPoint().equals(keyZ, keyY, keyX))
                    {
                        
                        cur.position.z = inStream.readByte();
                        cur.position.y = inStream.readByte();
                        cur.position.x = inStream.readByte();
                        cur.restore(inStream);
                        
                        // remove from its spawn cell
                        GameData.currentMap.removeObjectFrom(cur.getSpawnPoint(), curObj);
                        // add to the cell of the stored position
                        GameData.currentMap.moveObjectTo(cur.position, curObj);
                        
                        readObjects.addElement(curObj);
                        // Taking the object out of the map list stops a second group with the same
                        // key from matching it again, and marks it as kept for the end of read.
                        GameData.currentMap.objects.removeElementAt(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Trigger group: the trigger's key position, then its own data.
     */
    private static void storeTrigger(DataOutputStream outStream, Trigger trigger)
            throws IOException
    {
        Position key = trigger.getKey();
        outStream.writeByte(key.z);
        outStream.writeByte(key.y);
        outStream.writeByte(key.x);
        trigger.store(outStream);
    }

    /**
     * Only the first trigger from the end with an equal key reads the state; triggers stay in the
     * map list whether matched or not.
     */
    private static void readTrigger(DataInputStream inStream) throws IOException
    {
        int keyZ = inStream.readByte();
        int keyY = inStream.readByte();
        int keyX = inStream.readByte();
        for (int i = GameData.currentMap.triggers.size() - 1; i >= 0; i--)
        {
            Trigger cur = (Trigger) GameData.currentMap.triggers.elementAt(i);
            if (cur.getKey().equals(keyZ, keyY, keyX))
            {
                cur.read(inStream);
                break;
            }
        }
    }

    /**
     * Cage group: spawn point as key, then the cage's own data; a storable cage also gets a
     * placeable group of its own.
     */
    private static void storeCage(DataOutputStream outStream, Cage cage)
            throws IOException
    {
        Position key = cage.getSpawnPoint();
        outStream.writeByte(key.z);
        outStream.writeByte(key.y);
        outStream.writeByte(key.x);
        cage.store(outStream);
    }

    /**
     * Unlike readPlaceable, this does not move map cells; the last loop in read places the cage at
     * its position.
     */
    private static void readCage(DataInputStream inStream, Vector readObjects) throws IOException
    {
        int keyZ = inStream.readByte();
        int keyY = inStream.readByte();
        int keyX = inStream.readByte();
        for (int i = GameData.currentMap.objects.size() - 1; i >= 0; i--)
        {
            MapObject cur = (MapObject) GameData.currentMap.objects.elementAt(i);
            if (cur instanceof Cage)
            {
                if (((Cage) cur).getSpawnPoint().equals(keyZ, keyY, keyX))
                {
                    ((Cage) cur).restore(inStream);
                    GameData.currentMap.objects.removeElementAt(i);
                    readObjects.addElement(cur);
                    break;
                }
            }
        }
    }

    /**
     * Balance blocks are found in the ticker list by key, not in the object list.
     */
    private static void storeBalanceBlock(DataOutputStream outStream, BalanceBlocks bb)
        throws IOException
    {
        Position key = bb.getKey();
        outStream.writeByte(key.z);
        outStream.writeByte(key.y);
        outStream.writeByte(key.x);
        bb.store(outStream);
    }
    
    /**
     * Stops at the first balance block with an equal key; an unmatched group is ignored.
     */
    private static void readBalanceBlock(DataInputStream inStream) throws IOException
    {
        int keyZ = inStream.readByte();
        int keyY = inStream.readByte();
        int keyX = inStream.readByte();
        for (int i = GameData.currentMap.ticker.size()-1; i >= 0; i--)
        {
            Tickable cur = (Tickable)GameData.currentMap.ticker.elementAt(i);
            if (cur instanceof BalanceBlocks)
            {
                BalanceBlocks bb = (BalanceBlocks)cur;
                if (bb.getKey().equals(keyZ, keyY, keyX))
                {
                    bb.read(inStream);
                    return;
                }
            }
        }
    }
    
    /**
     * Moves every placeable with this spawn point, not just the first, from the map list into
     * readObjects so it survives the end of read; readObjects must be non-null.
     */
    public static void registerAsRead(int spawnZ, int spawnY, int spawnX)
    {
        for (int i = GameData.currentMap.objects.size()-1; i >= 0; i--)
        {
            MapObject mo = (MapObject)GameData.currentMap.objects.elementAt(i);
            if ((mo instanceof Placeable) && (((Placeable)mo).getSpawnPoint().equals(spawnZ, spawnY, spawnX)))
            {
                GameData.currentMap.objects.removeElementAt(i);
                readObjects.addElement(mo);
            }
        }
    }

    /**
     * The first int selects the format: level-only rebuilds a fresh level, a full save replays
     * groups, and any other value throws a RuntimeException that the IOException handler does not
     * catch.
     */
    public static void read(DataInputStream mainStream)
    {
        try
        {
            // try out: read int first
            int id = mainStream.readInt();
            if (id == SAVEGAME_ID)
            {
                // id matches -> go on
            }
            else if (id == SAVEGAME_LEVELONLY_ID)
            {
                // The level-only save resets the camera, pig index, time, map and box before
                // loading the level resource.
                GameData.level = mainStream.readInt();
                
                GameData.camera    = new FreeCameraImpr();
                GameData.currentPigIndex = -1;
                GameData.TIME = 0;
                
                GameData.currentMap = new Map();
                GameData.box.reset();
                String name = LevelData.getLevelFileName(GameData.level);
                if ((name != null) && (!name.equals("")))
                {
                    GameData.currentMap.read(new DataInputStream(Util
                            .getResourceAsStream("/" + name)));
                    DrawFunctions.checkHiddenFlag();
                    if (GameData.camera instanceof CharacterCamera)
                    {
                        GameData.currentPigIndex = GameData.currentMap.characters.indexOf(((CharacterCamera)GameData.camera).getCharacter());
                    }
                }
                
                return;
            }
            else throw new RuntimeException();

            // insert a vector (used in the removeall command) - removeall needs
            // to be run AFTER adding the saved objects
            boolean isBasic = false;
            // A fresh vector for each read; objects added here are the ones kept.
            readObjects = new Vector();
            byte[] readBuffer = new byte[READBUFFER_SIZE];

            while (mainStream.available() > 0)
            {
                byte groupId = mainStream.readByte();
                
                // Signed length byte, matching the single byte written by storeGroup.
                int size = mainStream.readByte();
                // For example, a 60-byte group replaces the 50-byte buffer with one of 65 bytes.
                if (size > readBuffer.length)
                {
                    readBuffer = new byte[size+READBUFFER_SIZE_EXCESS];
                }
                
                mainStream.read(readBuffer, 0, size);
                
                // Groups that arrive before the basic group are consumed but not parsed, because
                // their map is not loaded yet.
                if ((groupId == GROUP_BASIC_INFO) || isBasic)
                {
                    ByteArrayInputStream bytes = new ByteArrayInputStream(readBuffer, 0, size);
                    DataInputStream inStream = new DataInputStream(bytes);
                    // Unknown group ids match no case and are skipped.
                    switch (groupId)
                    {
                    case GROUP_BASIC_INFO:
                    {
                        readBasics(inStream);
                        isBasic = true;
                        break;
                    }
                    case GROUP_PLACEABLE:
                    {
                        readPlaceable(inStream, readObjects);
                        break;
                    }
                    case GROUP_CAMERA:
                    {
                        readCamera(inStream);
                        break;
                    }
                    case GROUP_TRIGGER:
                    {
                        readTrigger(inStream);
                        break;
                    }
                    case GROUP_BALANCE_BLOCK:
                    {
                        readBalanceBlock(inStream);
                        break;
                    }
                    case GROUP_CAGE:
                    {
                        readCage(inStream, readObjects);
                        break;
                    }
                    }
                }
            }
            // not simply removeAll() but remove each object that was not restored individually
            for (int i = GameData.currentMap.objects.size()-1; i >= 0; i--)
            {
                MapObject mo = (MapObject)GameData.currentMap.objects.elementAt(i);
                // Each object that was not restored is removed from the map; cages and fragile
                // blocks also get restore(null) before runRemove applies the removals.
                GameData.currentMap.remove(mo);
                if (mo instanceof Cage)
                {
                    ((Cage)mo).restore(null);
                }
                else if (mo instanceof FragileBlock)
                {
                    ((FragileBlock)mo).restore(null);
                }
            }
            GameData.currentMap.runRemove();
            
            // The vector becomes the map's own object list; clearing the static field later only
            // drops this class's reference.
            GameData.currentMap.objects = readObjects;
            
            // Puts each kept object into the map cell at its current position, then sortRun is
            // called on the map.
            for (int i = readObjects.size()-1; i >= 0; i--)
            {
                MapObject mo = (MapObject)readObjects.elementAt(i);
                GameData.currentMap.moveObjectTo(mo.getPosition(), mo);
            }
            GameData.currentMap.sortRun();
        }
        catch (IOException e)
        {
        }

        // Also runs after an IOException, so readObjects is cleared whenever read returns.
        readObjects = null;
    }

    /**
     * deletes the save game and resets the coins
     */
    public static void deleteAll(Context context)
    {
        // delete save game and coins
        initCoins();
        // The coin file is overwritten rather than deleted, so every level reads back as unplayed.
        storeCoins(context);

        // get the path to the recordStores folder (private data folder)
        String recordStoreName = getName(Config.RS_SAVEGAME);

        // do not allow folders in the record store name
        if ((recordStoreName.contains("/")) || (recordStoreName.contains("\\")))
            throw new IllegalArgumentException("Invalid recordstore name: "
                    + recordStoreName + ". Name must not contain path separators");

        File recordStores = context.getFilesDir();
        File file = new File(recordStores.getAbsolutePath() + "/" + recordStoreName);

        // first try just deleting the file directly
        if (!file.delete())
        {
            // delete failed - try deleting it as a directory
            if (file.isDirectory())
            {
                boolean success = true;
                // Only direct children are deleted, so a subdirectory that is not empty makes the
                // final directory delete fail.
                File[] contents = file.listFiles();
                for (File f : contents)
                {
                    success &= f.delete();
                }

                file.delete();
            }
            else
            {
                return;
            }
        }
    }
}
