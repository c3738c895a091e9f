/*
 * Logs in, opens the message center and lets 100 ms pass so the list loads, then expects three
 * rows and checks row 1's title. Clicking that row's total_view must start MessageDetailActivity,
 * and the detail screen built from that same intent must show the message's title and description.
 */
package cn.jaldera.vod.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.jaldera.vod.AppTestBase;
import cn.jaldera.vod.R;
import cn.jaldera.vod.ui.notice.MessageCenterActivity;
import cn.jaldera.vod.ui.notice.MessageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageScreensTest extends AppTestBase {
    private static RecyclerView list(MessageCenterActivity activity) {
        return activity.findViewById(R.id.rvMsg);
    }

    @Test
    public void theListOpensEachMessage() throws Exception {
        loginAs("mia");
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        settle(100);
        assertEquals(3, list(center).getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list(center).findViewHolderForAdapterPosition(1);
        assertEquals("新番上线", ((android.widget.TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        row.itemView.findViewById(R.id.total_view).performClick();
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen is built from the captured intent, so whatever the row put into it is
        // what the detail loads; settle(0) then lets its reply land.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        settle(0);
        assertEquals("新番上线", text(detail, R.id.tv_title));
        assertEquals("本季新番已全部上线，快去看看吧。", text(detail, R.id.tv_desc));
    }
}
