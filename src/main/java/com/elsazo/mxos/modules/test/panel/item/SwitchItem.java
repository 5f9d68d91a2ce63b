/*
 * A toggle row carrying a title, a preference key and the checked state to show. Data item type 2
 * sends it to SwitchItemProvider, which acts on the key when the user flips it.
 */
package com.elsazo.mxos.modules.test.panel.item;

public class SwitchItem extends TestItem {

    private String title;
    private String key;
    private boolean checked;

    public SwitchItem(String title, String key, boolean checked) {
        this.title = title;
        this.key = key;
        this.checked = checked;
    }

    @Override
    public int getDataItemType() {
        return 2;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }
}
