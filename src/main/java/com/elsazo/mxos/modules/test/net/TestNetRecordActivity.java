/*
 * Debug screen that lists saved network records, grouped so that records with equal hashes share a
 * row. On start it asks the record service for records. Each record arrives through onRecord,
 * joins the group whose hash matches or starts a new one, and the whole list is redrawn. A row
 * shows one record of its group with a position counter and a next button that cycles through the
 * group. Tapping a row expands its detail, and a long press uploads the detail. The clear button
 * wipes stored files and rows, then reloads.
 */
package com.elsazo.mxos.modules.test.net;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.base.adapter.SimpleListAdapter;
import common.base.adapter.ListItem;
import common.base.adapter.ListItemHolder;

import com.elsazo.mxbase.utils.ResUtil;
import com.elsazo.mxbase.utils.StringUtils;
import com.elsazo.mxos.base.BaseTitleActivity;
import com.elsazo.mxos.network.log.NetRecord;
import com.elsazo.mxos.upload.CopyUploader;
import com.elsazo.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class TestNetRecordActivity extends BaseTitleActivity implements NetRecordService.RecordCallback {

    private RecyclerView recyclerView;
    private SimpleListAdapter adapter;
    /**
     * Changed in place, and each change is followed by notifyDataSetChanged.
     */
    private List<ListItem> records = new ArrayList<>();

    /**
     * Looked up when the activity object is constructed, before any lifecycle callback runs.
     */
    private NetRecordService recordService = ServiceManager
            .getService(NetRecordService.class);

    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return 2131361840;
    }


    @Override
    protected void initViews() {
        super.initViews();

        recyclerView = findViewById(2131165611);
    }

    @Override
    protected void initActivityListeners() {
        // Files are deleted before the reload so getRecord finds no old records, and rows are
        // cleared before the notify so the list empties at once.
        addActionButton("清理日志", view -> {
            recordService.clearRecord();
            records.clear();
            adapter.notifyDataSetChanged();
            recordService.getRecord(TestNetRecordActivity.this);
        });
    }

    @Override
    protected void initActivityData() {
        setTitleText("网络日志");
        setDividerVisible(true);

        adapter = new SimpleListAdapter(this, records) {
            @Override
            public int getItemLayoutId() {
                return 2131361894;
            }

            @Override
            public void bindItem(ListItemHolder holder, ListItem groupItem,
                    int groupPosition) {
                // Every bind builds a new holder over the row's view, finding its views again and
                // replacing the click listeners left by the last bind.
                NetRecordViewHolder viewHolder = new NetRecordViewHolder(holder.itemView);
                // The cast holds because onRecord adds only NetRecordGroup objects to records.
                viewHolder.bindGroup((NetRecordGroup) groupItem, groupPosition);
            }
        };

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initExtras() {
        recordService.getRecord(this);
    }


    @Override
    public void onRecord(@NonNull NetRecord record) {
        // Records arrive one by one on the main thread, so each one redraws the whole list.
        NetRecordGroup netRecordGroup = findGroup(record);
        if (netRecordGroup != null) {
            netRecordGroup.addNetRecord(record);
        } else {
            netRecordGroup = new NetRecordGroup();
            netRecordGroup.addNetRecord(record);

            records.add(netRecordGroup);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Matches by hashCode: a group's hash is its first record's hash, so a record joins the group
     * whose leading record has the same hash.
     */
    private NetRecordGroup findGroup(@NonNull NetRecord record) {
        for (ListItem item : records) {
            if (item.hashCode() == record.hashCode()) {
                return (NetRecordGroup) item;
            }
        }

        return null;
    }

    class NetRecordViewHolder {

        View rootView;
        TextView methodText;
        TextView urlText;
        TextView statusText;
        TextView countText;
        TextView timeText;
        TextView detailText;
        View nextButton;
        View navigationBar;

        NetRecordViewHolder(View itemView) {
            rootView = itemView;

            methodText = itemView.findViewById(2131165510);
            urlText = itemView.findViewById(2131165751);
            statusText = itemView.findViewById(2131165332);
            countText = itemView.findViewById(2131165357);
            timeText = itemView.findViewById(R.id.time);
            detailText = itemView.findViewById(2131165378);
            nextButton = itemView.findViewById(2131165551);
            navigationBar = itemView.findViewById(2131165553);
        }

        void bindGroup(NetRecordGroup group, int position) {
            if (group == null || group.getCount() == 0) {
                return;
            }

            // Each bind restarts the group at its first record. With 3 records the row shows 1/3,
            // presses of next show 2/3 and 3/3, and the next press shows 1/3 again as next()
            // wraps.
            group.reset();

            NetRecord record = group.next();

            bindRecord(record, group.getCurrent(), group.getCount(), position);

            // A single-record group hides both the next button and the navigation bar.
            if (group.getCount() > 1) {
                nextButton.setOnClickListener(view -> {
                    NetRecord record1 = group.next();
                    bindRecord(record1, group.getCurrent(),
                            group.getCount(), position);
                });

                nextButton.setVisibility(View.VISIBLE);
                navigationBar.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.GONE);
                navigationBar.setVisibility(View.GONE);
            }

        }

        void bindRecord(NetRecord record, int current, int total, int position) {
            methodText.setText(StringUtils.nullToEmpty(record.getMethod()));

            // Known host prefixes are removed so only the path shows, while other hosts stay in
            // full; getUrl must not be null here.
            String url = record.getUrl()
                    .replace("https://prod-sg.example", "")
                    .replace("https://qa-sg.example", "")
                    .replace("https://dev.example", "");
            urlText.setText(url);

            // A 401 is checked first and shown as the literal 401 whatever the code; any other
            // code except 200 uses the same error color, and 200 uses the other color.
            if (record.is401Error()) {
                statusText.setText("401");
                statusText.setTextColor(ResUtil.getColor(2130968682));
            } else if (record.getCode() != 200){
                statusText.setText(String.valueOf(record.getCode()));
                statusText.setTextColor(ResUtil.getColor(2130968682));
            } else {
                statusText.setText(String.valueOf(record.getCode()));
                statusText.setTextColor(ResUtil.getColor(2130968611));
            }

            countText.setText(String.format("%s/%s", current, total));

            timeText.setText(StringUtils.nullToEmpty(record.getTime()));
            detailText.setText(StringUtils.nullToEmpty(record.getDetail()).trim());
            rootView.setOnClickListener(view -> {
                // Max lines of Integer.MAX_VALUE means the detail is expanded. A tap switches
                // between the full detail, with the row scrolled to the top of the list, and 3
                // lines.
                if (detailText.getMaxLines() != Integer.MAX_VALUE) {
                    detailText.setMaxLines(Integer.MAX_VALUE);
                    layoutManager.scrollToPositionWithOffset(position, 0);
                } else {
                    detailText.setMaxLines(3);
                }
            });
            rootView.setOnLongClickListener(view -> {
                // Newlines become <br> before the detail goes to the uploader.
                CopyUploader.upload(StringUtils.nullToEmpty(record.getDetail()).replace("\n", "<br>"));
                return true;
            });
        }
    }

}
