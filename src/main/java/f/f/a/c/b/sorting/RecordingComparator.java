package f.f.a.c.b.sorting;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.data.Recording;

import java.util.Comparator;

public class RecordingComparator implements Comparator<ContentData> {
  @Override
  public int compare(ContentData first, ContentData second) {
    // Read on every call, so the sort uses whatever profile is active at that moment.
    String profileId = ProfileManager.getInstance().getActiveProfileId();

    Recording firstRecording = first.getRecordingData();
    Recording secondRecording = second.getRecordingData();

    // Items without a recording sort after all items with one; two such items count as equal.
    if (firstRecording != null && secondRecording != null) {
      // Only one of the two belongs to the active profile; that one sorts first.
      if (!profileId.equals(firstRecording.profile_id) || !profileId.equals(secondRecording.profile_id)) {
        if (profileId.equals(firstRecording.profile_id)) {
          // First's ahead
          return -1;
        } else if (profileId.equals(secondRecording.profile_id)) {
          // Second's ahead
          return 1;
        }
      }
      // Both or neither belong to the active profile: newest first
      return Long.compare(secondRecording.recording_start_time, firstRecording.recording_start_time);
    }

    if (firstRecording != null) {
      return -1;
    } else if (secondRecording != null) {
      return 1;
    }
    return 0;
  }
}
