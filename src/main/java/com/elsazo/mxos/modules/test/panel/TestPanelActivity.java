/*
 * Shows a debug panel as a vertical list whose rows come from a presenter and are drawn by three
 * row providers, each chosen by the item's data type. initExtras creates the presenter, attaches
 * it and asks it to load. The presenter sends its list back through showItems, which refills the
 * shared items list the adapter was built on, so the adapter from initActivityData has to exist by
 * then. Row events come back through onItemEvent: event 1 (a switch flipped) reloads the list, and
 * event 2 (an action row tapped) runs the action chosen by the item's type code.
 */
package com.elsazo.mxos.modules.test.panel;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.base.adapter.ItemCountAdapter;
import common.base.adapter.ItemEventListener;
import common.base.adapter.ListItem;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elsazo.mxbase.utils.ResUtil;
import com.elsazo.mxbase.utils.SpUtils;
import com.elsazo.mxbase.utils.ToastUtil;
import com.elsazo.mxos.R;
import com.elsazo.mxos.base.BaseTitleActivity;
import com.elsazo.mxos.base.CountryLanguage;
import com.elsazo.mxos.modules.router.MxRouter;
import com.elsazo.mxos.modules.test.net.TestNetRecordActivity;
import com.elsazo.mxos.modules.test.panel.provider.ActionItemProvider;
import com.elsazo.mxos.modules.test.panel.provider.SpacerItemProvider;
import com.elsazo.mxos.modules.test.panel.provider.SwitchItemProvider;
import com.elsazo.mxos.modules.test.panel.item.ActionItem;
import com.elsazo.mxos.modules.test.panel.presenter.TestPanelContract;
import com.elsazo.mxos.modules.test.panel.presenter.TestPanelPresenter;
import com.elsazo.mxos.modules.test.panel.presenter.TestPanelView;
import com.elsazo.qrcode.QrcodeService;
import com.elsazo.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Registered with the router under this path, so other code can open the screen by path instead of
 * by class.
 */
@Route(path = "/test/utils")
public class TestPanelActivity extends BaseTitleActivity implements TestPanelView, ItemEventListener {

    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list, and showItems changes it in place, so the field must not
     * be given a new list after the adapter is built.
     */
    private List<ListItem> items = new ArrayList<>();
    private ItemCountAdapter adapter;
    private TestPanelContract presenter;

    @Override
    protected int getLayoutId() {
        return 2131361840;
    }

    @Override
    public void showItems(@NonNull List<ListItem> list) {
        // Clearing and refilling, instead of assigning a new list, keeps the adapter reading the
        // list it was given.
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initActivityData() {
        setTitleText("调试面板");
        // Each provider claims rows by data item type: SpacerItem returns 0, ActionItem 1 and
        // SwitchItem 2.
        adapter = new ItemCountAdapter(this, items);
        adapter.addDelegate(new SpacerItemProvider());
        adapter.addDelegate(new SwitchItemProvider());
        adapter.addDelegate(new ActionItemProvider());
        // Sends every provider's dispatchEvent call back to onItemEvent.
        adapter.setItemEventListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initExtras() {
        presenter = new TestPanelPresenter();
        presenter.attachView(this);
        presenter.loadData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // initActivityData sets the layout manager and adapter on this view, so it has to be
        // looked up first.
        recyclerView = findViewById(R.id.list_recycler);
    }

    @Override
    protected void onReleaseResources() {
        presenter.release();
    }

    @Override
    public void onItemEvent(int eventType, ListItem item, int position, Map<String, Object> additional) {
        // The codes match what the providers dispatch: SwitchItemProvider sends 1 after a user
        // flips a switch, and ActionItemProvider sends 2 on a row click. Any other code is
        // ignored.
        switch (eventType) {
            case 1:
                presenter.loadData();
                break;
            case 2:
                // In the shown code only ActionItemProvider dispatches code 2, so the item here is
                // an ActionItem.
                handleAction((ActionItem) item);
                break;
        }
    }

    private void handleAction(ActionItem item) {
        // The type codes come from whoever builds the ActionItem rows, and an unmatched code does
        // nothing.
        switch (item.getType()) {
            case 1:
                startActivity(new Intent(this, TestNetRecordActivity.class));
                break;
            case 2:
                showLanguagePicker();
                break;
            case 3:
                // The scanned text goes straight to the router to be opened as a URL.
                ServiceManager.getService(QrcodeService.class).launchScanQrcode(new QrcodeService.ScanResultCallback() {
                    @Override
                    public void onScanResult(String result) {
                        MxRouter.openUrl(result);
                    }
                });
                break;
            case 4:
                MxRouter.openUrl("https://global-dgj.mxbc.net/app/workbench");
                break;
        }
    }

    private void showLanguagePicker() {
        // The chosen option index is used as an index into CountryLanguage.values(), so this list
        // has to follow the same order.
        List<String> pickOptions = CountryLanguage.getLanguageList();
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                CountryLanguage language = CountryLanguage.values()[options1];
                // Both ids are saved, and the next time the picker opens it uses the saved
                // countryId to preselect a row.
                SpUtils.getInstance().putString("language", language.getLanguageId());
                SpUtils.getInstance().putString("countryId", language.getCountryId());
                ToastUtil.show(language.getLanguage() + ": " + language.getLanguageId());
                // Reloads the rows so the panel reflects the new language setting.
                if (presenter != null) {
                    presenter.loadData();
                }
            }
        }).setCancelColor(ResUtil.getColor(2130968644))
              .setSubmitColor(ResUtil.getColor(2130968682))
              .setTitleBgColor(0xFFFFFFFF)
              .setItemVisibleCount(4)  // 设置一屏显示的选项个数
              .build();

        // Falls back to NONE's country id when nothing has been saved yet.
        String countryId = SpUtils.getInstance().getString("countryId", CountryLanguage.NONE.getCountryId());
        int languageIndex = 0;
        // The loop has no break, so if several constants share a country id the last one wins, and
        // with no match the index stays 0.
        for (int i = 0; i < CountryLanguage.values().length; ++i) {
            if (Objects.equals(countryId, CountryLanguage.values()[i].getCountryId())) {
                languageIndex = i;
            }
        }
        optionsPickerView.setSelectOptions(languageIndex);
        optionsPickerView.setPicker(pickOptions);//一级选择器
        optionsPickerView.show();
    }
}
