/*
 * Shows a pageable list of orders whose kind is queryType and whose tab the subclass picks through
 * getListType. Each request goes through the presenter with a form built fresh from the kind, the
 * tab's status list and the date range. The presenter answers through the OrderListView callbacks,
 * which fill items, redraw the adapter and drive the empty view, the loading frame and the refresh
 * layout. The presenter exists from initListeners until onDestroyView, and the refresh listeners
 * and showQueryParams read it only when they run.
 */
package com.elsazo.mxos.modules.order.list.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.mxos.R;
import com.elsazo.mxos.base.BaseFragment;
import com.elsazo.mxos.modules.order.info.model.OrderInfoData;
import com.elsazo.mxos.modules.order.list.contract.OrderListPresenter;
import com.elsazo.mxos.modules.order.list.contract.OrderListPresenterImpl;
import com.elsazo.mxos.modules.order.list.contract.OrderListView;
import com.elsazo.mxos.modules.order.list.model.OrderItem;
import com.elsazo.mxos.modules.order.list.render.OrderDetailDelegate;
import com.elsazo.mxos.modules.order.list.render.OrderFooterDelegate;
import com.elsazo.mxos.modules.order.list.render.OrderTipDelegate;
import com.elsazo.mxos.modules.order.model.OrderListQueryForm;
import com.elsazo.mxos.modules.widget.EmptyView;
import com.elsazo.mxos.modules.widget.LoadingFrame;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import common.base.adapter.ItemCountAdapter;
import common.base.adapter.ItemEventListener;
import common.base.adapter.ListItem;

/**
 * One page of the order list: the orders of one kind (queryType A, B or C) in the statuses of its
 * tab (getListType 0 = all, 1 = waiting, 2 = done), 10 at a time, pulled to refresh and pulled up
 * for more; a row opens the order.
 */
public abstract class OrderListBaseFragment extends BaseFragment implements OrderListView, ItemEventListener {

