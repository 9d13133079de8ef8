package com.lannenex.jikai.manager;

/**
 * Shelf ("cash case") info. Only AppInitManager.initCashCase uses it, and nothing calls that;
 * it keeps the fetched flag.
 */
public class AppCashCaseManager {

    private boolean cashCaseIsGet;

    private AppCashCaseManager() {
    }

    private static class Holder {
        private static final AppCashCaseManager SINGLETON = new AppCashCaseManager();
    }

    public static AppCashCaseManager getInstance() {
        return Holder.SINGLETON;
    }

    public void setCashCaseIsGet(boolean cashCaseIsGet) {
        this.cashCaseIsGet = cashCaseIsGet;
    }

    /**
     * Nothing to load: the code has no shelf data source.
     */
    public void initCashCase() {
    }
}
