package com.elsazo.mxos.modules.main.report.presenter;

import com.elsazo.mxbase.mvp.BasePresenter;

public interface ReportPresenter extends BasePresenter {

    /**
     * Loads the statistics of the current shop from startDate to endDate ("yyyy-MM-dd").
     */
    void loadData(String startDate, String endDate);
}
