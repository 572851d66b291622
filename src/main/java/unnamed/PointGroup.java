/*
 * Groups an ordered list of points with a visibility flag, name, numeric type and url; the list
 * starts empty.
 */
package unnamed;

import android.graphics.Point;

import java.util.ArrayList;

//Group of points
public class PointGroup {
    public ArrayList<Point> points =  new ArrayList<>();
    public boolean visible;
    public String name;
    public int type;
    public String url;
}
