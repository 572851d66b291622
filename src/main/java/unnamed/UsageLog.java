/*
 * Counts uses per day, keyed by a yyyy-MM-dd date, and persists them to a file named log in the
 * app's private files directory. The file holds the last date, a short entry count, then one UTF
 * date and int count per entry. load reads this layout and save writes it, so the two must change
 * together. increment bumps today's count or adds today at 1, and removeStale keeps only today's
 * entry. serialize renders past entries plus a fixed today entry.
 */
package unnamed;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class UsageLog {
    private ArrayList<Pair<String, Integer>> entries;
    private String lastDate;
    private Context context;

    public UsageLog(Context c) {
        entries = new ArrayList<Pair<String, Integer>>(10);
        context = c;
        load();
    }

    private void load() {
        File logFile = new File(context.getFilesDir(), "log");

        if (logFile.exists()) {
            try {
                FileInputStream fileStream = new FileInputStream(logFile);
                DataInputStream dataStream = new DataInputStream(fileStream);

                // A truncated or corrupt file stops reading at the failing value; entries read
                // before it stay in the list.
                lastDate = dataStream.readUTF();
                // The count is a signed short, so a negative value makes the loop read nothing.
                short size = dataStream.readShort();

                for(int i = 0; i < size; i++) {
                    Pair<String, Integer> tuple = new Pair<String, Integer>(dataStream.readUTF(), dataStream.readInt());
                    entries.add(tuple);
                }

                fileStream.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String getToday() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(new Date());
    }

    public boolean isUpToDate() {
        // Also true when there are no entries at all, whatever lastDate holds.
        return getToday().equals(lastDate) || entries.size() == 0;
    }

    public String serialize() {
        String today = getToday();

        StringBuffer buf = new StringBuffer();

        for(int i = 0; i < entries.size(); i++) {
            // Today's stored count is dropped and replaced by a fixed 1. For example, entries
            // (D1,3) and (T,2) with today T give "D1,3;T,1;".
            if(!today.equals(entries.get(i).key)) {
				buf.append(entries.get(i).key);
                buf.append(",");
                buf.append(entries.get(i).value);
                buf.append(";");
			}
        }

        buf.append(today + ",1;");

        return buf.toString();
    }

    public void removeStale() {
        String today = getToday();

        // Walking backwards keeps remove(i) from shifting entries that are still to be checked.
        for(int i = entries.size() - 1; i > -1; i--) {
            if(!today.equals(entries.get(i).key))
                entries.remove(i);
        }
    }

    public void increment() {
        String today = getToday();

        for(int i = 0; i < entries.size(); i++) {
            if(today.equals(entries.get(i).key)) {
                Pair<String, Integer> tuple = entries.get(i);
                // value++ unboxes, adds one and stores a new Integer in the Pair the list holds,
                // so the list sees the change.
                tuple.value++;
                return;
            }
        }

        entries.add(new Pair<String, Integer>(today, 1));
    }

    /**
     * Only lastDate changes; entries are left as they are.
     */
    public void resetDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        lastDate = df.format(new Date());
    }

    public void save() {
        File logFile = new File(context.getFilesDir(), "log");

        try {
            FileOutputStream fileStream = new FileOutputStream(logFile);
            DataOutputStream dataStream = new DataOutputStream(fileStream);

            // A null lastDate is written as an empty string, which load reads back as a date that
            // never equals today.
            dataStream.writeUTF(lastDate == null ? "" : lastDate);
            // writeShort keeps only the low 16 bits, so the stored count matches the list only up
            // to 32767 entries.
            dataStream.writeShort(entries.size());

            for(Pair<String, Integer> entry : entries) {
                dataStream.writeUTF(entry.key);
                dataStream.writeInt(entry.value);
            }

            fileStream.close();
        }
        catch(Exception e) {
        }
    }
}
