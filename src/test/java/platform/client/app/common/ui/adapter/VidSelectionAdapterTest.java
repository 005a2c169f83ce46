package platform.client.app.common.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.symerex.client.rest.data.Vid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Provider selection (job 2): each row shows a provider's name and a tap hands that provider on. */
@RunWith(RobolectricTestRunner.class)
public class VidSelectionAdapterTest {

    @Test
    public void tappingARowSelectsItsProvider() {
        Vid buckeye = new Vid();
        buckeye.display_name = "Buckeye TV";
        Vid other = new Vid();
        other.display_name = "Other TV";
        final Vid[] selected = new Vid[1];
        VidSelectionAdapter adapter = new VidSelectionAdapter(Arrays.asList(buckeye, other), vid -> selected[0] = vid);

        VidSelectionAdapter.VidViewHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();

        assertEquals(2, adapter.getItemCount());
        assertEquals("Other TV", ((TextView) holder.itemView).getText().toString());
        assertSame(other, selected[0]);
    }
}
