/*
 * Keeps one static table of waypoints, filled in order by two builders and searched by id. One
 * builder copies plain short data that carries its own ids. The other clones a base waypoint
 * shifted by an actor's x position and gives it a fresh id counting up from 10000. `initList`
 * clears the table and restarts that counter, so it should run before a new set is loaded.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public final class Waypoint
{
    private short id;
    int m_pX;
    int m_pY;
    short anim;
    short frames;
    byte direction;
    byte speedY;
    short nextId;
    short bulletWaypointDx;
    short bulletWaypointDy;
    /**
     * Holds at most 400 entries; slots below `cursor` are the filled ones.
     */
    private static Waypoint[] wapPointList = new Waypoint[400];
    private static short cursor = 0;
    /**
     * Next id for cloned waypoints; the counter goes up by one with each clone.
     */
    static short wayPointCurID = 10000;
    
    public final static java.io.InputStream GetResourceAsStream(java.lang.Class c,java.lang.String s){
    	return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
    }

    
    /**
     * Only x is shifted: a base at x 50 and an actor at x 200 give a clone at 250 with the same y.
     * The bullet offsets are not copied and stay 0.
     */
    static void create(final Waypoint baseWayPoint, final cActor a) {
        final Waypoint waypoint = new Waypoint();
        waypoint.id = Waypoint.wayPointCurID++;
        waypoint.m_pX = baseWayPoint.m_pX + a.m_pX;
        waypoint.m_pY = baseWayPoint.m_pY;
        waypoint.anim = baseWayPoint.anim;
        waypoint.frames = baseWayPoint.frames;
        waypoint.direction = baseWayPoint.direction;
        waypoint.speedY = baseWayPoint.speedY;
        waypoint.nextId = baseWayPoint.nextId;
        Waypoint.wapPointList[Waypoint.cursor] = waypoint;
        ++Waypoint.cursor;
    }
    
    /**
     * Index 0 is not read; indexes 1 to 8 fill the fields, and direction and speedY are narrowed
     * to bytes.
     */
    static void create(final short[] plainWayPoint) {
        final Waypoint waypoint = new Waypoint();
        waypoint.id = plainWayPoint[1];
        waypoint.m_pX = plainWayPoint[2];
        waypoint.m_pY = plainWayPoint[3];
        waypoint.anim = plainWayPoint[4];
        waypoint.frames = plainWayPoint[5];
        waypoint.direction = (byte)plainWayPoint[6];
        waypoint.speedY = (byte)plainWayPoint[7];
        waypoint.nextId = plainWayPoint[8];
        Waypoint.wapPointList[Waypoint.cursor] = waypoint;
        ++Waypoint.cursor;
    }
    
    /**
     * Linear scan of the filled slots; with duplicate ids the earliest entry wins, and a negative
     * id returns null without scanning.
     */
    static Waypoint getWaypoint(final int wpId) {
        if (wpId >= 0) {
            for (int i = 0; i < Waypoint.cursor; ++i) {
                if (Waypoint.wapPointList[i] != null && Waypoint.wapPointList[i].id == wpId) {
                    return Waypoint.wapPointList[i];
                }
            }
            return null;
        }
        return null;
    }
    
    static void initList() {
        for (int i = 0; i < Waypoint.wapPointList.length; ++i) {
            Waypoint.wapPointList[i] = null;
        }
        Waypoint.cursor = 0;
        Waypoint.wayPointCurID = 10000;
    }
}