    /**
     * The statuses of each kind's tabs.
     */
    private static final Map<String, List<List<Integer>>> TAB_STATUSES = Map.of(
            "A", Arrays.asList(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 13), Arrays.asList(1), Arrays.asList(2, 3, 4, 5, 6, 7, 8, 13)),
            "B", Arrays.asList(Arrays.asList(7, 8), Arrays.asList(7), Arrays.asList(8)),
            "C", Arrays.asList(Arrays.asList(9, 10, 11, 12), Arrays.asList(9), Arrays.asList(10, 11, 12)));

    /**
     * Kind of order. It must be set before initViews, which hands it to the detail delegate. It is
     * also the key into TAB_STATUSES, and any other value sends no status list.
     */
    private String queryType;
    /**
     * Buy-time range taken from showQueryParams; it stays null until that runs and goes into the
     * form as is.
     */
    private String startDate;
    private String endDate;
    /**
     * Rows shown by the adapter, which is built over this list; every change here is followed by
     * notifyDataSetChanged so the RecyclerView redraws.
     */
    private final List<ListItem> items = new ArrayList<>();
    private ItemCountAdapter<ListItem> adapter;
    private OrderListPresenter presenter;

    /**
     * Index into the kind's three status lists; for kinds A, B and C, a value outside 0 to 2 makes
     * form() throw IndexOutOfBoundsException.
     */
    public abstract int getListType();

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    /**
     * Looks the view up on every call and caches nothing. It returns null while the fragment has
     * no view, and callers cast and use the result directly, so they must run only while the view
     * exists.
     */
    public View _$_findCachedViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    /**
     * Left empty because _$_findCachedViewById keeps no cache.
     */
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initViews() {
        // The delegate gets queryType once, here, so a later setQueryType does not reach it.
        OrderDetailDelegate detail = new OrderDetailDelegate();
        detail.setOrderType(queryType);
        adapter = new ItemCountAdapter<>(requireContext(), items);
        adapter.addDelegate(detail);
        adapter.addDelegate(new OrderFooterDelegate());
        adapter.addDelegate(new OrderTipDelegate());
        adapter.setItemEventListener(this);
        RecyclerView list = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        SmartRefreshLayout refresh = (SmartRefreshLayout) _$_findCachedViewById(R.id.refreshLayout);
        // Both lambdas read presenter when the gesture fires, not when they are set, so they rely
        // on initListeners having run; a refresh reloads the first page with the current form.
        refresh.setOnRefreshListener(layout -> loadFirstPage());
        refresh.setOnLoadMoreListener(layout -> presenter.loadOrderCount(form()));
    }

    @Override
    protected void initListeners() {
        presenter = new OrderListPresenterImpl();
        presenter.attachView(this);
        ((LoadingFrame) _$_findCachedViewById(R.id.loading)).showLoading();
        loadFirstPage();
    }

    private void loadFirstPage() {
        presenter.loadMoreOrders(form());
    }

    private OrderListQueryForm form() {
        OrderListQueryForm form = new OrderListQueryForm();
        form.setQueryType(queryType);
        if (TAB_STATUSES.containsKey(queryType)) {
            // The statuses are copied into a new list, so the form never holds the table's
            // fixed-size list. For example, queryType C with getListType 2 sends statuses 10, 11
            // and 12.
            form.setStatusList(new ArrayList<>(TAB_STATUSES.get(queryType).get(getListType())));
        }
        form.setStartBuyTime(startDate);
        form.setEndBuyTime(endDate);
        return form;
    }

    @Override
    public void showQueryParams(@NonNull Map<String, String> queryParams) {
        startDate = queryParams.get("start_date");
        endDate = queryParams.get("end_date");
        // Dates that arrive before initListeners are only stored, and its first load then uses
        // them; dates that arrive later trigger a reload.
        if (presenter != null) loadFirstPage();
    }

    /**
     * More can be pulled up only while the last page was full.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.refreshLayout)).setEnableLoadMore(refreshing);
    }

    /**
     * A further page: it goes after the rows shown.
     */
    @Override
    public void showOrderList(@Nullable List<? extends ListItem> orders) {
        if (orders != null) items.addAll(orders);
        // A null page leaves the rows as they are but still redraws.
        adapter.notifyDataSetChanged();
    }

    /**
     * The first page: it replaces the list.
     */
    @Override
    public void appendOrderList(@NonNull List<? extends ListItem> orders) {
        // Clearing first means a repeated first page replaces the rows instead of doubling them.
        items.clear();
        items.addAll(orders);
        ((EmptyView) _$_findCachedViewById(R.id.emptyView)).hide();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // Rows are cleared before the empty text shows, so no orders from an earlier load stay in
        // the list.
        items.clear();
        adapter.notifyDataSetChanged();
        ((EmptyView) _$_findCachedViewById(R.id.emptyView)).showEmpty();
    }

    /**
     * Called just before a first page that holds orders: as OrderReceivedListActivity does, it
     * hides the empty view, so the list shows.
     */
    @Override
    public void showLoadError() {
        ((EmptyView) _$_findCachedViewById(R.id.emptyView)).hide();
    }

    /**
     * Ends a pull-up load as successful; the full-screen spinner is left to finishRefresh.
     */
    @Override
    public void hideLoading() {
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.refreshLayout)).finishLoadMore(true);
    }

    @Override
    public void finishRefresh() {
        ((LoadingFrame) _$_findCachedViewById(R.id.loading)).hide();
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.refreshLayout)).finishRefresh(true);
    }

    @Override
    public void onItemEvent(int action, ListItem item, int position, Map<String, Object> extras) {
        // Only action 10 on an OrderItem that carries a detail opens anything; every other event
        // is ignored.
        if (action == 10 && item instanceof OrderItem && ((OrderItem) item).getOrderDetail() != null) {
            OrderInfoData data = new OrderInfoData();
            data.setOrderDetailData(((OrderItem) item).getOrderDetail());
            // The detail is wrapped in OrderInfoData and passed as a Serializable extra, and the
            // screen is started for a result with request code 1004 from the hosting activity.
            ARouter.getInstance().build("/order/info").withSerializable("order_data", data)
                    .navigation(requireActivity(), 1004);
        }
    }

    @Override
    public void onDestroyView() {
        // presenter is null when initListeners never ran, hence the check; it is released before
        // super.onDestroyView tears the view down.
        if (presenter != null) presenter.release();
        super.onDestroyView();
    }
}
