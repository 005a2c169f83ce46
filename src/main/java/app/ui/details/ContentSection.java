/*
 * A typed group of content items for details lists, with an optional title and ordering source;
 * type holds one of the four int constants. createSections splits a flat list into consecutive
 * chunks of a given size, each becoming a section of the same type. The string constructors build
 * title-only sections whose data stays null.
 */
package app.ui.details;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;

import java.util.ArrayList;
import java.util.List;

public class ContentSection {
    public static final int HEADER = 0;
    public static final int LIVE = 3;
    public static final int POSTER = 1;
    public static final int VOD = 2;
    private List<ContentData> data;
    private ContentInfo.Source mContentOrderingSource;
    private String title;
    private int type;

    /**
     * A null list becomes an empty list, so sections built here never return null from getData.
     */
    public ContentSection(int type, List<ContentData> list) {
        this.type = type;
        this.data = list == null ? new ArrayList<>() : list;
    }

    /**
     * Example: 7 items with sectionSize 3 give sections of 3, 3 and 1 items. An empty list gives
     * no sections. sectionSize must be positive, or start never moves forward.
     */
    public static List<ContentSection> createSections(int type, List<ContentData> list, int sectionSize) {
        int size = list.size();
        ArrayList arrayList = new ArrayList();
        int start = 0;
        while (start < size) {
            int next = start + sectionSize;
            int end = next > size ? size : next;
            ArrayList arrayList2 = new ArrayList();
            while (start < end) {
                arrayList2.add(list.get(start));
                start++;
            }
            arrayList.add(new ContentSection(type, arrayList2));
            start = next;
        }
        return arrayList;
    }

    public ContentInfo.Source getContentOrderingSource() {
        return this.mContentOrderingSource;
    }

    public List<ContentData> getData() {
        return this.data;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public void setContentOrderingSource(ContentInfo.Source source) {
        this.mContentOrderingSource = source;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    /**
     * Header section: type 0 with a title and null data.
     */
    public ContentSection(String str) {
        this.type = 0;
        this.title = str;
    }

    public ContentSection(int type, String str) {
        this.type = type;
        this.title = str;
    }
}
