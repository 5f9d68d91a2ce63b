/*
 * Binds switch rows (data item type 2). When the user flips a switch, the three environment keys
 * change the network environment through EnvSwitch. Any other key has its new state saved as a
 * boolean preference. Either way, event 1 is then dispatched so the activity reloads the list.
 */
package com.elsazo.mxos.modules.test.panel.provider;

import android.widget.Switch;

import common.base.adapter.ListItem;
import common.base.adapter.ListItemHolder;

import com.elsazo.mxbase.utils.SpUtils;
import com.elsazo.mxos.R;
import com.elsazo.mxos.modules.test.panel.item.SwitchItem;
import com.elsazo.mxos.network.EnvSwitch;
import com.elsazo.mxos.upload.GroupTypeFilter;

import java.util.Objects;

public class SwitchItemProvider extends GroupTypeFilter {
    
    @Override
    public boolean isForItemType(ListItem item, int position) {
        return item.getDataItemType() == 2;
    }

    @Override
    public void onBindViewHolder(ListItemHolder holder, ListItem item, int position) {
        SwitchItem switchItem = (SwitchItem) item;
        Switch switchBtn = holder.itemView.findViewById(R.id.item_switch);
        switchBtn.setText(switchItem.getTitle());
        // The listener is attached before setChecked below, so that programmatic call also reaches
        // it. The isPressed check filters such calls out, so only user touches are acted on.
        switchBtn.setOnCheckedChangeListener((view, checked) -> {
            if (!view.isPressed()) {
                return;
            }
            // Environment keys are handled by EnvSwitch and are not written to preferences here.
            if (!handleEnvSwitch(switchItem, checked)) {
                SpUtils.getInstance().putBoolean(switchItem.getKey(), checked);
            }
            dispatchEvent(1, item, position, null);
        });
        switchBtn.setChecked(switchItem.isChecked());
    }

    private boolean handleEnvSwitch(SwitchItem switchItem, boolean checked) {
        // Turning an environment switch off does nothing but still counts as handled, so no
        // preference is written. Only turning a switch on selects that environment.
        if (Objects.equals(switchItem.getKey(), "switch_env_dev")) {
            if (checked) {
                EnvSwitch.setDevEnv();
            }
            return true;
        } else if (Objects.equals(switchItem.getKey(), "switch_env_qa")) {
            if (checked) {
                EnvSwitch.setQaEnv();
            }
            return true;
        } else if (Objects.equals(switchItem.getKey(), "switch_env_online")) {
            if (checked) {
                EnvSwitch.setProdEnv();
            }
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return 2131361895;
    }
}
